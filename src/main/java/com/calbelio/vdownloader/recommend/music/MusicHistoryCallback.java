/*
 * Response handler for the music history request that only prints the response to standard output
 * and returns false for every input, null included.
 */
package com.calbelio.vdownloader.recommend.music;

import com.calbelio.vdownloader.network.ApiRequest;

class MusicHistoryCallback implements ApiRequest.ResponseValidator {
    final MusicDetailPage owner;

    MusicHistoryCallback(MusicDetailPage owner) {
        this.owner = owner;
    }

    @Override
    public boolean validate(String response) {
        System.out.println("setMusicHistory " + response);
        return false;
    }
}
