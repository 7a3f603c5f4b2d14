package com.calbelio.vdownloader.multicore.player;

import android.view.View;

import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.muticore.controls.PlayerCallback;
import com.calbelio.vdownloader.muticore.playback.core.options.PlayerOptions;

/**
 * What the controls of a MediaPlayerCore ask of it, and the clicks they hand on. The controls'
 * names do not say what they ask; each method notes what it answers.
 */
class ControllerCallback implements PlayerCallback {
    final MediaPlayerCore player;

    ControllerCallback(MediaPlayerCore player) {
        this.player = player;
    }

    /**
     * The mode set by setMode.
     */
    @Override
    public int getDisplayMode() {
        return player.mode;
    }

    /**
     * Whether the player fills the screen; subtitles are only shown then.
     */
    @Override
    public boolean isFullscreen() {
        return player.isFullScreen();
    }

    /**
     * The engine: 0 the system player, 2 Apollo.
     */
    @Override
    public int getScreenOrientation() {
        return player.getPlayerType();
    }

    /**
     * The host's video type, -1 without one.
     */
    @Override
    public int getCurrentPosition() {
        return player.host != null ? player.host.getVideoType() : -1;
    }

    /**
     * The task being played, -1 for none.
     */
    @Override
    public int getBufferPercent() {
        return player.host != null ? player.host.getTaskId() : -1;
    }

    /**
     * Whether a subtitle file exists, for the CC button.
     */
    @Override
    public boolean isDanmakuVisible() {
        return player.host != null && player.host.hasSubtitle();
    }

    @Override
    public PlayerOptions getVideoInfo() {
        return player.subtitleOptions;
    }

    /**
     * Whether the inline controls show the title.
     */
    @Override
    public boolean isSeekable() {
        return player.host == null || player.host.isInteractive();
    }

    /**
     * Whether the danmaku keyboard is up.
     */
    @Override
    public boolean isSubtitleShown() {
        return player.host != null && player.host.isImeShow();
    }

    /**
     * The controls switch their subtitle view themselves.
     */
    @Override
    public void toggleSubtitle() {
    }

    /**
     * Whether danmaku comments are shown.
     */
    @Override
    public boolean isPreparing() {
        return player.host != null ? player.host.isDanmakuOpen() : player.danmakuOpen;
    }

    /**
     * The scale button of the Apollo controls: mode 0..3.
     */
    @Override
    public void setAlphaLevel(int level, float value) {
        player.setScaleMode(level);
    }

    /**
     * The controls report an event for the host, e.g. (4099, 4353) when they could not be built.
     */
    @Override
    public void setVideoSize(int width, int height) {
        if (player.host != null) {
            player.host.onEvent(height, width);
        }
    }

    /**
     * A video picked in the controls' video list.
     */
    @Override
    public void playTask(int count, VideoTask task) {
        if (player.host != null) {
            player.host.onTaskUpdate(count, task);
        }
    }

    /**
     * The scale button.
     */
    @Override
    public void attachView(View view) {
        MediaPlayerCore.notifyClick(player.endListener, view);
    }

    /**
     * The big play button.
     */
    @Override
    public void detachView(View view) {
        player.start();
        MediaPlayerCore.notifyClick(player.startListener, view);
    }

    /**
     * The retry view.
     */
    @Override
    public void onViewClicked(View view) {
        player.retry(view);
    }

    /**
     * The play/pause button.
     */
    @Override
    public void onViewTouched(View view) {
        player.togglePlayback(view);
    }

    /**
     * The back button.
     */
    @Override
    public void showView(View view) {
        MediaPlayerCore.notifyClick(player.stopListener, view);
    }

    /**
     * Every click on the full-screen controls, after their own handling.
     */
    @Override
    public void hideView(View view) {
        MediaPlayerCore.notifyClick(player.clickListener, view);
    }

    /**
     * A seek from the seek bar or a swipe.
     */
    @Override
    public void seekTo(int position) {
        player.seekTo(position, true);
        MediaPlayerCore.notifyClick(player.seekListener, player);
    }

    /**
     * The download button of the inline controls.
     */
    @Override
    public void onViewShown(View view) {
        MediaPlayerCore.notifyClick(player.clickListener, view);
    }

    /**
     * The scale button of the system player's controls: 0 the video's own size, 2 stretched.
     */
    @Override
    public void setPlayerMode(int mode) {
        player.setScaleMode(mode);
    }

    /**
     * The music button of the inline controls.
     */
    @Override
    public void onViewHidden(View view) {
        MediaPlayerCore.notifyClick(player.clickListener, view);
    }

    /**
     * The danmaku input button of the inline controls.
     */
    @Override
    public void onViewChanged(View view) {
        MediaPlayerCore.notifyClick(player.clickListener, view);
    }

    /**
     * The danmaku button of the inline controls.
     */
    @Override
    public void onViewReady(View view) {
        MediaPlayerCore.notifyClick(player.clickListener, view);
    }

    @Override
    public int getDuration() {
        return player.getDuration();
    }

    @Override
    public int getPosition() {
        return player.getCurrentPosition();
    }

    /**
     * How much is buffered, in percent.
     */
    @Override
    public int getBufferedPosition() {
        return player.bufferPercent;
    }

    /**
     * A swipe began: playback waits until a seek swipe ends.
     */
    @Override
    public void pausePlayback() {
        if (player.isPlaying()) {
            player.pause();
            player.gesturePaused = true;
        }
    }

    @Override
    public void resumePlayback() {
        if (player.gesturePaused) {
            player.gesturePaused = false;
            player.start();
        }
    }

    /**
     * Whether it is playing (the controls keep refreshing while it is).
     */
    @Override
    public boolean isPlaybackPaused() {
        return player.isPlaying();
    }

    @Override
    public void onTouchPrepare() {
        if (player.host != null) {
            player.host.onBottomViewTouch();
        }
    }
}
