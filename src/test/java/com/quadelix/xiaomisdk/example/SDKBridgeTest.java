package com.quadelix.xiaomisdk.example;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.tortenia.quicksdk.SDKSplashActivity;

import java.util.concurrent.TimeUnit;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import third.sdk.SDKBridge;
import third.sdk.XDApplication;

@RunWith(RobolectricTestRunner.class)
public class SDKBridgeTest extends GameTestBase {

	@Test
	public void startRunsAsXDApplicationAndInitialises() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof XDApplication);
		assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void splashFadesInThenStartsTheGame() {
		SDKSplashActivity splash = Robolectric.buildActivity(SDKSplashActivity.class).setup().get();
		ViewGroup content = splash.findViewById(android.R.id.content);
		ImageView image = (ImageView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertNotNull(image.getDrawable());
		assertTrue(image.getAnimation() instanceof AlphaAnimation);
		assertEquals(null, shadowOf(splash).getNextStartedActivity());

		ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
		assertEquals(GameActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void logoutReportsOnlySuccess() {
		SDKBridge.doLogout();
		idle();
		click(BUTTON_POSITIVE);
		assertEquals(Arrays.asList("onLogOutCallback true game logout"), results());

		SDKBridge.doLogout();
		idle();
		click(BUTTON_NEGATIVE);
		assertEquals("注销账号失败", ShadowToast.getTextOfLatestToast());
		assertEquals(1, results().size());
	}

	@Test
	public void exitWithAndWithoutChannelScreen() {
		SDKBridge.doExitGame();
		idle();
		click(BUTTON_POSITIVE);
		ShadowAlertDialog confirm = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("退出提示", confirm.getTitle());
		assertEquals("确定要退出游戏吗？", confirm.getMessage());
		click(BUTTON_NEGATIVE);
		assertEquals(0, results().size());

		SDKBridge.doExitGame();
		idle();
		click(BUTTON_POSITIVE);
		assertEquals("确定", ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).getText());
		click(BUTTON_POSITIVE);
		assertEquals(Arrays.asList("onExiGameCallback true exit game"), results());

		SDKBridge.doExitGame();
		idle();
		click(BUTTON_NEGATIVE);
		assertEquals("渠道退出界面", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		click(BUTTON_NEGATIVE);
		assertEquals(1, results().size());
		SDKBridge.doExitGame();
		idle();
		click(BUTTON_NEGATIVE);
		click(BUTTON_POSITIVE);
		assertEquals(2, results().size());
	}

	@Test
	public void roleDataIsShownAndIncompleteDataIsDropped() {
		SDKBridge.doSubmitData("{\"role_id\":\"r1\",\"role_name\":\"Hero\",\"role_level\":\"12\",\"server_id\":\"s3\","
				+ "\"server_name\":\"East\",\"union_id\":\"u7\",\"union_name\":\"Guild\",\"vip\":\"4\"}");
		idle();
		String toast = ShadowToast.getTextOfLatestToast();
		for (String value : new String[] {"r1", "Hero", "12", "s3", "East", "u7", "Guild", "4"}) {
			assertTrue(value, toast.contains(value));
		}
		int shown = ShadowToast.shownToastCount();
		SDKBridge.doSubmitData("{\"role_id\":\"r1\"}");
		idle();
		assertEquals(shown, ShadowToast.shownToastCount());
	}

	@Test
	public void packageDataReadsManifestAndDevice() {
		assertEquals("1", SDKBridge.getPackageData("apk_version"));

		Bundle metaData = new Bundle();
		metaData.putString("channel", "mi");
		metaData.putInt("game_id", 123);
		shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
				.applicationInfo.metaData = metaData;
		assertEquals("mi", SDKBridge.getPackageData("channel"));
		assertEquals("123", SDKBridge.getPackageData("game_id"));
		assertEquals("", SDKBridge.getPackageData("absent"));

		WifiManager wifi = (WifiManager) game.getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifi.getConnectionInfo()).setMacAddress("11:22:33:44:55:66");
		assertEquals("11:22:33:44:55:66", SDKBridge.getPackageData("mac"));
		assertEquals("", SDKBridge.getPackageData("imei"));
		shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("861234567890123");
		assertEquals("861234567890123", SDKBridge.getPackageData("imei"));
	}
}
