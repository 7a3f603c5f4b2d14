/*
 * Posted by attach after 1 s; caps the view's max count at its computed value for text size 18 and
 * margin 0, never above 10.
 */
package com.calbelio.vdownloader.newplayer.listeners.danmaku;

class MaxCountLimiter implements Runnable {
    final DanmakuEngine controller;

    MaxCountLimiter(DanmakuEngine controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        int maxOnScreenCount = controller.danmakuView.computeMaxCount(18.0f, 0.0f);
        controller.danmakuView.setMaxCount(Math.min(10, maxOnScreenCount));
    }
}
