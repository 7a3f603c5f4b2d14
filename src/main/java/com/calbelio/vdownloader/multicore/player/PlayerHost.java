package com.calbelio.vdownloader.multicore.player;

import com.calbelio.vdownloader.download.VideoTask;

/**
 * What a MediaPlayerCore asks of the screen that holds it (the full-screen player's controller or
 * the inline list player), and the events it hands back to it.
 */
public interface PlayerHost {
    /**
     * The player's surface is ready again (first shown, or re-attached after a move between
     * containers); the host decides whether playback goes on.
     */
    void onPlaybackRequest();

    /**
     * What is being played: 0 local task, 1 online, 2 live TV, 3 still downloading, 4 sdcard,
     * 5 private sdcard, 6 external link; -1 when the host does not say.
     */
    int getVideoType();

    /**
     * The id of the download task being played, -1 for none.
     */
    int getTaskId();

    /**
     * Another task was picked in the player's video list; type is the video type to play it as.
     */
    void onTaskUpdate(int type, VideoTask task);

    /**
     * A player event; 4353 means the player cannot go on (its controls could not be built).
     */
    void onEvent(int event, int param);

    /**
     * True when a subtitle file exists for the video, so the CC button is offered.
     */
    boolean hasSubtitle();

    /**
     * False hides the title of the inline controls.
     */
    boolean isInteractive();

    /**
     * True while the danmaku input keyboard is up; the controls then stay hidden.
     */
    boolean isImeShow();

    /**
     * The user touched the video area.
     */
    void onBottomViewTouch();

    boolean isDanmakuOpen();

    void onBufferingStart();

    void onBufferingEnd();
}
