/*
 * Holds controller.locked true while the show animation runs and releases it when the animation
 * ends; repeats change nothing.
 */
package com.calbelio.vdownloader.muticore.controls;

import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {
    final PlayerControllerView2 controller;

    ShowAnimationListener(PlayerControllerView2 controller) {
        this.controller = controller;
    }


    @Override
    public void onAnimationStart(Animation animation) {
        controller.locked = true;
    }


    @Override
    public void onAnimationEnd(Animation animation) {
        controller.locked = false;
    }


    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
