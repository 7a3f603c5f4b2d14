/*
 * Listener for one animation that sets that animation's start offset to 7000 ms each time it
 * repeats, so every cycle after the first begins with a pause; start and end events are ignored.
 */
package com.calbelio.vdownloader.browser;

import android.view.animation.Animation;

class AnimationRepeatListener implements Animation.AnimationListener {
    final BrowserPage owner;
    final Animation animation;

    AnimationRepeatListener(BrowserPage own, Animation anim) {
        this.owner = own;
        this.animation = anim;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        this.animation.setStartOffset(7000);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }
}
