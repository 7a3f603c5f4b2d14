/*
 * Receives the source lookup started by the detail page's playVideo. On success it parses the
 * result into a playlist and lets the page pick a file. It stores that file as the item's playable
 * video, builds an MD5 movie id and starts the player through initVideoView. If nothing usable is
 * picked, or the lookup fails, it resets the video area and shows a toast.
 */
package com.calbelio.vdownloader.config;

import com.calbelio.vdownloader.browser.Playlist;
import com.calbelio.vdownloader.browser.download.CachedVideoDialog;
import com.calbelio.vdownloader.multicore.player.log.DebugLog;
import com.calbelio.vdownloader.multicore.player.log.ToastUtil;
import com.calbelio.vdownloader.player.music.parser.Md5Util;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class VideoInfoCallback implements CachedVideoDialog.ResultListener {
    final VideoDetailPage page;


    VideoInfoCallback(VideoDetailPage videoDetailPage) {
        this.page = videoDetailPage;
    }

    @Override
    public void onVideoInfo(String str) {
        DebugLog.logDebug(VideoDetailPage.TAG, "onSetVideoInfo");
        AnalyticsManager.getInstance().track("video_analytics", "type", "callback");
        if (this.page.videoItem != null) {
            AnalyticsManager.getInstance().track("video_analytics", "type", "success", "id", this.page.videoItem.getId());
            Playlist playlist = new Playlist(str, this.page.videoItem.getUploader());
            Playlist.PlaylistFile pickBestSource = this.page.pickBestSource(playlist);
            // A null pick means the playlist was null or empty. An empty URL is handled the same
            // way, so the thumbnail and play button come back instead of a blank player.
            if (pickBestSource == null || "".equals(pickBestSource.getUrl())) {
                this.page.removeVideoView();
                ToastUtil.showShortToast(this.page.context, "Failed to load!");
                return;
            }
            // This replaces the item's VideoItem, so onDownloadClick and onMusicClick later use
            // the picked file.
            this.page.videoItem.videoItem = pickBestSource.toVideoItem();
            // The hash input is the page URL, "#id" and "@f_id" joined with underscores. The
            // result is passed as initVideoView's fourth argument, which goes to the controller's
            // setVideoUrl.
            String md5Hex = Md5Util.md5Hex((this.page.videoItem.videoItem.getPageUrl() + "_" + ((String) this.page.videoItem.videoItem.get("#id")) + "_" + ((String) this.page.videoItem.videoItem.get("@f_id"))).getBytes());
            DebugLog.logDebug(VideoDetailPage.TAG, "getMovieId movieId = " + md5Hex);
            this.page.initVideoView(this.page.videoItem.getId(), pickBestSource.getUrl(), this.page.videoItem.getTitle(), md5Hex);
        }
    }

    @Override
    public void onError(String str, String str2) {
        DebugLog.logDebug(VideoDetailPage.TAG, "onSetError error = " + str);
        // The video area is reset even when the item is null. Only the analytics and the toast
        // need the item.
        this.page.removeVideoView();
        if (this.page.videoItem != null) {
            AnalyticsManager.getInstance().track("video_analytics", "type", "error", "id", this.page.videoItem.getId());
            ToastUtil.showShortToast(this.page.context, "Failed to load, please try again!");
        }
    }
}
