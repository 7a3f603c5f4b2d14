/*
 * Handles the interest dialog's OK button: closes the dialog and sends the current switch state of
 * the shared genre list to the server, so every toggle made in the grid since it opened is saved.
 */
package com.calbelio.vdownloader.config;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.util.List;

final class GenreSaveClickListener implements View.OnClickListener {
    final Dialog dialog;
    final Activity activity;
    final List genres;

    GenreSaveClickListener(Dialog dialog, Activity activity, List genres) {
        this.dialog = dialog;
        this.activity = activity;
        this.genres = genres;
    }

    @Override
    public void onClick(View view) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        VideoRecommendUtils.saveGenres(activity, genres);
    }
}
