/*
 * Parses the reply to LrcCache.fetchLyrics into one LrcEntity for the LyricsCallback, or passes
 * null on failure.
 */
package com.calbelio.vdownloader.player.music.lyrics;

import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.utils.CryptoUtil;

import org.json.JSONObject;

class LyricFetchListener implements ApiRequest.ResponseValidator {
    final LrcCache cache;
    final LrcCache.LyricsCallback callback;

    LyricFetchListener(LrcCache lrcCache, LrcCache.LyricsCallback lyricsCallback) {
        cache = lrcCache;
        callback = lyricsCallback;
    }

    /**
     * Only status "1" counts as success. In that case the "data" string goes through
     * CryptoUtil.decrypt, is parsed as a JSON object and is copied field by field; missing strings
     * become "" and a missing id becomes 0. Any other status, malformed JSON or a decrypt error
     * gives onLyrics(null) and returns false. An exception thrown inside onLyrics(entity) is also
     * caught, which leads to a second call with null.
     */
    @Override
    public boolean validate(String response) {
        try {
            JSONObject json = new JSONObject(response);
            String status = json.optString("status");
            if (!"1".equals(status)) {
                if (callback != null) {
                    callback.onLyrics(null);
                }

                return false;
            } else {
                LrcEntity entity = new LrcEntity();
                String strData = CryptoUtil.decrypt(json.optString("data"));
                JSONObject data = new JSONObject(strData);
                entity.id = data.optInt("id");
                entity.title = data.optString("title");
                entity.singer = data.optString("singer");
                entity.lyrics = data.optString("lyrics");
                entity.album = data.optString("album");
                if (callback != null) {
                    callback.onLyrics(entity);
                }
                return true;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            if (callback != null) {
                callback.onLyrics(null);
            }
        }
        return false;
    }
}
