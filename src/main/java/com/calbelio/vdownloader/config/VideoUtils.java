/*
 * Shared helpers for shortening counts and for sending video action reports by video id; the
 * report response is only printed.
 */
package com.calbelio.vdownloader.config;

import com.calbelio.vdownloader.network.ApiRequest;

public class VideoUtils {
    public static String formatCount(int i) {
        String valueOf = String.valueOf(i);
        // Values of 10000 and up are shown in whole thousands, rounded down. For example, 12345
        // becomes "12k", while 9999 stays "9999".
        return i >= 10000 ? (i / 1000) + "k" : valueOf;
    }

    public static void sendVideoAction(String str, String str2) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setup(str, 0, new VideoActionCallback());
        apiRequest.params.addParam("videoid", str2);
        apiRequest.execute2();
    }
}
