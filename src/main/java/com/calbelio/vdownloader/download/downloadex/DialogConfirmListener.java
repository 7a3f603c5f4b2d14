/*
 * Click handler for the delete dialog's confirm button: it closes the dialog if one was given,
 * then asks the owning fragment to delete tasks in the background, passing whether the checkbox is
 * ticked.
 */
package com.calbelio.vdownloader.download.downloadex;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

class DialogConfirmListener implements View.OnClickListener {
    final CheckBox cbSelectAll;
    final Dialog dlg;
    final DownloadListFragment owner;

    DialogConfirmListener(DownloadListFragment fragment, Dialog dialog, CheckBox checkBox) {
        this.owner = fragment;
        this.dlg = dialog;
        this.cbSelectAll = checkBox;
    }

    @Override
    public void onClick(View v) {
        if (this.dlg != null) {
            this.dlg.dismiss();
        }
        this.owner.deleteTasksInBackground(this.cbSelectAll.isChecked());
    }
}
