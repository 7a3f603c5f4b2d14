/*
 * Keeps navigation inside the like web view and shows the activity's loading bar while a page
 * loads.
 */
package com.calbelio.vdownloader.favhis;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LikeWebViewClient extends WebViewClient { 
  
    final LikeWebviewActivity activity;

  LikeWebViewClient(LikeWebviewActivity activity) {
    this.activity = activity;
  }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    { 
       // The link is loaded into this same view, and returning true tells the WebView the request
       // is handled.
       view.loadUrl(url); 
        return true; 
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      // 0 is View.VISIBLE.
      this.activity.loadingBar.setVisibility(0);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      // 8 is View.GONE, so the hidden bar also takes no space.
      this.activity.loadingBar.setVisibility(8);
    } 
}
