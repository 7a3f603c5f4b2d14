/*
 * Runs 200 ms after onGlobalLayout sees the keyboard close: it hides the comment input and puts
 * the window back into full screen. On KITKAT or later, when the engine's fullScreen flag is
 * false, it also toggles immersive mode with View.GONE.
 */
package com.calbelio.vdownloader.newplayer.listeners.danmaku;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.calbelio.vdownloader.multicore.player.log.DebugLog;
import com.calbelio.vdownloader.multicore.player.log.DisplayUtil;

class HideInputRunnable implements Runnable {
    final DanmakuEngine controller;

    HideInputRunnable(DanmakuEngine controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        DebugLog.logDebug(controller.tag, "onGlobalLayout show postDelayed imeShow = " + controller.imeShowing);
        controller.inputContainer.setVisibility(View.GONE);
        controller.setWindowFullscreen(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !controller.fullScreen) {
            DisplayUtil.toggleImmersiveMode((Activity) controller.context, View.GONE);
        }
    }
}
