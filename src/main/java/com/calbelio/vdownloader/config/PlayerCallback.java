/*
 * Receives the result of resolving a list item's video URL for inline playback. Both methods read
 * the adapter's selected position rather than keeping their own copy, so a position of -1 makes
 * them stop playback. On success it picks a playable file from the returned playlist, builds a
 * movie id and starts playback; on failure it tracks the error and shows a toast.
 */
package com.calbelio.vdownloader.config;

import android.widget.Toast;

import com.calbelio.vdownloader.browser.Playlist;
import com.calbelio.vdownloader.browser.download.CachedVideoDialog;
import com.calbelio.vdownloader.multicore.player.log.DebugLog;
import com.calbelio.vdownloader.player.music.parser.Md5Util;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class PlayerCallback implements CachedVideoDialog.ResultListener {
    final PlayClickListener owner;

    PlayerCallback(PlayClickListener listener) {
        owner = listener;
    }

    @Override
    public void onVideoInfo(String json) {
        DebugLog.logDebug(VideoListAdapter.TAG, "onSetVideoInfo currentIndex = " + owner.controller.selectedPosition);
        AnalyticsManager.getInstance().track("video_analytics", "type", "callback");
        if (owner.controller.selectedPosition == -1) {
            owner.controller.stopPlaying();
            return;
        }
        VideoListItem item = null;
        try {
            // An out-of-range index or null list throws inside the try and leaves item null, which
            // stops playback below.
            item = (VideoListItem) owner.controller.items.get(owner.controller.selectedPosition);
        } catch (Exception e) {
        }
        if (item == null) {
            owner.controller.stopPlaying();
            return;
        }
        AnalyticsManager.getInstance().track("video_analytics", "type", "success", "id", item.getId());
        Playlist list = new Playlist(json, item.getUploader());
        Playlist.PlaylistFile playFile = owner.controller.findPlayableSource(list);
        // An empty URL counts the same as no playable source.
        if (playFile != null && !"".equals(playFile.getUrl())) {
            item.videoItem = playFile.toVideoItem();
            String movieId = "";
            // YouTube items use their own id; others get the MD5 hex of source, id and f_id joined
            // by underscores, e.g. source "s", id "7", f_id "2" hashes "s_7_2".
            if ("youtube".equals(item.videoItem.get("#check_type"))) {
                movieId = item.videoItem.get("#id");
            } else {
                movieId = Md5Util.md5Hex(
                        (item.videoItem.getSource() + "_" + item.videoItem.get("#id")
                                + "_" + item.videoItem.get("@f_id")).getBytes());
            }
            DebugLog.logDebug(VideoListAdapter.TAG, "getMovieId movieId = " + movieId);
            owner.controller.startPlayback(item.getId(), playFile.getUrl(), item.getTitle(), movieId);
        } else {
            Toast.makeText(owner.controller.activity, "Failed to load!", Toast.LENGTH_SHORT).show();
            owner.controller.stopPlaying();
        }
    }

    @Override
    public void onError(String exception, String any) {
        DebugLog.logDebug(VideoListAdapter.TAG, "onSetError currentIndex = " + owner.controller.selectedPosition);
        // Checked up front here, unlike onVideoInfo; a negative index other than -1 still reaches
        // the try below and ends as a null item.
        if (owner.controller.items == null || owner.controller.selectedPosition >= owner.controller.items.size()
                || owner.controller.selectedPosition == -1) {
            owner.controller.stopPlaying();
            return;
        }
        VideoListItem item = null;
        try {
            item = (VideoListItem) owner.controller.items.get(owner.controller.selectedPosition);
        } catch (Exception e) {
        }
        if (item == null) {
            owner.controller.stopPlaying();
            return;
        }
        AnalyticsManager.getInstance().track("video_analytics", "type", "error", "id", item.getId());
        // This path leaves playback state as it is; only the range and missing-item cases call
        // stopPlaying.
        Toast.makeText(owner.controller.activity, "Failed to load, please try again!", Toast.LENGTH_SHORT).show();
    }
}
