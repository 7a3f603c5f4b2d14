package com.calbelio.vdownloader.muticore.controls;

import android.view.animation.Animation;

/**
 * 切换动画标志
 */
class ToggleFlagAnimationListener implements Animation.AnimationListener {
    final FullscreenControls controls;

    ToggleFlagAnimationListener(FullscreenControls fullscreencontrols) {
        controls = fullscreencontrols;
    }

    /**
     * Only flips autoHideDisabled, so auto-hide stays paused for exactly the span of the
     * animation.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        controls.autoHideDisabled = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        controls.autoHideDisabled = true;
    }
}
