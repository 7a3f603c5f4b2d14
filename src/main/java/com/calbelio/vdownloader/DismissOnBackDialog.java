/*
 * Dialog that closes itself on the back key: onKeyDown dismisses and returns true, consuming the
 * event, while other keys get Dialog's default handling.
 */
package com.calbelio.vdownloader;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

class DismissOnBackDialog extends Dialog {
    final MainActivity activity;

    DismissOnBackDialog(MainActivity activity, Context context, int themeResId) {
        super(context, themeResId);
        this.activity = activity;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
