/*
 * Delayed job from scheduleDismiss that releases the dialog's web helper and clears the reference;
 * it does nothing if browser is already null.
 */
package com.calbelio.vdownloader.browser.download;

class DismissTask implements Runnable {
    final AnalyticsGetVideoDialog dialog;
    DismissTask(AnalyticsGetVideoDialog dlg) {
        dialog = dlg;
    }
    public void run() {
        if (dialog.browser != null) {
            dialog.browser.release();
            dialog.browser = null;
        }
    }
}
