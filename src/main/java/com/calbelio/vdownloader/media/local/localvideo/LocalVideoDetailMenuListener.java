/*
 * Maps a tapped popup row to an action on the detail activity. The row index picks a string
 * resource from the activity's menuTitles array, and that resource id chooses the rename dialog,
 * the private-video verify screen or the delete dialog.
 */
package com.calbelio.vdownloader.media.local.localvideo;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.ui.popup.ActionMenuPopup;
import com.calbelio.vdownloader.media.local.privatevideo.PrivateVideoVerifyActivity;

class LocalVideoDetailMenuListener implements ActionMenuPopup.ActionMenuListener {
    final LocalVideoDetailActivity activity;

    LocalVideoDetailMenuListener(LocalVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(int index) {
        // An index past the end is ignored (with three titles, index 3 does nothing), as is any
        // tap made while no video is selected.
        if (index <= this.activity.menuTitles.length - 1 && this.activity.selectedVideo != null) {
            switch(this.activity.menuTitles[index]) {
                case R.string.media_local_video_menu_rename:
                    this.activity.showRenameDialog();
                    break;
                case R.string.media_local_video_menu_hide:
                    PrivateVideoVerifyActivity.startVerifyFromActivity(this.activity);
                    break;
                case R.string.media_local_video_menu_delete:
                    this.activity.showDeleteDialog();
            }
        }

    }
}
