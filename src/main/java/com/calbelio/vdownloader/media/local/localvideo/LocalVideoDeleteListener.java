/*
 * Handles the delete confirmation dialog for the detail activity. On confirm it asks the
 * activity's data source to delete the selected video and shows a success or failure toast. On
 * dismiss it clears the selection; cancel does nothing.
 */
package com.calbelio.vdownloader.media.local.localvideo;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.ui.dialog.ConfirmDialog;

class LocalVideoDeleteListener implements ConfirmDialog.Callback {
    final LocalVideoDetailActivity activity;

    LocalVideoDeleteListener(LocalVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        // If the data source or the selection is missing, confirm returns with no delete and no
        // toast.
        if (this.activity.videoDataSource != null && this.activity.selectedVideo != null) {
            if (this.activity.videoDataSource.deleteMedia(this.activity.selectedVideo)) {
                this.activity.showToast(R.string.media_local_video_delete_dialog_success_tips);
            } else {
                this.activity.showToast(R.string.media_local_video_delete_dialog_fail_tips);
            }
        }

    }

    @Override
    public void onDismiss() {
        this.activity.selectedVideo = null;
    }
}
