/*
 * Handles a tap in a list dialog. The dialog is dismissed if it is still showing. Row 0 then calls
 * MemeFileUtils.takePhoto with the activity, and any other row calls choosePhoto.
 */
package com.calbelio.vdownloader.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.calbelio.vdownloader.utils.MemeFileUtils;

final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    DialogItemClickListener(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    final Dialog dialog;
    final Activity activity;

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int index, long id) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (index == 0) {
            MemeFileUtils.takePhoto(activity);
        } else {
            MemeFileUtils.choosePhoto(activity);
        }
    }
}
