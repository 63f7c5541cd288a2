package com.quadelix.xiaomisdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.tortenia.quicksdk.SDKManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Starts the example game as a fresh process would, and reads what its callback logged. */
public abstract class GameTestBase {
	ActivityController<GameActivity> controller;
	GameActivity game;

	@Before
	public void startGame() throws Exception {
		Field manager = SDKManager.class.getDeclaredField("sManager");
		manager.setAccessible(true);
		manager.set(null, null);
		SDKManager.isLogin = false;
		SDKManager.CURT_USER = SDKManager.TEST_CHANNELUSERID1;
		SDKManager.CURT_TOKEN = SDKManager.TEST_TOKEN1;
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		game = controller.get();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks a button of the dialog shown last. */
	static void click(int which) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(which).performClick();
		idle();
	}

	/** What the game's callback got, one line a result. */
	static List<String> results() {
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(GameActivity.TAG)) {
			lines.add(item.msg);
		}
		return lines;
	}
}
