/*
 * On each timer tick, posts a CallbackRunnable to the sender's handler, so the work runs on that
 * handler's thread instead of the timer's.
 */
package com.calbelio.vdownloader.utils;

import java.util.TimerTask;

class PostTimerTask extends TimerTask {

    final AnalyticsManager.AnalyticsSender outer;
    final AnalyticsManager target;

    PostTimerTask(AnalyticsManager.AnalyticsSender outer, AnalyticsManager target) {
        this.outer = outer;
        this.target = target;
    }

    @Override
    public void run() {
        outer.handler.post(new CallbackRunnable(this));
    }
}
