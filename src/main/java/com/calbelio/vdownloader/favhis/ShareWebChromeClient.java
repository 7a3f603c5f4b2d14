/*
 * Forwards each page-load progress value from the WebView to the share activity's updateProgress,
 * then lets the default chrome client handle it.
 */
package com.calbelio.vdownloader.favhis;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ShareWebChromeClient extends WebChromeClient {
    final ShareWebviewActivity activity;

    ShareWebChromeClient(ShareWebviewActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(WebView view, int newProgress) {
        this.activity.updateProgress(newProgress);
        super.onProgressChanged(view, newProgress);
    }
}
