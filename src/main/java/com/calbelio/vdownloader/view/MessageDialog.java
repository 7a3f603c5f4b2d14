package com.calbelio.vdownloader.view;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A message with a title and one OK button that closes it.
 */
public class MessageDialog {
    private final AlertDialog dialog;

    public MessageDialog(Activity activity, String title, String message) {
        this.dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    public void show() {
        this.dialog.show();
    }
}
