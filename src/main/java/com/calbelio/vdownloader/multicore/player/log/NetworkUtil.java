/*
 * Classifies the device's active network as "wifi", "2G", "3G", "4G" or "unknown" and reports
 * whether any network is usable. queryNetworkType does the lookup. getNetworkType2 wraps it so
 * that any exception, including one from a null context, becomes "unknown". isNetworkConnected
 * treats every result except "unknown" as connected. isNetworkAvailable checks the active network
 * on its own and returns false for a null context or any exception.
 */
package com.calbelio.vdownloader.multicore.player.log;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

public class NetworkUtil {

    /**
     * 判断网络是否可用
     * @param context Context
     * @return boolean
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;
        try {
            if (context != null) {
                ConnectivityManager connectivity = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                // A null active network means no connection; isAvailable adds the platform's own
                // availability check on top.
                if (info != null && info.isAvailable()) {
                    result = true;
                }
            }
        } catch (Exception ex) {
        }
        return result;
    }

    public static boolean isNetworkConnected(Context context) {
        try {
            String type = getNetworkType2(context);
            // getNetworkType2 returns only the five labels, and of those only "unknown" is a
            // suffix of "unknown", so this is true for wifi, 2G, 3G and 4G.
            if (!"unknown".endsWith(type)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            return false;
        }
    }

    public static String getNetworkType2(Context context) {
        String result = "unknown";
        try {
            // A null context makes the getSystemService call throw, which this catch turns into
            // "unknown".
            result = queryNetworkType(context);
            return result;
        } catch (Exception ex) {
        }
        return result;
    }

    private static String queryNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return "unknown";
        }

        String result = "unknown";

        NetworkInfo info;
        try {
            info = connectivityManager.getActiveNetworkInfo();
            if (info == null) {
                return "unknown";
            }
        } catch (Exception ex) {
            return result;
        }

        // Ethernet is reported under the same "wifi" label, so callers cannot tell the two apart.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            result = "wifi";
        } else if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            result = "wifi";
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Reached for any type other than Wi-Fi and Ethernet; the generation comes from the
            // telephony network type, not from info.
            int subType = telephonyManager.getNetworkType();
            switch (subType) {
                case 7: // NETWORK_TYPE_1xRTT
                case 4: // NETWORK_TYPE_CDMA
                case 2: // NETWORK_TYPE_EDGE
                case 1: // NETWORK_TYPE_GPRS
                case 11: // NETWORK_TYPE_IDEN
                    result = "2G";
                    break;
                case 9: // NETWORK_TYPE_HSUPA
                case 10: // NETWORK_TYPE_HSPA
                case 12: // NETWORK_TYPE_EVDO_B
                case 8: // NETWORK_TYPE_HSDPA
                case 6: // NETWORK_TYPE_EVDO_A
                case 5: // NETWORK_TYPE_EVDO_0
                case 14: // NETWORK_TYPE_EHRPD
                case 3: // NETWORK_TYPE_UMTS
                case 15:// NETWORK_TYPE_HSPAP
                case 17:// NETWORK_TYPE_TD_SCDMA
                    result = "3G";
                    break;
                case 13:// NETWORK_TYPE_LTE
                    result = "4G";
                    break;
                // Unlisted codes, such as 0, 16 or anything above 17, are logged and counted as 3G
                // rather than "unknown".
                default:
                    int networkValue = subType;
                    Log.d("NetworkUtil", "getNetworkType returns a unknown value:" + networkValue);
                    result = "3G";

            }
        }
        return result;
    }
}
