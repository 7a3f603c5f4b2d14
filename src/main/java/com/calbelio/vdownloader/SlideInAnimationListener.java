package com.calbelio.vdownloader;

import android.view.View;
import android.view.animation.Animation;

/**
 * Finishes the slide of a page pushed on top: clears its animation and hides the page it now
 * covers.
 */
class SlideInAnimationListener implements Animation.AnimationListener {
    final BasePage page;
    final View lastView;

    SlideInAnimationListener(BasePage page, View lastView) {
        this.page = page;
        this.lastView = lastView;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        page.rootView.clearAnimation();
        lastView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationStart(Animation arg0) {
    }
}
