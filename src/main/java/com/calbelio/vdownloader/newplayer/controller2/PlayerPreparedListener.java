/*
 * Runs when the engine reports the media prepared. It notifies the action listener first. Then, if
 * both danmaku and core player exist, it starts the danmaku and shows or hides it from the global
 * DanmakuController.danmakuEnabled flag. It moves the danmaku to the configured index and tells
 * the core player whether danmaku is open.
 */
package com.calbelio.vdownloader.newplayer.controller2;

import com.calbelio.vdownloader.multicore.player.log.DebugLog;
import com.calbelio.vdownloader.multicore.player.engine.Player;
import com.calbelio.vdownloader.newplayer.controller.danmaku.DanmakuController;

class PlayerPreparedListener implements Player.PreparedListener {
    final PlayerController player;

    PlayerPreparedListener(PlayerController player) {
        this.player = player;
    }

    @Override
    public void onPrepared(Player mp) {
        DebugLog.logDebug(PlayerController.TAG, "onPrepared");
        if (player.actionListener != null) {
            player.actionListener.onPrepared();
        }
        if (player.danmaku != null && player.player != null) {
            //onOpen和onClose表示是否显示弹幕
            player.danmaku.onStart();
            if (DanmakuController.danmakuEnabled) {
                player.danmaku.onOpen();
            } else {
                player.danmaku.onClose();
            }
            int currPos = player.config.getIndex();
            int duration = player.config.getCount();
            // No seek for an index of 0 or -1, or one equal to the count; for example, index 5
            // with count 10 seeks the danmaku to 5.
            if (currPos != 0 && currPos != duration && currPos != -1) {
                DebugLog.logDebug(PlayerController.TAG, "onPreparedListener currPos = " + currPos);
                player.danmaku.onSeek(currPos, true);
            }
            player.player.setDanmakuOpen(player.danmaku.isDanmakuOpen());
        }
    }
}
