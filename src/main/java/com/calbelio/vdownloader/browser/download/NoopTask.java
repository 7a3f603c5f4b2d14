/*
 * Task whose run is empty, posted by postEmpty after setCanDownload; it only holds the dialog
 * reference.
 */
package com.calbelio.vdownloader.browser.download;

class NoopTask implements Runnable {
    final GetVideoDialog dialog;
    NoopTask(GetVideoDialog dlg) {  dialog = dlg; }
    public void run() {
    }
}
