/*
 * Steers navigation inside the share WebView; this client loads every URL itself or ends the
 * activity, and never lets the WebView handle a link on its own.
 */
package com.calbelio.vdownloader.favhis;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class ShareWebViewClient extends WebViewClient {
    final ShareWebviewActivity activity;
    final String redirectUrl;

    ShareWebViewClient(ShareWebviewActivity activity, String redirectUrl) {
        this.activity = activity;
        this.redirectUrl = redirectUrl;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Once the Twitter login lands on the home page, load the share URL a single time
        if(!this.activity.pageLoaded && url != null && url.startsWith("https://mobile.twitter.com/home?login")) {
            this.activity.pageLoaded = true;
            view.loadUrl(this.redirectUrl);
        } else if(url != null && url.startsWith("https://www.facebook.com/dialog/return/close")) {
            Toast.makeText(this.activity, "Share Success", 0).show();
            this.activity.finish();
        } else {
            // Any other link, including later Twitter home visits once pageLoaded is set, loads in
            // the same WebView.
            view.loadUrl(url);
        }

        return true;
    }
}
