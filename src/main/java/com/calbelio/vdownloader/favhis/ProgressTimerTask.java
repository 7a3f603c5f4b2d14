package com.calbelio.vdownloader.favhis;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread and nudges the activity's bar forward.
 */
class ProgressTimerTask extends TimerTask {
    final ShareWebviewActivity activity;

    ProgressTimerTask(ShareWebviewActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Creep the bar forward while loading, without reaching the end
        int progress = this.activity.progressBar.getProgress();
        // The bar stops at 96. At 95 it rises once to 96, so the final step is left to the page
        // load.
        if(progress <= 95) {
            ++progress;
            this.activity.progressBar.setProgress(progress);
        }

    }
}
