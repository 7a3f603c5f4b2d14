package com.calbelio.vdownloader.muticore.controls;

import android.view.View;
import android.view.animation.Animation;

/**
 * Once the danmaku input has slid out, it is cleared of its kept end frame and made GONE.
 */
class HideDanmakuAnimationListener implements Animation.AnimationListener {
    final View danmakuInput;

    HideDanmakuAnimationListener(View danmakuInput) {
        this.danmakuInput = danmakuInput;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        danmakuInput.clearAnimation();
        danmakuInput.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
