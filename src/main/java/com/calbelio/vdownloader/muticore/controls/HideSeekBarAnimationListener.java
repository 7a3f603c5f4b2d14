/*
 * At the end of its animation, only lockButton is cleared and set to GONE (8); no other view
 * changes. As with the other hide listeners, autoHideDisabled is true from animation start to end.
 */
package com.calbelio.vdownloader.muticore.controls;

import android.view.animation.Animation;

class HideSeekBarAnimationListener implements Animation.AnimationListener {
    final FullscreenControls controls;

    HideSeekBarAnimationListener(FullscreenControls fullscreencontrols) {
        controls = fullscreencontrols;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        controls.lockButton.clearAnimation();
        controls.lockButton.setVisibility(8);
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
