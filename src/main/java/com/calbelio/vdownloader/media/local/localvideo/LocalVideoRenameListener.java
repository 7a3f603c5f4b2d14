/*
 * Handles the rename dialog for the detail activity. On confirm it asks the data source to rename
 * the selected video, and the numeric result picks which toast to show. On result 1 it also
 * rebuilds the new file from the old parent folder, the typed name and the old extension, then
 * refreshes the selected VideoInfo from that file. Dismiss clears the selection; cancel does
 * nothing.
 */
package com.calbelio.vdownloader.media.local.localvideo;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.ui.dialog.RenameDialog;
import com.calbelio.vdownloader.media.local.common.util.FileNameUtils;

import java.io.File;

class LocalVideoRenameListener implements RenameDialog.Callback {
    final LocalVideoDetailActivity activity;

    LocalVideoRenameListener(LocalVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(String name) {
    }

    @Override
    public void onConfirm(String name) {
        if (this.activity.videoDataSource != null && this.activity.selectedVideo != null) {
            // Result codes 1 to 4 each select a toast; any other value changes nothing and shows
            // nothing.
            int result = this.activity.videoDataSource.renameMedia(this.activity.selectedVideo, name);
            String parentPath;
            File renamedFile;
            switch(result) {
                case 1:
                    // The parent and extension come from the old path still stored in the selected
                    // video, so they must be read before any setter below overwrites it.
                    parentPath = FileNameUtils.getParentPath(this.activity.selectedVideo.getMediaPath());
                    String extension = FileNameUtils.getExtension(this.activity.selectedVideo.getMediaPath());
                    // If any piece is null, the cached info keeps its old values, but the success
                    // toast still shows.
                    if (parentPath != null && name != null && extension != null) {
                        // Update the cached info to match the renamed file on disk
                        renamedFile = new File(parentPath + File.separator + name + extension);
                        this.activity.selectedVideo.setDisplayName(FileNameUtils.getDisplayName(renamedFile.getName()));
                        this.activity.selectedVideo.setFileName(renamedFile.getName());
                        this.activity.selectedVideo.setData(renamedFile.getAbsolutePath());
                        // Both values are read from disk; File gives 0 for each when the file does
                        // not exist.
                        this.activity.selectedVideo.setDateModified(renamedFile.lastModified());
                        this.activity.selectedVideo.setSize(renamedFile.length());
                    }

                    this.activity.showToast(R.string.media_local_video_rename_dialog_success_tips);
                    break;
                case 2:
                    this.activity.showToast(R.string.media_local_video_rename_dialog_fail_tips);
                    break;
                case 3:
                    this.activity.showToast(R.string.media_local_video_rename_dialog_exist_tips);
                    break;
                case 4:
                    this.activity.showToast(R.string.media_local_video_rename_dialog_null_tips);
            }
        }

    }

    @Override
    public void onDismiss() {
        // Clears the selection after every dismissal, whether the user confirmed or cancelled.
        this.activity.selectedVideo = null;
    }
}
