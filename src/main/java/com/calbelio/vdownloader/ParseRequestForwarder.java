/*
 * Callback that forwards the stored url to syncMusicUpdate with the tab prefixed by "parse_", e.g.
 * tab "home" gives "parse_home".
 */
package com.calbelio.vdownloader;

class ParseRequestForwarder implements MainActivity.UrlCallback {
    final MainActivity activity;
    final String url;

    ParseRequestForwarder(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onUrl(String tab) {
        activity.syncMusicUpdate(url, "parse_" + tab);
    }
}
