/*
 * Handles the album response for a MusicDetailPage: it hides the page's loading view and parses
 * the body with MusicJsonParser. On success it stores the album on the page and asks the page to
 * load details. A null body or a parse exception ends in a network-error toast and a false result.
 */
package com.calbelio.vdownloader.recommend.music;

import android.view.View;
import android.widget.Toast;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.network.ApiRequest;

class MusicAlbumCallback implements ApiRequest.ResponseValidator {
    final MusicDetailPage owner;

    MusicAlbumCallback(MusicDetailPage owner) {
        this.owner = owner;
    }

    @Override
    public boolean validate(String str) {
        // Hidden first so the spinner goes away whatever the outcome.
        owner.loadingView.setVisibility(View.GONE);
        if (str != null) {
            try {
                MusicAlbum parsedAlbum = MusicJsonParser.parseAlbum(str);
                if (parsedAlbum != null) {
                    owner.album = parsedAlbum;
                    owner.loadDetails();
                    return true;
                }

                Toast.makeText(owner.context, R.string.data_error, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Toast.makeText(owner.context, R.string.network_error, Toast.LENGTH_SHORT).show();
        return false;
    }
}
