/*
 * Handles the genre list response. It closes the spinner if one was shown, parses the genres and
 * opens the interest dialog when at least one arrives. A null, empty, non-"1" status or unparsable
 * response shows an error toast only when the load was forced, so background loads fail silently;
 * false is returned on every path.
 */
package com.calbelio.vdownloader.config;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.network.ApiRequest;

import java.util.List;

final class GenreLoadCallback implements ApiRequest.ResponseValidator {
    final boolean showProgress;
    final ProgressDialog progressDialog;
    final Activity activity;

    GenreLoadCallback(boolean showProgress, ProgressDialog progressDialog, Activity activity) {
        this.showProgress = showProgress;
        this.progressDialog = progressDialog;
        this.activity = activity;
    }

    @Override
    public boolean validate(String result) {
        try {
            // The spinner is closed before parsing so it goes away even when parsing throws.
            if (showProgress && progressDialog != null && progressDialog.isShowing()) progressDialog.cancel();
            List<Genre> genres = VideoRecommendUtils.parseGenres(result);
            if (genres != null && !genres.isEmpty()) {
                VideoRecommendUtils.showInterestDialog(activity, showProgress, genres);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (showProgress) Toast.makeText(activity, R.string.data_error, Toast.LENGTH_SHORT).show();
        return false;
    }
}
