/*
 * Runs on the dialog's handler and passes one complete video-info string from setVideoInfo to the
 * presenter's loadUrl, unless the dialog was released first.
 */
package com.calbelio.vdownloader.browser.download;

class HttpResTask implements Runnable {
    final GetVideoDialog dialog;
    final String url;
    HttpResTask(GetVideoDialog dlg, String urlsss) {
        dialog = dlg;
        url = urlsss;
    }

    @Override
    public void run() {
        if (dialog.presenter != null) {
            dialog.presenter.loadUrl(url);
        }
    }
}
