package com.quadelix.xiaomisdk.example;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.view.View;

import com.quadelix.xiaomisdk.R;
import com.tortenia.quicksdk.SDKManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;
import third.sdk.SDKBridge;

@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest extends GameTestBase {
	static SdkServer server;
	PausedExecutorService executor;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new SdkServer(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@AfterClass
	public static void stopServer() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop();
	}

	@Before
	public void pauseRequests() {
		executor = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(executor);
	}

	void finishRequest() {
		executor.runAll();
		idle();
	}

	void login() {
		SDKBridge.doLogin();
		idle();
		click(BUTTON_POSITIVE);
		finishRequest();
	}

	/** The user id that the stand-in gives the channel user, asked of it directly. */
	static String serverUserId(String channelUserId) throws Exception {
		HttpURLConnection connection = (HttpURLConnection)
				new URL("http://127.0.0.1:" + server.port() + "/tortenia/login.action").openConnection();
		connection.setDoOutput(true);
		connection.getOutputStream().write(("channelUserId=" + channelUserId + "&token=t").getBytes());
		String body = new String(connection.getInputStream().readAllBytes(), "UTF-8");
		return new JSONObject(body).getJSONObject("resObj").getString("userId");
	}

	static JSONObject lastLogin() throws Exception {
		List<String> results = results();
		String last = results.get(results.size() - 1);
		assertTrue(last, last.startsWith("onLoginCallback true "));
		return new JSONObject(last.substring("onLoginCallback true ".length()));
	}

	View floatingButton() {
		return game.findViewById(R.id.wm_samll_float_iv);
	}

	@Test
	public void loginGetsTheServersUserAndShowsTheFloatingButton() throws Exception {
		SDKBridge.doLogin();
		idle();
		click(BUTTON_POSITIVE);
		ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("正在登陆...", shadowOf(progress).getMessage().toString());
		finishRequest();
		assertFalse(progress.isShowing());

		JSONObject login = lastLogin();
		assertEquals(serverUserId(SDKManager.TEST_CHANNELUSERID1), login.getString("uid"));
		assertNotEquals(SDKManager.TEST_TOKEN1, login.getString("token"));
		assertTrue(floatingButton().isShown());
	}

	@Test
	public void failedOrRefusedLoginGivesNoCallback() {
		SDKBridge.doLogin();
		idle();
		click(BUTTON_NEGATIVE);
		assertEquals("登陆失败", ShadowToast.getTextOfLatestToast());

		SDKManager.CURT_TOKEN = "";
		login();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("登陆失败{"));
		assertTrue(results().isEmpty());
		assertNull(floatingButton());
	}

	@Test
	public void floatingButtonFollowsTheActivityAndSwitchesOrLogsOut() throws Exception {
		login();
		controller.pause();
		assertFalse(floatingButton().isShown());
		controller.resume();
		assertTrue(floatingButton().isShown());

		floatingButton().performClick();
		click(BUTTON_NEGATIVE);
		finishRequest();
		assertEquals(serverUserId(SDKManager.TEST_CHANNELUSERID2), lastLogin().getString("uid"));
		assertPayAsks(SDKManager.TEST_CHANNELUSERID2);
		click(BUTTON_POSITIVE);

		floatingButton().performClick();
		click(BUTTON_POSITIVE);
		List<String> results = results();
		assertEquals("onLogOutCallback true game logout", results.get(results.size() - 1));
	}

	@Test
	public void changeAccountLogsInTheNextUser() throws Exception {
		SDKManager.getInstance().doChangeAccount();
		assertEquals("未登录状态，无法切换账号！", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestDialog());

		login();
		SDKManager.getInstance().doChangeAccount();
		finishRequest();
		assertEquals(serverUserId(SDKManager.TEST_CHANNELUSERID2), lastLogin().getString("uid"));
		assertEquals(2, results().size());
		assertPayAsks(SDKManager.TEST_CHANNELUSERID2);
	}

	static String order(String money) {
		return "{\"cpOrder\":\"cp1\",\"role_id\":\"r1\",\"role_name\":\"Hero\",\"role_level\":\"12\",\"server_id\":\"s3\","
				+ "\"server_name\":\"East\",\"union_name\":\"Guild\",\"vip\":\"4\",\"money\":\"" + money + "\","
				+ "\"product_no\":\"1\",\"product_name\":\"Gems\",\"describe\":\"60 gems\",\"ratio\":\"10\",\"extStr\":\"x\"}";
	}

	/** Pays as the game does, and checks that the order is the channel user's and the payment is asked for. */
	void assertPayAsks(String channelUserId) throws Exception {
		SDKBridge.doPay(order("600"));
		idle();
		finishRequest();
		String created = ShadowToast.getTextOfLatestToast().substring("创建订单成功".length());
		assertEquals(serverUserId(channelUserId), new JSONObject(created).getJSONObject("resObj").getString("userId"));
		assertEquals("充值6.0元？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void payNeedsLoginThenCreatesAnOrderAndAsks() throws Exception {
		SDKBridge.doPay(order("600"));
		idle();
		assertEquals("未登录状态，无法进行支付！", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestDialog());

		login();
		assertPayAsks(SDKManager.TEST_CHANNELUSERID1);
		click(BUTTON_POSITIVE);
		SDKBridge.doPay(order("600"));
		idle();
		finishRequest();
		click(BUTTON_NEUTRAL);
		List<String> results = results();
		assertEquals("onPayFinishCallback true pay success", results.get(1));
		assertEquals("onPayFinishCallback false pay fail", results.get(2));

		SDKBridge.doPay(order("NaN"));
		idle();
		finishRequest();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("创建订单失败{"));
		assertEquals("onPayFinishCallback false pay fail", results().get(3));
	}
}
