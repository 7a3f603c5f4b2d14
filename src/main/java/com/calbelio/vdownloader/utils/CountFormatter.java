/*
 * Shortens a numeric count string for display.
 */
package com.calbelio.vdownloader.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class CountFormatter {
    public static String formatCount(String yes) {
        if (TextUtils.isEmpty(yes)) {
            yes = "0";
        } else {
            try {
                int likeNum = Integer.valueOf(yes);
                // Example: "2500000" becomes "2.5M". "1500" becomes "1K", because integer division
                // drops the remainder. Values below 1000 and non-numeric text come back unchanged,
                // and empty or null input gives "0".
                if (likeNum >= 1000000) {
                    yes = new DecimalFormat(".#").format(likeNum / 1000000D) + "M";
                } else if (likeNum >= 1000) {
                    yes = likeNum / 1000 + "K";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return yes;
    }
}
