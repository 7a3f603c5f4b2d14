/*
 * Click handler that only dismisses the given dialog, skipping a null one; the stored fragment is
 * never read by this class.
 */
package com.calbelio.vdownloader.download.downloadex;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener2 implements View.OnClickListener {
    final DownloadListFragment owner;
    final Dialog dlg;

    DialogDismissListener2(DownloadListFragment fragment, Dialog dialog) {
        this.owner = fragment;
        this.dlg = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dlg != null) {
            this.dlg.dismiss();
        }
    }
}
