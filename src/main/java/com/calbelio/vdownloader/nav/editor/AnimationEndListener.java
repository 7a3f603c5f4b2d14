package com.calbelio.vdownloader.nav.editor;

import android.view.animation.Animation;

/**
 * Redraws the grid once the dropped cell has slid back into its slot.
 */
class AnimationEndListener implements Animation.AnimationListener {
    final DragReorderGridView grid;

    AnimationEndListener(DragReorderGridView grid) {
        this.grid = grid;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        grid.invalidate();
    }
}
