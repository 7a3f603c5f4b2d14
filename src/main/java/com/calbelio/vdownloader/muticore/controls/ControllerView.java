/*
 * Declares what a swappable player control overlay must offer. VideoPlayerController pushes state
 * setters and state-entry hooks down to it. ControllerViewSwitcher adds the view from
 * getControllerView to the parent and removes it from there. On each switch that yields an
 * overlay, VideoPlayerController registers itself through setCallback and then calls
 * syncPlayState.
 */
package com.calbelio.vdownloader.muticore.controls;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.View;

import com.calbelio.vdownloader.muticore.playback.core.options.PlayerOptions;

public interface ControllerView {
    void setBufferProgress(int percent);

    void onConfigurationChanged(Configuration config);

    void setCoverBitmap(Bitmap bitmap);

    void setCallback(PlayerCallback callback);

    void setVideoInfo(PlayerOptions info);

    void setTitle(String title);

    void setLocked(boolean locked);

    void setControlsVisible(boolean visible, boolean animated);

    void syncPlayState();

    void setUrlText(String text);

    void setPlaying(boolean playing);

    void setLikeState(int likeState);

    void setMuted(boolean muted);

    void setVolume(int volume);

    void setFullscreen(boolean fullscreen);

    void setSeekEnabled(boolean enabled);

    /**
     * May return null; ControllerViewSwitcher then skips adding or removing anything from the
     * parent.
     */
    View getControllerView();

    void setDanmakuShown(boolean shown);

    void onPaused();

    void onPlaying();

    void onBuffering();

    void onStateCompleted();

    void onStateInit();

    /**
     * Returns nothing; VideoPlayerController.initState calls it only for its effect on the
     * overlay.
     */
    void getDuration();

    void hideLoading();

    void onError();

    void onPlayingState();

    void onDanmakuContinue();

    void onPauseState();

    void onCompletionState();

    void onSeekState();

    void onLockedState();

    void onEnterState();

    void onExitState();

    boolean isInFullscreen();

    boolean isDanmakuPaused();

    void refreshState();
}
