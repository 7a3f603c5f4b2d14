/*
 * Sits between the host player and the current control overlay and relays calls both ways.
 * Downward, each state or setter method checks that a ControllerView exists and passes the call to
 * it, doing nothing otherwise. Upward, it implements PlayerCallback by passing each call to the
 * callback set with setCallback, and returns fixed defaults when none is set. switchController
 * lets ControllerViewSwitcher pick or build the overlay, registers this object as its callback and
 * calls syncPlayState. If syncPlayState queries this object before setCallback, it gets those
 * defaults.
 */
package com.calbelio.vdownloader.muticore.controls;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.multicore.player.log.DebugLog;
import com.calbelio.vdownloader.muticore.playback.core.options.PlayerOptions;

public class VideoPlayerController implements PlayerCallback {
    private static final String TAG = VideoPlayerController.class.getSimpleName();
    /**
     * Created in the constructor and never replaced, so the null check in switchController always
     * passes.
     */
    private ControllerViewSwitcher switcher;
    /**
     * Whatever the last switchController returned; null before the first switch or when the
     * switcher returned null, in which case downward calls are dropped.
     */
    private ControllerView controllerView;
    private Context context;
    /**
     * Host that upward calls forward to; while null, each PlayerCallback method returns its
     * default.
     */
    private PlayerCallback callback;

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    /**
     * The switcher gets this same context for building overlays.
     */
    public VideoPlayerController(Context context) {
        this.context = context;
        switcher = new ControllerViewSwitcher(this.context);
    }

    public void switchController(int type, ViewGroup parent) {
        // The same type returns the cached overlay, yet setCallback and syncPlayState still run on
        // every call, so repeated calls re-run the sync.
        if (switcher != null) {
            controllerView = switcher.switchController(type, parent);
        }
        if (controllerView != null) {
            controllerView.setCallback(this);
            controllerView.syncPlayState();
        }

    }

    public void setLocked(boolean on) {
        if (controllerView != null) {
            controllerView.setLocked(on);
        }
    }

    public void setLikeState(int likeState) {
        if (controllerView != null) {
            controllerView.setLikeState(likeState);
        }
    }

    public void setUrlText(String text) {
        if (controllerView != null) {
            controllerView.setUrlText(text);
        }
    }

    public void setTitle(String title) {
        if (controllerView != null) {
            controllerView.setTitle(title);
        }
    }

    public void initState() {
        // Logs, then calls the overlay's void getDuration; nothing is returned or stored here.
        DebugLog.logDebug(TAG, "initState");
        if (controllerView != null) {
            controllerView.getDuration();
        }
    }

    /** 准备视频 */
    public void onPreparing() {
        // Forwards to hideLoading; ControllerView declares no separate preparing hook.
        if (controllerView != null) {
            controllerView.hideLoading();
        }

    }

    /** 错误状态 */
    public void onError() {
        if (controllerView != null) {
            controllerView.onError();
        }
    }

    /** 播放状态 */
    public void enterPlayingState() {
        // Reaches onPlayingState, a different ControllerView hook from the onPlaying that
        // onPlaying below uses. The pause and completion pairs split the same way: onPauseState
        // against onPaused, and onCompletionState against onStateCompleted.
        DebugLog.logDebug(TAG, "playingState");
        if (controllerView != null) {
            controllerView.onPlayingState();
        }
    }

    /** 弹幕滚动状态 */
    public void enterDanmakuContinueState() {
        DebugLog.logDebug(TAG, "danmakuContinueState");
        if (controllerView != null) {
            controllerView.onDanmakuContinue();
        }
    }

    /** 暂停状态 */
    public void enterPauseState() {
        DebugLog.logDebug(TAG, "pauseState");
        if (controllerView != null) {
            controllerView.onPauseState();
        }
    }

    /** 播放完成状态 */
    public void onCompletion() {
        if (controllerView != null) {
            controllerView.onCompletionState();
        }
    }

    public void onSeek() {
        // onSeek, onLocked, onEnter and onExit map to onSeekState, onLockedState, onEnterState and
        // onExitState in turn.
        if (controllerView != null) {
            controllerView.onSeekState();
        }
    }

    public void onLocked() {
        if (controllerView != null) {
            controllerView.onLockedState();
        }
    }

    public void onEnter() {
        if (controllerView != null) {
            controllerView.onEnterState();
        }

    }

    public void onExit() {
        if (controllerView != null) {
            controllerView.onExitState();
        }
    }

    public void onStateCompleted() {
        if (controllerView != null) {
            controllerView.onStateCompleted();
        }
    }

    public void onStateInit() {
        if (controllerView != null) {
            controllerView.onStateInit();
        }

    }

    public void setBufferProgress(int progress) {
        // The value is passed unchanged; this class does not check its range.
        if (controllerView != null) {
            controllerView.setBufferProgress(progress);
        }
    }

    /**
     * 显示缓冲进度
     */
    public void onBuffering() {
        if (controllerView != null) {
            controllerView.onBuffering();
        }
    }

    /**
     * 显示暂停状态
     */
    public void onPaused() {
        if (controllerView != null) {
            controllerView.onPaused();
        }
    }

    /**
     * 播放中
     */
    public void onPlaying() {
        if (controllerView != null) {
            controllerView.onPlaying();
        }
    }

    /**
     * 刷新状态
     */
    public void refreshState() {
        // Calls the overlay's refreshState only; no host query is made here.
        if (controllerView != null) {
            controllerView.refreshState();
        }
    }

    /**
     * 设置封面
     */
    public void setCoverBitmap(Bitmap bitmap) {
        if (controllerView != null) {
            controllerView.setCoverBitmap(bitmap);
        }
    }

    public void setPlaying(boolean on) {
        // setPlaying, setMuted and setFullscreen pass the flag on without storing it here, so
        // isInFullscreen asks the overlay for its own state.
        if (controllerView != null) {
            controllerView.setPlaying(on);
        }
    }

    public void setMuted(boolean on) {
        if (controllerView != null) {
            controllerView.setMuted(on);
        }
    }

    public void setFullscreen(boolean on) {
        if (controllerView != null) {
            controllerView.setFullscreen(on);
        }
    }

    public void setSeekEnabled(boolean enabled) {
        if (controllerView != null) {
            controllerView.setSeekEnabled(enabled);
        }
    }

    /**
     * 设置弹幕显示状态
     */
    public void setDanmakuShown(boolean shown) {
        if (controllerView != null) {
            controllerView.setDanmakuShown(shown);
        }
    }

    public boolean isInFullscreen() {
        // Asks the overlay, unlike isFullscreen below, which asks the host callback; both return
        // false when their target is null.
        if (controllerView != null) {
            return controllerView.isInFullscreen();
        }
        return false;
    }

    public void setVolume(int volume) {
        if (controllerView != null) {
            controllerView.setVolume(volume);
        }
    }

    public void setConfigurationChanged(Configuration newConfig) {
        // With no overlay the new configuration is dropped rather than queued, and
        // switchController does not replay it to a later overlay.
        if (controllerView != null) {
            controllerView.onConfigurationChanged(newConfig);
        }
    }

    public void setControlsVisible(boolean on, boolean animated) {
        if (controllerView != null) {
            controllerView.setControlsVisible(on, animated);
        }
    }

    public boolean isDanmakuPaused() {
        if (controllerView != null) {
            return controllerView.isDanmakuPaused();
        }
        return false;
    }

    public void setVideoInfo(PlayerOptions playerOptions) {
        // Sets the overlay's info only; getVideoInfo below reads the host instead, so the two come
        // from separate sources.
        if (controllerView != null) {
            controllerView.setVideoInfo(playerOptions);
        }
    }

    /**
     * 添加视图
     */
    @Override
    public void attachView(View view) {
        // From here down, the PlayerCallback methods are called by the overlay, which received
        // this object in switchController, and are relayed to the host callback.
        if (callback != null) {
            callback.attachView(view);
        }

    }

    @Override
    public void detachView(View view) {
        if (callback != null) {
            callback.detachView(view);
        }

    }

    @Override
    public void onViewClicked(View view) {
        if (callback != null) {
            callback.onViewClicked(view);
        }
    }

    @Override
    public void pausePlayback() {
        // Pause, resume and seek requests from the overlay reach the host only through these
        // relays.
        if (callback != null) {
            callback.pausePlayback();
        }

    }

    @Override
    public void resumePlayback() {
        if (callback != null) {
            callback.resumePlayback();
        }

    }

    @Override
    public void seekTo(int pos) {
        if (callback != null) {
            callback.seekTo(pos);
        }
    }

    @Override
    public boolean isPlaybackPaused() {
        // Without a host, playback reports as not paused.
        if (callback != null) {
            return callback.isPlaybackPaused();
        }

        return false;
    }

    /**
     * 显示视图
     */
    @Override
    public void showView(View view) {
        if (callback != null) {
            callback.showView(view);
        }
    }

    @Override
    public void onViewTouched(View view) {
        if (callback != null) {
            callback.onViewTouched(view);
        }
    }

    @Override
    public int getDuration() {
        // Duration, position and buffered position all fall back to 0 with no host.
        if (callback != null) {
            return callback.getDuration();
        }

        return 0;
    }

    @Override
    public int getPosition() {
        if (callback != null) {
            return callback.getPosition();
        }

        return 0;
    }

    @Override
    public int getBufferedPosition() {
        if (callback != null) {
            return callback.getBufferedPosition();
        }

        return 0;
    }

    /**
     * 关闭视图
     */
    @Override
    public void hideView(View view) {
        if (callback != null) {
            callback.hideView(view);
        }
    }

    @Override
    public int getScreenOrientation() {
        // Also 0 without a host.
        if (callback != null) {
            return callback.getScreenOrientation();
        }

        return 0;
    }

    @Override
    public int getCurrentPosition() {
        // Unlike getPosition, this falls back to -1, so only this method lets a caller tell a
        // missing host from position 0.
        if (callback != null) {
            return callback.getCurrentPosition();
        }

        return -1;
    }

    @Override
    public void setAlphaLevel(int windowAlpha2, float dimAmount) {
        if (callback != null) {
            callback.setAlphaLevel(windowAlpha2, dimAmount);
        }
    }

    @Override
    public void setPlayerMode(int mode) {
        if (callback != null) {
            callback.setPlayerMode(mode);
        }
    }

    @Override
    public int getBufferPercent() {
        // -1 without a host, not 0 like getBufferedPosition.
        if (callback != null) {
            return callback.getBufferPercent();
        }

        return -1;
    }

    @Override
    public void playTask(int index, VideoTask videoTask) {
        // Index and task pass through unchanged; with no host the request is dropped, as with
        // every void method here.
        if (callback != null) {
            callback.playTask(index, videoTask);
        }

    }

    @Override
    public void setVideoSize(int width, int height) {
        if (callback != null) {
            callback.setVideoSize(width, height);
        }

    }

    @Override
    public boolean isDanmakuVisible() {
        if (callback != null) {
            return callback.isDanmakuVisible();
        }

        return false;
    }

    @Override
    public PlayerOptions getVideoInfo() {
        // Null without a host, so callers must handle a missing PlayerOptions.
        if (callback != null) {
            return callback.getVideoInfo();
        }

        return null;
    }

    @Override
    public boolean isFullscreen() {
        if (callback != null) {
            return callback.isFullscreen();
        }

        return false;
    }

    @Override
    public boolean isSeekable() {
        // The only boolean query here that falls back to true rather than false.
        if (callback != null) {
            return callback.isSeekable();
        }

        return true;
    }

    @Override
    public boolean isSubtitleShown() {
        if (callback != null) {
            return callback.isSubtitleShown();
        }

        return false;
    }

    @Override
    public void toggleSubtitle() {
        if (callback != null) {
            callback.toggleSubtitle();
        }

    }

    @Override
    public boolean isPreparing() {
        if (callback != null) {
            return callback.isPreparing();
        }

        return false;
    }

    @Override
    public void onViewChanged(View view) {
        if (callback != null) {
            callback.onViewChanged(view);
        }

    }

    @Override
    public void onViewReady(View view) {
        if (callback != null) {
            callback.onViewReady(view);
        }

    }

    @Override
    public int getDisplayMode() {
        // -1 without a host, like getCurrentPosition and getBufferPercent.
        if (callback != null) {
            return callback.getDisplayMode();
        }

        return -1;
    }

    @Override
    public void onViewShown(View view) {
        if (callback != null) {
            callback.onViewShown(view);
        }
    }

    @Override
    public void onViewHidden(View view) {
        if (callback != null) {
            callback.onViewHidden(view);
        }

    }

    @Override
    public void onTouchPrepare() {
        // The user-touch notice also goes nowhere without a host.
        if (callback != null) {
            callback.onTouchPrepare();
        }
    }
}
