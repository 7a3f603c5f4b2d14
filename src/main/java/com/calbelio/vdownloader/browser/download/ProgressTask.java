/*
 * Timer task that raises the progress bar by one per tick, from startValue up to endValue, then
 * cancels and clears the owner's timer. Example: 98 to 100 shows 99, then 100 and stops.
 */
package com.calbelio.vdownloader.browser.download;

import java.util.TimerTask;

class ProgressTask extends TimerTask {
    int current ;
    final int endValue;
    final int startValue;
    final DownloadDialog owner;

    ProgressTask(DownloadDialog dlg, int i, int j) {
        owner = dlg;
        startValue = i;
        endValue = j;
        current = startValue;
    }

    @Override
    public void run() {
        current ++;
        if(current > endValue) {
            current = endValue;
        }
        owner.progressBar.setProgress(current);
        if ( current == endValue) {
            owner.timer.cancel();
            owner.timer = null;
        }
    }
}
