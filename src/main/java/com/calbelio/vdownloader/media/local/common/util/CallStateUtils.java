/*
 * Reports whether the device is in a phone call by asking TelephonyManager for the current call
 * state.
 */
package com.calbelio.vdownloader.media.local.common.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class CallStateUtils {
	
	public static boolean isPhoneCallActive(Context context) {
		boolean ret = false;
		
		try {
			TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			int callState = telManager.getCallState();
			// Both ringing and off-hook count as active; any exception, such as a null telephony
			// service, leaves the result false.
			if (callState != TelephonyManager.CALL_STATE_IDLE) {
				ret = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ret;
	}
}
