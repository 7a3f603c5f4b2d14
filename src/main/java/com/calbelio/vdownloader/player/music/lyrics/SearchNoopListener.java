/*
 * Reply handler for lrcRepply that ignores the response text and always returns false from
 * validate.
 */
package com.calbelio.vdownloader.player.music.lyrics;

import com.calbelio.vdownloader.network.ApiRequest;

class SearchNoopListener implements ApiRequest.ResponseValidator {
    final LrcSearcher searcher;

    SearchNoopListener(LrcSearcher searcher) {
        this.searcher = searcher;
    }

    @Override
    public boolean validate(String response) {
        return false;
    }
}
