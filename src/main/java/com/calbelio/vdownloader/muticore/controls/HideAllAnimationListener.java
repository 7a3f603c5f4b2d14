/*
 * Finishes the full hide animation of FullscreenControls. At its end it clears the animations on
 * titleLayout, controlLayout, orientationButton, lockButton and rightLayout and stops the clock.
 * It then sets all of them to GONE (8), plus likeLayout when likeBarVisible. autoHideDisabled is
 * held true while the animation runs and released at the end.
 */
package com.calbelio.vdownloader.muticore.controls;

import android.view.animation.Animation;

class HideAllAnimationListener implements Animation.AnimationListener {
    final FullscreenControls controls;

    HideAllAnimationListener(FullscreenControls fullscreencontrols) {
        controls = fullscreencontrols;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        controls.titleLayout.clearAnimation();
        controls.controlLayout.clearAnimation();
        controls.orientationButton.clearAnimation();
        controls.lockButton.clearAnimation();
        controls.rightLayout.clearAnimation();
        controls.stopClock();
        controls.titleLayout.setVisibility(8);
        controls.controlLayout.setVisibility(8);
        controls.orientationButton.setVisibility(8);
        controls.lockButton.setVisibility(8);
        // likeLayout gets no clearAnimation call and is hidden only when likeBarVisible is set.
        if (controls.likeBarVisible)
            controls.likeLayout.setVisibility(8);
        controls.rightLayout.setVisibility(8);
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
