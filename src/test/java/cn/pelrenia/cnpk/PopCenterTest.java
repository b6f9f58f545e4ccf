/*
 * Opens the pop-center sample screen fresh for each test, clicks its buttons by their labels, and
 * then checks the stub SDKs' log lines, broadcasts and started activities. The controller is kept
 * so that a test can run the rest of the lifecycle.
 */
package cn.pelrenia.cnpk;

import static cn.pelrenia.cnpk.StartTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.evnenix.popcentersdk.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Jobs 12-19: the pop-center sample screen and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class PopCenterTest {
	private ActivityController<MainActivity> controller;
	private MainActivity screen;

	@Before
	public void open() {
		// setup runs create, start and resume, so whatever the screen does in those steps has
		// already been logged when a test begins.
		controller = Robolectric.buildActivity(MainActivity.class,
				new Intent().setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName())).setup();
		screen = controller.get();
	}

	private void click(String label) {
		// Finds the button by its shown text through Launcher.button, which throws
		// IllegalArgumentException when no button has that label.
		Launcher.button(screen, label).performClick();
	}

	@Test
	public void opensWithItsButtonsBound() {
		assertTrue(logged("N0Run", "ngamerun YOUR_APP_ID"));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
		for (int id : new int[] { R.id.test1, R.id.test2, R.id.test3, R.id.sp, R.id.Chargebutton, R.id.Ubutton,
				R.id.QLbutton }) {
			assertTrue(screen.findViewById(id).hasOnClickListeners());
		}
	}

	@Test
	public void test1SendsScreenOnBroadcast() {
		click("test1");
		Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals("android.intent.action.ACTION_SCREEN_ON", sent.getAction());
		assertEquals("hello receiver.", sent.getStringExtra("msg"));
	}

	@Test
	public void test2Calls10010() {
		click("test2");
		Intent call = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:10010", call.getDataString());
	}

	@Test
	public void test3SubmitsRoleData() {
		click("test3");
		assertTrue(logged("N0Run", "SdkSubmitExtendData {\"roleid\":\"R0010\""));
	}

	@Test
	public void chargeHandsTheOrderToTheSdk() {
		click("Charge");
		assertTrue(logged("N0Run", "charge 0 {\"userid\":\"123456\",\"price\":\"1\""));
	}

	@Test
	public void userCenterAnswersThroughCenterResult() {
		click("UserCenter");
		assertTrue(logged("XPUtils", "CenterResult-->usercenter"));
	}

	@Test
	public void mmChargeWithAndWithoutContext() {
		// spjifei passes a context to runCharge; startAndPay passes none, which the N0Base stub
		// logs as self-started.
		click("spjifei");
		assertTrue(logged("N0Base", "runCharge payctrl:pay?args=YOUR_CHARGE_ID##3&delayTime=1 -> not paid"));
		click("startAndPay");
		assertTrue(logged("N0Base", "runCharge payctrl:pay?args=YOUR_CHARGE_ID##3&delayTime=1 (self-started)"));
	}

	@Test
	public void closingReleasesTheSdk() {
		// Drives the screen on to destroy, which is where SDKDestroy is reached.
		controller.pause().stop().destroy();
		assertTrue(logged("N0Run", "SDKDestroy"));
	}
}
