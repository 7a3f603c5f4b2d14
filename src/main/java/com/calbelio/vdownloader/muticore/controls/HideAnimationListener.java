/*
 * Holds controller.locked true while the hide animation runs, then hides titleLayout,
 * controlLayout and danmakuInput, shows the bottom progress and releases the lock.
 */
package com.calbelio.vdownloader.muticore.controls;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final PlayerControllerView2 controller;

    HideAnimationListener(PlayerControllerView2 controller) {
        this.controller = controller;
    }


    @Override
    public void onAnimationStart(Animation animation) {
        controller.locked = true;
    }


    @Override
    public void onAnimationEnd(Animation animation) {

        controller.titleLayout.clearAnimation();
        controller.controlLayout.clearAnimation();
        controller.danmakuInput.clearAnimation();

        controller.titleLayout.setVisibility(View.GONE);
        controller.controlLayout.setVisibility(View.GONE);
        controller.danmakuInput.setVisibility(View.GONE);
        // The bottom progress is shown once the bars are gone.
        controller.showBottomProgress();

        // Unlocking comes last, after all the view changes above.
        controller.locked = false;
    }


    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
