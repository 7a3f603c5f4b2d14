/*
 * Builds the long-press context menu for a task row with a single "Go to Page" entry, and sends
 * its clicks to the fragment's shared menuItemClickListener.
 */
package com.calbelio.vdownloader.download.downloadex;

import android.view.ContextMenu;
import android.view.View;

class TaskContextMenuListener implements View.OnCreateContextMenuListener {
    final DownloadListFragment owner;

    TaskContextMenuListener(DownloadListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(0, 0, 0, "Go to Page");
        menu.getItem(0).setOnMenuItemClickListener(this.owner.menuItemClickListener);
    }
}
