/*
 * Lists the operations a controller overlay calls upward into whatever hosts playback. These are
 * queries for position, duration, buffering, screen and subtitle state, and commands to seek,
 * pause, resume, play a VideoTask, or attach, show and hide views. VideoPlayerController
 * implements it by forwarding each call to a second PlayerCallback set with setCallback.
 */
package com.calbelio.vdownloader.muticore.controls;

import android.view.View;

import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.muticore.playback.core.options.PlayerOptions;

public interface PlayerCallback {
    int getDisplayMode();

    boolean isFullscreen();

    int getScreenOrientation();

    /**
     * With no callback, VideoPlayerController returns -1 here but 0 from getPosition.
     */
    int getCurrentPosition();

    int getBufferPercent();

    boolean isDanmakuVisible();

    PlayerOptions getVideoInfo();

    boolean isSeekable();

    boolean isSubtitleShown();

    void toggleSubtitle();

    boolean isPreparing();

    void setAlphaLevel(int level, float value);

    void setVideoSize(int width, int height);

    void playTask(int count, VideoTask task);

    void attachView(View view);

    void detachView(View view);

    void onViewClicked(View view);

    void onViewTouched(View view);

    void showView(View view);

    void hideView(View view);

    void seekTo(int position);

    void onViewShown(View view);

    void setPlayerMode(int mode);

    void onViewHidden(View view);

    void onViewChanged(View view);

    void onViewReady(View view);

    int getDuration();

    int getPosition();

    int getBufferedPosition();

    void pausePlayback();

    void resumePlayback();

    boolean isPlaybackPaused();

    /**
     * The user touched the video area.
     */
    void onTouchPrepare();
}
