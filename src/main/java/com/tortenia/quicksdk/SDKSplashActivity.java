/*
 * Shows a full-screen white layout holding an image read from the app's assets and fades the image
 * in. After a fixed delay, it starts the activity whose class name is given to Class.forName and
 * finishes itself. The fade begins 200 ms after onCreate and lasts 1200 ms. The handoff is posted
 * for 1600 ms, so it comes 200 ms after the fade has ended.
 */
package com.tortenia.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;

public class SDKSplashActivity extends Activity {

	/**
	 * The handoff delay is the sum of all three constants: 1200 + 200 + 200 = 1600 ms.
	 */
	private static final int SPLASH_DURATION = 1200; // show time
	private static final int SPLASH_START_OFFSET = 200; // delay before splash fade in
	private static final int SPLASH_END_OFFSET = 200; // extra wait after the splash is shown

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before any content is added, which is why this call
		// comes before addContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// fullscreen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// middle
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		addContentView(linearLayout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// add imageview
		ImageView splashImage = new ImageView(this);
		// If the asset cannot be opened, the stack trace is printed and the image view stays
		// empty. The white layout and the delayed handoff still run.
		try (InputStream splashStream = getAssets().open("quicksdk_splash.png")) {
			splashImage.setImageDrawable(Drawable.createFromStream(splashStream, null));
		} catch (IOException e1) {
			e1.printStackTrace();
			
		}
		
		splashImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// FIT_XY stretches the image to fill the whole view without keeping its aspect ratio.
		splashImage.setScaleType(ScaleType.FIT_XY);
		linearLayout.addView(splashImage);

		// fadein animation
		AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setDuration(SPLASH_DURATION);
		fadeIn.setStartOffset(SPLASH_START_OFFSET);
		splashImage.setAnimation(fadeIn);
		fadeIn.start();

		// start main activity
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// The Handler was created in onCreate, so this runs on the main thread once the
				// 1600 ms have passed, whether or not the image loaded.
				gotoNextActivity();
			}
		}, SPLASH_DURATION + SPLASH_START_OFFSET + SPLASH_END_OFFSET);

	}

	/**
	 * If the class cannot be loaded, the exception is printed before startActivity and finish are
	 * reached, so the splash stays open. On success, overridePendingTransition(0, 0) after finish
	 * drops the closing animation, just as FLAG_ACTIVITY_NO_ANIMATION drops the opening one.
	 */
	private void gotoNextActivity() {
		try {
			Class<?> nextClass = Class.forName("{{LAUNCHER_ACTIVITY}}");
			Intent intent = new Intent(this, nextClass);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			finish();
			overridePendingTransition(0, 0);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

	}

}
