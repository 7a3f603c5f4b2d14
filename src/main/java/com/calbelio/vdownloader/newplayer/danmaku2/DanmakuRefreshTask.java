/*
 * Runnable posted on the model's handler; each run starts one fetch through requestDanmaku.
 */
package com.calbelio.vdownloader.newplayer.danmaku2;

class DanmakuRefreshTask implements Runnable {
    final DanmakuModel model;
    
    DanmakuRefreshTask(DanmakuModel model) {
        this.model = model;
    }
    @Override
    public void run() {
            model.requestDanmaku();
    }
}
