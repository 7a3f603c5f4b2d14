package com.calbelio.vdownloader.view;

import android.app.Activity;

import com.calbelio.vdownloader.utils.ExitDialog;

/**
 * A message with OK and cancel buttons (setOkButton, setCancelButton): ExitDialog without its
 * background option.
 */
public class ConfirmDialog extends ExitDialog {

    public ConfirmDialog(Activity activity, String message) {
        super(activity, message);
        setBackgroundOption(null, false, null);
    }
}
