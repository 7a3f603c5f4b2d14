/*
 * Marks the owner as animating for the length of the control bar's slide-in, so touch toggles wait
 * until the controls have appeared; the caller sets the visibility itself.
 */
package com.calbelio.vdownloader.muticore.controls;

import android.view.animation.Animation;

class ShowAnimationListener2 implements Animation.AnimationListener {
    final PlayerControllerView owner;

    ShowAnimationListener2(PlayerControllerView controller) {
        owner = controller;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.animating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
