package com.calbelio.vdownloader.multicore.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.danmaku.view.ZGDanmakuView;
import com.calbelio.vdownloader.multicore.player.engine.Player;
import com.calbelio.vdownloader.multicore.player.engine.PlayerFactory;
import com.calbelio.vdownloader.multicore.player.log.DebugLog;
import com.calbelio.vdownloader.multicore.player.log.NetworkUtil;
import com.calbelio.vdownloader.muticore.controls.VideoPlayerController;
import com.calbelio.vdownloader.muticore.playback.core.options.PlayerOptions;
import com.calbelio.vdownloader.player.plugin.ApolloInstaller;

import java.io.IOException;
import java.util.HashMap;

/**
 * The player view: the video surface, the danmaku surface over it and a set of controls on top,
 * playing through an engine from PlayerFactory (the Apollo plug-in once it is installed, else the
 * system MediaPlayer).
 * <p>
 * States (getState): 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed,
 * 6 stopped (by stop() or an error). A prepared player starts by itself unless pause() came
 * while it was preparing.
 * <p>
 * setDisplayMode picks the controls: 0 the inline bar of a list row, 1 the inline player in full
 * screen, 3 the full-screen player screen. The controls ask back through ControllerCallback.
 */
public class MediaPlayerCore extends FrameLayout implements SurfaceHolder.Callback {
    private static final String TAG = MediaPlayerCore.class.getSimpleName();

    static final int STATE_IDLE = 0;
    static final int STATE_PREPARING = 1;
    static final int STATE_PREPARED = 2;
    static final int STATE_PLAYING = 3;
    static final int STATE_PAUSED = 4;
    static final int STATE_COMPLETED = 5;
    static final int STATE_STOPPED = 6;

    private final SurfaceView surfaceView;
    private final ZGDanmakuView danmakuView;
    final VideoPlayerController controls;
    private final EngineListener engineListener = new EngineListener(this);

    Player engine;
    private int playerType = 0;
    int state = STATE_IDLE;
    private boolean startWhenPrepared = true;
    private boolean wasPlaying = false;
    boolean gesturePaused = false;
    private boolean surfaceReady = false;
    private int startPosition = 0;
    private int stopPosition = 0;
    int bufferPercent = 0;
    private int videoWidth = 0;
    private int videoHeight = 0;

    private String videoPath;
    private String sourceType;
    private String title;
    PlayerOptions subtitleOptions;
    int displayMode = -1;
    int mode = 0;
    private int scaleMode = 1;
    private int inlineHeight = 0;
    private boolean screenOnWhilePlaying = false;

    private boolean likeBarVisible;
    private int likeState;
    private int likeIcon = -1;
    private boolean shortcutVisible;
    private boolean shareVisible;
    private boolean musicVisible;
    private boolean videoListVisible;
    private boolean downloadVisible;
    private boolean danmakuEnabled = false;
    boolean danmakuOpen = false;

    PlayerHost host;
    private Player.PreparedListener preparedListener;
    private Player.ErrorListener errorListener;
    private Player.CompletionListener completionListener;
    private PlayerEventListener eventListener;
    private PlayerProgressListener progressListener;
    private PlayerListener playerListener;
    View.OnClickListener clickListener;
    View.OnClickListener controlClickListener;
    View.OnClickListener startListener;
    View.OnClickListener stopListener;
    View.OnClickListener resumeListener;
    View.OnClickListener pauseListener;
    View.OnClickListener bufferListener;
    View.OnClickListener endListener;
    View.OnClickListener seekListener;

    public MediaPlayerCore(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
        danmakuView = new ZGDanmakuView(context);
        danmakuView.setId(R.id.danmaku);
        addView(danmakuView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controls = new VideoPlayerController(context);
        controls.setCallback(new ControllerCallback(this));
    }

    // ---- set-up ----

    /**
     * Controls already shown read the host again (the buttons they offer depend on it).
     */
    public void setPlayerHost(PlayerHost host) {
        this.host = host;
        if (displayMode != -1) {
            controls.switchController(displayMode, this);
        }
    }

    public void setVideoPath(String path) {
        this.videoPath = path;
    }

    public void setTitle(String title) {
        this.title = title;
        controls.setTitle(title);
    }

    /**
     * "online" marks a network source: a stall with no network then shows the retry view.
     */
    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * The subtitle file for the controls' CC button; url may be null for none.
     */
    public void setSubtitle(String url, String format, String charset) {
        subtitleOptions = new PlayerOptions(url, format, charset);
        controls.setVideoInfo(subtitleOptions);
    }

    /**
     * Picks the controls (0 inline, 1 inline full screen, 3 the player screen) and brings them up
     * to date.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        controls.switchController(displayMode, this);
        applyControls();
        requestLayout();
    }

    /**
     * The player's mode, read back by the controls: in mode 3 the play button turns into pause
     * while playing.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Where playback starts, in ms.
     */
    public void setIndex(int position) {
        this.startPosition = position;
    }

    /**
     * Shows the like and dislike buttons.
     */
    public void setFavorite(boolean favorite) {
        likeBarVisible = favorite;
        controls.setLocked(favorite);
    }

    /**
     * 0 not rated, 1 liked, 2 disliked.
     */
    public void setQuality(int likeState) {
        this.likeState = likeState;
        controls.setLikeState(likeState);
    }

    /**
     * Marks a rating just given: 1 like, 2 dislike.
     */
    public void setVolume(int likeIcon) {
        this.likeIcon = likeIcon;
        controls.setVolume(likeIcon);
    }

    /**
     * A live stream: offers the home-screen shortcut button.
     */
    public void setDownloaded(boolean live) {
        shortcutVisible = live;
        controls.setPlaying(live);
    }

    /**
     * A seekable source: offers sharing.
     */
    public void setCompleted(boolean seekable) {
        shareVisible = seekable;
        controls.setFullscreen(seekable);
    }

    /**
     * Offers "play as music".
     */
    public void setMuted(boolean musicAllowed) {
        musicVisible = musicAllowed;
        controls.setMuted(musicAllowed);
    }

    /**
     * A local file: offers the list of the other videos.
     */
    public void setLooping(boolean localFile) {
        videoListVisible = localFile;
        controls.setSeekEnabled(localFile);
    }

    /**
     * A network stream: offers the download button.
     */
    public void setFullscreen(boolean networkStream) {
        downloadVisible = networkStream;
        controls.setDanmakuShown(networkStream);
    }

    /**
     * enabled shows the danmaku button; open tells whether comments are shown.
     */
    public void setDanmaku(boolean enabled, boolean open) {
        danmakuEnabled = enabled;
        danmakuOpen = open;
        controls.setControlsVisible(enabled, open);
    }

    public void setDanmakuOpen(boolean open) {
        danmakuOpen = open;
        controls.setControlsVisible(danmakuEnabled, open);
    }

    /**
     * The height the inline player takes when its container does not fix one.
     */
    public void setWidth(int height) {
        this.inlineHeight = height;
        requestLayout();
    }

    public void setScreenOnWhilePlaying(boolean on) {
        this.screenOnWhilePlaying = on;
        updateKeepScreenOn();
    }

    private void applyControls() {
        if (title != null) {
            controls.setTitle(title);
        }
        controls.setLocked(likeBarVisible);
        controls.setLikeState(likeState);
        if (likeIcon != -1) {
            controls.setVolume(likeIcon);
        }
        controls.setPlaying(shortcutVisible);
        controls.setFullscreen(shareVisible);
        controls.setMuted(musicVisible);
        controls.setSeekEnabled(videoListVisible);
        controls.setDanmakuShown(downloadVisible);
        controls.setControlsVisible(danmakuEnabled, danmakuOpen);
        if (subtitleOptions != null) {
            controls.setVideoInfo(subtitleOptions);
        }
        switch (state) {
            case STATE_PREPARING:
                controls.onPreparing();
                break;
            case STATE_PLAYING:
                controls.enterPlayingState();
                break;
            case STATE_PAUSED:
                controls.enterPauseState();
                break;
            case STATE_STOPPED:
                controls.onLocked();
                break;
            default:
                controls.initState();
                break;
        }
    }

    // ---- listeners ----

    public void setOnPreparedListener(Player.PreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setOnErrorListener(Player.ErrorListener listener) {
        this.errorListener = listener;
    }

    public void setOnCompletionListener(Player.CompletionListener listener) {
        this.completionListener = listener;
    }

    public void setOnEventListener(PlayerEventListener listener) {
        this.eventListener = listener;
    }

    public void setOnProgressListener(PlayerProgressListener listener) {
        this.progressListener = listener;
    }

    public void setOnPlayerListener(PlayerListener listener) {
        this.playerListener = listener;
    }

    /**
     * Clicks on the controls: the full-screen controls hand on every click, the inline ones the
     * download, music and danmaku buttons. The player view itself is not made clickable.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * The play/pause button, whichever way it went.
     */
    public void setOnControlClickListener(View.OnClickListener listener) {
        this.controlClickListener = listener;
    }

    /**
     * The big play button.
     */
    public void setOnStartListener(View.OnClickListener listener) {
        this.startListener = listener;
    }

    /**
     * The back button.
     */
    public void setOnStopListener(View.OnClickListener listener) {
        this.stopListener = listener;
    }

    /**
     * The play/pause button when it resumed playback.
     */
    public void setOnResumeListener(View.OnClickListener listener) {
        this.resumeListener = listener;
    }

    /**
     * The play/pause button when it paused playback.
     */
    public void setOnPauseListener(View.OnClickListener listener) {
        this.pauseListener = listener;
    }

    /**
     * The retry view shown when the network is gone.
     */
    public void setOnBufferListener(View.OnClickListener listener) {
        this.bufferListener = listener;
    }

    /**
     * The scale button, which switches between the inline and the full-screen player.
     */
    public void setOnEndListener(View.OnClickListener listener) {
        this.endListener = listener;
    }

    /**
     * A seek the user made on the controls; the view passed is this player.
     */
    public void setOnSeekListener(View.OnClickListener listener) {
        this.seekListener = listener;
    }

    // ---- playback ----

    /**
     * Plays url from position ms.
     */
    public void play(String url, int position) {
        this.videoPath = url;
        this.startPosition = position;
        prepare();
    }

    /**
     * Opens the video path on the engine; playback starts once it is prepared.
     */
    public void prepare() {
        startWhenPrepared = true;
        bufferPercent = 0;
        if (engine == null) {
            createEngine();
        } else {
            engine.reset();
        }
        state = STATE_PREPARING;
        controls.onPreparing();
        if (TextUtils.isEmpty(videoPath)) {
            onEngineError(1, engine.getIoErrorCode());
            return;
        }
        try {
            engine.setDisplay(surfaceReady ? surfaceView.getHolder() : null);
            engine.setDataSource(videoPath);
            engine.prepareAsync();
        } catch (IOException | RuntimeException e) {
            DebugLog.logError(TAG, "prepare failed: " + e);
            onEngineError(1, engine.getIoErrorCode());
        }
    }

    private void createEngine() {
        PlayerFactory factory = PlayerFactory.getInstance();
        if (ApolloInstaller.isInstalled(getContext())) {
            engine = factory.createApolloPlayer(getContext());
        }
        if (engine == null) {
            engine = factory.createSystemPlayer(getContext());
        }
        playerType = factory.playerType;
        engine.setOnPreparedListener(engineListener);
        engine.setOnCompletionListener(engineListener);
        engine.setOnBufferingUpdateListener(engineListener);
        engine.setOnErrorListener(engineListener);
        engine.setOnInfoListener(engineListener);
        engine.setOnVideoSizeChangedListener(engineListener);
    }

    /**
     * Plays from where it is. While preparing it only asks to start when prepared; after stop it
     * prepares again from the stop position.
     */
    public void start() {
        switch (state) {
            case STATE_PREPARED:
            case STATE_PAUSED:
            case STATE_COMPLETED:
                engine.start();
                state = STATE_PLAYING;
                wasPlaying = false;
                updateKeepScreenOn();
                controls.enterPlayingState();
                if (eventListener != null) {
                    eventListener.onPlay();
                }
                break;
            case STATE_PREPARING:
                startWhenPrepared = true;
                break;
            case STATE_STOPPED:
                if (!TextUtils.isEmpty(videoPath)) {
                    startPosition = stopPosition;
                    prepare();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Pauses playback, or keeps a preparing player from starting.
     */
    public void pause() {
        if (state == STATE_PLAYING) {
            engine.pause();
            state = STATE_PAUSED;
            wasPlaying = true;
            updateKeepScreenOn();
            controls.enterPauseState();
            if (progressListener != null) {
                progressListener.onPause();
            }
        } else if (state == STATE_PREPARING) {
            startWhenPrepared = false;
        }
    }

    /**
     * Back from the background: plays again what pause() or stop() interrupted.
     */
    public void resume() {
        if (state == STATE_PREPARING) {
            startWhenPrepared = true;
        } else if (state == STATE_STOPPED || state == STATE_PREPARED
                || (state == STATE_PAUSED && wasPlaying)) {
            start();
        }
    }

    /**
     * Stops playback and frees the stream; start() or resume() opens it again where it stopped.
     */
    public void stop() {
        boolean active = state != STATE_IDLE && state != STATE_STOPPED;
        if (engine != null && active) {
            stopPosition = getCurrentPosition();
            engine.reset();
        }
        state = STATE_STOPPED;
        updateKeepScreenOn();
        if (active) {
            controls.onLocked();
        }
    }

    public void reset() {
        if (engine != null) {
            engine.reset();
        }
        state = STATE_IDLE;
        startPosition = 0;
        stopPosition = 0;
        bufferPercent = 0;
        updateKeepScreenOn();
        controls.onPaused();
    }

    public void release() {
        if (engine != null) {
            engine.release();
            engine = null;
        }
        state = STATE_IDLE;
        updateKeepScreenOn();
        danmakuView.stop();
        controls.onPlaying();
    }

    /**
     * Takes the view out of its container, so another one can show it.
     */
    public void detach() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    void seekTo(int msec, boolean fromUser) {
        if (engine != null && (state == STATE_PREPARED || state == STATE_PLAYING
                || state == STATE_PAUSED || state == STATE_COMPLETED)) {
            engine.seekTo(msec);
        } else {
            startPosition = msec;
        }
        controls.onSeek();
        if (playerListener != null) {
            playerListener.onSeek(msec, fromUser);
        }
    }

    /**
     * The play/pause button.
     */
    void togglePlayback(View view) {
        if (state == STATE_PLAYING) {
            pause();
            wasPlaying = false;
            notifyClick(pauseListener, view);
        } else {
            start();
            notifyClick(resumeListener, view);
        }
        notifyClick(controlClickListener, view);
    }

    /**
     * The retry view: opens the stream again where it was.
     */
    void retry(View view) {
        if (!TextUtils.isEmpty(videoPath)) {
            startPosition = getCurrentPosition();
            prepare();
        }
        notifyClick(bufferListener, view);
    }

    static void notifyClick(View.OnClickListener listener, View view) {
        if (listener != null) {
            listener.onClick(view);
        }
    }

    private void updateKeepScreenOn() {
        setKeepScreenOn(screenOnWhilePlaying && state == STATE_PLAYING);
    }

    // ---- engine events (EngineListener) ----

    void onEnginePrepared() {
        state = STATE_PREPARED;
        // The controls' ready state, and the end of the loading view they show for the system
        // player (which reports no buffering end for a local file).
        controls.enterDanmakuContinueState();
        controls.onError();
        if (startPosition > 0) {
            engine.seekTo(startPosition);
            if (playerListener != null) {
                playerListener.onSeek(startPosition, false);
            }
        }
        if (preparedListener != null) {
            preparedListener.onPrepared(engine);
        }
        if (startWhenPrepared && state == STATE_PREPARED) {
            start();
        }
    }

    void onEngineCompletion() {
        state = STATE_COMPLETED;
        updateKeepScreenOn();
        controls.onCompletion();
        controls.onEnter();
        if (completionListener != null) {
            completionListener.onCompletion(engine);
        }
    }

    boolean onEngineError(int what, int extra) {
        DebugLog.logError(TAG, "onError what=" + what + " extra=" + extra);
        if (state != STATE_STOPPED) {
            try {
                stopPosition = getCurrentPosition();
            } catch (IllegalStateException e) {
                // The engine gives no position once it has failed; the last start point stays.
                stopPosition = startPosition;
            }
        }
        state = STATE_STOPPED;
        updateKeepScreenOn();
        controls.onError();
        if (errorListener != null) {
            return errorListener.onError(engine, what, extra);
        }
        return true;
    }

    void onEngineInfo(int what) {
        if (engine == null) {
            return;
        }
        if (what == engine.getBufferingStartCode()) {
            if ("online".equals(sourceType) && !NetworkUtil.isNetworkAvailable(getContext())) {
                controls.onBuffering();
            } else {
                controls.onStateCompleted();
            }
            if (host != null) {
                host.onBufferingStart();
            }
        } else if (what == engine.getBufferingEndCode()) {
            controls.onStateInit();
            if (host != null) {
                host.onBufferingEnd();
            }
        }
    }

    void onEngineBuffering(int percent) {
        bufferPercent = percent;
        controls.setBufferProgress(percent);
    }

    void onEngineVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        applyScale();
    }

    // ---- picture ----

    /**
     * 0 the video's own size (made smaller if it does not fit), 1 fit keeping its shape,
     * 2 stretched to the view, 3 filling the view keeping its shape.
     */
    void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
        applyScale();
    }

    void applyScale() {
        int width = getWidth();
        int height = getHeight();
        int w = LayoutParams.MATCH_PARENT;
        int h = LayoutParams.MATCH_PARENT;
        if (width > 0 && height > 0 && videoWidth > 0 && videoHeight > 0 && scaleMode != 2) {
            float fit = Math.min((float) width / videoWidth, (float) height / videoHeight);
            float scale;
            if (scaleMode == 0) {
                scale = Math.min(1f, fit);
            } else if (scaleMode == 3) {
                scale = Math.max((float) width / videoWidth, (float) height / videoHeight);
            } else {
                scale = fit;
            }
            w = Math.round(videoWidth * scale);
            h = Math.round(videoHeight * scale);
        }
        LayoutParams lp = (LayoutParams) surfaceView.getLayoutParams();
        if (lp.width != w || lp.height != h) {
            lp.width = w;
            lp.height = h;
            lp.gravity = Gravity.CENTER;
            surfaceView.setLayoutParams(lp);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (displayMode == 0 && inlineHeight > 0
                && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(inlineHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(new ScaleRunnable(this));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        controls.setConfigurationChanged(newConfig);
        applyScale();
    }

    /**
     * The frame on screen: from the engine, or else read from the video at the current position.
     * Null when neither gives one.
     */
    public Bitmap captureBitmap() {
        Bitmap bitmap = engine != null ? engine.getCurrentFrame() : null;
        if (bitmap != null || TextUtils.isEmpty(videoPath)) {
            return bitmap;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (videoPath.startsWith("http://") || videoPath.startsWith("https://")) {
                retriever.setDataSource(videoPath, new HashMap<String, String>());
            } else {
                retriever.setDataSource(videoPath.startsWith("file://") ? videoPath.substring(7) : videoPath);
            }
            bitmap = retriever.getFrameAtTime(getCurrentPosition() * 1000L,
                    MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (Exception e) {
            DebugLog.logError(TAG, "capture failed: " + e);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return bitmap;
    }

    /**
     * Shows a captured frame with the way to the meme screen.
     */
    public void showCapturedFrame(Bitmap bitmap) {
        controls.setCoverBitmap(bitmap);
    }

    /**
     * Tells how to capture a frame.
     */
    public void showMemeTip() {
        controls.refreshState();
    }

    // ---- state ----

    public int getState() {
        return state;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isPaused() {
        return state == STATE_PAUSED;
    }

    /**
     * Paused by pause() while it was playing (a call, a headset unplugged), not by the user.
     */
    public boolean wasPlaying() {
        return state == STATE_PAUSED && wasPlaying;
    }

    /**
     * The controls are locked against touches.
     */
    public boolean isLocked() {
        return controls.isInFullscreen();
    }

    /**
     * True when the controls took the back key for themselves (they closed their guide).
     */
    public boolean isFullscreen() {
        return controls.isDanmakuPaused();
    }

    /**
     * The player fills the screen (inline full screen or the player screen).
     */
    public boolean isFullScreen() {
        return displayMode == 1 || displayMode == 3;
    }

    /**
     * 0 the system player, 2 Apollo.
     */
    public int getPlayerType() {
        return playerType;
    }

    public int getVideoType() {
        return host != null ? host.getVideoType() : -1;
    }

    /**
     * 0: the picture is drawn on a SurfaceView, which is lost with the window and must be rebuilt.
     */
    public int getRenderMode() {
        return 0;
    }

    /**
     * In ms; while preparing or stopped, where playback will start.
     */
    public int getCurrentPosition() {
        switch (state) {
            case STATE_PREPARED:
            case STATE_PLAYING:
            case STATE_PAUSED:
            case STATE_COMPLETED:
                return engine.getCurrentPosition();
            case STATE_STOPPED:
                return stopPosition;
            default:
                return startPosition;
        }
    }

    int getDuration() {
        if (engine != null && (state == STATE_PREPARED || state == STATE_PLAYING
                || state == STATE_PAUSED || state == STATE_COMPLETED)) {
            return engine.getDuration();
        }
        return 0;
    }

    // ---- surface ----

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (engine != null) {
            engine.setDisplay(holder);
        }
        if (host != null) {
            host.onPlaybackRequest();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (engine != null) {
            engine.setDisplay(null);
        }
    }
}
