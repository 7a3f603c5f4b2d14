/*
 * Receives file lengths from LengthChecker, stores each on the playlist files whose url matches,
 * and refreshes the adapter. The first non-positive length seen by one instance is reported once
 * to both analytics services, with the page, site type and item info.
 */
package com.calbelio.vdownloader.browser.download;

import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.browser.LengthChecker;
import com.calbelio.vdownloader.browser.Playlist;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AnalyticsTracker;

class ResultCallback implements LengthChecker.LengthListener {
    final DownloadDialog.DownloadAdapter adapter;
    /**
     * Limits the no-length report to one per callback, even when several files have no length.
     */
    boolean handled;
    final DownloadDialog owner;

    ResultCallback(DownloadDialog.DownloadAdapter downloadadapter, DownloadDialog downloaddialog) {
        adapter = downloadadapter;
        owner = downloaddialog;
        handled = false;
    }

    @Override
    public void onLengthFound(String url, long size) {

        // Every file with a matching url is updated, so duplicate urls in one list all get the
        // length, and the adapter refreshes once per match.
        for (int i = 0; i < owner.videoList.getFileCount(); i++) {
            Playlist.PlaylistFile item = owner.videoList.getFile(i);
            String strUrl = item.getUrl();
            if ((strUrl != null) && strUrl.equals(url)) {
                item.setLength(size);
                if ((size <= 0) && (!handled)) {
                    handled = true;
                    VideoItem videoItem = item.toVideoItem();
                    String fileInfo = videoItem.getFileInfo();
                    String videoInfo = videoItem.getVideoInfo();

                    AnalyticsTracker.getInstance().trackEvent("GetVideoInfo", owner.host, "nolength");

                    // A missing site is reported as the string "null".
                    String checkType = (owner.site==null)? "null" : owner.site.checkType;
                    AnalyticsManager.getInstance().track("no_length", "code", size,  "url", owner.pageUrl,  "checktype", checkType, "videoinfo", videoInfo, "fileinfo", fileInfo  );
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
