/*
 * Click handler for a close view that dismisses its dialog only while it is showing; the owner
 * field is stored but not read here.
 */
package com.calbelio.vdownloader.utils;

import android.app.Dialog;
import android.view.View;

class DialogCloseListener implements View.OnClickListener {

    final LanguageSelector owner;
    final Dialog dialog;

    DialogCloseListener(LanguageSelector owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
