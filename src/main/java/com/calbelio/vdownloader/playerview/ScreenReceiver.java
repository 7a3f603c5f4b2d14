/*
 * Pauses and resumes the owning view's player on headset and screen broadcasts, sharing the
 * screenOn flag with PlayerVideoView so a plugged-in headset resumes playback only while the
 * screen is on.
 */
package com.calbelio.vdownloader.playerview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenReceiver extends BroadcastReceiver {
    final PlayerVideoView owner;

    ScreenReceiver(PlayerVideoView owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // headset plug state: 0 unplugged, 1 plugged
        if (intent != null && intent.hasExtra("state")) {
            int state = intent.getIntExtra("state", -1);
            if (state == 0) {
                if (owner.player != null && owner.player.isPlaying()) {
                    owner.player.pause();
                }
            } else if (owner.player != null && state == 1) {
                // Resumes only a paused player, so plugging in never starts one that is not
                // paused.
                if (owner.player.isPaused() && owner.player != null && owner.screenOn) {
                    owner.player.start();
                }
            }
        }

        // Screen-off sets screenOn false and pauses, which blocks headset resume until a screen-on
        // broadcast sets it back.
        if (intent != null && intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
            owner.screenOn = false;
            if (owner.player != null && owner.player.isPlaying()) {
                owner.player.pause();
            }
        } else if (intent != null && intent.getAction().equals("android.intent.action.SCREEN_ON")) {
            owner.screenOn = true;
        }
    }
}
