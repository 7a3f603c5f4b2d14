package com.calbelio.vdownloader.muticore.controls;

import android.view.View;
import android.view.animation.Animation;

/**
 * Once the danmaku input has slid out, it is cleared of its kept end frame and made GONE.
 */
class HideDanmakuAnimationListener implements Animation.AnimationListener {
    final FullscreenControls controls;

    HideDanmakuAnimationListener(FullscreenControls controls) {
        this.controls = controls;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        controls.damakuInput.clearAnimation();
        controls.damakuInput.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
