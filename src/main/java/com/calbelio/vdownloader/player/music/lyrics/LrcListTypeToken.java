/*
 * Gson type token that fixes ArrayList<LrcEntity>, so SearchResponseListener can parse the
 * decrypted search result into a typed list.
 */
package com.calbelio.vdownloader.player.music.lyrics;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class LrcListTypeToken extends TypeToken<ArrayList<LrcEntity>> {
    final SearchResponseListener outer;

    LrcListTypeToken(SearchResponseListener searchResponseListener) {
        outer = searchResponseListener;
    }
}
