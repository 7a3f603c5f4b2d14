/*
 * Builds and drives a fullscreen video player overlay: it inflates one controller layout, binds
 * its buttons and routes clicks and touch gestures to the player callback. Showing and hiding goes
 * through setControlsVisibility, which slides the title, side and bottom bars in or out, or only
 * the lock button while gestures are locked. Timed work runs on ControlHandler: message 1 hides, 2
 * refreshes the seek bar and re-shows, 3 and 4 toggle the loading view, 5 hides locked controls, 6
 * clears the tip text, 7 ticks the clock, 8 forwards a touch-prepare call, and 262/263 show or
 * hide the load percentage. The constructor runs initFormatter, which creates handler and
 * rootView; most other methods return early while rootView is null, and onPlaying unregisters the
 * battery receiver that initFormatter registered.
 */
package com.calbelio.vdownloader.muticore.controls;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.multicore.player.log.DebugLog;
import com.calbelio.vdownloader.multicore.player.log.DisplayUtil;
import com.calbelio.vdownloader.multicore.player.log.NetworkUtil;
import com.calbelio.vdownloader.multicore.player.log.ToastUtil;
import com.calbelio.vdownloader.muticore.playback.core.options.PlayerOptions;
import com.calbelio.vdownloader.muticore.ui.subtitle.core.SubtitleCallback;
import com.calbelio.vdownloader.muticore.ui.subtitle.core.SubtitleHelper;
import com.calbelio.vdownloader.player.plugin.ApolloInstaller;
import com.calbelio.vdownloader.player.vitamio.TimeUtils;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.HomeTabManager;
import com.calbelio.vdownloader.utils.AppSettings;

import java.lang.ref.WeakReference;

/**
 * Layers the controller view, video-list selection and subtitle callbacks onto
 * BaseMediaController; unqualified fields such as player, context, seekBar, iconView, displayMode,
 * gesturesLocked, fallbackMode and playState come from that base class and are read and written
 * throughout.
 */
public class FullscreenControls extends
		BaseMediaController implements View.OnClickListener ,
		ControllerView,VideoListDialog.VideoSelectListener,SubtitleCallback{
	private static final String TAG2 = FullscreenControls.class.getSimpleName();
	/**
	 * Battery changes are a sticky broadcast, so registering with this filter delivers the current
	 * battery state at once and then every later change, which lets the icon be right from the
	 * first draw.
	 */
	private static final IntentFilter BATTERY_FILTER = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
	View titleLayout, controlLayout;
	/**
	 * controlsShown is the logical shown flag that hideControls checks before acting; while
	 * seeking is true, getSeekOffset leaves the bar and time texts alone and message 2 stops
	 * rescheduling itself.
	 */
	boolean controlsShown, seeking;
	private View rootView, loadingLayout, noNetworkView;
	private FrameLayout bottomView;
	private ImageView backButton, shareButton, ccButton, musicButton, shortcutButton, videoListButton,
			downloadButton, previousButton, nextButton, turnButton, playButton, likeButton, unlikeButton,
			memeTinyButton, damakuButton, cutButton;
	ImageView orientationButton, lockButton, damakuInput;
	private TextView titleText, subTitleText,memeTipText;
	/**
	 * Created in initFormatter before any view is bound, so every later path that posts hide,
	 * refresh, clock or loading messages finds it non-null.
	 */
	ControlHandler handler;

	private ImageView memeImage;
	private BatteryReceiver batteryReceiver;
	/**
	 * When true, the like/unlike bar is animated in together with the other controls; setLocked
	 * and setLikeState set it.
	 */
	boolean likeBarVisible = false;
	/*likeState的状态码,0表示默认,1表示已喜欢,2表示不喜欢*/
	private int likeState = 0;
	/**
	 * Last percentage computed by BatteryReceiver, clamped to at most 100.
	 */
	private int batteryPercent;
	private TextView batteryTimeText;
	private TextView savedSenderText;
	
	/**
	 * Kept so onPlaying can dismiss a dialog that is still open.
	 */
	VideoListDialog videoListPopup;
	private LinearLayout subtitleLayout;
	/**
	 * Null until setVideoInfo runs; every use below checks for null first.
	 */
	private SubtitleHelper subtitleHelper;
	private TextView loadPercentText;
	private View memeLayout;
	private View memeTipLayout;
	View likeLayout;
	private Button pluginPopupButton;
	View rightLayout;
	/**
	 * When true, onTouchStart returns at once, so taps neither show nor hide anything.
	 */
	boolean autoHideDisabled = false;
	/**
	 * Calling initFormatter here means rootView, handler and all view fields exist by the time the
	 * constructor returns.
	 */
	public FullscreenControls(Context context) {
		super(context);
		initFormatter();
	}

	@Override
	public View getControllerView() {
		return rootView;
	}
	
	/**
	 * Stores the callback as player; many methods check it for null, but showAllControls,
	 * setBufferProgress and showLoadPercent dereference it directly, so it has to be set before
	 * those run.
	 */
	@Override
	public void setCallback(PlayerCallback callback){
		this.player = callback;
	}

	/**
	 * A field initializer runs before the constructor body, so this listener exists when
	 * initFormatter reaches bindViews and attaches it to the seek bar.
	 */
	private SeekBar.OnSeekBarChangeListener seekListener = new SeekBarListener2(this);

	/**
	 * Records the flag and shows or hides the like/unlike bar; before hiding it clears the
	 * fill-after animation that showAllControls may have left on the bar, so that GONE takes
	 * effect on screen.
	 */
	@Override
	public void setLocked(boolean mLocked) {
		this.likeBarVisible = mLocked;
		if (likeLayout != null) {
			if (mLocked) {
				likeLayout.setVisibility(View.VISIBLE);
			} else {
				likeLayout.clearAnimation();
				likeLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void setLikeState(int likeState) {
		// Acts only on a change: 1 marks liked and 2 marks unliked, so going from 1 to 2 puts the
		// plain icon on the like button and the filled icon on the unlike button, and makes the
		// bar part of later shows.
		if (likeState != this.likeState) {
			this.likeState = likeState;
			likeBarVisible = true;
			if (likeButton != null && unlikeButton != null) {
				if (likeState == 1) {
					likeButton.setImageResource(R.drawable.player_liked);
				} else {
					likeButton.setImageResource(R.drawable.player_like);
				}
				if (likeState == 2) {
					unlikeButton.setImageResource(R.drawable.player_unliked);
				} else {
					unlikeButton.setImageResource(R.drawable.player_unlike);
				}
			}
		}
	}

	/**
	 * This and the next four setters each map one flag onto one button that bindViews hid: playing
	 * to shortcut, muted to music, fullscreen to share, seek enabled to video list, danmaku shown
	 * to download.
	 */
	@Override
	public void setPlaying(boolean mPlaying) {
		if (shortcutButton != null) {
			shortcutButton.setVisibility(mPlaying ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void setMuted(boolean mMuted) {
		if (musicButton != null) {
			musicButton.setVisibility(mMuted ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void setFullscreen(boolean mFullscreen) {
		if (shareButton != null) {
			shareButton.setVisibility(mFullscreen ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void setSeekEnabled(boolean mSeekEnabled) {
		if (videoListButton != null) {
			videoListButton.setVisibility(mSeekEnabled ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void setDanmakuShown(boolean mDanmakuShown) {
		if (downloadButton != null) {
			downloadButton.setVisibility(mDanmakuShown ? View.VISIBLE : View.GONE);
		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void initFormatter() {
		super.initFormatter();
		DebugLog.logDebug(TAG2,"onCreate");
		// The handler comes before inflation so that even when inflation fails, methods that post
		// messages still have a handler to use.
		handler = new ControlHandler(this);
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		try {
			// Inflated without a parent; if inflation throws or runs out of memory, rootView stays
			// null, the whole setup below is skipped and the null checks elsewhere keep the object
			// inert.
			rootView = layoutInflater.inflate(R.layout.player_bigger_fullscreen_controller_view, null);
		} catch (Exception e) {
		} catch (OutOfMemoryError oome){
		}	
		if(rootView != null){
			// The bottom area takes focus and gets the base class touchListener, which is where
			// the gesture hooks such as onTouchStart and onTouchEnd are fed from.
			bottomView = (FrameLayout) rootView.findViewById(R.id.bottom_view);
			bottomView.setFocusable(true);
			bottomView.setFocusableInTouchMode(true);
			bottomView.requestFocus();
			bottomView.setOnTouchListener(touchListener);		
			ccButton = (ImageView) rootView.findViewById(R.id.cc);
			subtitleLayout = (LinearLayout) rootView.findViewById(R.id.subtitle_layout);

			// bindViews must run before the lines below, because loadingLayout, which is hidden a
			// few lines later, is only assigned there.
			bindViews(rootView);
			initVolume();
			playButton = (ImageView) rootView.findViewById(R.id.play_btn);
			noNetworkView = rootView.findViewById(R.id.no_network_view);
			playButton.setOnClickListener(this);
			noNetworkView.setOnClickListener(this);
			playButton.setVisibility(View.GONE);
			noNetworkView.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
			// displayMode here is whatever the base class holds at construction time;
			// syncPlayState overwrites it later from the player.
			if (displayMode == 0 || displayMode == 4) {
				String guide_player = AppSettings.getSetting("guide_player");
				// The one-time guide is marked as seen before it is inflated, so it appears at
				// most once even if inflation fails and the exception is swallowed.
				if (guide_player == null || guide_player.equals("")) {
					AppSettings.setSetting("guide_player", "OK");
					try {
						((ViewStub) rootView.findViewById(R.id.guide_view)).inflate();
						rootView.findViewById(R.id.guide_layout).setVisibility(View.VISIBLE);
						rootView.findViewById(R.id.guide_layout).setOnClickListener(this);
						((ImageView) rootView.findViewById(R.id.guide_img)).setImageResource(R.drawable.guide_player);
					} catch (Exception e) {
					}
				}
			}
			// Registered once per instance; onPlaying is the place that unregisters it.
			batteryReceiver = new BatteryReceiver();
			context.registerReceiver(batteryReceiver, BATTERY_FILTER);
			
			// On API 19 and above a system UI visibility listener is attached to the window decor
			// view; the cast requires context to be an Activity and throws otherwise.
			if(Build.VERSION.SDK_INT >= 19){
				((Activity) context).getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiListener(this));
			}
			
		}
	}

	private void bindViews(View rootView) {
		DebugLog.logDebug(TAG2,"initControllerView");
		titleLayout = (View) rootView.findViewById(R.id.title_part);
		controlLayout = rootView.findViewById(R.id.control_layout);
		loadingLayout = rootView.findViewById(R.id.loading_layout);
		turnButton = (ImageView) rootView.findViewById(R.id.turn_button);
		iconView = (ImageView) rootView.findViewById(R.id.scale_button);
		iconView.requestFocus();
		iconView.setFocusable(true);
		backButton = (ImageView) rootView.findViewById(R.id.back_btn);
		turnButton.requestFocus();
		turnButton.setFocusable(true);
		turnButton.setOnClickListener(this);
		iconView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// Every listener call on the seek bar goes to seekListener, created with this object.
		seekBar = (SeekBar) rootView.findViewById(R.id.seekbar);
		if (seekBar != null) {
			if (seekBar instanceof SeekBar) {
				SeekBar seeker = seekBar;
				seeker.setOnSeekBarChangeListener(seekListener);
			}
			// A range of 0 to 1000 gives per-mille resolution: getSeekOffset scales position into
			// it and multiplies a buffer percentage by 10 for the secondary progress.
			seekBar.setMax(1000);
		}
		durationText = (TextView) rootView.findViewById(R.id.duration);
		positionText = (TextView) rootView.findViewById(R.id.has_played);
		titleText = (TextView) rootView.findViewById(R.id.title);
		subTitleText = (TextView) rootView.findViewById(R.id.sub_title);
		orientationButton = (ImageView) rootView.findViewById(R.id.orientation);	
		lockButton = (ImageView) rootView.findViewById(R.id.lock);
		orientationButton.setOnClickListener(this);
		lockButton.setOnClickListener(this);
		overlayText = (TextView) rootView.findViewById(R.id.controller_tis);
		// Hidden at start; showTip and toggleLock show short tips in it and message 6 hides them
		// again after 1000 ms.
		overlayText.setVisibility(View.GONE);
		rightLayout = rootView.findViewById(R.id.controller_right_layout);
		memeLayout = rootView.findViewById(R.id.meme_layout);
		memeLayout.setVisibility(View.GONE);
		memeTipLayout = rootView.findViewById(R.id.meme_tis_layout);
		memeTipLayout.setVisibility(View.GONE);
		memeTipLayout.setOnClickListener(this);
		memeImage = (ImageView) rootView.findViewById(R.id.meme_img);
		memeImage.setVisibility(View.GONE);
		memeTipText = (TextView) rootView.findViewById(R.id.meme_tis);
		memeTinyButton = (ImageView) rootView.findViewById(R.id.meme_tiny);
		memeTinyButton.setOnClickListener(this);
		
		cutButton = (ImageView) rootView.findViewById(R.id.cut);
		cutButton.setVisibility(View.GONE);
		likeLayout = rootView.findViewById(R.id.like_and_unlike);
		likeLayout.setVisibility(View.GONE);	
		likeButton = (ImageView) rootView.findViewById(R.id.like);
		unlikeButton = (ImageView) rootView.findViewById(R.id.unlike);
		likeButton.setOnClickListener(this);
		unlikeButton.setOnClickListener(this);
		batteryTimeText = (TextView) rootView.findViewById(R.id.battery_and_time);
		
		shortcutButton = (ImageView) rootView.findViewById(R.id.shortcut);
		musicButton = (ImageView) rootView.findViewById(R.id.music);
		shareButton = (ImageView) rootView.findViewById(R.id.share);
		videoListButton = (ImageView) rootView.findViewById(R.id.video_list);
		downloadButton = (ImageView) rootView.findViewById(R.id.download);
		// All five title-bar buttons start hidden and only appear when their setter receives true.
		shortcutButton.setVisibility(View.GONE);
		musicButton.setVisibility(View.GONE);
		shareButton.setVisibility(View.GONE);
		videoListButton.setVisibility(View.GONE);
		downloadButton.setVisibility(View.GONE);
		shortcutButton.setOnClickListener(this);
		musicButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		videoListButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		
		previousButton = (ImageView) rootView.findViewById(R.id.previous_btn);
		previousButton.setOnClickListener(this);
		nextButton = (ImageView) rootView.findViewById(R.id.next_btn);
		nextButton.setOnClickListener(this);
		damakuButton = (ImageView) rootView.findViewById(R.id.danmaku_btn);
		damakuInput = (ImageView) rootView.findViewById(R.id.danmaku_input);
		savedSenderText = (TextView) rootView.findViewById(R.id.damaku_send);
		savedSenderText.setOnClickListener(this);
		
		loadPercentText = (TextView) rootView.findViewById(R.id.percent);
		loadPercentText.setVisibility(View.GONE);
	    String guide_player = AppSettings.getSetting("guide_player");
		// Only when the first-use guide was already seen, the danmaku input is visible and the
		// mode is 0 or 1 is UpdateRunnable posted, which queues it to run on the UI thread after
		// the current pass.
		if (guide_player != null && !guide_player.equals("") && damakuInput.getVisibility() == View.VISIBLE) {
			if (displayMode == 0||displayMode == 1) {
				damakuInput.post(new UpdateRunnable(this));
			}
		}
		// Starts with the controls hidden; a NullPointerException from a view that is not ready is
		// swallowed, as at the other call sites.
		try {
			setControlsVisibility(View.GONE);
		} catch (NullPointerException e) {
		}
	}

	@Override
	public void syncPlayState() {
		super.syncPlayState();
		// With no inflated view this only passes fixed values to player.setVideoSize and stops.
		if (rootView == null) {
			if(player != null){
				player.setVideoSize(4099, 4353);
			}
			return;
		}
		// The cc button is shown and clickable only when player.isDanmakuVisible() is true; its
		// listener is removed otherwise so the hidden button cannot fire.
		if (player != null) {
			if (player.isDanmakuVisible()) {
				ccButton.setVisibility(View.VISIBLE);
				ccButton.setOnClickListener(this);
			} else {
				ccButton.setVisibility(View.GONE);
				ccButton.setOnClickListener(null);
			}
		}
		pluginPopupButton = (Button) rootView.findViewById(R.id.plugin_popup);
		if (player != null) {

			// displayMode is read from player.getCurrentPosition(); -1 returns before any button
			// or seek setup, including the danmaku section at the end.
			displayMode = player.getCurrentPosition();
			if (displayMode == -1) {
				return;
			}

			// Previous and next are enabled only in modes 0, 4 and 5; for example, mode 2 disables
			// both.
			if (displayMode != 0 && displayMode != 4 && displayMode != 5) {
				if (previousButton != null) {
					previousButton.setEnabled(false);
				}
				if (nextButton != null) {
					nextButton.setEnabled(false);
				}
			} else {
				if (previousButton != null) {
					previousButton.setEnabled(true);
				}
				if (nextButton != null) {
					nextButton.setEnabled(true);
				}
			}
			// The plugin upgrade button appears only in modes 0 and 4 and only when
			// ApolloInstaller reports an upgrade is needed.
			if (ApolloInstaller.isUpgradeNeeded(context) && (displayMode == 0 || displayMode == 4)) {
				pluginPopupButton.setVisibility(View.VISIBLE);
				pluginPopupButton.setOnClickListener(this);
			} else {
				pluginPopupButton.setVisibility(View.GONE);
			}
			// Mode 2 hides the seek bar and both time texts; mode 3 only disables seeking, and
			// setControlsEnabled skips the seek bar in mode 3 so it stays disabled.
			if (displayMode == 2) {
				seekBar.setEnabled(false);
				seekBar.setVisibility(View.INVISIBLE);
				durationText.setVisibility(View.INVISIBLE);
				positionText.setVisibility(View.INVISIBLE);
			}
			if (displayMode == 3) {
				seekBar.setEnabled(false);
			}
			// Meme and cut controls are hidden when screen orientation is 0 and either the SDK is
			// below Gingerbread or the mode is 1, 2 or 3; otherwise they are shown only when the
			// meme tab preference is set and meme_mode (default true) holds, and left as they were
			// if not.
			if (player.getScreenOrientation() == 0 && (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD || displayMode == 1
					|| displayMode == 2 || displayMode == 3)) {
				memeLayout.setVisibility(View.GONE);
				cutButton.setVisibility(View.GONE);
				cutButton.setOnClickListener(null);
			} else {
				if (HomeTabManager.isPreferenceSet(HomeTabManager.memeTab) && AppSettings.getBoolean("meme_mode", true)) {
					memeLayout.setVisibility(View.VISIBLE);
					cutButton.setVisibility(View.VISIBLE);
					cutButton.setOnClickListener(this);
				} 
			}

		}

		// Danmaku input and button are shown in modes 0 and 1; this also runs with no player,
		// using the displayMode already held.
		if (displayMode == 0 || displayMode == 1) {
			damakuInput.setVisibility(View.VISIBLE);
			damakuButton.setVisibility(View.VISIBLE);
			damakuInput.setOnClickListener(this);
			damakuButton.setOnClickListener(this);
		} else {
			damakuInput.setVisibility(View.GONE);
			damakuButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Picks one of four icons by quarter: under 25 uses battery_0, 25–49 battery_1, 50–74
	 * battery_2, 75 and above battery_3; for example, 60 gives battery_2, and a negative value
	 * falls into the first bucket.
	 */
	public void updateBatteryIcon(int pct) {
		int bid = 0;
		if(pct < 25){
			bid = R.drawable.battery_0;
		}else if(pct >= 25 && pct < 50){
			bid = R.drawable.battery_1;
		}else if(pct >= 50 && pct < 75){
			bid = R.drawable.battery_2;
		}else{
			bid = R.drawable.battery_3;
		}
		
		Drawable battery = context.getResources().getDrawable(bid);
		// setCompoundDrawables draws with the drawable's own bounds, so without setting them to
		// the intrinsic size the icon would have zero size; it sits above the clock text.
		battery.setBounds(0, 0, battery.getIntrinsicWidth(), battery.getIntrinsicHeight());
		batteryTimeText.setCompoundDrawables(null, battery, null, null);	
	}
	/**
	 * Fills the base fields audioManager, maxVolume and volume for the music stream; any failure
	 * leaves them as they were.
	 */
	private void initVolume() {
		Log.i(TAG2,"initSoundView");
		if(context != null){
			try {
				audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
				maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			} catch (Throwable e) {

			}
		}
	}
	/**
	 * Under a gesture lock a tap toggles only the lock button; otherwise a tap hides visible
	 * controls or shows hidden ones for 5000 ms.
	 */
	@Override
	protected void onTouchStart() {
		if (autoHideDisabled) {
			return;
		}
		if (gesturesLocked) {
			if (lockButton.getVisibility() == View.GONE) {
				showLockedControls();
			} else {
				hideLockedControls();
			}
		} else {
			if (getControlsVisibility() == View.VISIBLE) {
				hideControls();
			} else {
				resetHideTimer();
			}
		}
	}

	/**
	 * Enables or disables the title, control and loading layouts together; the seek bar is left
	 * alone in mode 3 so image content never becomes seekable.
	 */
	public void setControlsEnabled(final boolean enabled) {
		if (rootView == null||titleLayout ==null) {
			return;
		}
			titleLayout.setEnabled(enabled);
			controlLayout.setEnabled(enabled);
			loadingLayout.setEnabled(enabled);
			if (turnButton != null) {
				turnButton.setEnabled(enabled);
			}
			if (seekBar != null && displayMode != 3) {
				seekBar.setEnabled(enabled);	
			}
	}
	
	/**
	 * Shows the controls and the centre play button and hides the no-network view; the loading
	 * view is added only when screen orientation is 0, and a NullPointerException, for example
	 * from a null player, is swallowed.
	 */
	@Override
	public void getDuration() {
		if(rootView == null){
			return;
		}
		try {
			setControlsVisibility(View.VISIBLE);
			if (player.getScreenOrientation() == 0) {
				showLoading();
			}
			noNetworkView.setVisibility(View.GONE);
			playButton.setVisibility(View.VISIBLE);
		} catch (NullPointerException e) {
		}
	}

	/**
	 * Shows the controls but disables them last, so they are visible and unusable until
	 * onPlayingState or message 2 enables them again.
	 */
	@Override
	public void hideLoading() {
		if(rootView == null){
			return;
		}
		try {
		setControlsVisibility(View.VISIBLE);
		noNetworkView.setVisibility(View.GONE);
		playButton.setVisibility(View.GONE);
		if (player.getScreenOrientation() == 0) {
			showLoading();
		}
		setControlsEnabled(false);
		} catch (NullPointerException e) {
		}
	}

	/**
	 * Hides the loading view only when screen orientation is 0.
	 */
	@Override
	public void onError() {
		if(player != null){
			if (player.getScreenOrientation() == 0) {
				hideLoadingView();
			}
		}		
	}

	/**
	 * Clears the overlays, enables controls, starts the 5000 ms auto-hide and resumes subtitles.
	 */
	@Override
	public void onPlayingState() {
		Log.i(TAG2,"playingState");
		if(rootView == null){
			return;
		}
		noNetworkView.setVisibility(View.GONE);
		playButton.setVisibility(View.GONE);
		setControlsEnabled(true);
		resetHideTimer();
		if (subtitleHelper != null) {
			subtitleHelper.resume();
		}
	}

	/**
	 * Same as onPlayingState except that no auto-hide timer is started.
	 */
	@Override
	public void onDanmakuContinue() {
		DebugLog.logDebug(TAG2,"danmakuContinueState");
		if(rootView == null){
			return;
		}
		noNetworkView.setVisibility(View.GONE);
		playButton.setVisibility(View.GONE);
		setControlsEnabled(true);
		if (subtitleHelper != null) {
			subtitleHelper.resume();
		}
	}

	/**
	 * Shows the centre play button, puts the play icon on the turn button and pauses subtitles.
	 */
	@Override
	public void onPauseState() {
		DebugLog.logDebug(TAG2,"pauseState");
		if(rootView == null||playButton == null){
			return;
		}		
		playButton.setVisibility(View.VISIBLE);
		noNetworkView.setVisibility(View.GONE);
		turnButton.setImageResource(R.drawable.play_btn_selector);
		if (subtitleHelper != null) {
			subtitleHelper.pause();
		}
	}
	
	@Override
	public void onCompletionState() {
	}

	@Override
	public void onSeekState() {
	}

	/**
	 * On the first show the seek bar is refreshed at once; message 2 then keeps refreshing, and
	 * message 1 is set 5000 ms out to hide again.
	 */
	public void showControls() {
		if (!controlsShown) {
			getSeekOffset();
			if (turnButton != null) {
				turnButton.requestFocus();
			}
		}
		updatePlayPauseIcon();
		controlsShown = true;
		showAllControls();
		handler.sendEmptyMessage(2);
		// The message is obtained before removeMessages; only messages already queued with what 1
		// are removed, so this new one survives and exactly one hide stays pending.
		Message msg = handler.obtainMessage(1);
		handler.removeMessages(1);
		handler.sendMessageDelayed(msg, 5000);
	}

	/**
	 * Slides the lock button in from the left; fill-after keeps the final frame in place.
	 */
	final void showLockButton() {
		Animation animation = AnimationUtils
				.loadAnimation(context, R.anim.in_from_left);
		animation.setFillAfter(true);
		lockButton.startAnimation(animation);
		lockButton.setVisibility(View.VISIBLE);
	}
	
	//主控制界面显示和消失的动画
	public void setControlsVisibility(int visibility) {
		DebugLog.logDebug("toggleHideyBar","setVisibility visibility = "+visibility);
		// Locked branch: GONE with the title still shown animates everything out, VISIBLE brings
		// in only the lock button, and GONE with the lock shown slides just the lock out; the
		// else-if order makes the full hide win when both are shown.
		if (gesturesLocked) {
			if (visibility == View.GONE && titleLayout.isShown()) {
				memeTipLayout.setVisibility(View.GONE);
				Animation animationTitle = AnimationUtils.loadAnimation(context, R.anim.out_to_top);
				animationTitle.setFillAfter(true);
				titleLayout.startAnimation(animationTitle);
				Animation animationOrientation = AnimationUtils.loadAnimation(context, R.anim.out_to_left);
				animationOrientation.setFillAfter(true);
				orientationButton.startAnimation(animationOrientation);
				if (rightLayout.isShown()) {
					Animation animationRight = AnimationUtils.loadAnimation(
							context, R.anim.out_to_right);
					animationRight.setFillAfter(true);
					rightLayout.startAnimation(animationRight);
				}
				Animation animationControl = AnimationUtils.loadAnimation(
						context, R.anim.out_to_bottom);
				animationControl.setFillAfter(true);
				animationControl
						.setAnimationListener(new HideControlsAnimationListener(this));
				controlLayout.startAnimation(animationControl);
				// Immersive mode is toggled only on API 19 and above, and the cast requires
				// context to be an Activity.
				if(Build.VERSION.SDK_INT >= 19){
					DisplayUtil.toggleImmersiveMode((Activity) context, visibility);
				}
			} else if (visibility == View.VISIBLE && !lockButton.isShown()) {
				Animation animationLock = AnimationUtils.loadAnimation(context,
						R.anim.in_from_left);
				animationLock.setFillAfter(true);
				animationLock
						.setAnimationListener(new ToggleFlagAnimationListener(this));
				lockButton.startAnimation(animationLock);
				lockButton.setVisibility(visibility);
			} else if (visibility == View.GONE && lockButton.isShown()) {
				Animation animationOutToLeft = AnimationUtils.loadAnimation(context,
						R.anim.out_to_left);
				animationOutToLeft.setFillAfter(true);
				animationOutToLeft
						.setAnimationListener(new HideSeekBarAnimationListener(this));
				lockButton.startAnimation(animationOutToLeft);
			}
		} else {
			// Unlocked branch: a subtitle reported as shown by the player blocks showing entirely
			// and also stops immersive mode from being toggled on hide.
			boolean isSubtitleShown = false;
			if (player != null) {
				isSubtitleShown = player.isSubtitleShown();
			}
			// Acts only when the title is not already shown; message 2 calls this with VISIBLE
			// every tick, and this guard keeps those calls from restarting the slide-in
			// animations.
			if (visibility == View.VISIBLE && !titleLayout.isShown()) {
				if (isSubtitleShown) {
					return;
				}
				Animation animationTitle = AnimationUtils
						.loadAnimation(context, R.anim.in_from_top);
				animationTitle.setFillAfter(true);
				titleLayout.startAnimation(animationTitle);
				Animation animationOrientation = AnimationUtils
						.loadAnimation(context, R.anim.in_from_left);
				animationOrientation.setFillAfter(true);
				orientationButton.startAnimation(animationOrientation);
				if (!lockButton.isShown()) {
					Animation animationLock = AnimationUtils
							.loadAnimation(context, R.anim.in_from_left);
					animationLock.setFillAfter(true);
					lockButton.startAnimation(animationLock);
				}
				if (!rightLayout.isShown()) {
					Animation animationRight = AnimationUtils
							.loadAnimation(context, R.anim.in_from_right);
					animationRight.setFillAfter(true);
					rightLayout.startAnimation(animationRight);
				}
				Animation animationControl = AnimationUtils
						.loadAnimation(context, R.anim.in_from_bottom);
				animationControl.setFillAfter(true);
				animationControl
						.setAnimationListener(new FlagResetAnimationListener(this));
				controlLayout.startAnimation(animationControl);

				startClock(); // 同时开始大view上面显示的电池信息
				// Visibility is set right after the animations start, so the views are laid out
				// while they slide in.
				titleLayout.setVisibility(visibility);
				controlLayout.setVisibility(visibility);
				orientationButton.setVisibility(visibility);
				lockButton.setVisibility(visibility);
				if (likeBarVisible) {
					likeLayout.setVisibility(visibility);
				}
				rightLayout.setVisibility(visibility);
				if(Build.VERSION.SDK_INT >= 19){
					if (!isSubtitleShown) {
						DisplayUtil.toggleImmersiveMode((Activity) context, visibility);
					}
				}
			} else if (visibility == View.GONE && titleLayout.isShown()) {
				memeTipLayout.setVisibility(View.GONE);
				Animation animationTitle = AnimationUtils.loadAnimation(context, R.anim.out_to_top);
				animationTitle.setFillAfter(true);
				titleLayout.startAnimation(animationTitle);
				Animation animationOrientation = AnimationUtils.loadAnimation(context, R.anim.out_to_left);
				animationOrientation.setFillAfter(true);
				orientationButton.startAnimation(animationOrientation);
				if (lockButton.isShown()) {
					Animation animationOutToLeft = AnimationUtils.loadAnimation(context,
							R.anim.out_to_left);
					animationOutToLeft.setFillAfter(true);
					lockButton.startAnimation(animationOutToLeft);
				}
				if (rightLayout.isShown()) {
					Animation animationRight = AnimationUtils.loadAnimation(
							context, R.anim.out_to_right);
					animationRight.setFillAfter(true);
					rightLayout.startAnimation(animationRight);
				}
				Animation animationControl = AnimationUtils.loadAnimation(
						context, R.anim.out_to_bottom);
				animationControl.setFillAfter(true);
				animationControl
						.setAnimationListener(new HideAllAnimationListener(this));
				controlLayout.startAnimation(animationControl);
				if(Build.VERSION.SDK_INT >= 19){
					if (!isSubtitleShown) {
						DisplayUtil.toggleImmersiveMode((Activity) context, visibility);
					}
				}

			} 
		}
	}
	
	//获得controlLayout的可见性
	public int getControlsVisibility() {
		// Reports VISIBLE when controlLayout is not bound, so onTouchStart then takes the hide
		// path.
		if (controlLayout != null) {
			return controlLayout.getVisibility();
		} else {
			return View.VISIBLE;
		}
	}

	/**
	 * Hides loading, warns with a toast when there is no network, enables controls and shows the
	 * centre play button with the play icon.
	 */
	@Override
	public void onLockedState() {
		if(rootView == null||playButton == null){
			return;
		}	
		hideLoadingView();
		if(!NetworkUtil.isNetworkAvailable(context)){
			ToastUtil.showShortToast(context, context.getString(R.string.network_error));
		}
		setControlsEnabled(true);
		playButton.setVisibility(View.VISIBLE);
		noNetworkView.setVisibility(View.GONE);
		turnButton.setImageResource(R.drawable.play_btn_selector);
	}
	
	/**
	 * Hides controls and loading and leaves only the centre play button visible.
	 */
	@Override
	public void onEnterState() {
		if (playButton == null || noNetworkView == null) {
			return;
		}
		hideControls();
		hideLoadingView();
		playButton.setVisibility(View.VISIBLE);
		noNetworkView.setVisibility(View.GONE);

	}
	/**
	 * No null checks here, so it relies on bindViews having run.
	 */
	@Override
	public void onExitState() {
		playButton.setVisibility(View.GONE);
		noNetworkView.setVisibility(View.GONE);
	}

	/**
	 * Resets both time texts to 00:00 and the seek bar to 0, shows the controls, releases
	 * subtitles while keeping the helper object, and reapplies the cc button rule from
	 * syncPlayState.
	 */
	@Override
	public void onPaused() {
		positionText.setText("00:00");
		durationText.setText("00:00");
		seekBar.setProgress(0);
		turnButton.setImageResource(R.drawable.play_btn_selector);
		playButton.setVisibility(View.GONE);
		noNetworkView.setVisibility(View.GONE);
		try {
			setControlsVisibility(View.VISIBLE);
		} catch (NullPointerException e) {

		}
		if (subtitleHelper != null) {
			subtitleHelper.release();
		}
		if (player != null) {
			if (player.isDanmakuVisible()) {
				ccButton.setVisibility(View.VISIBLE);
				ccButton.setOnClickListener(this);
			} else {
			    ccButton.setVisibility(View.GONE);
			    ccButton.setOnClickListener(null);
			}
		}
	}

	@Override
	public void setTitle(String title){
		if (rootView == null||titleText == null) {
			return;
		}
		titleText.setText(title);
	}
	
	/**
	 * Goes through message 3 instead of touching the view, so the change runs on the thread whose
	 * Looper the handler was created on.
	 */
	public void showLoading() {
		Log.i(TAG2,"showLoading");
		if(handler != null){
			handler.sendEmptyMessage(3);
		}
	}

	public void hideLoadingView() {
		if(handler != null){
			handler.sendEmptyMessage(4);
		}
	}

	/**
	 * Does nothing unless controls are marked shown; removing message 2 stops the periodic refresh
	 * before the slide-out, and the flag is cleared afterwards.
	 */
	public void hideControls() {
		if(handler !=null){
			if (controlsShown) {
				handler.removeMessages(2);
				try {
					setControlsVisibility(View.GONE);
				} catch (NullPointerException e) {

				}
				controlsShown = false;
			}
		}
	}

	@Override
	protected void onTouchEnd() {
		resetHideTimer();
	}

	/**
	 * Every interaction that calls this restarts the same 5000 ms countdown.
	 */
	public void resetHideTimer() {
		showControlsFor(5000);
	}

	/**
	 * Unlike showControls this does not run showAllControls; message 2 makes the controls visible.
	 * A timeout of 0 shows them without replacing any pending hide.
	 */
	public void showControlsFor(int timeOut) {
		if (rootView == null) {
			return;
		}
		if (!controlsShown) {
			getSeekOffset();
			if (turnButton != null) {
				turnButton.requestFocus();
			}
		}
		updatePlayPauseIcon();
		controlsShown = true;
		handler.sendEmptyMessage(2);
		Message msg = handler.obtainMessage(1);
		if (timeOut != 0) {
			handler.removeMessages(1);
			handler.sendMessageDelayed(msg, timeOut);
		}
	}

	/**
	 * Restarts the 5000 ms hide countdown without showing anything.
	 */
	private void scheduleHide() {
		Message msg = handler.obtainMessage(1);
		handler.removeMessages(1);
		handler.sendMessageDelayed(msg, 5000);
	}
	
	/**
	 * Removing message 7 first keeps a single tick chain alive, since every show calls this and
	 * message 7 reschedules itself each 1000 ms until stopClock.
	 */
	public void startClock() {
		handler.removeMessages(7);
		handler.sendEmptyMessage(7);
	}

	public void stopClock() {
		handler.removeMessages(7);
	}
	
	/**
	 * The pause icon is used only when the player reports paused and its display mode is 3; every
	 * other case shows the play icon.
	 */
	public void updatePlayPauseIcon() {
		DebugLog.logDebug(TAG2, "updatePausePlay");
		if (player != null && player.isPlaybackPaused()) {
			boolean isImage = player.getDisplayMode ()== 3;
			if (isImage) {
				turnButton.setImageResource(R.drawable.pause_btn_selector);
			} else {
				turnButton.setImageResource(R.drawable.play_btn_selector);
			}
		}else{
			turnButton.setImageResource(R.drawable.play_btn_selector);
		}
	}
	
	@Override
	public void onClick(View view) {

		// Dispatches on the view id; after this chain player.hideView runs for every click, and a
		// second block handles the two danmaku ids.
		int id = view.getId();
		if (id == R.id.back_btn) {
			if(player != null){
				player.showView(view);
			}
		} else if (id == R.id.scale_button) {
			// The hide countdown restarts; in playState 1 the scale cycles through four modes,
			// otherwise it toggles between two.
			scheduleHide();
			if(player != null){
				player.attachView(view);
			    if(playState == 1){
				    cycleScaleMode(true, true);
			    }else{
			    	toggleScaleMode();
			    }	
			}
		} else if (id == R.id.turn_button) {
			if(player != null){
				player.onViewTouched(view);
			}
			resetHideTimer();
		} else if (id == R.id.play_btn) {
			if(player != null){
				player.detachView(view);
			}
			resetHideTimer();
		} else if (id == R.id.no_network_view) {
			// Retries through the player only when the network is up; otherwise it shows the
			// network error toast.
			if(NetworkUtil.isNetworkAvailable(context)){
				if(player != null){
					player.onViewClicked(view);
				}
			}else{
				ToastUtil.showShortToast(context, context.getString(R.string.network_error));
			}
		} else if (id == R.id.orientation) {
			//处理横竖屏切换
			toggleOrientation();
		} else if (id == R.id.lock) {
			toggleLock();
		} else if (id == R.id.like) {
		} else if (id == R.id.unlike) {
		} else if (id == R.id.shortcut) {
						
		} else if (id == R.id.music) {
			
		} else if (id == R.id.share) {
			
		} else if (id == R.id.video_list) {
			if(player != null){
				// A new dialog is built on each click, shown with the current position and buffer
				// percent, and the controls are hidden behind it.
				videoListPopup = new VideoListDialog(context);
				videoListPopup.setListener(this);
				videoListPopup.show(player.getCurrentPosition(), player.getBufferPercent(), new ControllerDismissListener(this));
				hideControls();
			}
		} else if (id == R.id.download) {
		} else if (id == R.id.plugin_popup) {
			pluginPopupButton.setVisibility(View.GONE);
			ApolloInstaller.showDownloadDialog((Activity) context);
		} else if (id == R.id.guide_layout) {
			// Dismissing the first guide leads to the danmaku input guide in modes 0 and 1, whose
			// own dismissal further down leads to the button guide.
			try {
				((View) rootView.findViewById(R.id.guide_layout)).setVisibility(View.GONE);
			} catch (Exception e) {
			}
			if (damakuInput.getVisibility() == View.VISIBLE) {
				if (displayMode == 0||displayMode == 1) {
					showDanmakuInputGuide();
				}
			}
		} else if (id == R.id.cc) {	
			// Reports the cc click to analytics before toggling subtitles.
			AnalyticsManager.getInstance().track("playercc", "action", "click");
			if (subtitleHelper != null) {
				subtitleHelper.toggleSubtitles();
			}	
		} else if(id == R.id.previous_btn || id == R.id.next_btn) {
			
		} else if (id == R.id.cut) {
			resetHideTimer();
		} else if (id == R.id.meme_tiny) {
			resetHideTimer();
		} else if (id == R.id.meme_tis_layout) {
			resetHideTimer();		
		} else if (id == R.id.damaku_send) {	
			
        } else if (id == R.id.damaku_botton_guide_layout) {
			try {
				((View) rootView.findViewById(R.id.damaku_botton_guide_layout)).setVisibility(View.GONE);
			} catch (Exception e) {
			}
		} else if (id == R.id.damaku_input_guide_layout) {
			try {
				((View) rootView.findViewById(R.id.damaku_input_guide_layout)).setVisibility(View.GONE);
			} catch (Exception e) {
			}
			if (damakuInput.getVisibility() == View.VISIBLE) {
				if (displayMode == 0||displayMode == 1) {
					showDanmakuButtonGuide();
				}
			}
		}
		// Runs for every click, including ids already handled above.
		if(player != null){
			player.hideView(view);
		}	
		//处理dmkbtn
		if (id == R.id.danmaku_input) {
			try {
				setControlsVisibility(View.GONE);
			} catch (NullPointerException e) {

			}
		} else if (id == R.id.danmaku_btn) {
			resetHideTimer();
			if(player != null){
				if (player.isPreparing()) {
				  showDanmakuInput();
				}else{
				  hideDanmakuInput();
				}
			}
		}
				
	}
	 
	//处理横竖屏切换
	private void toggleOrientation() {

		// Landscape switches to sensor portrait and leaves fullscreen, portrait switches to sensor
		// landscape and enters fullscreen; any other orientation value changes nothing.
		int orientation = context.getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			DebugLog.logDebug(TAG2, "onConfigurationChanged land");
			((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			DebugLog.logDebug(TAG2, "onConfigurationChanged port");
			((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}

	}
	
	private void toggleLock() {
		// Locking restarts the hide timer, stops the refresh loop, marks controls hidden and
		// slides them out; unlocking shows them for 5000 ms. Either way the tip text is cleared by
		// message 6 after 1000 ms.
		gesturesLocked = !gesturesLocked;
		if (gesturesLocked) {
			scheduleHide();// 开始隐藏
			handler.removeMessages(2);
			controlsShown = false;
			try {
				setControlsVisibility(View.GONE);
			} catch (NullPointerException e) {

			}
			lockButton.setImageResource(R.drawable.lock_btn_selector);
			overlayText.setText("lock");
			overlayText.setVisibility(View.VISIBLE);
		} else {
			resetHideTimer();
			lockButton.setImageResource(R.drawable.unlock_btn_selector);
			overlayText.setText("unlock");
			overlayText.setVisibility(View.VISIBLE);
		}
		Message fadeMessage = handler.obtainMessage(6);
		handler.removeMessages(6);
		handler.sendMessageDelayed(fadeMessage, 1000);
	}
	
	private void showLockedControls() {
		// Locked controls shown by a tap hide themselves through message 5 after 5000 ms; the
		// previous pending message is removed so only one is queued.
		Message msg = handler.obtainMessage(5);
		handler.removeMessages(5);
		handler.sendMessageDelayed(msg, 5000);
		try {
			setControlsVisibility(View.VISIBLE);
		} catch (NullPointerException e) {

		}
	}

	private void hideLockedControls() {
		// Cancels the pending locked auto-hide before hiding at once.
		handler.removeMessages(5);
		try {
			setControlsVisibility(View.GONE);
		} catch (NullPointerException e) {

		}
	}
	
	@Override
	protected int getSeekOffset() {
		int position = 0;
		// Skipped while seeking, without a view or without a player, returning 0 in that case.
		if (rootView != null && player != null && !seeking) {

			position = player.getPosition();
			int duration = player.getDuration();

			if (seekBar != null) {
				if (duration > 0) {
					// The long product avoids int overflow once position exceeds 2,147,483; for
					// example, position 90,000 with duration 360,000 gives 1000 × 90,000 / 360,000
					// = 250.
					long pos = 1000L * position / duration;
					seekBar.setProgress((int) pos);
				}
				if (player.getScreenOrientation() == 0) {
					// The buffered value is treated as a percentage, so 40 becomes 400 on the
					// 0–1000 scale; this applies only when screen orientation is 0.
					int percent = player.getBufferedPosition();
					seekBar.setSecondaryProgress(percent * 10);
				}
			}

			if (durationText != null) {
				durationText.setText(formatTime(duration));
			}
			if (positionText != null) {
				positionText.setText(formatTime(position));
			}
		}
		return position;
	}

	@Override
	public void onBuffering() {
		// Shows the no-network view in place of the play button, warns if offline and hides
		// loading and controls.
		if(context != null){
			if(rootView == null){
				return;
			}
			if(!NetworkUtil.isNetworkAvailable(context)){
				ToastUtil.showShortToast(context, context.getString(R.string.network_error));
			}
			hideLoadingView();
			noNetworkView.setVisibility(View.VISIBLE);
			playButton.setVisibility(View.GONE);
			hideControls();
		}		
	}

	@Override
	public void setUrlText(String info) {
		if(subTitleText != null){
			subTitleText.setText(info);	
		}	
	}

	@Override
	public void onPlaying() { 
		// Teardown: the receiver unregistration swallows the exception thrown when it is no longer
		// registered, then any open video list is dismissed and subtitles are released.
		DebugLog.logDebug(TAG2,"initControllerView");
		if(context != null && batteryReceiver != null){
			try {
				context.unregisterReceiver(batteryReceiver);
			} catch (Exception e) {
				
			}
		}
		if (videoListPopup != null) {
			videoListPopup.dismiss();
			videoListPopup = null;
		}
		if (subtitleHelper != null) {
			subtitleHelper.release();
		}	
	}

	@Override
	public boolean isInFullscreen() {
		// Returns the gesture lock flag.
		return gesturesLocked;
	}
	
	//显示模式切换的逻辑处理,0, 1, 2, 3
	private void cycleScaleMode(boolean next,boolean cycle){
		// With cycle true the mode wraps: next from 3 goes to 0 and shows "100%"; previous from 0
		// goes to 3. With cycle false it stops at either end.
		if(next){
			if(fallbackMode < 3){
				fallbackMode++;
			}else if(cycle){
				fallbackMode = 0;
			}
		}else{
			if(fallbackMode > 0){
				fallbackMode--;
			}else if(cycle){
				fallbackMode = 3;
			}
		}
		switch (fallbackMode) {
		case 0:
			showTip("100%");
			iconView.setImageResource(R.drawable.player_screen_origin);
			break;
		case 1:
			showTip("Full screen");
			iconView.setImageResource(R.drawable.player_screen_fit);
			break;
		case 2:
			showTip("Stretch");
			iconView.setImageResource(R.drawable.player_screen_stretch);
			break;
		case 3:
			showTip("Crop");
			iconView.setImageResource(R.drawable.player_screen_crop);
			break;
		default:
			break;
		}
		// The chosen mode is sent to the player on every call, even when it did not change.
		applyScale();
	}
	
	//显示模式的实际应用和播放器交互
	private void applyScale(){
		if(player != null){
			// fallbackMode is passed as the first argument together with 0.0f.
			player.setAlphaLevel(fallbackMode, 0.0f);
		}
	}
	
	private void showTip(String tip){
		// Removing any pending message 6 first gives each new tip a full 1000 ms before it fades.
		overlayText.setText(tip);
		overlayText.setVisibility(View.VISIBLE);	
		Message fadeMessage = handler.obtainMessage(6);
		handler.removeMessages(6);
		handler.sendMessageDelayed(fadeMessage, 1000);
	}
	
	private void toggleScaleMode(){
		// Only two states here: 0 goes to 2, and any other value, including 1 or 3 left by
		// cycleScaleMode, goes back to 0; the result goes to setPlayerMode instead of
		// setAlphaLevel.
		switch (fallbackMode) {
		case 0:
			fallbackMode = 2;
			iconView.setImageResource(R.drawable.player_screen_small);
			showTip("Stretch");	
			break;
		default:
			fallbackMode = 0;
			iconView.setImageResource(R.drawable.player_screen_stretch);
			showTip("100%");
			break;
		}
		if(player != null){
			player.setPlayerMode(fallbackMode);
		}
	}
	
	@Override
	public void onVideoSelected(int index, VideoTask item) {
		// Forwards the dialog's choice to the player unchanged.
		if (player != null) {
			player.playTask(index,item);
		}
	}
	@Override
	public void setVolume(int mVolume) {
		// Value 1 puts the liked icon on the like button, and any other value puts the unliked
		// icon on the unlike button; likeState is not changed.
		if (mVolume == 1) {
			likeButton.setImageResource(R.drawable.player_liked);
		} else {
			unlikeButton.setImageResource(R.drawable.player_unliked);
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Reapplies the current scale mode after a configuration change, split the same way as the
		// scale button click.
		if (playState == 1) {
			applyScale();
		}else{
			if(player != null){
				player.setPlayerMode(fallbackMode);
			}	
		}
	}
	
	@Override
	public boolean isDanmakuPaused() {
		// Returns true only when it has just hidden a visible first-use guide, so a second call
		// returns false.
		boolean isDanmakuPaused = false;
		if (rootView != null) {
			View guideLayout = rootView.findViewById(R.id.guide_layout);
			if (guideLayout != null) {
				if (guideLayout.getVisibility() == View.VISIBLE) {
					guideLayout.setVisibility(View.GONE);
					isDanmakuPaused = true;
				}
			}
		}
		return isDanmakuPaused;
	}
	
	/**
	 * Dereferences player without a null check; the right layout is not part of this show.
	 */
	private void showAllControls() {
		Animation animationTitle = AnimationUtils.loadAnimation(context, R.anim.in_from_top);
		animationTitle.setFillAfter(true);
		titleLayout.startAnimation(animationTitle);
		Animation animationOrientation = AnimationUtils.loadAnimation(context, R.anim.in_from_left);
		animationOrientation.setFillAfter(true);
		orientationButton.startAnimation(animationOrientation);

		Animation animationLock = AnimationUtils.loadAnimation(context, R.anim.in_from_left);
		animationLock.setFillAfter(true);
		lockButton.startAnimation(animationLock);
		if (likeBarVisible) {
			Animation animationLike = AnimationUtils.loadAnimation(context, R.anim.in_from_right);
			animationLike.setFillAfter(true);
			likeLayout.startAnimation(animationLike);
		}
		// The danmaku input slides in with the rest only when player.isPreparing() is true.
		if (player.isPreparing()) {
			Animation animationDanmaku = AnimationUtils.loadAnimation(context, R.anim.in_from_right);
			animationDanmaku.setFillAfter(true);
			damakuInput.startAnimation(animationDanmaku);
			damakuInput.setVisibility(View.VISIBLE);
		}
		Animation animationControl = AnimationUtils.loadAnimation(context, R.anim.in_from_bottom);
		animationControl.setFillAfter(true);
		animationControl.setAnimationListener(new AnimationFlagListener(this));
		controlLayout.startAnimation(animationControl);

		startClock(); // 同时开始大view上面显示的电池信息
		titleLayout.setVisibility(View.VISIBLE);
		controlLayout.setVisibility(View.VISIBLE);
		orientationButton.setVisibility(View.VISIBLE);
		lockButton.setVisibility(View.VISIBLE);
		if (likeBarVisible) {
			likeLayout.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void setVideoInfo(PlayerOptions options) {
		// A new helper is built on each call and bound to subtitleLayout; a previous helper is not
		// released here.
		subtitleHelper = new SubtitleHelper(context, this, subtitleLayout);
		subtitleHelper.setVideoInfo(options);		
	}

	@Override
	public long getPosition() {
		// Returns 0 when no player is attached.
		if (player != null) {
			return player.getPosition();
		} else {
			return 0;
		}
	}
	
	@Override
	public long getDuration2() {
		if (player != null) {
			return player.getDuration();
		} else {
			return 0;
		}
	}
	@Override
	protected void onSeekPosition(long position, long duration) {
		// Forwards seek positions so subtitles can follow the new time.
		if (subtitleHelper != null) {
			subtitleHelper.onSeekPosition(position, duration);
		}		
	}

	@Override
	protected void onTouchPrepare() {
		// Posted as message 8 so the player's onTouchPrepare runs on the handler's thread.
		handler.sendEmptyMessage(8);
	}

	@Override
	public boolean isCcAvailable() {
		// Reports the player's isFullscreen value, or false with no player.
		if (player != null) {
			return player.isFullscreen();
		} else {
			return false;
		}
	}

	@Override
	public PlayerOptions getSubtitleSource() {
		if (player != null) {
			return player.getVideoInfo();
		} else {
			return null;
		}
	}
	
	@Override
	public void onSubtitleSet(String text, long time,String source) {
			
	}

	@Override
	public void setCoverBitmap(Bitmap coverBitmap) {
		if (memeTipLayout == null) {
			return;
		}
		// Only a non-null, non-recycled bitmap shows the clickable tip with its thumbnail;
		// refreshState switches the same layout to a second background, removes the click listener
		// and clears the image.
		if (coverBitmap != null && !((Bitmap) coverBitmap).isRecycled()) {
			resetHideTimer();
			memeTipLayout.setVisibility(View.VISIBLE);
			memeTipLayout.setBackgroundResource(R.drawable.meme_tis_bg);
			memeTipLayout.setOnClickListener(this);
			memeTipText.setText("Go to make\nfunny meme.");
			memeImage.setImageBitmap(coverBitmap);
			memeImage.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void refreshState() {
		if (memeTipLayout == null) {
			return;
		}
		resetHideTimer();
		memeTipLayout.setVisibility(View.VISIBLE);
		memeTipLayout.setBackgroundResource(R.drawable.meme_tis_bg1);
		memeTipLayout.setOnClickListener(null);
		memeTipText.setText("Click scissor to\nget a picture.");
		memeImage.setImageBitmap(null);
		memeImage.setVisibility(View.GONE);	
	}

	@Override
	public void setControlsVisible(boolean has_unread, boolean isDanmakuPaused) {
		if (damakuButton == null || damakuInput == null) {
			return;
		}
		// Without unread items only the button is hidden and both listeners are removed, leaving
		// the input's visibility unchanged; with them, paused danmaku shows the input and the
		// close icon, otherwise the input slides out and the open icon is set.
		if (has_unread) {
			damakuButton.setVisibility(View.VISIBLE);
			damakuButton.setOnClickListener(this);
			if (isDanmakuPaused) {
				damakuInput.setVisibility(View.VISIBLE);
				damakuInput.setOnClickListener(this);
				damakuButton.setImageResource(R.drawable.danmaku_btn_close);
			} else {
				hideDanmakuInput();
				damakuButton.setImageResource(R.drawable.danmaku_btn_open);

			}
		} else {
			damakuButton.setVisibility(View.GONE);
			damakuInput.setOnClickListener(null);
			damakuButton.setOnClickListener(null);
		}
	}
	
	private void showDanmakuInput() {
		DebugLog.logDebug(TAG2, "danmakuViewAnimShow");
		// Slides the danmaku input in from the right and makes it visible.
		if (damakuInput != null) {
			Animation damakuInputAnimationShow = AnimationUtils.loadAnimation(context, R.anim.in_from_right);
			damakuInputAnimationShow.setFillAfter(true);
			damakuInput.startAnimation(damakuInputAnimationShow);
			damakuInput.setVisibility(View.VISIBLE);
		}
	}

	private void hideDanmakuInput() {
		DebugLog.logDebug(TAG2, "danmakuViewAnimHide");
		// Starts the slide-out with a listener created for damakuInput; this method does not
		// change its visibility.
		if (damakuInput != null) {
			Animation damakuInputAnimationOut = AnimationUtils.loadAnimation(context, R.anim.out_to_right);
			damakuInputAnimationOut.setFillAfter(true);
			damakuInputAnimationOut.setAnimationListener(new HideDanmakuAnimationListener(damakuInput));
			damakuInput.startAnimation(damakuInputAnimationOut);
		}
	}
	
	private void showDanmakuButtonGuide() {
		String guide_danmaku_botton = AppSettings.getSetting("guide_danmaku_botton");
		// Shown at most once: the setting is written before the stub is inflated, and any
		// exception from inflation or lookup is swallowed.
		if (guide_danmaku_botton == null || guide_danmaku_botton.equals("")) {
			AppSettings.setSetting("guide_danmaku_botton", "OK");
			try {
				((ViewStub) rootView.findViewById(R.id.danmaku_button_guide_view)).inflate();
				rootView.findViewById(R.id.damaku_botton_guide_layout).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.damaku_botton_guide_layout).setOnClickListener(this);
			} catch (Exception e) {
			}
		}
	}
	final void showDanmakuInputGuide() {
		String guide_danmaku_input = AppSettings.getSetting("guide_danmaku_input");
		if (guide_danmaku_input == null || guide_danmaku_input.equals("")) {
			AppSettings.setSetting("guide_danmaku_input", "OK");
			try {
				((ViewStub) rootView.findViewById(R.id.danmaku_input_guide_view)).inflate();
				rootView.findViewById(R.id.damaku_input_guide_layout).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.damaku_input_guide_layout).setOnClickListener(this);
				// The guide image is placed from the input's window position: with the input at y
				// = 300 and a top dimension of 20 px the top margin becomes 320.
				int[] location = new int[2];
				damakuInput.getLocationInWindow(location);
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ((ImageView) rootView.findViewById(R.id.danmaku_input_guide_img)).getLayoutParams();
				int rightMargin = context.getResources().getDimensionPixelSize(R.dimen.input_guide_margin_right);
				int topMargin = context.getResources().getDimensionPixelSize(R.dimen.input_guide_margin_top);
				layoutParams.setMargins(0, location[1] + topMargin, rightMargin, 0);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onStateCompleted() {
		DebugLog.logDebug(TAG2, "onMediaInfoBufferingStart");
		// Sent as message 262 so the load percentage is shown on the handler's thread.
		handler.sendEmptyMessage(262);
	}
	
	@Override
	public void onStateInit() {
		DebugLog.logDebug(TAG2, "onMediaInfoBufferingEnd");
		// Sent as message 263 to hide the percentage and the loading view.
		handler.sendEmptyMessage(263);		
	}
	
	@Override
	public void setBufferProgress(int percent) {
		DebugLog.logDebug(TAG2, "onBufferingUpdate percent = " + percent);
		// Only when screen orientation is 2, the text reads, for example, "Loading...45%" and the
		// loading view is shown.
		if (player.getScreenOrientation() == 2) {
			loadPercentText.setVisibility(View.VISIBLE);
			loadPercentText.setText("Loading..." + percent + "%");
			showLoading();
		}
	}
	
	/**
	 * Static and holding only a weak reference, so queued messages do not keep the controls alive;
	 * the default Handler constructor binds it to the Looper of the thread that constructs the
	 * controls.
	 */
	public static class ControlHandler extends Handler {

		private WeakReference<FullscreenControls> ownerRef;

		public ControlHandler(
				FullscreenControls fullscreenControls) {
			ownerRef = new WeakReference<FullscreenControls>(
					fullscreenControls);
		}

		@Override
		public void handleMessage(Message message) {
			FullscreenControls controlsView = ownerRef.get();
			// Messages are dropped once the owner has been collected or never inflated its view.
			if (controlsView == null || controlsView.rootView == null) {
				return;
			}
			int pos;
			switch (message.what) {
			case 1:
				controlsView.hideControls();
				break;
			case 2:
				pos = controlsView.getSeekOffset();
				try {
					controlsView.setControlsVisibility(View.VISIBLE);
				} catch (NullPointerException e) {

				}
				if (!controlsView.seeking && controlsView.controlsShown) {
					if (controlsView.player != null
							&& controlsView.player.isPlaybackPaused()) {
						Message msg = obtainMessage(2);
						// While shown, not seeking and the player reports paused, the refresh
						// repeats at the next multiple of 1000: pos 2,350 gives a delay of 1000 −
						// 350 = 650.
						sendMessageDelayed(msg, 1000 - (pos % 1000));
					}
				}
				// Each refresh re-enables the controls that hideLoading disabled.
				controlsView.setControlsEnabled(true);
				break;
			case 3:
				controlsView.loadingLayout.setVisibility(View.VISIBLE);
				break;
			case 4:
				controlsView.loadingLayout.setVisibility(View.GONE);
				break;	
			case 5:
				try {
					controlsView.setControlsVisibility(View.GONE);
				} catch (NullPointerException e) {

				}
				break;	
			case 6:
				controlsView.overlayText.setVisibility(View.GONE);
				break;	
			case 7:
				controlsView.batteryTimeText.setText(TimeUtils.getCurrentTime());
				Message msg2 = obtainMessage(7);
				// Reschedules itself every 1000 ms, so the clock keeps ticking until stopClock
				// removes message 7.
				sendMessageDelayed(msg2, 1000);
				break;	
			case 8:
				if (controlsView.player != null) {
					controlsView.player.onTouchPrepare();
				}
				break;
			case 262:
				controlsView.showLoadPercent();
				break;
			case 263:
				controlsView.hideLoadPercent();
				break;
			default:
				break;
			}
		}
	}

	private void showLoadPercent() {
		DebugLog.logDebug(TAG2, "showLoadPercentTx");
		// The percentage text is updated only when screen orientation is 2, but the loading view
		// is shown in every case.
		if (player.getScreenOrientation() == 2) {
			int percent = player.getBufferedPosition();
			DebugLog.logDebug(TAG2, "setProgress percent = " + percent);
		    loadPercentText.setVisibility(View.VISIBLE);
			loadPercentText.setText("Loading..." + percent + "%");
		}
		showLoading();	
	}

	private void hideLoadPercent() {
		DebugLog.logDebug(TAG2, "hideLoadPercentTx");
		// Hides the percentage text and, through message 4, the loading view.
		loadPercentText.setVisibility(View.GONE);
		hideLoadingView();
	}

	/**
	 * Delivered on the main thread, because it is registered without a handler; inner, so it
	 * writes batteryPercent and updates the icon directly.
	 */
	private class BatteryReceiver extends BroadcastReceiver {	
		@Override
		public void onReceive(final Context context,final Intent intent) {
			int level = intent.getIntExtra("level", 0);
			int scale = intent.getIntExtra("scale", 100);
			// A missing scale defaults to 100 and a scale of 0 or less gives 0; for example, level
			// 37 with scale 50 gives 74, which selects battery_2.
			batteryPercent = scale > 0 ? level * 100 / scale : 0;
			if (batteryPercent > 100) {
				batteryPercent = 100;
			}
			updateBatteryIcon(batteryPercent);
		}
	}
}
