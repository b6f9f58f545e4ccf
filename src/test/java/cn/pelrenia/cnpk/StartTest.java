/*
 * Starts MainActivity and checks what happens on the way: both SDKs are set up with the
 * sdk_dataInfo values, login hands a user id to the game, and awards and upgrades reported by the
 * Yulefu stub open dialogs whose OK buttons act. The helpers logged and start are shared with the
 * other test classes.
 */
package cn.pelrenia.cnpk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import cn.pelrenia.interaction.ShadowInteraction;
import cn.yulefu.billing.api.YulefuInterface;
import cn.yulefu.billing.bean.AwardBean;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Jobs 1-4 and 11: start, login, free awards, upgrade, resume and pause. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Before
	public void clearGame() {
		// ShadowInteraction's lists are static and survive from one test to the next, so each test
		// starts with them empty.
		ShadowInteraction.payResults.clear();
		ShadowInteraction.userIds.clear();
	}

	@After
	public void resetLogin() {
		YulefuInterface.setLoginAnswer(0);
	}

	/**
	 * True when any log line under the tag contains the text as a substring, so callers may pass
	 * only the start or the end of a message.
	 */
	static boolean logged(String tag, String text) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
	}

	/**
	 * setupActivity runs the activity through create, start and resume; the first test's userIds
	 * check shows that the stub's posted login answer has already reached the game when it
	 * returns.
	 */
	static MainActivity start() {
		return Robolectric.setupActivity(MainActivity.class);
	}

	@Test
	public void startSetsUpBothSdksAndLogsIn() {
		MainActivity activity = start();
		assertTrue(RuntimeEnvironment.getApplication() instanceof CmgameApplication);
		assertTrue(Cocos2dxGLSurfaceView.getInstance().getContext() == activity);
		assertTrue(logged("YulefuInterface", "setBillingInfo 尊敬的用户，您即将购买游戏《YOUR_GAME_NAME》"));
		assertTrue(logged("YulefuInterface", "联系客服电话：YOUR_SERVICE_PHONE"));
		assertTrue(logged("YulefuInterface", "channel YOUR_CHANNEL_CODE YOUR_SUB_CHANNEL_CODE"));
		assertTrue(logged("YulefuInterface", "Upgrade YOUR_FEATURE_CODE 1"));
		assertTrue(logged("GameInterface", "initializeApp cn.pelrenia.cnpk"));
		assertEquals(Arrays.asList("user_YOUR_PRODUCT_CODE"), ShadowInteraction.userIds);
		assertTrue(logged("YulefuInterface", "addStatistics 1"));
		assertFalse(activity.m_bGb);
	}

	@Test
	public void loginCodeOneForcesGb() {
		YulefuInterface.setLoginAnswer(1);
		assertTrue(start().m_bGb);
		// With login code 1, no user id reaches the game.
		assertTrue(ShadowInteraction.userIds.isEmpty());
	}

	@Test
	public void awardsGoToTheGameOnOk() {
		// The award has id 7, class 2 and value 500: the dialog lists it as 金币 x500, and OK hands
		// {2, 3, 500} to the game. Only awardReceived removes it from the stub's static list, so
		// it stays there for later tests unless OK is clicked.
		YulefuInterface.addAward(new AwardBean(7, "金币", 2, 500));
		start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("金币 x500"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertArrayEquals(new int[] { 2, 3, 500 }, ShadowInteraction.payResults.get(0));
		assertTrue(logged("YulefuInterface", "awardReceived 7"));
		assertTrue(logged("YulefuInterface", "submitAward"));
	}

	@Test
	public void upgradeOkOpensItsUrl() {
		// The stub reports an upgrade once and then clears its URL, so later starts see none.
		YulefuInterface.setUpgrade("新版本", "https://example.invalid/update");
		MainActivity activity = start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("游戏有更新啦！", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.invalid/update", view.getDataString());
	}

	@Test
	public void resumeAndPauseReachTheSdk() {
		// Built with a controller rather than start, so that the test can pause the activity
		// afterwards.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(logged("YulefuInterface", "onResume"));
		controller.pause();
		assertTrue(logged("YulefuInterface", "onPause"));
	}
}
