/*
 * Keeps FullscreenControls.autoHideDisabled true for the life of one animation, set at start and
 * cleared at end, so auto-hide checks such as SystemUiListener's skip resetting the timer
 * meanwhile.
 */
package com.calbelio.vdownloader.muticore.controls;

import android.view.animation.Animation;

/**
 * 动画标志监听回调
 */
class AnimationFlagListener implements Animation.AnimationListener {
    final FullscreenControls controls;

    AnimationFlagListener(FullscreenControls fullscreencontrols) {
        controls = fullscreencontrols;
    }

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
