/* Stand-in for the MM charge of the pop-center SDK: it logs the charge and answers not paid. */
package com.n0stop.n0base;

import android.content.Context;
import android.util.Log;

public class N0Base {
	public static void runCharge(Context context, String chargeInfo) {
		Log.i("N0Base", "runCharge " + chargeInfo + (context == null ? " (self-started)" : "") + " -> not paid");
	}
}
