/*
 * Builds and drives a video player's on-screen controls: a title bar, a control bar with seek bar
 * and play button, danmaku buttons, a loading view, a thin bottom progress bar and a hint text for
 * volume, brightness and seek gestures. Player state callbacks from ControllerView show, hide,
 * enable or reset these views, and clicks are passed to the PlayerCallback given to setCallback.
 * Timed work goes through ControllerHandler: SHOW_PROGRESS ticks refresh the seek bar, FADE_OUT
 * hides the controls 5000 ms after showControls, and SHOW_BOTTOM_PROGRESS updates the thin bar
 * while the controls are hidden. The flags controlsShowing, isSeeking and locked are shared
 * between these paths and with the touch and seek bar listeners. Several callbacks call
 * playerControl without a null check, so setCallback has to come before them.
 */
package com.calbelio.vdownloader.muticore.controls;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.multicore.player.log.DebugLog;
import com.calbelio.vdownloader.multicore.player.log.NetworkUtil;
import com.calbelio.vdownloader.multicore.player.log.ToastUtil;
import com.calbelio.vdownloader.muticore.playback.core.options.PlayerOptions;
import com.calbelio.vdownloader.utils.AppSettings;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

public class PlayerControllerView2 implements View.OnClickListener, ControllerView {
    static final String TAG = PlayerControllerView2.class.getSimpleName();

    /**
     * Serves two roles: the tick spacing in milliseconds for the progress messages, and the
     * per-mille scale in getProgressPermille.
     */
    private static final int PROGRESS_INTERVAL = 1000;

    /**
     * formatTime clears and reuses this builder on every call, and formatter writes into it. Each
     * returned String is a copy, but two calls running at once would mix their output.
     */
    private StringBuilder formatBuilder;
    private Formatter formatter;

    /**
     * Null from construction until setCallback. Methods that call it without a check fail with
     * NullPointerException before then.
     */
    PlayerCallback playerControl;
    /**
     * Created in initViews before inflation, so it exists even when rootView stays null.
     */
    ControllerHandler handler;
    private View rootView;

    private ImageButton turnButton;
    private ImageView playButton;

    private ImageButton scaleButton;
    private ImageView downloadButton;
    private ImageView musicButton;
    private View backButton;
    TextView hasPlayedText;
    private TextView titleText;

    private TextView subTitleText;
    private SeekBar seekBar;
    private FrameLayout bottomView;
    private TextView durationText;

    private ProgressBar bottomProgress;

    private ImageView danmakuButton;
    private View noNetworkView;
    private View loadingLayout;
    private TextView percentText;
    View titleLayout;
    View controlLayout;
    ImageView danmakuInput;
    Context context;

    private AudioManager audioManager = null;

    int maxVolume = 0;
    int currentVolume = 0;
    TextView soundHintText;
    int brightness;

    float anchorX = 0f;
    float anchorY = 0f;
    /**
     * Read from resources in the constructor. Among the gesture fields, only this one and
     * seekTarget are assigned in this class.
     */
    int touchSeekDistance;
    float volumePermille, seekPermille, brightnessPermille, seekDuration;
    boolean isVolumeGesture = false, isSeekGesture = false, isBrightnessGesture = false;
    /**
     * Position in milliseconds picked by the last showSeekTime call. seekToProgress sends it to
     * the player.
     */
    long seekTarget;
    int screenHeight;
    int screenWidth;

    /**
     * Created during field initialization, so the listener gets this before the constructor body
     * sets context or inflates any view.
     */
    private View.OnTouchListener touchListener = new ControllerTouchListener(this);

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarListener(this);
    /**
     * isSeeking makes refreshProgress skip updates and stops SHOW_PROGRESS reposting.
     * controlsShowing tracks whether the timed show/fade cycle is active. locked makes
     * toggleControls do nothing.
     */
    boolean isSeeking, controlsShowing, locked;

    /**
     * context has to be assigned before the dimension lookup and initViews, since both read
     * resources through it.
     */
    public PlayerControllerView2(Context context) {
        this.context = context;
        touchSeekDistance = context.getResources().getDimensionPixelSize(R.dimen.touch_seek_distance);
        this.initViews();
    }

    @Override
    public View getControllerView() {
        return rootView;
    }

    @Override
    public void setCallback(PlayerCallback callback) {
        this.playerControl = callback;
    }

    private void initViews() {
        DebugLog.logDebug(TAG, "onCreate");
        this.handler = new ControllerHandler(this);
        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Any inflation failure, including OutOfMemoryError, leaves rootView null. The rest of
        // initViews is then skipped and no view fields are set. Only syncPlayState and
        // onDanmakuContinue test rootView before use.
        try {
            this.rootView = layoutInflater.inflate(R.layout.player_fullscreen_controller_view, null);
        } catch (Exception | OutOfMemoryError e) {
        }

        if (this.rootView == null) {
            return;
        }

        // event handling
        this.bottomView = (FrameLayout) this.rootView.findViewById(R.id.bottom_view);
        // The bottom view is made focusable and given the touch listener, so touches on it are
        // handled as gestures and not by the views behind it.
        this.bottomView.setFocusable(true);
        this.bottomView.setFocusableInTouchMode(true);
        this.bottomView.requestFocus();
        this.bottomView.setOnTouchListener(touchListener);
        // Has to run before the lines below, because it assigns loadingLayout, which is hidden at
        // the end of this method.
        bindControllerView(this.rootView);
        // Reads rootView, so it can only run after the null check above.
        initSoundView();
        this.playButton = (ImageView) this.rootView.findViewById(R.id.play_btn);
        this.noNetworkView = this.rootView.findViewById(R.id.no_network_view);

        this.playButton.setOnClickListener(this);
        this.noNetworkView.setOnClickListener(this);
        this.downloadButton = (ImageView) this.rootView.findViewById(R.id.download);
        this.downloadButton.setOnClickListener(this);
        this.musicButton = (ImageView) this.rootView.findViewById(R.id.music);
        this.musicButton.setOnClickListener(this);
        // Starting state: the play button, no-network view and loading view are hidden until a
        // player callback shows them.
        this.playButton.setVisibility(View.GONE);
        this.noNetworkView.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.GONE);
        // Shows the first-run input guide at most once per stored setting, because the method
        // records the setting before inflating.
        showDanmakuInputGuide();
    }

    /**
     * Finds the title, control and loading layouts plus the buttons and text views, wires the
     * click and seek listeners, and sets up time formatting. It ends by asking for the controls to
     * be shown.
     */
    private void bindControllerView(View rootView) {
        DebugLog.logDebug(TAG, "initControllerView");
        this.titleLayout = rootView.findViewById(R.id.title_part);
        this.controlLayout = rootView.findViewById(R.id.control_layout);
        this.loadingLayout = rootView.findViewById(R.id.loading_layout);

        this.turnButton = (ImageButton) rootView.findViewById(R.id.turn_button);
        this.scaleButton = (ImageButton) rootView.findViewById(R.id.scale_button);
        this.backButton = rootView.findViewById(R.id.back_btn);
        this.turnButton.requestFocus();

        this.turnButton.setOnClickListener(this);
        this.scaleButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);

        this.seekBar = (SeekBar) rootView.findViewById(R.id.seekbar);
        if (this.seekBar != null) {
            if (this.seekBar instanceof SeekBar) {
                this.seekBar.setOnSeekBarChangeListener(seekBarListener);
            }
            // The seek bar works in per mille: refreshProgress maps position 30000 of duration
            // 120000 ms to 250.
            this.seekBar.setMax(1000);
        }
        this.durationText = (TextView) rootView.findViewById(R.id.duration);
        this.hasPlayedText = (TextView) rootView.findViewById(R.id.has_played);
        this.titleText = (TextView) rootView.findViewById(R.id.title);
        this.subTitleText = (TextView) rootView.findViewById(R.id.sub_title);

        this.formatBuilder = new StringBuilder();
        this.formatter = new Formatter(this.formatBuilder, Locale.getDefault());

        this.bottomProgress = (ProgressBar) rootView.findViewById(R.id.bottom_pb);
        // Same 0..1000 scale as the seek bar, filled by refreshBottomProgress.
        this.bottomProgress.setMax(1000);

        this.danmakuButton = (ImageView) rootView.findViewById(R.id.danmaku_btn);
        this.danmakuInput = (ImageView) rootView.findViewById(R.id.danmaku_input);
        this.danmakuButton.setVisibility(View.VISIBLE);
        this.danmakuInput.setVisibility(View.VISIBLE);
        this.danmakuButton.setVisibility(View.VISIBLE);
        this.danmakuInput.setOnClickListener(this);
        this.danmakuButton.setOnClickListener(this);

        this.percentText = (TextView) rootView.findViewById(R.id.percent);
        this.percentText.setVisibility(View.GONE);
        // This runs from the constructor, before setCallback can have been called. playerControl
        // is still null here, so the keyboard and danmaku-input checks see nothing.
        setControlsVisibility(View.VISIBLE);
    }

    /**
     * Stores the music stream's maximum and current volume at construction. After that, only
     * setVolume3 updates currentVolume.
     */
    private void initSoundView() {
        Log.i(TAG, "initSoundView");
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        soundHintText = (TextView) rootView.findViewById(R.id.video_sound_hint);
        soundHintText.setVisibility(View.GONE);
    }

    @Override
    public void syncPlayState() {
        // Acts only when inflation failed and a callback exists. It passes two fixed values to
        // setVideoSize.
        if (this.rootView == null && this.playerControl != null) {
            this.playerControl.setVideoSize(4099, 0x1101);
        }
    }

    /**
     * dis is in per mille and is shown as a whole percent: 455 becomes "Voice:45%".
     */
    final void showVolumeHint(float dis) {
        soundHintText.setText("Voice:" + (int) (dis / 10) + "%");
    }

    /**
     * Returns the current volume on the same 0..1000 scale: 7 of 15 gives about 466.7. A maximum
     * of 0 returns 0, which avoids a division by zero.
     */
    final float getVolumePercent() {
        return maxVolume == 0 ? 0 : (float) (currentVolume * 1000) / maxVolume;
    }

    /**
     * context has to be an Activity, or the cast below throws ClassCastException. It stores the
     * brightness, tries to write it as the system setting, and applies it to this window.
     */
    final void setBrightness(int brightness, int growth) {
        this.brightness = brightness;
        ContentResolver cr = context.getContentResolver();
        try {
            // Without permission to write system settings, this throws SecurityException, which is
            // ignored. The window brightness below is still applied from the argument.
            Settings.System.putInt(cr, "screen_brightness", brightness);
        } catch (SecurityException e) {
        }
        WindowManager.LayoutParams wl = ((Activity) this.context).getWindow().getAttributes();
        // Settings brightness is 0..255 and window brightness is 0..1. For example, 128 gives
        // about 0.502. A value of 0 or below fails the range check, so the window keeps its
        // current value.
        float tmpFloat = (float) brightness / 255;
        if (tmpFloat > 0 && tmpFloat <= 1) {
            wl.screenBrightness = tmpFloat;
        }
        ((Activity) this.context).getWindow().setAttributes(wl);
        // growth is only displayed. The brightness applied comes from the brightness argument.
        soundHintText.setText("Light:" + growth + "%");
    }

    /**
     * Returns -1 when the setting cannot be read.
     */
    final int getSystemBrightness() {
        return Settings.System.getInt(context.getContentResolver(), "screen_brightness", -1);
    }

    final long getPosition() {
        return playerControl.getPosition();
    }

    final long getTotalDuration() {
        return playerControl.getDuration();
    }

    /**
     * Position and duration are in ms, and the result is per mille: 45000 of 90000 gives 500. A
     * non-positive duration returns -1, which avoids dividing by zero.
     */
    final int getProgressPermille() {
        int duration = playerControl.getDuration();
        return (duration > 0) ? (int) (PROGRESS_INTERVAL * getPosition() / duration) : -1;
    }

    /**
     * seekProgress is the target and seekBias is shown as the total after the slash. For a target
     * of 60000 ms and a total duration of 240000 ms, the texts read "01:00/04:00" and the bar goes
     * to 250. A total duration of 0 throws ArithmeticException at the division, which the catch
     * below swallows: the texts are already set, but the bar does not move.
     */
    final void showSeekTime(int seekBias, long seekProgress) {
        this.seekTarget = seekProgress;
        // Cast to int for formatTime. Targets above Integer.MAX_VALUE ms would wrap.
        int seekPosition = (int) seekProgress;
        try {
            String tmpInt = formatTime(seekPosition);
            String videoDuration = formatTime(seekBias);
            if (soundHintText != null) {
                soundHintText.setText(tmpInt + "/" + videoDuration);
            }

            if (hasPlayedText != null) {
                hasPlayedText.setText(tmpInt);
            }
            long pos = 1000 * seekProgress / getTotalDuration();
            seekBar.setProgress((int) pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the stored target to the player, then refreshes the bar. The refresh has an effect
     * only when isSeeking is false.
     */
    final void seekToProgress() {
        playerControl.seekTo((int) seekTarget);
        refreshProgress();
    }

    final void toggleControls() {
        if (!locked) {
            // Decides by controlLayout's visibility, not by controlsShowing.
            if (getControlsVisibility() == View.VISIBLE) {
                hideControls();
            } else {
                showControls();
            }
        }
    }

    /**
     * growth is an absolute stream volume index, not a change. Flags of 0 set it without showing
     * the system volume panel.
     */
    final void setVolume3(int growth) {
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, growth, 0);
            currentVolume = growth;
        }
    }

    public void setControlsEnabled(boolean enabled) {
        // Unlike the views below, the two layouts are used without null checks and must have been
        // bound.
        this.titleLayout.setEnabled(enabled);
        this.controlLayout.setEnabled(enabled);
        if (this.turnButton != null) {
            this.turnButton.setEnabled(enabled);
        }
        if (this.seekBar != null) {
            this.seekBar.setEnabled(enabled);
        }
        if (this.danmakuButton != null) {
            this.danmakuButton.setEnabled(enabled);
        }
        if (this.danmakuInput != null) {
            this.danmakuInput.setEnabled(enabled);
        }
    }

    @Override
    public void setControlsVisible(boolean visible, boolean animate) {
        if (visible) {
            this.danmakuInput.setVisibility(View.VISIBLE);
            this.danmakuButton.setVisibility(View.VISIBLE);
            this.danmakuInput.setOnClickListener(this);
            this.danmakuButton.setOnClickListener(this);
            // When shown without animation, the input is made visible and then the slide-out below
            // starts right away.
            if (!animate) {
                hideDanmakuInput();
            }
        } else {
            this.danmakuInput.setVisibility(View.GONE);
            this.danmakuButton.setVisibility(View.GONE);
            this.danmakuInput.setOnClickListener(null);
            this.danmakuButton.setOnClickListener(null);
        }
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
    }

    @Override
    public void setDanmakuShown(boolean shown) {
    }

    @Override
    public void setSeekEnabled(boolean visible) {
    }

    @Override
    public void setMuted(boolean visible) {
    }

    final void refreshDanmaku() {
        // Posted, not run directly, so onTouchPrepare happens later on the handler's looper.
        handler.sendEmptyMessage(ControllerHandler.REFRESH_DANMAKU);
    }

    private void showDanmakuInput() {
        DebugLog.logDebug(TAG, "danmakuViewAnimShow");
        if (this.danmakuInput != null) {
            Animation mAnimation = AnimationUtils.loadAnimation(context, R.anim.in_from_right);
            // fillAfter keeps the last frame of the slide-in after it ends.
            mAnimation.setFillAfter(true);
            this.danmakuInput.startAnimation(mAnimation);
            this.danmakuInput.setVisibility(View.VISIBLE);
        }
    }

    private void hideDanmakuInput() {
        DebugLog.logDebug(TAG, "danmakuViewAnimHide");
        if (this.danmakuInput != null) {
            Animation mAnimation = AnimationUtils.loadAnimation(context, R.anim.out_to_right);
            mAnimation.setFillAfter(true);
            // The view's visibility is left as is here, and the listener is given danmakuInput to
            // handle when the slide-out ends.
            mAnimation.setAnimationListener(new HideDanmakuAnimationListener(danmakuInput));
            this.danmakuInput.startAnimation(mAnimation);
        }
    }

    @Override
    public void onPaused() {
        // Resets both time labels and both bars to zero.
        this.hasPlayedText.setText("00:00");
        this.durationText.setText("00:00");
        this.seekBar.setProgress(0);
        this.seekBar.setSecondaryProgress(0);
        this.bottomProgress.setProgress(0);
        this.bottomProgress.setSecondaryProgress(0);
        this.turnButton.setImageResource(R.drawable.music_player_notification_play);
        this.playButton.setVisibility(View.GONE);
        this.noNetworkView.setVisibility(View.GONE);
        // Calls setControlsVisibility directly, not showControls, so controlsShowing and any
        // pending FADE_OUT stay unchanged.
        setControlsVisibility(View.VISIBLE);
    }

    @Override
    public void onStateCompleted() {
        // Posts a message that later runs showLoadPercentText.
        handler.sendEmptyMessage(ControllerHandler.SHOW_BUFFER_PERCERT);
    }

    @Override
    public void onStateInit() {
        // Posts a message that later runs hideLoadPercentText, which also hides the loading view.
        handler.sendEmptyMessage(ControllerHandler.HIDE_BUFFER_PERCERT);
    }

    @Override
    public void setTitle(String title) {
        this.titleText.setText(title);
    }

    @Override
    public void onLockedState() {
        hideLoadingView();
        // Shows a network error toast when offline, then makes the controls usable with the play
        // button visible.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.network_error));
        }
        setControlsEnabled(true);
        this.playButton.setVisibility(View.VISIBLE);
        this.noNetworkView.setVisibility(View.GONE);
        this.turnButton.setImageResource(R.drawable.music_player_notification_play);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onEnterState() {
        // Hides the bars and loading view and leaves only the central play button.
        hideControls();
        hideLoadingView();
        this.playButton.setVisibility(View.VISIBLE);
        this.noNetworkView.setVisibility(View.GONE);
    }

    @Override
    public void onExitState() {
        this.playButton.setVisibility(View.GONE);
        this.noNetworkView.setVisibility(View.GONE);
    }

    @Override
    public void setPlaying(boolean playing) {
    }

    @Override
    public void onPlaying() {
    }

    @Override
    public void onBuffering() {
        // Shows the no-network view in place of the play button, plus a toast when the network is
        // down.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.network_error));
        }
        this.hideLoadingView();
        this.noNetworkView.setVisibility(View.VISIBLE);
        this.playButton.setVisibility(View.GONE);
        this.hideControls();
    }

    @Override
    public void getDuration() {
        // Shows the bars. Shows the loading view only when getScreenOrientation returns 0.
        // playerControl has to be set.
        setControlsVisibility(View.VISIBLE);
        if (this.playerControl.getScreenOrientation() == 0) {
            this.showLoading();
        }
        this.noNetworkView.setVisibility(View.GONE);
        this.playButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        setControlsVisibility(View.VISIBLE);
        this.noNetworkView.setVisibility(View.GONE);
        this.playButton.setVisibility(View.GONE);
        if (this.playerControl.getScreenOrientation() == 0) {
            this.showLoading();
        }
        // Disabled after the layout is shown. They are enabled again by onPlayingState,
        // onDanmakuContinue, onLockedState or a SHOW_PROGRESS tick.
        setControlsEnabled(false);
    }

    @Override
    public void onError() {
        // Checks playerControl for null, unlike the nearby callbacks.
        if (this.playerControl != null && this.playerControl.getScreenOrientation() == 0) {
            this.hideLoadingView();
        }
    }

    @Override
    public void onPlayingState() {
        Log.i(TAG, "playingState");
        this.noNetworkView.setVisibility(View.GONE);
        this.playButton.setVisibility(View.GONE);
        setControlsEnabled(true);
        // Starts the timed cycle: a progress tick now and a fade-out after 5000 ms.
        showControls();
    }

    @Override
    public void onDanmakuContinue() {
        // Checks rootView before touching the views, so it does nothing when inflation failed.
        if (this.rootView != null) {
            this.noNetworkView.setVisibility(View.GONE);
            this.playButton.setVisibility(View.GONE);
            setControlsEnabled(true);
        }
    }

    @Override
    public void onCompletionState() {
    }

    @Override
    public void onSeekState() {
    }

    @Override
    public void onPauseState() {
        DebugLog.logDebug(TAG, "pauseState");
        this.playButton.setVisibility(View.VISIBLE);
        this.noNetworkView.setVisibility(View.GONE);
        // Shows the play button and sets the turn button's play image.
        this.turnButton.setImageResource(R.drawable.music_player_notification_play);
    }

    public void setControlsVisibility(int visibility) {
        DebugLog.logDebug(TAG, "setVisibility");
        // Set from isSubtitleShown on the callback. It stays false while no callback is set.
        boolean imeShowing = false;
        if (this.playerControl != null) {
            imeShowing = this.playerControl.isSubtitleShown();
        }

        // Acts only on a real change: VISIBLE while the title is not shown, or GONE while it is.
        // isShown also checks the ancestors. Any other value, such as INVISIBLE, does nothing.
        if (visibility == View.VISIBLE && !this.titleLayout.isShown()) {
            if (imeShowing) {
                // While the danmaku keyboard is up, a show request is dropped and nothing becomes
                // visible.
                return;
            }
            Animation titleAnimation = AnimationUtils.loadAnimation(context, R.anim.in_from_top);
            titleAnimation.setFillAfter(true);
            this.titleLayout.startAnimation(titleAnimation);
            // The danmaku input slides in with the bars only when it is not already shown and the
            // callback reports isPreparing.
            if (!this.danmakuInput.isShown() && this.playerControl != null && this.playerControl.isPreparing()) {
                Animation mAnimation = AnimationUtils.loadAnimation(context, R.anim.in_from_right);
                mAnimation.setFillAfter(true);
                this.danmakuInput.startAnimation(mAnimation);
                this.danmakuInput.setVisibility(visibility);
            }
            Animation bottomAnimation = AnimationUtils.loadAnimation(context, R.anim.in_from_bottom);
            bottomAnimation.setFillAfter(true);
            bottomAnimation.setAnimationListener(new ShowAnimationListener(this));
            this.controlLayout.startAnimation(bottomAnimation);
            this.titleLayout.setVisibility(visibility);
            this.controlLayout.setVisibility(visibility);
            // The full controls replace the thin bottom bar, so its pending updates stop and it is
            // hidden.
            hideBottomProgress();
        } else if (visibility == View.GONE && this.titleLayout.isShown()) {
            // The GONE branch only starts slide-out animations. It never sets GONE itself, and
            // HideAnimationListener gets this to act when the bottom animation ends.
            Animation titleAnimation = AnimationUtils.loadAnimation(context, R.anim.out_to_top);
            titleAnimation.setFillAfter(true);
            this.titleLayout.startAnimation(titleAnimation);
            if (this.danmakuInput.isShown()) {
                Animation mAnimation = AnimationUtils.loadAnimation(context, R.anim.out_to_right);
                mAnimation.setFillAfter(true);
                this.danmakuInput.startAnimation(mAnimation);
            }
            Animation bottomAnimation = AnimationUtils.loadAnimation(context, R.anim.out_to_bottom);
            bottomAnimation.setFillAfter(true);
            bottomAnimation.setAnimationListener(new HideAnimationListener(this));
            this.controlLayout.startAnimation(bottomAnimation);
        }
        return;
    }

    public int getControlsVisibility() {
        // Reads controlLayout only. The title layout's state is not checked here.
        return this.controlLayout.getVisibility();
    }

    public void hideControls() {
        if (controlsShowing) {
            // Drops a queued fade-out first, so it cannot run again after this manual hide.
            this.handler.removeMessages(ControllerHandler.FADE_OUT);
            setControlsVisibility(View.GONE);
            controlsShowing = false;
        }
    }

    public void showControls() {
        showControlsDelayed(5000);
    }

    public void showControlsDelayed(int duration) {
        // Progress refresh and focus happen only when coming from the hidden state. The play image
        // and progress tick are updated every time.
        if (!controlsShowing) {
            refreshProgress();
            if (this.turnButton != null) {
                this.turnButton.requestFocus();
            }
        }
        updatePlayButton();
        controlsShowing = true;
        this.handler.sendEmptyMessage(ControllerHandler.SHOW_PROGRESS);

        Message msg = this.handler.obtainMessage(ControllerHandler.FADE_OUT);
        // A duration of 0 leaves any earlier fade-out in place. A non-zero duration replaces it,
        // so repeated calls push the hide back.
        if (duration != 0) {
            this.handler.removeMessages(ControllerHandler.FADE_OUT);
            this.handler.sendMessageDelayed(msg, duration);
        }
    }

    @Override
    public void setUrlText(String text) {
        if (this.subTitleText != null) {
            this.subTitleText.setText(text);
        }
    }

    @Override
    public void setVideoInfo(PlayerOptions playerOptions) {
    }

    @Override
    public boolean isInFullscreen() {
        return false;
    }

    @Override
    public void setVolume(int mode) {
    }

    @Override
    public void setCoverBitmap(Bitmap bitmap) {
    }

    @Override
    public void refreshState() {
    }

    @Override
    public boolean isDanmakuPaused() {
        return false;
    }

    public void updatePlayButton() {
        // Uses the pause image when isPlaybackPaused returns true, and the play image otherwise,
        // including when no callback is set.
        if (this.playerControl != null && this.playerControl.isPlaybackPaused()) {
            this.turnButton.setImageResource(R.drawable.music_player_notification_pause);
        } else {
            this.turnButton.setImageResource(R.drawable.music_player_notification_play);
        }
    }

    @Override
    public void setLocked(boolean flag) {
    }

    @Override
    public void onClick(View v) {
        // Runs two separate if-chains on the id. The first handles the navigation and transport
        // buttons, the second the danmaku buttons and guides, so one id matches at most one branch
        // in each chain.
        int viewId = v.getId();
        if (viewId == R.id.back_btn) {
            if (this.playerControl != null) {
                this.playerControl.showView(v);
            }
        } else if (viewId == R.id.scale_button) {
            if (this.playerControl != null) {
                this.playerControl.attachView(v);
            }
        } else if (viewId == R.id.turn_button) {
            if (this.playerControl != null) {
                this.playerControl.onViewTouched(v);
            }
            // Restarts the 5000 ms fade-out timer after the button is pressed.
            showControls();
        } else if (viewId == R.id.play_btn) {
            if (this.playerControl != null) {
                this.playerControl.detachView(v);
            }
            showControls();
        } else if (viewId == R.id.no_network_view) {
            // Retries only when the network is available. Otherwise it shows a toast, and the
            // callback is not called.
            if (NetworkUtil.isNetworkAvailable(context)) {
                if (this.playerControl != null) {
                    this.playerControl.onViewClicked(v);
                }
            } else {
                ToastUtil.showShortToast(context, context.getString(R.string.network_error));
            }
        } else if (viewId == R.id.download) {
            if (this.playerControl != null) {
                this.playerControl.onViewShown(v);
            }
        } else if (viewId == R.id.music) {
            if (this.playerControl != null) {
                this.playerControl.onViewHidden(v);
            }
        }

        if (viewId == R.id.danmaku_input) {
            if (this.playerControl != null) {
                this.playerControl.onViewChanged(v);
            }

            try {
                // A NullPointerException from the layouts is ignored, so the click does not crash
                // when views are missing.
                setControlsVisibility(View.GONE);
            } catch (NullPointerException e) {
            }
        } else if (viewId == R.id.danmaku_btn) {
            if (this.playerControl != null) {
                this.playerControl.onViewReady(v);
            }

            showControls();

            // isPreparing decides whether the input slides in or out. With no callback, the input
            // is left as it is.
            if (this.playerControl != null) {
                if (this.playerControl.isPreparing()) {
                    showDanmakuInput();
                } else {
                    hideDanmakuInput();
                }
            }
        } else if (viewId == R.id.damaku_botton_guide_layout) {
            try {
                this.rootView.findViewById(R.id.damaku_botton_guide_layout).setVisibility(View.GONE);
            } catch (NullPointerException e) {
            }
        } else if (viewId == R.id.damaku_input_guide_layout) {
            try {
                this.rootView.findViewById(R.id.damaku_input_guide_layout).setVisibility(View.GONE);
            } catch (NullPointerException e) {
            }
            showDanmakuButtonGuide();
        }
    }

    /**
     * Shows the button guide only when its stored setting is null or empty. The setting is written
     * to "OK" before inflating, so a failed inflate still counts as shown. A second call finds
     * "OK" and does nothing. Inflating a stub twice would throw IllegalStateException, which the
     * catch would swallow.
     */
    private void showDanmakuButtonGuide() {
        String value = AppSettings.getSetting("guide_danmaku_botton");
        if (value == null || value.equals("")) {
            AppSettings.setSetting("guide_danmaku_botton", "OK");
            try {
                ViewStub mViewStub = (ViewStub) this.rootView.findViewById(R.id.danmaku_botton_guide_view);
                mViewStub.inflate();
                this.rootView.findViewById(R.id.damaku_botton_guide_layout).setVisibility(View.VISIBLE);
                this.rootView.findViewById(R.id.damaku_botton_guide_layout).setOnClickListener(this);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Works like showDanmakuButtonGuide, but for the input guide. It also moves the guide image so
     * its top margin follows the input's vertical position in the window.
     */
    private void showDanmakuInputGuide() {
        String value = AppSettings.getSetting("guide_danmaku_input");
        if (value == null || value.equals("")) {
            AppSettings.setSetting("guide_danmaku_input", "OK");
            try {
                ViewStub mViewStub = (ViewStub) this.rootView.findViewById(R.id.danmaku_input_guide_view);
                mViewStub.inflate();
                this.rootView.findViewById(R.id.damaku_input_guide_layout).setVisibility(View.VISIBLE);
                this.rootView.findViewById(R.id.damaku_input_guide_layout).setOnClickListener(this);

                int[] yx = new int[2];
                // Index 1 of the array gets the view's vertical window coordinate, which is used
                // below as the top margin base.
                danmakuInput.getLocationInWindow(yx);

                ImageView mImageView = (ImageView) this.rootView.findViewById(R.id.danmaku_input_guide_img);
                FrameLayout.LayoutParams mLayoutParams = (android.widget.FrameLayout.LayoutParams) mImageView.getLayoutParams();
                int marginBottom = context.getResources().getDimensionPixelSize(R.dimen.input_guide_margin_bottom);
                int marginRight = context.getResources().getDimensionPixelSize(R.dimen.input_guide_margin_right);
                // Top margin is the input's y plus input_guide_margin_bottom, and the right margin
                // is input_guide_margin_right.
                mLayoutParams.setMargins(0, yx[1] + marginBottom, marginRight, 0);
                mLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns the position it showed in ms, or 0 when it skipped because no callback is set or a
     * seek is in progress. SHOW_PROGRESS uses the return value to schedule its next tick.
     */
    final int refreshProgress() {
        int position = 0;

        if (this.playerControl != null && !isSeeking) {
            position = this.playerControl.getPosition();
            int duration = this.playerControl.getDuration();

            if (seekBar != null) {
                if (duration > 0) {
                    // use long to avoid overflow
                    long pos = 1000L * position / duration;
                    seekBar.setProgress((int) pos);
                }

                int percent = this.playerControl.getBufferedPosition();
                // The buffered value is used as a percent and scaled by 10 to the bar's 0..1000
                // range: 37 becomes 370.
                seekBar.setSecondaryProgress(percent * 10);
            }
            if (this.durationText != null) {
                // Duration is written even when it is 0 or less, giving "00:00" for 0.
                this.durationText.setText(formatTime(duration));
            }

            if (this.hasPlayedText != null) {
                this.hasPlayedText.setText(formatTime(position));
            }
        }
        return position;
    }

    /**
     * Hides the percent label and posts a message to hide the loading view.
     */
    private void hideLoadPercentText() {
        DebugLog.logDebug(TAG, "hideLoadPercentTx");
        this.percentText.setVisibility(View.GONE);
        hideLoadingView();
    }

    @Override
    public void setLikeState(int likeState) {
    }

    @Override
    public void setBufferProgress(int bufferPercent) {
        DebugLog.logDebug(TAG, "onBufferingUpdate percent = " + bufferPercent);
        // The percent label shows only when getScreenOrientation returns 2. playerControl must be
        // non-null.
        if (this.playerControl.getScreenOrientation() == 2) {
            this.percentText.setVisibility(View.VISIBLE);
            this.percentText.setText("Loading..." + bufferPercent + "%");
            this.showLoading();
        }
    }

    /**
     * Runs from SHOW_BUFFER_PERCERT. The percent label appears only for orientation 2, but the
     * loading view is posted for any orientation.
     */
    private void showLoadPercentText() {
        DebugLog.logDebug(TAG, "showLoadPercentTx");
        if (this.playerControl.getScreenOrientation() == 2) {
            int percent = this.playerControl.getBufferedPosition();
            DebugLog.logDebug(TAG, "setProgress percent = " + percent);
            this.percentText.setVisibility(View.VISIBLE);
            this.percentText.setText("Loading..." + percent + "%");
        }
        this.showLoading();
    }

    /**
     * Like refreshProgress for the thin bar, but it ignores isSeeking and sets no time labels.
     */
    private int refreshBottomProgress() {
        int position = 0;

        if (this.playerControl != null) {
            position = this.playerControl.getPosition();
            int duration = this.playerControl.getDuration();

            if (this.bottomProgress != null) {
                if (duration > 0) {
                    // use long to avoid overflow
                    long pos = 1000L * position / duration;
                    this.bottomProgress.setProgress((int) pos);
                }

                int percent = this.playerControl.getBufferedPosition();
                this.bottomProgress.setSecondaryProgress(percent * 10);
            }
        }
        return position;
    }

    /**
     * Starts the thin bar's update cycle. SHOW_BOTTOM_PROGRESS then reposts itself under the
     * condition in ControllerHandler.
     */
    final void showBottomProgress() {
        if (this.handler != null) {
            this.handler.sendEmptyMessage(ControllerHandler.SHOW_BOTTOM_PROGRESS);
        }
    }

    private void hideBottomProgress() {
        if (this.handler != null) {
            // Cancels queued bar updates so a pending one cannot make the bar visible again.
            this.handler.removeMessages(ControllerHandler.SHOW_BOTTOM_PROGRESS);
        }
        if (this.bottomProgress != null) {
            // INVISIBLE keeps the bar's layout space, unlike GONE.
            this.bottomProgress.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Splits milliseconds into h:mm:ss, or mm:ss under an hour. 3725000 gives "1:02:05" and 65000
     * gives "01:05". Partial seconds are cut off.
     */
    final String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // Clears earlier output. Without this, each result would include all earlier formatted
        // times.
        this.formatBuilder.setLength(0);

        return hours > 0 ?
                this.formatter.format("%d:%02d:%02d", Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)).toString() :
                this.formatter.format("%02d:%02d", Integer.valueOf(minutes), Integer.valueOf(seconds)).toString();
    }

    public void showLoading() {
        Log.i(TAG, "showLoading");
        // Posted to the handler, so the loading layout changes only when the message is processed.
        this.handler.sendEmptyMessage(ControllerHandler.SHOW_LOADING);
    }

    public void hideLoadingView() {
        this.handler.sendEmptyMessage(ControllerHandler.HIDE_LOADING);
    }

    /**
     * Runs timed and posted UI work on the looper of the thread that built the controller. It
     * holds the controller only through a WeakReference, so queued delayed messages do not keep it
     * alive. Once it is collected, messages are ignored.
     */
    static class ControllerHandler extends Handler {

        /**
         * Message codes: FADE_OUT hides the controls, SHOW_PROGRESS refreshes and may repost,
         * SHOW_LOADING and HIDE_LOADING toggle the loading layout, and SHOW_BOTTOM_PROGRESS
         * refreshes the thin bar.
         */
        static final int SHOW_PROGRESS = 2;
        static final int FADE_OUT = 1;
        static final int SHOW_LOADING = 3;
        static final int HIDE_LOADING = 4;

        static final int SHOW_BOTTOM_PROGRESS = 5;
        static final int REFRESH_DANMAKU = 8;

        /**
         * These two codes run showLoadPercentText and hideLoadPercentText.
         */
        static final int SHOW_BUFFER_PERCERT = 0x106;
        static final int HIDE_BUFFER_PERCERT = 0x107;

        private WeakReference<PlayerControllerView2> ownerRef;

        public ControllerHandler(PlayerControllerView2 owner) {
            this.ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            // Null once the controller has been collected. The message is then dropped.
            PlayerControllerView2 mViewStub2 = this.ownerRef.get();
            if (mViewStub2 != null) {
                int pos;
                switch (msg.what) {
                    case FADE_OUT:
                        mViewStub2.hideControls();
                        break;
                    case SHOW_PROGRESS:
                        pos = mViewStub2.refreshProgress();
                        // A progress tick keeps the controls visible only while they are marked
                        // as showing.
                        if (mViewStub2.controlsShowing) {
                            mViewStub2.setControlsVisibility(View.VISIBLE);
                        }

                        // Reposts only while not seeking, marked as showing, and isPlaybackPaused
                        // returns true.
                        if (!mViewStub2.isSeeking && mViewStub2.controlsShowing &&
                                mViewStub2.playerControl != null && mViewStub2.playerControl.isPlaybackPaused()) {
                            msg = obtainMessage(SHOW_PROGRESS);
                            // The delay lines the next tick up with the next whole second of
                            // position: at 12345 ms the delay is 1000 - 345 = 655 ms.
                            sendMessageDelayed(msg, PROGRESS_INTERVAL - (pos % PROGRESS_INTERVAL));
                        }

                        // Re-enables the controls on each tick, so a setControlsEnabled(false)
                        // from hideLoading lasts only until the next SHOW_PROGRESS.
                        mViewStub2.setControlsEnabled(true);
                        break;
                    case SHOW_LOADING:
                        // loadingLayout is used without a check, so these two cases need a
                        // successful inflation.
                        mViewStub2.loadingLayout.setVisibility(View.VISIBLE);
                        break;
                    case HIDE_LOADING:
                        mViewStub2.loadingLayout.setVisibility(View.GONE);
                        break;
                    case SHOW_BOTTOM_PROGRESS:
                        if (mViewStub2.bottomProgress != null) {
                            mViewStub2.bottomProgress.setVisibility(View.VISIBLE);
                        }
                        pos = mViewStub2.refreshBottomProgress();

                        // Reposts only while the full controls are hidden and isPlaybackPaused
                        // returns true. The delay uses the same second alignment as SHOW_PROGRESS.
                        if (!mViewStub2.controlsShowing &&
                                (mViewStub2.playerControl != null && mViewStub2.playerControl.isPlaybackPaused())) {
                            msg = obtainMessage(SHOW_BOTTOM_PROGRESS);
                            sendMessageDelayed(msg, PROGRESS_INTERVAL - (pos % PROGRESS_INTERVAL));
                        }
                        break;
                    case REFRESH_DANMAKU:
                        if (mViewStub2.playerControl != null) {
                            // Sent by refreshDanmaku. Does nothing when no callback is set.
                            mViewStub2.playerControl.onTouchPrepare();
                        }
                        break;
                    case SHOW_BUFFER_PERCERT:
                        mViewStub2.showLoadPercentText();
                        break;
                    case HIDE_BUFFER_PERCERT:
                        mViewStub2.hideLoadPercentText();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
