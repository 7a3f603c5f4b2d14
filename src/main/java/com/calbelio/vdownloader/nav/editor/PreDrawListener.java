/*
 * One-shot pre-draw hook: on the frame after a swap it removes itself, then runs the grid's
 * reorder animation from the old to the new position. Returning true lets that frame draw.
 */
package com.calbelio.vdownloader.nav.editor;

import android.view.ViewTreeObserver;

class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ViewTreeObserver observer;
    final int fromPosition;
    final int toPosition;
    final DragReorderGridView grid;

    PreDrawListener(DragReorderGridView grid,
            ViewTreeObserver vto, int oldPosition, int newPosition) {
        super();
        this.grid = grid;
		observer = vto;
        fromPosition = oldPosition;
        toPosition = newPosition;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first so the animation runs only once per swap.
        observer.removeOnPreDrawListener(this);
        grid.animateReorder(fromPosition, toPosition);
        return true;
    }
}
