/*
 * Forwards a script's progress report to the presenter, rescaled into the range that follows
 * startGet's initial 0-of-50 step.
 */
package com.calbelio.vdownloader.browser.download;

class ParseMsgTask implements Runnable {
    final GetVideoDialog dialog;
    final int percentX, percentY;
    final String message;
    ParseMsgTask(GetVideoDialog dlg, int workated, int total, String msg) {
        dialog = dlg;
        percentX = workated;
        percentY = total;
        message = msg;
    }

    public void run() {
        if (dialog.presenter != null) {
            // page parsing fills the upper half of the progress range
            int x = percentX / 2 + 50, y = percentY / 2 + 50;
            dialog.presenter.updateProgress(x, y, message);
        }
    }
}
