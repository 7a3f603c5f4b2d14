/*
 * Rate-button handler for the rating dialog: it dismisses the dialog and stores "ok" under
 * rating_add_task.
 */
package com.calbelio.vdownloader.utils;

import android.app.Dialog;
import android.view.View;

import com.calbelio.vdownloader.favhis.ShareHelper;

class RateClickListener implements View.OnClickListener {
    final RatingPrompt prompt;
    final Dialog dialog;

    RateClickListener(RatingPrompt prompt, Dialog dialog) {
        this.prompt = prompt;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        AppSettings.setSetting("rating_add_task", "ok");
        // When DemandManager.isWhitelistedApp is false, the market page opens. Otherwise the app
        // is shared with the source "addtaskrating". Each branch sends its own analytics type.
        if (!DemandManager.isWhitelistedApp()) {
            DownloadNavigator.openMarket(prompt.context);
            AnalyticsManager.getInstance().track("rating", "type", "maket");
        } else {
            AnalyticsManager.getInstance().track("rating", "type", "share");
            new ShareHelper(prompt.context, ShareHelper.ShareType.app.toString()).shareFrom("addtaskrating");
        }
    }
}
