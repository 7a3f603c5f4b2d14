/*
 * Ends a page's slide animation: it clears the animation, so checks for a running animation see
 * none, hides the view when hideView is set, and when popAfter is set posts HidePageRunnable to
 * detach the view.
 */
package com.calbelio.vdownloader;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

class PageAnimationListener implements Animation.AnimationListener {
    final BasePage page;
    final boolean hideView;
    final boolean popAfter;

    PageAnimationListener(BasePage page, boolean hideView, boolean popAfter) {
        this.page = page;
        this.hideView = hideView;
        this.popAfter = popAfter;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        page.rootView.clearAnimation();
        if (hideView) {
            page.rootView.setVisibility(View.INVISIBLE);
        }
        if (!popAfter) {
            return;
        }
        try {
            // Posting defers the detach until the current animation callback has returned; new
            // Handler() binds to the calling thread's looper.
            new Handler().post(new HidePageRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationStart(Animation arg0) {
    }
}
