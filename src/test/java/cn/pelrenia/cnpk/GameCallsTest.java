/*
 * Drives a started MainActivity through interaction's static calls and checks what reaches the
 * stub SDKs, through their log lines, and the game, through ShadowInteraction's lists. The stubs
 * keep their answers in static fields, so a test sets the answers it needs before the call, and
 * resetAnswers restores the defaults after it.
 */
package cn.pelrenia.cnpk;

import static cn.pelrenia.cnpk.StartTest.logged;
import static cn.pelrenia.cnpk.StartTest.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;
import cn.pelrenia.interaction.ShadowInteraction;
import cn.pelrenia.interaction.interaction;
import cn.yulefu.billing.api.YulefuInterface;

import java.security.Permission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5-10: the game's calls through interaction on a started MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {
	@Before
	public void clearGame() {
		ShadowInteraction.payResults.clear();
	}

	/**
	 * Restores the stubs' starting answers (login 0, Yulefu billing 2, GameInterface billing 3
	 * with no result), which would otherwise carry into later tests.
	 */
	@After
	public void resetAnswers() {
		YulefuInterface.setLoginAnswer(0);
		YulefuInterface.setBillingAnswer(2);
		GameInterface.setBillingAnswer(3, null);
	}

	/**
	 * Runs the tasks waiting on the main looper, where the Yulefu stub delivers its billing and
	 * submit answers; pay results read before this may be missing.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void unpaidPayRunsEveryChannelAndEndsCancelled() {
		start();
		// Pay point 2 reads entry 1 of each code array, so Yulefu bills YLF002 and GameInterface
		// bills 002; every channel answers not paid, and the game gets one result, {2, 2, 1}.
		interaction.startPay(2);
		idle();
		assertTrue(logged("YulefuInterface", "doBilling YLF002 "));
		assertTrue(logged("YulefuInterface", "doThirdBilling YLF002 "));
		assertTrue(logged("GameInterface", "doBilling 002 "));
		assertEquals(1, ShadowInteraction.payResults.size());
		assertArrayEquals(new int[] { 2, 2, 1 }, ShadowInteraction.payResults.get(0));
	}

	@Test
	public void paidOnYulefuReachesTheGame() {
		start();
		YulefuInterface.setBillingAnswer(0);
		interaction.startPay(1);
		idle();
		assertFalse(logged("GameInterface", "doBilling"));
		assertArrayEquals(new int[] { 1, 0, 1 }, ShadowInteraction.payResults.get(0));
	}

	@Test
	public void gbForcedAtLoginBillsThroughGameInterfaceAlone() {
		// Set before start, since login is answered while the activity starts.
		YulefuInterface.setLoginAnswer(1);
		start();
		GameInterface.setBillingAnswer(1, "0");
		interaction.startPay(3);
		idle();
		assertFalse(logged("YulefuInterface", "doBilling"));
		assertArrayEquals(new int[] { 3, 0, 1 }, ShadowInteraction.payResults.get(0));

		// Code 1 with result "10" gives the game no new result, so the list keeps one entry.
		GameInterface.setBillingAnswer(1, "10");
		interaction.startPay(3);
		idle();
		assertEquals(1, ShadowInteraction.payResults.size());

		GameInterface.setBillingAnswer(2, null);
		interaction.startPay(3);
		idle();
		assertArrayEquals(new int[] { 3, 1, 1 }, ShadowInteraction.payResults.get(1));
	}

	@Test
	public void unknownChannelHasNoNextAndFails() {
		// Channel 7 was never registered, so the stub's getSdkByNext gives -1 and the failure
		// reaches the game at once, with no idle.
		start().startPay(2, 7);
		assertArrayEquals(new int[] { 2, 1, 1 }, ShadowInteraction.payResults.get(0));
	}

	@Test
	public void exitSubmitsStatisticsAndCancelStays() {
		MainActivity activity = start();
		interaction.FinishGame();
		assertTrue(logged("YulefuInterface", "submitValues"));
		// submitValues is logged at once but the Yulefu exit only after idling, so the exit waits
		// on a posted task.
		idle();
		assertTrue(logged("YulefuInterface", "exit"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(activity.isFinishing());
	}

	@Test
	public void exitConfirmFinishesAndExits() {
		MainActivity activity = start();
		interaction.FinishGame();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Turns System.exit into a SecurityException carrying the status; the empty
		// checkPermission lets every other check pass, including removing this manager in finally.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			idle();
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitWhilePayingShowsAMessageAndStays() {
		start();
		// Without idling, the stub's billing answer is still pending and isPaying is true when
		// FinishGame runs.
		interaction.startPay(1);
		interaction.FinishGame();
		assertEquals("有定单正在支付中，请稍后退出，以免无法正常获得物品", ShadowToast.getTextOfLatestToast());
		assertFalse(logged("YulefuInterface", "exit"));
	}

	@Test
	public void moreGamesAndMusicReachGameInterface() {
		start();
		interaction.More();
		assertTrue(logged("GameInterface", "viewMoreGames"));
		assertTrue(interaction.isMusicPlay());
	}

	@Test
	public void statisticsAreHandedOverOnSubmit() {
		start();
		interaction.addStatistics(5);
		interaction.submitStatistics();
		// Matches the end of the logged value list, so 5 must be last and must follow at least one
		// earlier value.
		assertTrue(logged("YulefuInterface", ", 5]"));
	}

	@Test
	public void deviceInfoComesFromTheTelephonyManager() {
		MainActivity activity = start();
		// Before the shadow has values, interaction answers 0000; the changed answers below show
		// that it reads the TelephonyManager on each call.
		assertEquals("0000", interaction.getSimSerialNumber());
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setSimSerialNumber("89860012345678901234");
		shadowOf(telephony).setDeviceId("861234567890123");
		assertEquals("89860012345678901234", interaction.getSimSerialNumber());
		assertEquals("861234567890123", interaction.getDeviceId());
	}
}
