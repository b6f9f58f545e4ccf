/*
 * Stand-in for the game's native library: a Robolectric shadow of interaction's native methods
 * that logs and keeps what reaches the game, so a run can read it.
 */
package cn.pelrenia.interaction;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(interaction.class)
public class ShadowInteraction {
	private static final String TAG = "game";
	/** Each pay result as {payCode, result, sdk}. */
	public static final List<int[]> payResults = new ArrayList<>();
	public static final List<String> userIds = new ArrayList<>();

	@Implementation
	protected static void returnPayResult(int nPayCode, int nResult, int nCount) {
		int[] result = { nPayCode, nResult, nCount };
		Log.i(TAG, "returnPayResult " + Arrays.toString(result));
		payResults.add(result);
	}

	@Implementation
	protected static void returnUserId(String szUserId) {
		Log.i(TAG, "returnUserId " + szUserId);
		userIds.add(szUserId);
	}
}
