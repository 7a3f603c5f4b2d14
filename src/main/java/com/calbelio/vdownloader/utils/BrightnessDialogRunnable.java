/*
 * Deferred task that opens the brightness dialog for one activity; scheduleBrightnessDialog posts
 * it on a Handler to run 800 ms later.
 */
package com.calbelio.vdownloader.utils;

import android.app.Activity;

class BrightnessDialogRunnable implements Runnable {
    final ScreenBrightnessManager manager;
    final Activity activity;

    BrightnessDialogRunnable(ScreenBrightnessManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void run() {
        manager.showBrightnessDialog(activity);
    }
}
