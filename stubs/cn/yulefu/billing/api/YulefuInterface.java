/*
 * Stand-in for the Yulefu billing SDK: no server. Channels, statistics and awards are kept in
 * memory; login answers code 0 with a user id; billing answers not paid (2); upgrades and awards
 * come only from a test's own call. Answers arrive on the main looper, dialogs are AlertDialogs,
 * messages are Toasts.
 */
package cn.yulefu.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import cn.yulefu.billing.bean.AwardBean;
import cn.yulefu.billing.bean.BillingResultBean;
import cn.yulefu.billing.bean.PromotionBean;
import cn.yulefu.billing.utils.MessageBoxConfirmItem;

import java.util.ArrayList;
import java.util.List;

public class YulefuInterface {
	private static final String TAG = "YulefuInterface";
	private static final List<Integer> sdks = new ArrayList<>();
	private static final List<Integer> values = new ArrayList<>();
	private static final List<AwardBean> awards = new ArrayList<>();
	private static boolean statistics;
	private static boolean paying;
	private static int loginCode = 0;
	private static int billingCode = 2;
	private static String upgradeMsg;
	private static String upgradeUrl;
	private static Activity activity;
	private static String productCode;
	private static ILoginCallback loginListener;
	private static IPayCallback billingListener;

	public interface ILoginCallback {
		void onResult(int nCode, int nCustomCode, String uid);
	}

	public interface IPayCallback {
		void onResult(int nCode, int nCustomCode, BillingResultBean result);
	}

	public interface IUpgradeCallback {
		void onResult(String msg, String url);
	}

	public interface ISubmitCallback {
		void onResult(int nCode, int nCustomCode);
	}

	/** For tests only: the code that each later login answers. */
	public static void setLoginAnswer(int code) {
		loginCode = code;
	}

	/** For tests only: the code that each later billing answers. */
	public static void setBillingAnswer(int code) {
		billingCode = code;
	}

	/** For tests only: the update that the next Upgrade check reports. */
	public static void setUpgrade(String msg, String url) {
		upgradeMsg = msg;
		upgradeUrl = url;
	}

	/** For tests only: an award that waits for the player. */
	public static void addAward(AwardBean award) {
		awards.add(award);
	}

	private static void post(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}

	public static void allowStatistics(boolean allow) {
		statistics = allow;
	}

	public static void addExtendSdk(int sdk) {
		if (!sdks.contains(sdk)) {
			sdks.add(sdk);
		}
	}

	public static int getSdk() {
		return sdks.isEmpty() ? -1 : sdks.get(0);
	}

	public static int getSdkByNext(int sdk) {
		int next = sdks.indexOf(sdk) + 1;
		return next > 0 && next < sdks.size() ? sdks.get(next) : -1;
	}

	public static void setBillingInfo(String info) {
		Log.i(TAG, "setBillingInfo " + info);
	}

	public static void setBillingInfo2(String info) {
		Log.i(TAG, "setBillingInfo2 " + info);
	}

	public static void setLoginListener(ILoginCallback listener) {
		loginListener = listener;
	}

	public static void setBillingListener(IPayCallback listener) {
		billingListener = listener;
	}

	public static void initializeApp(Activity context, String product, String version) {
		Log.i(TAG, "initializeApp " + product + " " + version);
		activity = context;
		productCode = product;
	}

	public static void initializeApp(Activity context, String product, String version, String channel,
			String apiKey, String subChannel) {
		initializeApp(context, product, version);
		Log.i(TAG, "channel " + channel + " " + subChannel);
	}

	public static void login() {
		final String uid = "user_" + productCode;
		Log.i(TAG, "login -> " + loginCode + " " + uid);
		post(() -> loginListener.onResult(loginCode, 0, uid));
	}

	public static void Upgrade(String featureCode, String featureVersion, final IUpgradeCallback callback) {
		Log.i(TAG, "Upgrade " + featureCode + " " + featureVersion + " -> " + upgradeUrl);
		if (upgradeUrl != null) {
			final String msg = upgradeMsg, url = upgradeUrl;
			upgradeUrl = null;
			post(() -> callback.onResult(msg, url));
		}
	}

	private static AlertDialog.Builder dialog(MessageBoxConfirmItem item) {
		return new AlertDialog.Builder(activity).setTitle(item.getTitle()).setMessage(item.getMsg())
				.setPositiveButton("确定", item.getOkListener());
	}

	public static void MssageConfirm(MessageBoxConfirmItem item) {
		dialog(item).setNegativeButton("取消", item.getCannelListener()).show();
	}

	public static void MssageConfirmOnlyOK(MessageBoxConfirmItem item) {
		dialog(item).show();
	}

	public static void Message(String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}

	public static void openUrl(String url) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static void doBilling(String payCode, String cpParam) {
		bill("doBilling", payCode, cpParam);
	}

	public static void doThirdBilling(String payCode, String cpParam) {
		bill("doThirdBilling", payCode, cpParam);
	}

	public static void doPromotionBilling(String cpParam) {
		bill("doPromotionBilling", null, cpParam);
	}

	private static void bill(String how, String payCode, String cpParam) {
		Log.i(TAG, how + " " + payCode + " " + cpParam + " -> " + billingCode);
		paying = true;
		final int code = billingCode;
		post(() -> {
			paying = false;
			billingListener.onResult(code, 0, new BillingResultBean());
		});
	}

	public static boolean isPaying() {
		return paying;
	}

	public static List<AwardBean> getAwardList() {
		return awards.isEmpty() ? null : new ArrayList<>(awards);
	}

	public static String getAwardsInfo() {
		StringBuilder info = new StringBuilder();
		for (AwardBean a : awards) {
			info.append(a.getName()).append(" x").append(a.getAwardValue()).append("\r\n");
		}
		return info.toString();
	}

	public static void awardReceived(int awardId) {
		Log.i(TAG, "awardReceived " + awardId);
		awards.removeIf(a -> a.getAwardId() == awardId);
	}

	public static void submitAward(ISubmitCallback callback) {
		Log.i(TAG, "submitAward");
		answer(callback);
	}

	private static void answer(final ISubmitCallback callback) {
		if (callback != null) {
			post(() -> callback.onResult(0, 0));
		}
	}

	public static PromotionBean getPromotion() {
		return null;
	}

	public static void addStatistics(int nCode) {
		Log.i(TAG, "addStatistics " + nCode + (statistics ? "" : " (not allowed)"));
		if (statistics) {
			values.add(nCode);
		}
	}

	public static void submitValues(ISubmitCallback callback) {
		Log.i(TAG, "submitValues " + values);
		values.clear();
		answer(callback);
	}

	public static void exit() {
		Log.i(TAG, "exit");
	}

	public static void onResume() {
		Log.i(TAG, "onResume");
	}

	public static void onPause() {
		Log.i(TAG, "onPause");
	}
}
