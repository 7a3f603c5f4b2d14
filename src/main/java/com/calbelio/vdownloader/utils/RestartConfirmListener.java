/*
 * Positive-button handler for the restart prompt: it stores the chosen language under
 * "LanguageUser", shows its label in the owner's settings text, logs the choice, then closes the
 * activity through exitApp.
 */
package com.calbelio.vdownloader.utils;

import android.content.DialogInterface;

class RestartConfirmListener implements DialogInterface.OnClickListener {

    final LanguageSelector owner;
    final LanguageSelector.Language language;

    RestartConfirmListener(LanguageSelector owner, LanguageSelector.Language language) {
        this.owner = owner;
        this.language = language;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The enum name, such as "ja", is what gets stored, not the label.
        AppSettings.setSetting("LanguageUser", language.name());
        owner.languageLabel.setText(language.getLabel());
        AnalyticsManager.getInstance().track("setting_language", "action", "restart", "language", language.name());
        owner.exitApp();
    }
}
