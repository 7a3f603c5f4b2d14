/*
 * Builds and drives an on-screen player control overlay: a title, a control bar with seekbar,
 * times and a scale button, a play/pause button, a loading view, a no-network view, and a thin
 * bottom progress bar shown while the controls are hidden. Playback is reached through the
 * PlayerCallback given to setCallback, and the ControllerView state callbacks switch which parts
 * are visible. Timed work goes through ControllerHandler messages: auto-hide, periodic progress
 * refresh, loading on and off, and buffer-percent text. From API 14 on, showing and hiding are
 * animated, and the animation listeners keep the animating flag that makes touch toggles wait.
 */
package com.calbelio.vdownloader.muticore.controls;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.multicore.player.log.DebugLog;
import com.calbelio.vdownloader.multicore.player.log.NetworkUtil;
import com.calbelio.vdownloader.multicore.player.log.ToastUtil;
import com.calbelio.vdownloader.muticore.playback.core.options.PlayerOptions;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

/**
 * The seekbar and the bottom progress bar both use a 0 to 1000 scale, so positions are kept as
 * thousandths of the duration.
 */
public class PlayerControllerView implements View.OnClickListener, ControllerView {

    private static final String TAG = PlayerControllerView.class.getSimpleName();

    /**
     * Created before the layout is inflated, because view setup already calls
     * setControllerVisibility, which uses it through stopBottomProgress.
     */
    ControllerHandler handler;
    private ImageView scaleButton;
    private ProgressBar bottomProgress;
    private TextView durationView;
    private StringBuilder formatBuilder;
    private Formatter formatter;
    TextView currentTimeView;

    /**
     * Cleared by syncPlayState when the callback reports the media as not seekable; while false,
     * the title is neither animated nor shown.
     */
    boolean showTitle = true;
    PlayerCallback mediaControl;

    /**
     * 返回View
     */
    private View rootView;

    /**
     * 标题内容
     */
    TextView titleView;

    /**
     * controller_layout
     */
    View controlLayout;

    /**
     * 播放加载view
     */
    private View loadingLayout;

    /**
     * 底部总布局
     */
    private FrameLayout bottomView;
    ImageView playButton;
    private SeekBar seekBar;

    /**
     * 显示/隐藏view状态变量
     */
    boolean seeking;
    /**
     * Logical shown state, set by showWithTimeout and cleared by hide; during a slide-out it can
     * be false while the views are still visible.
     */
    boolean showing;
    /**
     * Set and cleared by the show and hide animation listeners; toggleControls ignores touches
     * while it is true.
     */
    boolean animating = false;

    /**
     * 底部加载百分比
     */
    private TextView percentView;

    /**
     * OnTouchListener
     */
    private View.OnTouchListener touchListener = new TouchToggleListener(this);

    /**
     * OnSeekBarChangeListener
     */
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekListener(this);

    private Context context;

    /**
     * Shown by onBuffering; a click on it calls onViewClicked only when the network is available,
     * otherwise a toast is shown.
     */
    private View noNetworkView;

    /**
     * Everything is built here; if inflation fails, rootView stays null and most methods return
     * early on that check.
     */
    public PlayerControllerView(Context context) {
        this.context = context;
        createControllerView();
    }

    @Override
    public View getControllerView() {
        return rootView;
    }

    @Override
    public void setCallback(PlayerCallback callback) {
        this.mediaControl = callback;
    }

    private void createControllerView() {
        DebugLog.logDebug(TAG, "onCreate");
        handler = new ControllerHandler(this);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        try {
            // Inflated with no parent, so the host has to add getControllerView() to its own
            // hierarchy.
            rootView = mInflater.inflate(R.layout.player_default_controller_view, null);
        } catch (Exception e) {
        } catch (OutOfMemoryError error) {

        }

        if (rootView != null) {
            bottomView = (FrameLayout) rootView.findViewById(R.id.bottom_view);
            bottomView.setFocusable(true);
            bottomView.setFocusableInTouchMode(true);
            bottomView.requestFocus();
            bottomView.setOnTouchListener(touchListener);
            playButton = (ImageView) rootView.findViewById(R.id.play_btn);
            playButton.setOnClickListener(this);
            // The tag records which icon is showing, 0 for play and 1 for pause, so setPlayIcon
            // and setPauseIcon only swap the image on a real change.
            playButton.setTag(0);
            // Must run before loadingLayout is hidden below, since this call is what assigns
            // loadingLayout.
            initControllerView(rootView);
            noNetworkView = rootView.findViewById(R.id.no_network_view);
            noNetworkView.setOnClickListener(this);
            noNetworkView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    private void initControllerView(View v) {
        DebugLog.logDebug(TAG, "initControllerView");
        controlLayout = v.findViewById(R.id.control_layout);
        loadingLayout = v.findViewById(R.id.loading_layout);

        durationView = (TextView) v.findViewById(R.id.dur);
        scaleButton = (ImageView) v.findViewById(R.id.scale_button);
        // Below API 14 the scale button is hidden and gets no click listener, so it never reaches
        // onClick.
        if (Build.VERSION.SDK_INT < 14) {
            scaleButton.setVisibility(View.GONE);
        } else {
            scaleButton.setVisibility(View.VISIBLE);
            scaleButton.requestFocus();
            scaleButton.setOnClickListener(this);
        }

        seekBar = (SeekBar) v.findViewById(R.id.seekbar);
        if (seekBar != null) {
            if (seekBar instanceof SeekBar) {
                seekBar.setOnSeekBarChangeListener(seekListener);
            }
            // Matches the thousandths used by updateProgress and SeekListener.
            seekBar.setMax(1000);
        }

        currentTimeView = (TextView) v.findViewById(R.id.curr_pos);
        titleView = (TextView) v.findViewById(R.id.title);

        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        bottomProgress = (ProgressBar) v.findViewById(R.id.bottom_pb);
        // Same thousandths scale as the seekbar, filled by updateBottomProgress.
        bottomProgress.setMax(1000);

        percentView = (TextView) v.findViewById(R.id.percent);
        percentView.setVisibility(View.GONE);
        // Exceptions are swallowed so a failure while starting the show animation cannot stop
        // construction.
        try {
            setControllerVisibility(View.VISIBLE);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void syncPlayState() {
        // With no inflated layout the callback only gets a fixed video size; otherwise the title
        // is kept only for seekable media.
        if (rootView == null) {
            if (mediaControl != null) {
                mediaControl.setVideoSize(4099, 4353);
            }
        } else {
            if (mediaControl != null) {
                showTitle = mediaControl.isSeekable();
            }
            if (!showTitle && titleView != null) {
                titleView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called from TouchToggleListener on each finger-down; touches during an animation do nothing,
     * and the current state is read from the control bar's visibility.
     */
    final void toggleControls() {
        if (!animating) {
            if (getVisibility() == View.VISIBLE) {
                hide();
            } else {
                show();
            }
        }
    }

    /**
     * Does nothing until a layout exists; controls disabled by hideLoading or the scale button are
     * turned back on by the next message-2 refresh.
     */
    public void setControlsEnabled(boolean enabled) {

        if (rootView == null || titleView == null)
            return;

        titleView.setEnabled(enabled);
        controlLayout.setEnabled(enabled);

        if (playButton != null) {
            playButton.setEnabled(enabled);
        }

        if (seekBar != null) {
            seekBar.setEnabled(enabled);
        }

        if (scaleButton != null) {
            scaleButton.setEnabled(enabled);
        }
    }

    @Override
    public void getDuration() {
        Log.i(TAG, "initState");
        if (rootView == null) {
            return;
        }
        try {
            setControllerVisibility(View.VISIBLE);
            if (mediaControl.getScreenOrientation() == 0) {
                showLoading();
            }
            noNetworkView.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    @Override
    public void hideLoading() {
        Log.i(TAG, "prepareState");
        if (rootView == null)
            return;

        try {
            setControllerVisibility(View.VISIBLE);
            noNetworkView.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            if (mediaControl.getScreenOrientation() == 0) {
                showLoading();
            }
            setControlsEnabled(false);
        } catch (Exception e) {
        }
    }

    @Override
    public void onError() {
        if (mediaControl != null && mediaControl.getScreenOrientation() == 0) {
            hideLoading2();
        }
    }

    @Override
    public void onPlayingState() {
        Log.i(TAG, "playingState");
        if (rootView == null)
            return;

        setPauseIcon();
        noNetworkView.setVisibility(View.GONE);
        setControlsEnabled(true);
        show();
        playButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDanmakuContinue() {

    }

    @Override
    public void onPauseState() {
        DebugLog.logDebug(TAG, "pauseState");
        if (rootView == null)
            return;

        if (playButton == null)
            return;

        playButton.setVisibility(View.VISIBLE);
        noNetworkView.setVisibility(View.GONE);
        setPlayIcon();
    }

    @Override
    public void onCompletionState() {
        Log.i(TAG, "progressSeekPlayState");
    }

    @Override
    public void onSeekState() {
    }

    /**
     * Below API 14 visibility is set directly. From API 14 only a real change is acted on: VISIBLE
     * while the control bar is not shown starts slide-in animations and sets the views visible at
     * once, and GONE while it is shown starts slide-out animations and leaves the final GONE to
     * HideAnimationListener2. Other calls, such as INVISIBLE or a repeat, do nothing there. The
     * show paths stop the bottom progress; the hide paths start it.
     */
    public void setControllerVisibility(int visibility) {
        DebugLog.logDebug(TAG, "setVisibility");

        if (Build.VERSION.SDK_INT < 14) {
            if (showTitle)
                titleView.setVisibility(visibility);
            controlLayout.setVisibility(visibility);
            playButton.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                stopBottomProgress();
            } else {
                startBottomProgress();
            }
        } else {
            if (visibility == View.VISIBLE && !controlLayout.isShown()) {
                if (showTitle) {
                    Animation titleAnim = AnimationUtils.loadAnimation(context,
                            R.anim.in_from_top);
                    titleAnim.setFillAfter(true);
                    titleView.startAnimation(titleAnim);
                }
                Animation controlAnim = AnimationUtils.loadAnimation(context,
                        R.anim.in_from_bottom);

                controlAnim.setFillAfter(true);
                controlAnim.setAnimationListener(new ShowAnimationListener2(this));

                controlLayout.startAnimation(controlAnim);

                if (showTitle)
                    titleView.setVisibility(visibility);
                controlLayout.setVisibility(visibility);
                playButton.setVisibility(visibility);
                stopBottomProgress();
            } else if (visibility == View.GONE && controlLayout.isShown()) {
                if (showTitle) {
                    Animation titleAnim = AnimationUtils.loadAnimation(context,
                            R.anim.out_to_top);
                    titleAnim.setFillAfter(true);
                    titleView.startAnimation(titleAnim);
                }
                Animation controlAnim = AnimationUtils.loadAnimation(context,
                        R.anim.out_to_bottom);
                // Fill-after holds the slid-out position until HideAnimationListener2 clears the
                // animation and sets the views GONE.
                controlAnim.setFillAfter(true);
                controlAnim.setAnimationListener(new HideAnimationListener2(this));
                controlLayout.startAnimation(controlAnim);
            }
        }
    }

    /**
     * Reports only the control bar; during a slide-out it stays VISIBLE until the animation ends.
     */
    public int getVisibility() {
        return controlLayout.getVisibility();
    }

    @Override
    public void onLockedState() {
        hideLoading2();
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.network_error));
        }
        setControlsEnabled(true);
        playButton.setVisibility(View.VISIBLE);
        noNetworkView.setVisibility(View.GONE);
        setPlayIcon();
    }

    @Override
    public void onEnterState() {
        if (rootView == null || playButton == null)
            return;

        hide();
        hideLoading2();
        playButton.setVisibility(View.VISIBLE);
        noNetworkView.setVisibility(View.GONE);
    }

    @Override
    public void onExitState() {
        noNetworkView.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPaused() {
        if (rootView == null || playButton == null)
            return;
        Log.i(TAG, "reset");
        currentTimeView.setText("00:00");
        durationView.setText("00:00");
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        bottomProgress.setProgress(0);
        bottomProgress.setSecondaryProgress(0);
        setPlayIcon();
        playButton.setVisibility(View.GONE);
        noNetworkView.setVisibility(View.GONE);
        try {
            setControllerVisibility(View.VISIBLE);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void setTitle(String title) {

        if (rootView == null || titleView == null)
            return;

        titleView.setText(title);
    }

    /**
     * Goes through message 3 so the view change runs on the handler's thread; hideLoading2 does
     * the reverse with message 4.
     */
    public void showLoading() {
        Log.i(TAG, "showLoading");
        handler.sendEmptyMessage(3);
    }

    public void hideLoading2() {
        handler.sendEmptyMessage(4);
    }

    /**
     * Removing message 2 drops a pending refresh, which would otherwise call
     * setControllerVisibility(VISIBLE) and bring the controls back.
     */
    public void hide() {
        if (showing) {
            handler.removeMessages(2);
            try {
                setControllerVisibility(View.GONE);
            } catch (Exception ignored) {
            }
            showing = false;
        }
    }

    public void show() {
        showWithTimeout(5000);
    }

    /**
     * Progress is refreshed at once only on the hidden-to-shown step; message 2 then refreshes
     * again, shows the controls and re-enables them. A non-zero timeout replaces any pending
     * auto-hide (message 1), while 0 leaves any existing one in place.
     */
    public void showWithTimeout(int timeout) {
        if (rootView != null) {
            if (!showing) {
                updateProgress();
            }
            updatePlayButton();
            showing = true;
            handler.sendEmptyMessage(2);

            Message msg = handler.obtainMessage(1);
            if (timeout != 0) {
                handler.removeMessages(1);
                handler.sendMessageDelayed(msg, timeout);
            }
        }
    }

    public void updatePlayButton() {
        // Shows the pause icon when isPlaybackPaused() is true, and the play icon otherwise or
        // with no callback.
        if (mediaControl != null && mediaControl.isPlaybackPaused()) {
            setPauseIcon();
        } else {
            setPlayIcon();
        }
    }

    private void setPauseIcon() {
        if (playButton != null) {
            Object tagObj = playButton.getTag();
            // A missing or non-Integer tag leaves the icon unchanged.
            if (tagObj != null && tagObj instanceof Integer && (Integer) tagObj != 1) {
                playButton.setImageResource(R.drawable.video_pause);
                playButton.setTag(1);
            }
        }
    }

    public void setPlayIcon() {
        if (playButton != null) {
            Object tagObj = playButton.getTag();
            if (tagObj != null && tagObj instanceof Integer && (Integer) tagObj != 0) {
                playButton.setImageResource(R.drawable.video_play);
                playButton.setTag(0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.scale_button) {
            setControlsEnabled(false);
            if (mediaControl != null) {
                mediaControl.attachView(v);
            }
        } else if (i == R.id.play_btn) {
            if (mediaControl != null) {
                mediaControl.detachView(v);
            }
            show();
        } else if (i == R.id.no_network_view) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                if (mediaControl != null) {
                    mediaControl.onViewClicked(v);
                }
            } else {
                ToastUtil.showShortToast(context, context.getString(R.string.network_error));
            }
        }
    }

    /**
     * Returns 0 without touching the views while seeking or with no callback. Example: position
     * 30000 of 120000 ms gives 1000 * 30000 / 120000 = 250, and a buffered value of 40 gives 400,
     * so it is read as a percentage. The 1000L keeps the product from overflowing int past about
     * 35 minutes. With a duration of 0 or less the seekbar position is left as it was.
     */
    final int updateProgress() {
        if (mediaControl == null || seeking) {
            return 0;
        }
        int position = mediaControl.getPosition();
        int duration = mediaControl.getDuration();

        if (seekBar != null) {
            if (duration > 0) {
                long pos = 1000L * position / duration;
                seekBar.setProgress((int) pos);
            }
            int percent = mediaControl.getBufferedPosition();
            seekBar.setSecondaryProgress(percent * 10);
        }

        if (durationView != null)
            durationView.setText(formatTime(duration));
        if (currentTimeView != null)
            currentTimeView.setText(formatTime(position));


        return position;
    }

    /**
     * Same scaling as updateProgress for the thin bottom bar, but it also runs while seeking.
     */
    private int updateBottomProgress() {
        if (mediaControl == null) {
            return 0;
        }

        int position = mediaControl.getPosition();
        int duration = mediaControl.getDuration();
        if (bottomProgress != null) {
            if (duration > 0) {
                long pos = 1000L * position / duration;
                bottomProgress.setProgress((int) pos);
            }
            int percent = mediaControl.getBufferedPosition();
            bottomProgress.setSecondaryProgress(percent * 10);
        }

        return position;
    }

    /**
     * Message 5 shows the bottom bar and keeps refreshing it; stopBottomProgress cancels it and
     * hides the bar.
     */
    final void startBottomProgress() {
        if (handler != null) {
            handler.sendEmptyMessage(5);
        }
    }

    private void stopBottomProgress() {
        if (handler != null) {
            handler.removeMessages(5);
        }

        if (bottomProgress != null) {
            bottomProgress.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fractions of a second are dropped, and hours appear only when at least one. Example: 3725000
     * ms gives 3725 s, so 5 s, 62 % 60 = 2 min and 1 h, giving "1:02:05"; 65000 ms gives "01:05".
     */
    String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    @Override
    public void onBuffering() {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.network_error));
        }
        hideLoading2();
        noNetworkView.setVisibility(View.VISIBLE);
        hide();
        playButton.setVisibility(View.VISIBLE);
    }

    /**
     * Holds the controller through a WeakReference so queued messages do not keep it alive;
     * messages for a collected controller are dropped. Codes: 1 auto-hide, 2 refresh and show, 3
     * and 4 loading on and off, 5 bottom progress, 262 and 263 buffer-percent text on and off.
     */
    static class ControllerHandler extends Handler {
        private WeakReference<PlayerControllerView> owner;

        public ControllerHandler(PlayerControllerView controller) {
            owner = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            if (owner == null) {
                return;
            }
            PlayerControllerView controller = owner.get();
            if (controller != null) {
                int pos;
                switch (msg.what) {
                    case 1:
                        controller.hide();
                        break;
                    case 2:
                        pos = controller.updateProgress();
                        try {
                            controller.setControllerVisibility(View.VISIBLE);
                        } catch (Exception ignored) {
                        }

                        if (!controller.seeking && controller.showing && controller.mediaControl != null
                                && controller.mediaControl.isPlaybackPaused()) {
                            msg = obtainMessage(2);
                            // Aligns the next refresh to the next whole second of playback: at pos
                            // 30250 it waits 1000 - 250 = 750 ms. It repeats only while not
                            // seeking, still showing and isPlaybackPaused() is true.
                            sendMessageDelayed(msg, 1000 - (pos % 1000));
                        }
                        controller.setControlsEnabled(true);
                        break;
                    case 3:
                        Log.i(TAG, "showLoading");
                        if (controller.loadingLayout != null)
                            controller.loadingLayout.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        if (controller.loadingLayout != null)
                            controller.loadingLayout.setVisibility(View.GONE);
                        break;
                    case 5:
                        if (controller.bottomProgress != null) {
                            controller.bottomProgress.setVisibility(View.VISIBLE);
                        }
                        pos = controller.updateBottomProgress();
                        // Repeats, with the same whole-second delay, only while the controls are
                        // hidden and isPlaybackPaused() is true.
                        if (!controller.showing && controller.mediaControl != null
                                && controller.mediaControl.isPlaybackPaused()) {
                            msg = obtainMessage(5);
                            sendMessageDelayed(msg, 1000 - (pos % 1000));
                        }
                        break;
                    case 262:
                        controller.showLoadPercentText();
                        break;
                    case 263:
                        controller.hideLoadPercentText();
                        break;
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public boolean isInFullscreen() {
        return false;
    }

    @Override
    public void setLocked(boolean isLocked) {
    }

    @Override
    public void setPlaying(boolean isPlaying) {

    }

    @Override
    public void setMuted(boolean mute) {

    }

    @Override
    public void setVolume(int streamMusic) {

    }

    @Override
    public void setVideoInfo(final PlayerOptions option) {

    }

    @Override
    public void setCoverBitmap(Bitmap bitmap) {
    }

    @Override
    public void setFullscreen(boolean fullscreen) {

    }

    @Override
    public void setSeekEnabled(boolean enabled) {
        // do nothing
    }

    @Override
    public void refreshState() {

    }

    @Override
    public void setControlsVisible(boolean isVisible, boolean showForever) {
        //do nothing
    }

    @Override
    public void setUrlText(String url) {
    }

    @Override
    public void setDanmakuShown(boolean isShown) {

    }

    @Override
    public boolean isDanmakuPaused() {
        return false;
    }

    @Override
    public void onPlaying() {

    }

    @Override
    public void onStateCompleted() {
        handler.sendEmptyMessage(262);
    }

    @Override
    public void onStateInit() {
        handler.sendEmptyMessage(263);
    }

    @Override
    public void setBufferProgress(int percent) {
        DebugLog.logDebug(TAG, "onBufferingUpdate percent = " + percent);
        if (mediaControl.getScreenOrientation() == 2) {
            percentView.setVisibility(View.VISIBLE);
            percentView.setText("Loading..." + percent + "%");
            showLoading();
        }
    }

    @Override
    public void setLikeState(int likeState) {
    }

    /**
     * Reads getBufferedPosition() for the text only when the orientation is 2; the loading view is
     * shown in either case.
     */
    private void showLoadPercentText() {
        DebugLog.logDebug(TAG, "showLoadPercentTx");
        int percent;
        if (mediaControl.getScreenOrientation() == 2) {
            percent = mediaControl.getBufferedPosition();
            DebugLog.logDebug(TAG, "setProgress percent = " + percent);
            percentView.setVisibility(View.VISIBLE);
            percentView.setText("Loading..." + percent + "%");
        }
        showLoading();
    }

    /**
     * Message 263 lands here, hiding the percent text and then the loading view.
     */
    private void hideLoadPercentText() {
        DebugLog.logDebug(TAG, "hideLoadPercentTx");
        percentView.setVisibility(View.GONE);
        hideLoading2();
    }
}
