/*
 * Negative-button handler for the restart prompt: it closes the dialog and records a "later"
 * language event, leaving the stored language unchanged.
 */
package com.calbelio.vdownloader.utils;

import android.content.DialogInterface;

class LaterClickListener implements DialogInterface.OnClickListener {

    final LanguageSelector owner;

    LaterClickListener(LanguageSelector owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AnalyticsManager.getInstance().track("setting_language", "action", "later");
    }
}
