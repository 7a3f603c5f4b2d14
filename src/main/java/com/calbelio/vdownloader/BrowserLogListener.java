/*
 * Mirrors each search-loader callback to the Android log and to the log page's text view,
 * replacing the view's previous text.
 */
package com.calbelio.vdownloader;

import android.util.Log;

import com.calbelio.vdownloader.browser.search.YoutubeSearchLoader;

class BrowserLogListener
  implements YoutubeSearchLoader.ResultListener
{

    BrowserLogListener(LogPage logpage)
    {
        logPage = logpage;
    }

    @Override
    public void postSearchInfo(String s)
    {
        Log.w("haha", s);
        logPage.logView.setText(s);
    }

    @Override
    public void postVideoError(String s, String s1)
    {
        Log.w("haha", (new StringBuilder(String.valueOf(s1))).append("|||").append(s).toString());
        // The view shows s before s1, joined by two bars, while the log line above puts them in
        // the opposite order.
        logPage.logView.setText((new StringBuilder(String.valueOf(s))).append("||").append(s1).toString());
    }

    final LogPage logPage;
}
