/*
 * Receives sizes found by LengthChecker, writes each one to every playlist file whose URL equals
 * the checked URL, and refreshes the list adapter. The first non-positive size this instance sees
 * is reported once to both analytics services, with the page URL, check type, extra info and the
 * file's video and file info.
 */
package com.calbelio.vdownloader.browser;

import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AnalyticsTracker;

class LengthCheckCallback implements LengthChecker.LengthListener {
    /**
     * Ensures that only the first failed size per instance is reported.
     */
    boolean lengthReported;
    final VideoDownloadDialog owner;
    final VideoDownloadDialog.VideoListAdapter group;

    LengthCheckCallback(VideoDownloadDialog.VideoListAdapter group, VideoDownloadDialog owner) {
        this.group = group;
        this.owner = owner;
        this.lengthReported = false;
    }

    @Override
    public void onLengthFound(String url, long length) {
        int i = 0;
        while (i < this.group.owner.videoInfo.getFileCount()) {
            Playlist.PlaylistFile file = this.group.owner.videoInfo.getFile(i);
            String fileUrl = file.getUrl();
            if (fileUrl != null && fileUrl.equals(url)) {
                file.setLength(length);
                // A non-positive length marks a failed check: LengthChecker stores a negated HTTP
                // status (for example, 404 arrives as -404) or -999 for an exception.
                if (length <= 0 && !this.lengthReported) {
                    this.lengthReported = true;
                    VideoItem videoItem = file.toVideoItem();
                    String fileInfo = videoItem.getFileInfo();
                    String videoInfo = videoItem.getVideoInfo();
                    AnalyticsTracker.getInstance().trackEvent("GetVideoInfo", this.group.owner.taskId, "nolength");
                    // Reports the literal text null when the dialog has no provider.
                    String checkType = this.group.owner.provider != null ? this.group.owner.provider.checkType : "null";
                    AnalyticsManager.getInstance().track("no_length", "code", Long.valueOf(length), "url", this.group.owner.pageUrl, "checktype", checkType, "videoinfo", videoInfo, "fileinfo", fileInfo, "extra", this.group.owner.extraInfo);
                }
                // Notifies once for each matching file, because several files can share one URL.
                this.group.notifyDataSetChanged();
            }
            i++;
        }
    }
}
