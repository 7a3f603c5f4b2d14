/*
 * Decides whether a long press on a download row is consumed; returning true ends the event there,
 * so the row's context menu (Go to Page) does not open, while false lets it show. The press is
 * consumed for tasks without a page URL, music shares, torrent formats and HD items.
 */
package com.calbelio.vdownloader.download.downloadex;

import android.view.View;
import android.widget.AdapterView;

import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.favhis.ShareHelper;

class TaskLongClickListener implements AdapterView.OnItemLongClickListener {
    final DownloadListFragment owner;

    TaskLongClickListener(DownloadListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        VideoTask vt = (VideoTask) this.owner.adapter.getItem(position);
        if (vt.videoItem.getPageUrl() == null || vt.videoItem.getPageUrl().equals("")) {
            return true;
        }
        if (vt.videoItem.get("share_type") != null && vt.videoItem.get("share_type").equals(ShareHelper.ShareType.music.toString())) {
            return true;
        }
        String fmt = vt.videoItem.get("@format");
        if (fmt != null && fmt.toLowerCase().equals("torrent")) {
            return true;
        }
        String hd = vt.videoItem.get("is_hd");
        // Only the exact string "true" counts as HD; a missing key or any other value returns
        // false and lets the menu open.
        return hd != null && hd.equals("true");
    }
}
