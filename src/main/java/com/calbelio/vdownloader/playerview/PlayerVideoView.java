/*
 * Wraps a MediaPlayerCore in a host that switches between a normal mode (0) and a fullscreen mode
 * (1), drives a danmaku overlay, and reports playback events to a PlayerControlListener.
 * initPlayer must run first: it builds the player, publishes it through PlayerHolder, wires the
 * helper listener classes that read this view's package-private fields, and registers call-state
 * and broadcast receivers. Fullscreen moves the player into the container; leaving it stops
 * danmaku and pauses. release undoes initPlayer and clears the shared holder.
 */
package com.calbelio.vdownloader.playerview;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.multicore.player.MediaPlayerCore;
import com.calbelio.vdownloader.multicore.player.PlayerHost;
import com.calbelio.vdownloader.multicore.player.PlayerListener;
import com.calbelio.vdownloader.multicore.player.PlayerProgressListener;
import com.calbelio.vdownloader.multicore.player.engine.Player;
import com.calbelio.vdownloader.multicore.player.log.DebugLog;
import com.calbelio.vdownloader.multicore.player.log.ScreenScaleUtil;
import com.calbelio.vdownloader.newplayer.controller.danmaku.DanmakuController;
import com.calbelio.vdownloader.player.music.MusicPlayerManager;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.CallStateListener;

public class PlayerVideoView implements View.OnClickListener, PlayerHost {
    static final String TAG = PlayerVideoView.class.getSimpleName();
    private Context context;
    MediaPlayerCore player = null;
    /**
     * Display mode: 0 is normal, 1 is fullscreen; helpers such as CompletionHandler read it to
     * decide whether to leave fullscreen.
     */
    int mode = 0;
    CallStateListener hideTimer = new CallStateListener();
    /**
     * Receives play, stop, error, download, music and display-mode callbacks; every use checks it
     * for null, so running without one is allowed.
     */
    PlayerControlListener listener;
    private int savedState = 4;
    /**
     * Created by startDanmaku and cleared by stopDanmaku; null means no overlay, and the
     * danmaku-dependent calls here guard on it.
     */
    DanmakuController danmakuEngine;
    private String videoUrl;
    private Player.PreparedListener prepareListener = new PrepareListener(this);
    private PlayerProgressListener pauseListener = new PauseListener(this);
    private PlayerListener seekListener = new SeekListener(this);
    private Player.ErrorListener errorListener = new ErrorHandler(this);
    private Player.CompletionListener completionListener = new CompletionHandler(this);
    private Runnable hideRunnable = new HideRunnable(this);

    private static final IntentFilter headsetFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
    private static final IntentFilter screenOnFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);

    boolean screenOn = true;
    protected final BroadcastReceiver screenReceiver = new ScreenReceiver(this);

    boolean interactive = true;
    /**
     * Host for the player in fullscreen; if it was never set, enterFullscreen still switches mode
     * and notifies but moves no views.
     */
    private ViewGroup container;

    public PlayerVideoView(Context context) {
        this.context = context;
    }

    public int getMode() {
        return mode;
    }

    public void initPlayer() {
        player = new MediaPlayerCore(context);
        // Published through PlayerHolder and read back, so this field and the shared holder refer
        // to the same instance.
        PlayerHolder.getInstance().setPlayer(player);
        player = PlayerHolder.getInstance().getPlayer();
        player.setBackgroundColor(context.getResources().getColor(R.color.videoview_bg));

        player.setPlayerHost(this);

        // This view itself takes start, stop, resume, pause, buffer, click, end and seek
        // callbacks; the helper objects take prepare, progress, control click, error, completion
        // and player events.
        player.setOnPreparedListener(prepareListener);
        player.setOnStartListener(this);
        player.setOnStopListener(this);
        player.setOnResumeListener(this);
        player.setOnPauseListener(this);
        player.setOnBufferListener(this);
        player.setOnClickListener(this);
        player.setOnEndListener(this);
        player.setOnSeekListener(this);
        player.setOnProgressListener(pauseListener);

        // pauseClickListener is declared lower in the class but is initialized with the other
        // fields during construction, so it is already set here.
        player.setOnControlClickListener(pauseClickListener);

        player.setOnErrorListener(errorListener);
        player.setOnCompletionListener(completionListener);
        player.setOnPlayerListener(seekListener);


        // Resets the player, sizes it to the scaled screen width, selects display mode 0 and stops
        // it before any playback request.
        player.setScreenOnWhilePlaying(true);
        player.reset();
        player.setWidth(ScreenScaleUtil.getScaledWidth(context));
        player.setDisplayMode(0);
        player.stop();


        // When the phone rings, hideRunnable closes and releases this view; startTimer stops
        // listening.
        hideTimer.register(context, hideRunnable);

        // The same receiver is registered for headset plug and screen-on broadcasts; release
        // unregisters it.
        context.registerReceiver(screenReceiver, headsetFilter);
        context.registerReceiver(screenReceiver, screenOnFilter);

        MusicPlayerManager.stopPlayback(context);
    }

    public MediaPlayerCore getPlayer() {
        return player;
    }

    /**
     * Fullscreen start path: starts playback in display mode 1 with source type online, then posts
     * DanmakuStartTask 500 ms later on the player's view queue.
     */
    private void startPlayback() {
        if (player == null || context == null) return;

        player.start();
        player.setDisplayMode(1);
        player.setSourceType("online");
        // startDanmaku returns early if a controller already exists, so repeated posts create at
        // most one.
        player.postDelayed(new DanmakuStartTask(this), 500);
    }

    private void resetToDefaultScreen() {
        DebugLog.logDebug("PlayerVideoView", "switch2DefaultScreenMode()");
        if (player == null || context == null) return;

        player.setDisplayMode(0);
        player.start();
    }

    /**
     * Leaves fullscreen first, so the container's views are removed before the player is released,
     * then clears both this field and PlayerHolder.
     */
    public void release() {
        if (mode == 1) {
            exitFullscreen();
        }
        if (player != null) player.release();
        player = null;
        PlayerHolder.getInstance().setPlayer(null);
        // unregisterReceiver throws if the receiver is not registered, for example when release
        // runs a second time; that exception is swallowed.
        try {
            context.unregisterReceiver(screenReceiver);
        } catch (Exception ignored) {
        }
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void onPlaybackRequest() {
        // Mode 0 restarts in the normal display only when a player exists and its state is neither
        // 5 nor 6; mode 1 goes through startPlayback, which also schedules danmaku.
        switch (mode) {
            case 0:
                if (player == null || (player.getState() == 6 || player.getState() == 5)) {
                    break;
                }
                resetToDefaultScreen();
                break;
            case 1:
                startPlayback();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_btn) {
            exitFullscreen();
        } else if (id == R.id.scale_button) {
            switch (mode) {
                case 0:
                    enterFullscreen();
                    break;
                case 1:
                    exitFullscreen();
                    break;
            }
        } else if (id == R.id.close) {
            if (this.listener != null) {
                this.listener.onPlayStopped();
            }
        } else if (id == R.id.download) {
            if (this.listener != null) {
                this.listener.onDownloadClick();
            }
        } else if (id == R.id.music) {
            if (this.listener != null) {
                this.listener.onMusicClick();
            }
        }

        // Every click, including the danmaku send button wired in startDanmaku, is also passed to
        // the danmaku controller when one exists.
        if (this.danmakuEngine != null) {
            this.danmakuEngine.onClick(view);
        }

    }

    /**
     * Records the player state and switches to mode 1 before touching views, so the listener hears
     * the mode change even when the container, player or context is missing.
     */
    private void enterFullscreen() {
        savedState = getPlayerState();
        mode = 1;
        if (this.listener != null) {
            this.listener.onDisplayModeChanged(mode);
        }
        if (player != null && container != null && context != null) {
            container.setVisibility(View.VISIBLE);
            container.setClickable(true);
            container.setFocusable(true);
            container.requestFocus();
            ((Activity) context).getWindow().setFlags(1024, 1024);
            ((Activity) context).setRequestedOrientation(6);
            container.addView(player);

            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width;
            // The container height is the shorter screen side, so it does not depend on the
            // current orientation: a 1080 by 2340 display gives 1080.
            if (dm.widthPixels >= dm.heightPixels) {
                width = dm.heightPixels;
            } else {
                width = dm.widthPixels;
            }

            ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(-1, width);
            container.setLayoutParams(lp);
            AnalyticsManager.getInstance().track("video_action", "action", "fullscreen");
        }
    }

    public void exitFullscreen() {
        // Danmaku is stopped and the state recorded on every call, even when mode is already 0;
        // the view teardown below runs only when mode is not 0.
        stopDanmaku();
        savedState = getPlayerState();
        if (mode != 0) {
            mode = 0;
            if (player != null) {
                player.pause();
            }
            if (container != null && container != null) {
                container.removeAllViews();
                container.setVisibility(View.GONE);
                ((Activity) context).getWindow().clearFlags(1024);
                ((Activity) context).setRequestedOrientation(7);
            }
        }
    }

    /**
     * Re-reports the current mode to the listener, skipped when there is no player or its state is
     * 5 or 6, the same states onPlaybackRequest skips in mode 0.
     */
    public void notifyState() {
        if (player != null && (player.getState() != 6 && player.getState() != 5) && this.listener != null) {
            this.listener.onDisplayModeChanged(this.mode);
        }
    }

    public void setListener(PlayerControlListener listener) {
        this.listener = listener;
    }

    public void startTimer() {
        if (this.hideTimer != null) {
            this.hideTimer.unregister(context);
        }
    }

    @Override
    public void onTaskUpdate(int code, VideoTask videoTask) {
    }

    @Override
    public void onEvent(int event, int param) {
        // event 4353 is handled the same way as a player error
        if (event == 4353) {
            if (this.mode == 1) {
                exitFullscreen();
            }
            if (this.listener != null) {
                this.listener.onPlayError();
            }
        }
    }

    @Override
    public boolean hasSubtitle() {
        return false;
    }

    @Override
    public int getVideoType() {
        return -1;
    }

    @Override
    public int getTaskId() {
        return -1;
    }

    @Override
    public boolean isInteractive() {
        return this.interactive;
    }

    @Override
    public boolean isImeShow() {
        DebugLog.logDebug(TAG, "isImeShow");
        return this.danmakuEngine != null ? this.danmakuEngine.isImeShow() : false;
    }

    @Override
    public void onBottomViewTouch() {
        DebugLog.logDebug(TAG, "onBottomViewTouch");
        if (this.danmakuEngine != null) {
            this.danmakuEngine.release();
        }
    }

    @Override
    public boolean isDanmakuOpen() {
        DebugLog.logDebug(TAG, "isDanmakuOpen");
        return this.danmakuEngine != null ? this.danmakuEngine.isDanmakuOpen() : false;
    }

    @Override
    public void onBufferingStart() {
        // Buffering events reach the danmaku controller only while the player reports state 3.
        if (player != null && this.danmakuEngine != null && this.player.getState() == 3) {
            this.danmakuEngine.onBufferingStart();
        }
    }

    @Override
    public void onBufferingEnd() {
        if (player != null && this.danmakuEngine != null && this.player.getState() == 3) {
            this.danmakuEngine.onBufferingEnd();
        }
    }

    private View.OnClickListener pauseClickListener = new PauseClickListener(this);

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    /**
     * Called through DanmakuStartTask; does nothing without a player or video URL, or when a
     * controller already exists.
     */
    final void startDanmaku() {
        DebugLog.logDebug(TAG, "danmakuStart");
        if (player == null || TextUtils.isEmpty(this.videoUrl) || this.danmakuEngine != null) {
            return;
        }

        this.danmakuEngine = new DanmakuController();
        this.danmakuEngine.init(context, player, this.videoUrl);
        this.danmakuEngine.setVisible(true);
        this.danmakuEngine.onStart();
        // The static danmakuEnabled flag decides whether the new overlay opens or stays closed,
        // and the controller is then given the player's current position through onSeek with
        // status true.
        if (DanmakuController.danmakuEnabled) {
            this.danmakuEngine.onOpen();
        } else {
            this.danmakuEngine.onClose();
        }
        this.danmakuEngine.onSeek(this.player.getCurrentPosition(), true);

        // The player is told whether danmaku is open and the enabled flag, and the send button
        // found on the Activity routes its clicks back to onClick.
        player.setDanmakuOpen(this.danmakuEngine.isDanmakuOpen());
        if (player != null) {
            this.player.setDanmaku(true, DanmakuController.danmakuEnabled);
        }
        ((Activity) context).findViewById(R.id.damaku_send).setOnClickListener(this);
    }

    private void stopDanmaku() {
        DebugLog.logDebug(TAG, "danmakuStop");
        if (this.danmakuEngine != null) {
            this.danmakuEngine.onStop();
            this.danmakuEngine.onConfigurationChanged(null);
        }
        // findViewById returns null when the input view is absent, and the resulting
        // NullPointerException is ignored.
        try {
            ((Activity) context).findViewById(R.id.damaku_et_view).setVisibility(View.GONE);
        } catch (NullPointerException ignored) {
        }
        this.danmakuEngine = null;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getPlayerState() {
        return player != null ? player.getState() : -1;
    }
}
