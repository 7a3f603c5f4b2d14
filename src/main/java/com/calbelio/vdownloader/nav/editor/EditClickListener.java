/*
 * Forwards a tap on a grid cell's edit badge to the adapter's ItemEditListener, passing the
 * position captured when NavGridAdapter.getView bound the cell; with no listener the tap is
 * ignored.
 */
package com.calbelio.vdownloader.nav.editor;

import android.view.View;

class EditClickListener implements View.OnClickListener {
    final int position;
    final NavGridAdapter adapter;

    EditClickListener(NavGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.editListener != null) {
            adapter.editListener.onEdit(position);
        }
    }
}
