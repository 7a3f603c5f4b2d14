package com.calbelio.vdownloader.muticore.controls;

import android.view.View;
import android.view.animation.Animation;

/**
 * Once the danmaku input has slid out, it is cleared of its kept end frame and made GONE.
 */
class DanmakuHideAnimationListener implements Animation.AnimationListener {
    final PlayerControllerView2 controller;

    DanmakuHideAnimationListener(PlayerControllerView2 controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        controller.danmakuInput.clearAnimation();
        controller.danmakuInput.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
