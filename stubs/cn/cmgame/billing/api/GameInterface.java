/*
 * Stand-in for China Mobile's billing SDK: no billing service. doBilling answers not paid (3, as
 * cancelled) unless a test sets another answer; the exit dialog is an AlertDialog.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

public class GameInterface {
	private static final String TAG = "GameInterface";
	private static int billingCode = 3;
	private static Object billingResult;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	/** For tests only: the answer that each later doBilling gives. */
	public static void setBillingAnswer(int resultCode, Object result) {
		billingCode = resultCode;
		billingResult = result;
	}

	public static void initializeApp(Activity activity) {
		Log.i(TAG, "initializeApp " + activity.getPackageName());
	}

	public static void doBilling(Context context, boolean useSms, boolean isRepeated, String billingIndex,
			String cpParam, IPayCallback callback) {
		Log.i(TAG, "doBilling " + billingIndex + " -> " + billingCode);
		callback.onResult(billingCode, billingIndex, billingResult);
	}

	public static void exit(Context context, final GameExitCallback callback) {
		Log.i(TAG, "exit");
		new AlertDialog.Builder(context).setMessage("确定退出游戏吗？")
				.setPositiveButton("退出", (dialog, which) -> callback.onConfirmExit())
				.setNegativeButton("取消", (dialog, which) -> callback.onCancelExit()).show();
	}

	public static void viewMoreGames(Context context) {
		Log.i(TAG, "viewMoreGames");
	}

	public static boolean isMusicEnabled() {
		Log.i(TAG, "isMusicEnabled true");
		return true;
	}
}
