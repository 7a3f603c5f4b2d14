/*
 * Callback that forwards the stored url to syncResourceUpdate with the tab prefixed by "parse_",
 * e.g. tab "home" gives "parse_home".
 */
package com.calbelio.vdownloader;

class ParseRequestListener implements MainActivity.UrlCallback {
    final MainActivity activity;
    final String url;

    ParseRequestListener(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onUrl(String tab) {
        activity.syncResourceUpdate(url, "parse_" + tab);
    }
}
