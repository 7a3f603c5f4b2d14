/*
 * Handles a tap in the language list: it dismisses the list dialog if it is showing, then asks the
 * owner to confirm a restart.
 */
package com.calbelio.vdownloader.utils;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class LanguageItemClickListener implements AdapterView.OnItemClickListener {

    final LanguageSelector owner;
    final Dialog dialog;

    LanguageItemClickListener(LanguageSelector owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        // The position indexes Language.values() directly, so the list must keep enum order.
        owner.showRestartDialog(LanguageSelector.Language.values()[position]);
    }
}
