/*
 * On click, asks the helper to dismiss its dialogs, passing true for both flags.
 */
package com.calbelio.vdownloader.favhis;

import android.view.View;

class ShareConfirmClickListener2 implements View.OnClickListener
{
    final ShareHelper shareHelper;

    ShareConfirmClickListener2(ShareHelper helper) {
        shareHelper = helper;
    }

    @Override
    public void onClick(View view) {
        shareHelper.dismissDialogs(true, true);
    }
}
