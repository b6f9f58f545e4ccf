/*
 * Stand-in for the pop-center SDK: no server. Activation and extend data are logged and kept, the
 * user center and logout answer through the center listener's CenterResult, charges answer not
 * paid, and destroy drops the listener.
 */
package com.evnenix.popcentersdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.Log;

import com.evnenix.popcentersdk.business.PopSdkListener;

public class N0Run {
	private static final String TAG = "N0Run";
	private static PopSdkListener listener;
	private static String extendData;

	public static void ngamerun(Activity activity, String appId) {
		Log.i(TAG, "ngamerun " + appId);
	}

	public static void setScreenOrientation(Activity activity, boolean landscape) {
		activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public static void setCenterListener(PopSdkListener centerListener) {
		listener = centerListener;
	}

	public static void SdkSubmitExtendData(String data, Context context) {
		Log.i(TAG, "SdkSubmitExtendData " + data);
		extendData = data;
	}

	public static void charge(Activity activity, String type, String order, boolean keys) {
		Log.i(TAG, "charge " + type + " " + order + " role " + extendData + " -> not paid");
	}

	public static void UserCenter(Context context, boolean game) {
		answer("usercenter");
	}

	public static void UserLogout(Context context) {
		answer("logout");
	}

	private static void answer(String result) {
		Log.i(TAG, result + (listener == null ? " (no listener)" : ""));
		if (listener != null) {
			listener.CenterResult(result);
		}
	}

	public static void SDKDestroy(Context context) {
		Log.i(TAG, "SDKDestroy");
		listener = null;
	}
}
