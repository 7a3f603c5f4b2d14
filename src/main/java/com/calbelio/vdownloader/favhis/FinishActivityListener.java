/*
 * Click handler that closes the ShareWebviewActivity it belongs to by calling finish on it.
 */
package com.calbelio.vdownloader.favhis;

import android.view.View;

class FinishActivityListener implements View.OnClickListener {
    final ShareWebviewActivity activity;

    FinishActivityListener(ShareWebviewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
