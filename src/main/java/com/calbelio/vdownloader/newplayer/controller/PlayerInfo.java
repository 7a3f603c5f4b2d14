/*
 * Queries and commands on the current video; VideoController answers each method by forwarding to
 * its PlayerPresenter and returns a fallback when that presenter is null.
 */
package com.calbelio.vdownloader.newplayer.controller;

import android.graphics.Bitmap;

import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.player.TorrentOpener;

public interface PlayerInfo {

    boolean isPlaying();

    String getSourceUrl();

    String getTitle();

    Bitmap applyFilter(Bitmap input);

    /**
     * setTask reaches the presenter's playTask, and setMode its playAdjacent with the int as
     * direction.
     */
    void setTask(int playlistId, VideoTask task);
    void setMode(int mode);

    String getUrl();

    String getReferer();

    int getIndex();

    int getCount();

    boolean isFavorite();

    int getQuality();

    String getPath();

    boolean isDownloaded();

    boolean isCompleted();

    boolean isMuted();

    boolean isLooping();

    boolean isFullscreen();

    int getProgress();

    String getSubtitlePath();

    TorrentOpener.PlayingType getPlayingType();
    VideoItem getVideoItem();

    int getVolume();

    String getSourceName();
}
