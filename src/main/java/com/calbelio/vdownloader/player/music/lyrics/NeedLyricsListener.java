/*
 * Handles the reply to LrcCache.reportNeedLyrics.
 */
package com.calbelio.vdownloader.player.music.lyrics;

import com.calbelio.vdownloader.network.ApiRequest;

import org.json.JSONObject;

class NeedLyricsListener implements ApiRequest.ResponseValidator {
    final LrcCache cache;
    final String songTitle;
    final LrcCache.ReportCallback callback;

    NeedLyricsListener(LrcCache lrcCache, String title, LrcCache.ReportCallback reportCallback) {
        cache = lrcCache;
        songTitle = title;
        callback = reportCallback;
    }

    /**
     * On status "1", the title goes into LrcCache.reportedSongs before the callback runs, so a
     * later reportLyrics for the same song only shows the already-reported toast. Any other status
     * or a parse error reports false.
     */
    @Override
    public boolean validate(String response) {
        try {
            JSONObject json = new JSONObject(response);
            String status = json.optString("status");
            if ("1".equals(status)) {
                LrcCache.reportedSongs.put(songTitle, "");
                if (callback != null) {
                    callback.onReported(true);
                    return true;
                }
            }
        } catch (Exception exception) {
        }
        callback.onReported(false);
        return false;
    }
}
