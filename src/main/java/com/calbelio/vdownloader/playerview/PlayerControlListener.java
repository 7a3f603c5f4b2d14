package com.calbelio.vdownloader.playerview;

/**
 * What a PlayerVideoView tells the page that shows it.
 */
public interface PlayerControlListener {
    /**
     * 0 the player goes back into the page, 1 it went full screen in the page's container.
     */
    void onDisplayModeChanged(int mode);

    void onPlayCompleted();

    void onPlayError();

    /**
     * The player was closed, by the user or by its idle timer.
     */
    void onPlayStopped();

    /**
     * The stream is prepared and starts playing.
     */
    void onPlayStarted();

    void onDownloadClick();

    void onMusicClick();
}
