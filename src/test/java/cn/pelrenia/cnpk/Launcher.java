package cn.pelrenia.cnpk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.pelrenia.interaction.interaction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start command (see README), not a test: starts the application and the launcher activity
 * from the manifest as Android does, then the pop-center screen, and runs the steps given in
 * -Dsteps: a static method of interaction (name:arg), ok or cancel on the latest dialog,
 * click:label on the pop-center screen, close to close that screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	@Test
	public void start() throws Exception {
		// getLaunchIntentForPackage returns null when the manifest has no launcher activity, and
		// then the next line fails.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup();
		ActivityController<com.evnenix.popcentersdk.MainActivity> pop = Robolectric
				.buildActivity(com.evnenix.popcentersdk.MainActivity.class).setup();
		// With the default empty -Dsteps, or with blank entries such as "a,,b", the empty first
		// part is skipped.
		for (String step : System.getProperty("steps", "").split(",")) {
			String[] s = step.trim().split(":");
			if (s[0].isEmpty()) {
				continue;
			}
			System.out.println("== " + step.trim());
			// The dialog is taken before the step, so only a dialog opened by the step or by the
			// looper run after it is printed.
			AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
			if (s[0].equals("ok") || s[0].equals("cancel")) {
				ShadowAlertDialog.getLatestAlertDialog().getButton(s[0].equals("ok")
						? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
			} else if (s[0].equals("click")) {
				button(pop.get(), s[1]).performClick();
			} else if (s[0].equals("close")) {
				pop.pause().stop().destroy();
			} else {
				// "name:arg" calls a public static method taking one int, and a non-number arg
				// makes parseInt throw. "name" alone calls a public no-argument method.
				Object result = s.length > 1 ? interaction.class.getMethod(s[0], int.class).invoke(null, Integer.parseInt(s[1]))
						: interaction.class.getMethod(s[0]).invoke(null);
				System.out.println(step.trim() + " -> " + result);
			}
			shadowOf(Looper.getMainLooper()).idle();
			if (ShadowAlertDialog.getLatestAlertDialog() != shown) {
				System.out.println("dialog: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
			}
			// getNextStartedActivity removes each intent it returns, so every started activity is
			// printed once.
			for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
				System.out.println("started " + i);
			}
		}
	}

	/** The button of the pop-center screen that bears this label. */
	static Button button(Activity screen, String label) {
		// The content view's first child must be a ViewGroup whose every child is a Button; any
		// other child throws ClassCastException. The label must match exactly.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < buttons.getChildCount(); i++) {
			View v = buttons.getChildAt(i);
			if (((Button) v).getText().toString().equals(label)) {
				return (Button) v;
			}
		}
		throw new IllegalArgumentException("no button " + label);
	}
}
