/*
 * On click, asks the helper to dismiss its dialogs, passing true for both flags.
 */
package com.calbelio.vdownloader.favhis;

import android.view.View;

class ShareConfirmClickListener implements View.OnClickListener
{
    final ShareHelper shareHelper;

    ShareConfirmClickListener(ShareHelper helper) {
        shareHelper = helper;
    }

    @Override
    public void onClick(View view) {
        shareHelper.dismissDialogs(true, true);
    }
}
