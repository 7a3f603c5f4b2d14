/*
 * Handles the confirm dialog for deleting the activity's selected track. Confirming deletes it
 * through the data helper. On success it stops playback of its path; either way it shows a success
 * or failure toast. Dismissing clears the selection.
 */
package com.calbelio.vdownloader.media.local.localmusic;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.actions.MediaActions;
import com.calbelio.vdownloader.media.local.common.ui.dialog.ConfirmDialog;

class DeleteDialogListener implements ConfirmDialog.Callback {

    final LocalMusicDetailActivity activity;

    DeleteDialogListener(LocalMusicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.selectedMusic = null;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        // Relies on selectedMusic still being set, so it must run before onDismiss clears it.
        if (activity.dataHelper.deleteMedia(activity.selectedMusic)) {
            MediaActions.stopPlayingPath(activity.selectedMusic.getMediaPath());
            activity.showToast(R.string.media_local_music_delete_dialog_success_tips);
        } else {
            activity.showToast(R.string.media_local_music_delete_dialog_fail_tips);
        }
    }
}
