/*
 * Click handler that reloads the current page in the share activity's WebView.
 */
package com.calbelio.vdownloader.favhis;

import android.view.View;

class ReloadWebListener implements View.OnClickListener {
    final ShareWebviewActivity activity;

    ReloadWebListener(ShareWebviewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.webView.reload();
    }
}
