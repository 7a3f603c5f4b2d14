package com.calbelio.vdownloader;

import com.calbelio.vdownloader.codecinstall.LocalVideoScanner;

class MainStartupRunnable implements Runnable {
    final MainActivity activity;

    MainStartupRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new LocalVideoScanner().scanExternalStorage();
    }
}
