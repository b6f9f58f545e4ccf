/* Stand-in for the pop-center SDK's log helper. */
package com.evnenix.popcentersdk.util;

import android.util.Log;

public class XPUtils {
	public static void xpPrint(String msg) {
		Log.i("XPUtils", msg);
	}
}
