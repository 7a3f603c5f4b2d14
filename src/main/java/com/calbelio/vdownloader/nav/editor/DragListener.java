/*
 * Reacts to drag events from NavEditPage's grid. onDragStarted vibrates, switches the adapter and
 * grid into edit and reorder mode and shows the cancel button. onItemMoved moves the item in the
 * adapter list and computes a float user rank between its new neighbours, so no other site needs
 * renumbering. It then saves the item and passes the list to the page's sites listener.
 * onDragEnded does nothing.
 */
package com.calbelio.vdownloader.nav.editor;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

import com.calbelio.vdownloader.nav.NavSite;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class DragListener implements ReorderListener {
    final NavEditPage page;
    
    DragListener(NavEditPage page) {
        super();
        this.page = page;
    }
    @Override
    public void onItemMoved(int from, int to) {
        System.out.println("Drag from " + from + " to " + to);
        // The grid's adapter must be a NavGridAdapter, or this cast throws ClassCastException.
        NavGridAdapter adapter = (NavGridAdapter) page.gridView
                .getAdapter();
        if (from != to) {
        	NavSite previous;
        	NavSite next;
        	float newPosition;
            NavSite item = adapter.items.remove(from);
            adapter.items.add(to, item);
            adapter.notifyDataSetChanged();
            // First slot: half the next item's position, e.g. a next item at 1.0 gives 0.5; since
            // from differs from to, the list holds at least two items and to + 1 exists.
            if (to < 1) {
            	next = adapter.items.get(to + 1);
            	float startPos = next.getRank();
            	if (next.getUserRank() != -1) {
            		startPos = next.getUserRank();
            	}
            	newPosition = startPos / 2;
            } else if (to >= adapter.items.size() - 1) {
            	previous = adapter.items.get(to - 1);
            	float startPos = previous.getRank();
            	float endPos = previous.getRank() + 1;
            	if (previous.getUserRank() != -1) {
            		startPos = previous.getUserRank();
            		endPos = previous.getUserRank() + 1;
            	}
            	newPosition = (endPos + startPos) / 2;
            } else {
            	// Middle slot: average of both neighbours, e.g. 2.0 and 3.0 give 2.5; each further
            	// drop into the same gap halves it again.
            	previous = adapter.items.get(to - 1);
            	float startPos = previous.getRank();
            	if (previous.getUserRank() != -1) {
            		startPos = previous.getUserRank();
            	}
            	next = adapter.items.get(to + 1);
            	float endPos = next.getRank();
            	if (next.getUserRank() != -1) {
            		endPos = next.getUserRank();
            	}
            	// set reorder position
            	newPosition = (endPos + startPos) / 2;
            }
            System.out.println("Drag result" + newPosition);
            item.setUserRank(newPosition);
            // Demand "4" keeps the moved site passing isVisible when the list is rebuilt.
            item.markAdded();
            page.navDb.updateNav(item);
            if (page.sitesChangedListener != null) {
            	page.sitesChangedListener.onSitesChanged(adapter.items);
            }
            AnalyticsManager.getInstance().track("nav_drag", 
                    "code", item.getCode(),
                    "from", from, "to", to );
        }
    }

    @Override
    public void onDragEnded() {
    }

    @Override
    public void onDragStarted() {
        Vibrator vibrator = (Vibrator) page.activity.getSystemService(
                Context.VIBRATOR_SERVICE);
        // 50 ms haptic pulse to confirm the long press.
        vibrator.vibrate(50);
        page.gridAdapter.setEditMode(true);
        page.gridAdapter.notifyDataSetChanged();
            
        page.gridView.setReorderMode(true);
        page.cancelButton.setVisibility(View.VISIBLE);
    }
}
