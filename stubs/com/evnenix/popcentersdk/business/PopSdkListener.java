/* Stand-in for the pop-center SDK's listener: the user center's answers. */
package com.evnenix.popcentersdk.business;

public interface PopSdkListener {
	void CenterResult(String result);
}
