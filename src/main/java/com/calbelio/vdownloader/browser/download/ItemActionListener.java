/*
 * Deferred item toggle for the codec install dialog. onItemChosen hands it to
 * VideoSoManager.showInstallDialog, and a click calls toggleItem with the file, adapter and dialog
 * view captured when the item was chosen.
 */
package com.calbelio.vdownloader.browser.download;

import android.view.View;

import com.calbelio.vdownloader.browser.Playlist;

class ItemActionListener implements View.OnClickListener {
    final DownloadDialog owner;
    final Playlist.PlaylistFile item;
    final com.calbelio.vdownloader.browser.download.DownloadDialog.DownloadAdapter adapter;
    final View view;

    ItemActionListener(DownloadDialog dlg, Playlist.PlaylistFile file,
                       com.calbelio.vdownloader.browser.download.DownloadDialog.DownloadAdapter downloadadapter, View view1) {
        owner = dlg;
        item = file;
        adapter = downloadadapter;
        view = view1;
    }

    @Override
    public void onClick(View clickedView) {
        owner.toggleItem(item, adapter, view);
    }
}
