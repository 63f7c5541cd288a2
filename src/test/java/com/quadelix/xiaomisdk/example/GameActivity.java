package com.quadelix.xiaomisdk.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import third.sdk.SDKBridge;
import third.sdk.ThirdSDK;

/**
 * Example of a game's Activity: the game's part of the wiring and no more.
 */
public class GameActivity extends Activity {
	static final String TAG = "GameActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThirdSDK.getInstance().setSdkCallback(new ThirdSDK.SDKCallback() {
			@Override
			public void onLoginCallback(boolean success, String data) {
				Log.i(TAG, "onLoginCallback " + success + " " + data);
			}

			@Override
			public void onLogOutCallback(boolean success, String data) {
				Log.i(TAG, "onLogOutCallback " + success + " " + data);
			}

			@Override
			public void onPayFinishCallback(boolean success, String data) {
				Log.i(TAG, "onPayFinishCallback " + success + " " + data);
			}

			@Override
			public void onExiGameCallback(boolean success, String data) {
				Log.i(TAG, "onExiGameCallback " + success + " " + data);
			}
		});
		SDKBridge.onCreate(this, savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		SDKBridge.onStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SDKBridge.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		SDKBridge.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		SDKBridge.onStop(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SDKBridge.onRestart(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SDKBridge.onDestroy(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SDKBridge.onNewIntent(this, intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SDKBridge.onActivityResult(this, requestCode, resultCode, data);
	}
}
