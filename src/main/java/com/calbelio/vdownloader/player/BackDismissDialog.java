/*
 * Dialog that closes itself when the back key is pressed and consumes that key event; every other
 * key goes to the default Dialog handling.
 */
package com.calbelio.vdownloader.player;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

final class BackDismissDialog extends Dialog {
    BackDismissDialog(Context context, int i)
    {
        super(context, i);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        boolean flag;
        // back key closes the dialog
        if(i == 4) {
            dismiss();
            flag = true;
        } else {
            flag = super.onKeyDown(i, keyevent);
        }
        return flag;
    }
}
