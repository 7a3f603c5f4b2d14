/*
 * Delivers an error and its source URL reported by the script to the presenter's showError on the
 * handler thread; skipped once the dialog is released.
 */
package com.calbelio.vdownloader.browser.download;

class VideoErrorTask implements Runnable {
    final GetVideoDialog dialog;
    final String url ;
    final String error ;
    VideoErrorTask(GetVideoDialog dlg, String err, String src) {
        dialog = dlg;
        error = err;
        url = src;
    }
    public void run() {
        if (dialog.presenter != null) {
            dialog.presenter.showError(error, url);
        }
    }
}
