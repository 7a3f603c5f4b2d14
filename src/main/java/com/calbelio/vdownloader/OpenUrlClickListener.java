/*
 * Open button of the media-url dialog: dismisses the dialog and passes the url to the owning
 * handler's callback for the external_call tab, with the same arguments handleSharedUrl uses for
 * plain urls.
 */
package com.calbelio.vdownloader;

import android.view.View;

import com.calbelio.vdownloader.utils.ExitDialog;

class OpenUrlClickListener implements View.OnClickListener {
    final ExternalIntentHandler owner;
    final ExitDialog dialog;
    final String url;

    OpenUrlClickListener(ExternalIntentHandler owner, ExitDialog dialog, String url) {
        this.owner = owner;
        this.dialog = dialog;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        owner.callback.openUrl(url, "external_call", true, MainActivity.Tab.external_call.toString(), null, true);
    }
}
