/*
 * Long-press handler that switches the file list to multi-select: it vibrates for 50 ms, sets the
 * owner's longPressed flag, then chooses the item just as a tap would.
 */
package com.calbelio.vdownloader.browser.download;

import android.os.Vibrator;
import android.view.View;
import android.widget.AdapterView;

import com.calbelio.vdownloader.browser.Playlist;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final DownloadDialog owner;
    final com.calbelio.vdownloader.browser.download.DownloadDialog.DownloadAdapter adapter;
    final View view;

    ItemLongClickListener(DownloadDialog dlg,
                          com.calbelio.vdownloader.browser.download.DownloadDialog.DownloadAdapter downloadadapter,
                          View view1) {
        owner = dlg;
        adapter = downloadadapter;
        view = view1;
    }

    @Override
    public boolean onItemLongClick(
            AdapterView<?> parent, View itemView, int position, long id) {


        // Long presses are ignored in batch mode or without a list. Returning true in every case
        // consumes the press, so the tap handler does not also fire.
        if ((owner.videoList != null) && (owner.parseResult == null)) {
            Vibrator vibrator = (Vibrator)owner.context.getSystemService("vibrator");
            vibrator.vibrate(50L);
            owner.longPressed = true;
            Playlist.PlaylistFile file = owner.videoList.getFile(position);
            owner.onItemChosen(file, adapter, view);
        }
        return true;
    }
}
