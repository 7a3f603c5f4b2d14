/*
 * Close-button handler for the rating dialog: it dismisses the dialog, stores "close" under the
 * rating_add_task setting and sends a rating analytics event of type close.
 */
package com.calbelio.vdownloader.utils;

import android.app.Dialog;
import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final RatingPrompt prompt;
    final Dialog dialog;

    CloseClickListener(RatingPrompt prompt, Dialog dialog) {
        this.prompt = prompt;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        AppSettings.setSetting("rating_add_task", "close");
        AnalyticsManager.getInstance().track("rating", "type", "close");
    }
}
