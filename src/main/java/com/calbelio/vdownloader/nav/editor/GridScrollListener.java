package com.calbelio.vdownloader.nav.editor;

import android.widget.AbsListView;

/**
 * Compares the previous and current first/last visible items while scrolling
 * so the grid can switch cells during a drag. When scrolling stops, the grid
 * finishes its pending drag work.
 */
class GridScrollListener implements AbsListView.OnScrollListener {

    private int lastFirstVisible;
    private int lastVisibleCount;
    private int firstVisibleItem;
    private int visibleItemCount;
    private int scrollState;
    final DragReorderGridView grid;

    GridScrollListener(DragReorderGridView gridView) {
        grid = gridView;
        // -1 marks "nothing seen yet"; onScroll seeds both fields from the first callback, so the
        // first call never counts as a move.
        lastFirstVisible = -1;
        lastVisibleCount = -1;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
        firstVisibleItem = firstVisible;
        visibleItemCount = visibleCount;
        // Set to initial values as a hack to allow us to initialize on
        // first real data.
        if (lastFirstVisible == -1) {
            lastFirstVisible = firstVisibleItem;
        }
        if (lastVisibleCount == -1) {
            lastVisibleCount = visibleItemCount;
        }
        // Both checks must run before the fields below are overwritten, because they compare
        // against the previous callback's values.
        checkFirstItemMoved();
        checkLastItemMoved();
        // Update the variables
        lastFirstVisible = firstVisibleItem;
        lastVisibleCount = visibleItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        handleScrollIdle();
    }

    private void handleScrollIdle() {
        // Acts only once scrolling has settled on a non-empty grid. A pending drag scroll takes
        // precedence over finishing a deferred drop.
        if (visibleItemCount > 0 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (grid.dragging && grid.autoScrolling) {
                grid.updateAutoScroll();
            } else if (grid.itemMoved) {
                grid.finishDrag();
            }
        }
    }

    public void checkFirstItemMoved() {
        if (firstVisibleItem != lastFirstVisible) {
            if (grid.dragging && grid.dragPosition != -1) {
                grid.checkAndSwap();
            }
        }
    }

    public void checkLastItemMoved() {
        // Compares the index just past the last visible cell, e.g. first 4 with 6 visible gives
        // 10.
        if ((firstVisibleItem + visibleItemCount) != (lastFirstVisible + lastVisibleCount)) {
            if (grid.dragging && grid.dragPosition != -1) {
                grid.checkAndSwap();
            }
        }
    }
}
