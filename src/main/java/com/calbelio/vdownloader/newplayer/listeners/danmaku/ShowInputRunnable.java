/*
 * Runs 200 ms after the input button is clicked: it makes the comment container visible, focuses
 * the text field and opens the soft keyboard on it. Playback stays paused until onGlobalLayout
 * sees the keyboard close.
 */
package com.calbelio.vdownloader.newplayer.listeners.danmaku;

import android.view.View;

import com.calbelio.vdownloader.multicore.player.log.DebugLog;
import com.calbelio.vdownloader.utils.SoftKeyboardUtils;

class ShowInputRunnable implements Runnable {
    final DanmakuEngine controller;

    ShowInputRunnable(DanmakuEngine controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        DebugLog.logDebug(controller.tag, "onClick danmaku_input");
        controller.inputContainer.setVisibility(View.VISIBLE);
        controller.inputText.requestFocus();
        SoftKeyboardUtils.showKeyboard(controller.context, controller.inputText);
    }
}
