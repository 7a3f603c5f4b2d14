/*
 * Handles engine errors for the controller: it stops the danmaku overlay, then picks one of three
 * paths from the controller's restarted and resumed flags. After a restart, when render mode is 0,
 * it releases the core player, builds a new MediaPlayerCore as the activity's content view, runs
 * setupPlayer and reports a reload. When the controller is not resumed it only reports the error.
 * Otherwise the action listener decides whether the error counts as consumed.
 */
package com.calbelio.vdownloader.newplayer.controller2;

import android.app.Activity;
import android.os.Build;

import com.calbelio.vdownloader.multicore.player.MediaPlayerCore;
import com.calbelio.vdownloader.multicore.player.log.DebugLog;
import com.calbelio.vdownloader.multicore.player.engine.Player;

class PlayerErrorListener implements Player.ErrorListener {
    final PlayerController player;

    PlayerErrorListener(PlayerController player) {
        this.player = player;
    }

    @Override
    public boolean onError(Player mp, int what, int extra) {
        DebugLog.logDebug(PlayerController.TAG, "onError");
        if (player.danmaku != null) {
            player.danmaku.onStop();
        }
        boolean consumed = true;
        // 重建播放器后重新初始化
        if (player.restarted) {
            // The rebuild needs a live player, ICE_CREAM_SANDWICH or later and render mode 0; the
            // context must be an Activity for setContentView.
            if (player.player != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && player.player.getRenderMode() == 0) {
                if (player.actionListener != null) {
                    player.actionListener.onError();
                }
                player.player.release();
                player.player = null;
                player.player = new MediaPlayerCore(player.context);
                ((Activity) player.context).setContentView(player.player);
                player.setupPlayer();
                if (player.actionListener != null) {
                    player.actionListener.onReload();
                }
            }
            // Cleared on every restarted path, rebuilt or not, so the next error takes one of the
            // other branches.
            player.restarted = false;
        } else if (!player.resumed) {
            if (player.actionListener != null) {
                player.actionListener.onError();
            }
        } else {
            if (player.actionListener != null) {
                consumed = player.actionListener.onError(what, extra);
            }
        }

        // Stays true unless the resumed branch's listener returns false.
        return consumed;
    }
}
