/*
 * Starts a drag on long press when the grid allows that position to move; returning false
 * otherwise leaves the long press unhandled.
 */
package com.calbelio.vdownloader.nav.editor;

import android.view.View;
import android.widget.AdapterView;

class GridLongClickListener implements AdapterView.OnItemLongClickListener {
	final DragReorderGridView grid;
	
	GridLongClickListener(DragReorderGridView grid){
		super();
		this.grid = grid;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (!grid.canReorder(position)) {
            return false;
		} else {
            // Order matters: a start listener that turns reorder mode on sees it cleared again by
            // stopReorder before startDrag runs.
            grid.notifyDragStarted();
            if (grid.reorderMode) {
                grid.stopReorder();
            }
    		grid.startDrag(position);
    		return true;
		}
	}
}
