/*
 * Scans external storage for local videos, then runs an update check with false passed in, one
 * after the other on whichever thread runs it.
 */
package com.calbelio.vdownloader;

import com.calbelio.vdownloader.codecinstall.LocalVideoScanner;
import com.calbelio.vdownloader.utils.UpdateChecker;

class MainStartupRunnable implements Runnable {
    final MainActivity activity;

    MainStartupRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new LocalVideoScanner().scanExternalStorage();
        new UpdateChecker(activity).checkUpdate(false);
    }
}
