/*
 * Maps the active network to a short label such as "WIFI", "LTE" or "Disconnect", using Android's
 * ConnectivityManager type codes and TelephonyManager subtype codes. The ConnectivityManager is
 * held in a static field set by the first constructor call, so an instance must be built before
 * getNetworkType runs.
 */
package com.calbelio.vdownloader.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkState {
	static ConnectivityManager connectivityManager;

	public NetworkState(Context context) {
		if (connectivityManager == null) {
			connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
		}
	}

	public String getNetworkType() {
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		String type;
		if (activeNetworkInfo == null) {
			type = "Disconnect";
		} else {
			// Types 0 and 2 through 5 are the platform's mobile variants (plain, MMS, SUPL, DUN,
			// high priority), so all of them go to the subtype lookup.
			switch (activeNetworkInfo.getType()) {
				case 0:
				case 2:
				case 3:
				case 4:
				case 5:
					// 移动网络，按子类型区分
					type = getMobileType(activeNetworkInfo);
					break;
				case 1:
					type = "WIFI";
					break;
				case 6:
					type = "WIMAX";
					break;
				case 7:
					type = "BLUETOOTH";
					break;
				case 8:
					type = "DUMMY";
					break;
				case 9:
					type = "ETHERNET";
					break;
				default:
					type = "OTHER";
					break;
			}
		}
		return type;
	}

	private String getMobileType(NetworkInfo info) {
		String type;
		// Subtype codes follow the platform's network type constants; 0 or any code above 15
		// returns "UNKNOWN".
		switch (info.getSubtype()) {
			case 1:
				type = "GPRS";
				break;
			case 2:
				type = "EDGE";
				break;
			case 3:
				type = "UMTS";
				break;
			case 4:
				type = "CDMA";
				break;
			case 5:
				type = "EVDO0";
				break;
			case 6:
				type = "EVDOA";
				break;
			case 7:
				type = "1xRTT";
				break;
			case 8:
				type = "HSDPA";
				break;
			case 9:
				type = "HSUPA";
				break;
			case 10:
				type = "HSPA";
				break;
			case 11:
				type = "IDEN";
				break;
			case 12:
				type = "EVDOB";
				break;
			case 13:
				type = "LTE";
				break;
			case 14:
				type = "EHRPD";
				break;
			case 15:
				type = "HSPAP";
				break;
			default:
				type = "UNKNOWN";
				break;
		}
		return type;
	}
}
