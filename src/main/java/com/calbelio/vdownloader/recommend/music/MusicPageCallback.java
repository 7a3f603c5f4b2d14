/*
 * Handles the music home response. It hides the spinner, parses the JSON into banner albums and
 * genre categories, stores them on the fragment and rebuilds its views. It returns true only when
 * all of that succeeds. A null parse shows a data-error toast, and any exception, including one
 * from updateViews, shows a network-error toast.
 */
package com.calbelio.vdownloader.recommend.music;

import android.view.View;
import android.widget.Toast;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.network.ApiRequest;

class MusicPageCallback implements ApiRequest.ResponseValidator {
    final MusicFragment musicPage;

    MusicPageCallback(MusicFragment page) {
        musicPage = page;
    }

    @Override
    public boolean validate(String data) {
        // The spinner is hidden before parsing, so it goes away on every outcome.
        musicPage.loadingView.setVisibility(View.GONE);
        boolean ok = false;
        try {
            MusicHome home = MusicJsonParser.parseHome(data);
            if (home != null) {
                musicPage.albums = home.getBanner();
                musicPage.musicList = home.getCategories();
                musicPage.updateViews();
                ok = true;
            } else {
                Toast.makeText(musicPage.activity, R.string.data_error, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(musicPage.activity, R.string.network_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        return ok;
    }
}
