/*
 * Same flag handling as the other animation listeners here: autoHideDisabled on the shared
 * FullscreenControls goes true when the animation starts and false when it ends, and repeats are
 * ignored.
 */
package com.calbelio.vdownloader.muticore.controls;

import android.view.animation.Animation;

class FlagResetAnimationListener implements Animation.AnimationListener {
    final FullscreenControls controls;

    FlagResetAnimationListener(FullscreenControls fullscreencontrols) {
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
