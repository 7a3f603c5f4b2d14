/*
 * Handles the "Go to Page" context-menu entry: it finds the pressed task and opens its page URL in
 * a browser tab marked with the download tab's name.
 */
package com.calbelio.vdownloader.download.downloadex;

import android.view.MenuItem;
import android.widget.AdapterView;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.download.VideoTask;

class TaskMenuItemListener implements MenuItem.OnMenuItemClickListener {
    final DownloadListFragment owner;

    TaskMenuItemListener(DownloadListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // While the list is in selection mode the click is consumed and nothing opens.
        if (this.owner.adapter.selectMode) {
            return true;
        }
        // The row id from the context-menu info is taken as the adapter position.
        int pos = (int) ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).id;
        VideoTask vt = (VideoTask) this.owner.adapter.getItem(pos);
        // Tasks without an item or with a null or empty page URL do nothing, but the click still
        // counts as handled.
        if (vt != null && vt.videoItem != null && vt.videoItem.getPageUrl() != null && !vt.videoItem.getPageUrl().equals("")) {
            String pageUrl = vt.videoItem.getPageUrl();
            String tab = MainActivity.Tab.download.toString();
            this.owner.activity.openBrowserTab(pageUrl, "videos", false, tab, null);
        }
        return true;
    }
}
