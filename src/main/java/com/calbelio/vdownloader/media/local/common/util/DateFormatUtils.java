/*
 * Formats an epoch-millisecond time with a SimpleDateFormat pattern in the default locale and time
 * zone, returning null instead of throwing.
 */
package com.calbelio.vdownloader.media.local.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtils {

    public static String formatDate(long timeMillis, String pattern) {
        String date = null;

        try {
            // A malformed pattern makes the SimpleDateFormat constructor throw
            // IllegalArgumentException, which is caught and turned into a null result.
            date = new SimpleDateFormat(pattern).format(new Date(timeMillis));
        } catch (Exception e) {
            e.printStackTrace();
            date = null;
        }

        return date;
    }
}
