/*
 * Reports playback progress once a second. Each message with what 1 reads the service player's
 * position, broadcasts it together with the duration, and posts the next message after 1000 ms.
 * The loop ends once the service's player is null, since no next message is posted then.
 */
package com.calbelio.vdownloader.player.music;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
    final MusicPlayerService service;

    ProgressHandler(MusicPlayerService musicPlayerService) {
        this.service = musicPlayerService;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            try {
                if (this.service.mediaPlayer != null) {
                    this.service.progress = this.service.mediaPlayer.getCurrentPosition();
                    Intent intent = new Intent();
                    intent.setAction("com.calbelio.vdownloader.action.MUSIC_CURRENT");
                    intent.putExtra("currentTime", this.service.progress);
                    intent.putExtra("duration", this.service.duration);
                    this.service.sendBroadcast(intent);
                    // An exception before this line also ends the loop, because the next message
                    // is never posted.
                    this.service.handler.sendEmptyMessageDelayed(1, 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
