/*
 * Dialog subclass that hosts ExitDialog and closes itself when Back is pressed.
 */
package com.calbelio.vdownloader.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

class BackKeyDialog extends Dialog {
    final ExitDialog exitDialog_;

    BackKeyDialog(ExitDialog exitDialog, Context context, int theme){
        super(context, theme);
        this.exitDialog_ = exitDialog;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 按下键的键码
            // After dismissing, Back is consumed so the event goes no further; other keys get the
            // default handling.
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
