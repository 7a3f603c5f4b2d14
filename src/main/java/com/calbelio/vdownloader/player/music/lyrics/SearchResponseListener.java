/*
 * Turns the search endpoint reply into a list of LrcEntity for the SearchCallback, and passes null
 * whenever no usable result comes back.
 */
package com.calbelio.vdownloader.player.music.lyrics;

import android.text.TextUtils;

import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.utils.CryptoUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

class SearchResponseListener implements ApiRequest.ResponseValidator {
    final LrcSearcher searcher;
    final LrcSearcher.SearchCallback cb;

    SearchResponseListener(LrcSearcher searcher, LrcSearcher.SearchCallback cb) {
        this.searcher = searcher;
        this.cb = cb;
    }

    /**
     * An empty response, a status other than "1", a null or empty Gson result and any exception
     * all end in onResult(null) and a return of false. Only a non-empty list is passed on, with a
     * return of true. The "data" field is decrypted with CryptoUtil before Gson reads it as
     * ArrayList<LrcEntity> through LrcListTypeToken. If onResult(result) throws, the catch leads
     * to a second call with null.
     */
    @Override
    public boolean validate(String response) {
        if (TextUtils.isEmpty(response)) {
            if (cb != null) {
                cb.onResult(null);
            }
            return false;
        } else {

            try {
                JSONObject json = new JSONObject(response);
                String status = json.optString("status");
                if (!"1".equals(status)) {
                    if (cb != null) {
                        cb.onResult(null);
                    }

                    return false;
                } else {
                    String strData = CryptoUtil.decrypt(json.optString("data"));
                    Gson gson = new Gson();
                    ArrayList<LrcEntity> result= new ArrayList<LrcEntity>();
                    result = gson.fromJson(strData, new LrcListTypeToken(this).getType());
                    if (result != null && !result.isEmpty()) {
                        if (cb != null) {
                            cb.onResult(result);
                        }
                        return true;
                    }
                }
            } catch (Exception exception) {

            }

            if (cb != null) {
                cb.onResult(null);
            }
        }
        return false;
    }
}
