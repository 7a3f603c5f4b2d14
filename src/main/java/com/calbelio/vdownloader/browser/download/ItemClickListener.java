/*
 * Tap handler for the file list. It reads the file at the tapped position from the owner's current
 * videoList rather than the adapter, then passes it to onItemChosen. That step may first ask for a
 * codec install before the selection toggles.
 */
package com.calbelio.vdownloader.browser.download;

import android.view.View;
import android.widget.AdapterView;

import com.calbelio.vdownloader.browser.Playlist;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final DownloadDialog owner;
    final com.calbelio.vdownloader.browser.download.DownloadDialog.DownloadAdapter adapter;
    final View view;

    ItemClickListener(DownloadDialog dlg,
                      com.calbelio.vdownloader.browser.download.DownloadDialog.DownloadAdapter downloadadapter,
                      View view1) {
        owner = dlg;
        adapter = downloadadapter;
        view = view1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        Playlist.PlaylistFile item ;
        if (owner.videoList != null) {
            item = owner.videoList.getFile(position);
            owner.onItemChosen(item, adapter, view);
        }
    }
}
