/*
 * Finishes the animated hide of the player controls started by
 * PlayerControllerView.setControllerVisibility. While the slide-out runs, the owner's animating
 * flag makes touch toggles wait. When it ends, the title, control bar and play button are set GONE
 * and the thin bottom progress bar takes over.
 */
package com.calbelio.vdownloader.muticore.controls;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener2 implements Animation.AnimationListener {
    final PlayerControllerView owner;

    HideAnimationListener2(PlayerControllerView controller) {
        owner = controller;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.animating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (owner.showTitle) {
            owner.titleView.clearAnimation();
        }

        owner.controlLayout.clearAnimation();

        if (owner.showTitle) {
            owner.titleView.setVisibility(View.GONE);
        }

        owner.controlLayout.setVisibility(View.GONE);
        owner.playButton.setVisibility(View.GONE);

        owner.startBottomProgress();

        owner.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
