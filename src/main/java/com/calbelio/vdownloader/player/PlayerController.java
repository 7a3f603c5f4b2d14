/*
 * Provides the on-screen control overlay for a video player. It inflates a layout, wires its
 * buttons, and drives a PlaybackController for play, pause, seeking, sharing, downloading and like
 * or dislike votes. setPlayback must come before attachTo, because binding reads the playback's
 * playing type to decide which buttons show. After that, showWithTimeout adds the overlay to the
 * parent view and hide removes it again. A handler that holds the controller weakly schedules
 * auto-hide and progress refreshes aligned to whole seconds. SeekBarListener, BatteryReceiver and
 * the popup listeners read and write the package-visible fields directly.
 */
package com.calbelio.vdownloader.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.favhis.ShareHelper;
import com.calbelio.vdownloader.recommend.fullmovie.FullMovieParser;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.FormatUtils;
import com.calbelio.vdownloader.utils.ShortcutUtils;

import java.lang.ref.WeakReference;

public class PlayerController extends FrameLayout implements View.OnClickListener {
	/**
	 * Package-visible so SeekBarListener can show the target time while the user drags.
	 */
	TextView currentTimeText;
	/**
	 * Source of position, duration, buffer percentage and playing state. Many methods dereference
	 * it without a null check, so it must be set before binding.
	 */
	PlaybackController playback;
	Activity activity;
	View popupLayout;
	private ViewGroup parentView;
	private VideoItem videoItem;
	/**
	 * When true, the top, bottom and side panels and the original lock button are hidden, leaving
	 * the unlock button. The unlock button toggles it.
	 */
	boolean locked;
	private ImageButton pauseButton;
	private ImageButton orgLockButton;
	private ImageButton fullscreenButton;
	private ImageButton likeButton;
	private ImageButton dislikeButton;
	private ImageButton lockButton;
	private TextView durationText;

	private TextView clockText;
	private SeekBar progressBar;
	/**
	 * Set by SeekBarListener during a drag. While true, updateProgress leaves the bar alone so it
	 * does not fight the thumb, and the progress loop stops rescheduling itself.
	 */
	boolean seeking;
	/**
	 * While true, each HIDE message reschedules itself 3000 ms later instead of hiding the
	 * overlay.
	 */
	boolean keepShowing = false;
	/**
	 * True from the moment showWithTimeout adds this view to parentView until hide runs. isShowing
	 * reports this flag.
	 */
	private boolean attached;

	/**
	 * Handles HIDE and UPDATE_PROGRESS messages. It holds this controller only weakly.
	 */
	Handler handler = new ControllerHandler(this);
	private SeekBar.OnSeekBarChangeListener seekListener = new SeekBarListener(this);
	private BroadcastReceiver batteryReceiver = new BatteryReceiver(this);
	View controllerView;

	/**
	 * Handed to each new VideoListDialog created from the video list button.
	 */
	VideoListDialog.OnVideoSelectedListener videoListCallback;
	VideoListDialog videoListPopup;
	/**
	 * Receives every click after the built-in handling, except a duplicate download, which returns
	 * early.
	 */
	View.OnClickListener externalClickListener;

	public PlayerController(Activity ctx) {
		this(ctx, true);
	}

	public PlayerController(Activity ctx, boolean removeOldControllers) {
		super(ctx);
		activity = ctx;
	}

	/**
	 * Rebinds only when controllerView already exists, so inflating from XML before attachTo does
	 * nothing here.
	 */
	@Override
	public void onFinishInflate() {
		if (controllerView != null) {
			bindViews(controllerView);
		}
	}

	/**
	 * Takes the item from the playback's videoTask when there is one, otherwise from the playback
	 * itself. The like panel, title and share logic all read this item.
	 */
	public void setPlayback(PlaybackController playback) {
		this.playback = playback;
		if (this.playback.videoTask != null) {
			videoItem = this.playback.videoTask.videoItem;
		} else {
			videoItem = this.playback.videoItem;
		}
		updatePlayPauseIcon();
	}

	/**
	 * Only records the parent; the overlay is added to it later by showWithTimeout. A non-null
	 * lockButton marks views as already bound, so inflation and receiver registration happen once.
	 */
	public void attachTo(ViewGroup parentView) {
		this.parentView = parentView;

		FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		if (lockButton == null) {
			addView(inflateController(), frameParams);
		}
		updateScreenSizeIcon();
	}

	private View inflateController() {
		LayoutInflater inflateService = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		controllerView = inflateService.inflate(R.layout.player_controller,
				null);
		bindViews(controllerView);
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the current state is delivered on
		// registration and the icon is set right away. releaseReceiver undoes this registration.
		activity.registerReceiver(batteryReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		return controllerView;
	}

	/**
	 * Looks up and wires every control, then sets per-source visibility. A null argument falls
	 * back to controllerView. It needs playback to be set, because it reads playback.playingType.
	 */
	void bindViews(View v) {
		if (v == null) {
			v = controllerView;
		}
		popupLayout = v.findViewById(R.id.layPlayerPopup);
		// The popup shows only when the "vitamio" setting is -1 and the source is local or SD
		// card. setLocked applies the same rule again.
		if (AppSettings.getInt("vitamio") == -1
				&& (playback.playingType == TorrentOpener.PlayingType.PlayingType_Local || playback.playingType == TorrentOpener.PlayingType.PlayingType_Sdcard)) {
			popupLayout.setVisibility(View.VISIBLE);
			popupLayout.setOnClickListener(new PopupClickListener(this));
		} else {
			popupLayout.setVisibility(View.INVISIBLE);
		}
		pauseButton = (ImageButton) v.findViewById(R.id.pause);
		if (pauseButton != null) {
			pauseButton.requestFocus();
			pauseButton.setOnClickListener(this);
		}
		v.findViewById(R.id.btnBack).setOnClickListener(this);
		v.findViewById(R.id.btnShortcut).setOnClickListener(this);
		v.findViewById(R.id.btnMusic).setOnClickListener(this);
		v.findViewById(R.id.btnShare).setOnClickListener(this);
		v.findViewById(R.id.btnDownload).setOnClickListener(this);
		v.findViewById(R.id.btnVideoList).setOnClickListener(this);
		v.findViewById(R.id.btnOrgLock).setOnClickListener(this);

		orgLockButton = (ImageButton) v.findViewById(R.id.btnOrgLock);
		fullscreenButton = (ImageButton) v.findViewById(R.id.btnFullsc);
		fullscreenButton.setOnClickListener(this);
		// The like/dislike side panel appears only for items with a non-empty res_id. Each icon
		// shows whether a vote for that id is already recorded.
		if (videoItem != null) {
			String resId = videoItem.get("res_id");
			if (resId != null && !resId.equals("")) {
				v.findViewById(R.id.layPalyerRight).setVisibility(View.VISIBLE);

				likeButton = (ImageButton) v.findViewById(R.id.btnGood);
				likeButton.setOnClickListener(this);
				if (FullMovieParser.hasRecorded("movie_like_ids", resId)) {
					likeButton.setImageResource(R.drawable.player_liked);
				} else {
					likeButton.setImageResource(R.drawable.player_like);
				}
				dislikeButton = (ImageButton) v.findViewById(R.id.btnBad);
				dislikeButton.setOnClickListener(this);
				if (FullMovieParser.hasRecorded("movie_dislike_ids", resId)) {
					dislikeButton.setImageResource(R.drawable.player_unliked);
				} else {
					dislikeButton.setImageResource(R.drawable.player_unlike);
				}
			} else {
				v.findViewById(R.id.layPalyerRight).setVisibility(View.GONE);
			}
		}

		lockButton = (ImageButton) v.findViewById(R.id.btnUnlock);
		lockButton.setOnClickListener(this);

		TextView titleText = (TextView) v.findViewById(R.id.txtTitle);
		if (videoItem != null) {
			titleText.setText(videoItem.getName());
		}

		TextView txtSubTitle = (TextView) v.findViewById(R.id.txtSubTitle);
		txtSubTitle.setText("local");

		clockText = (TextView) v.findViewById(R.id.sysTime);
		progressBar = (SeekBar) v.findViewById(R.id.mediacontroller_progress);
		durationText = (TextView) v.findViewById(R.id.textTime);
		currentTimeText = (TextView) v.findViewById(R.id.time_current);

		clockText.setText(FormatUtils.formatClock());
		if (progressBar != null) {
			if (progressBar instanceof SeekBar) {
				progressBar.setOnSeekBarChangeListener(seekListener);
			}
			// A maximum of 1000 makes progress a per-mille of the duration. updateProgress,
			// updateProgressFor and SeekBarListener all depend on this scale.
			progressBar.setMax(1000);
		}
		// Live TV and local proxy URLs cannot be seeked, so the bar is disabled for them.
		if (playback != null
				&& (playback.isOnliveTv() || playback.isLocalProxyUrl())) {
			progressBar.setEnabled(false);
		}

		// Each playing type gets its own visibility block for the same buttons. Types matched by
		// none of these blocks keep the layout's defaults.
		if (playback.playingType == TorrentOpener.PlayingType.PlayingType_onliveTv) {
			progressBar.setVisibility(View.GONE);
			durationText.setVisibility(View.GONE);
			currentTimeText.setVisibility(View.GONE);
			v.findViewById(R.id.btnDownload).setVisibility(View.GONE);

			v.findViewById(R.id.btnShortcut).setVisibility(View.VISIBLE);
			v.findViewById(R.id.btnMusic).setVisibility(View.GONE);
			txtSubTitle.setText("online");
			v.findViewById(R.id.btnVideoList).setVisibility(View.GONE);
		}

		if (playback.playingType == TorrentOpener.PlayingType.PlayingType_Onlive) {
			v.findViewById(R.id.btnDownload).setVisibility(View.VISIBLE);
			v.findViewById(R.id.btnShortcut).setVisibility(View.GONE);
			v.findViewById(R.id.btnMusic).setVisibility(View.VISIBLE);
			txtSubTitle.setText("online");
			v.findViewById(R.id.btnVideoList).setVisibility(View.GONE);
		}

		if (playback.playingType == TorrentOpener.PlayingType.PlayingType_Local) {
			v.findViewById(R.id.btnDownload).setVisibility(View.GONE);
			v.findViewById(R.id.btnShortcut).setVisibility(View.GONE);
			v.findViewById(R.id.btnShare);
			v.findViewById(R.id.btnMusic).setVisibility(View.VISIBLE);
		}

		if (playback.playingType == TorrentOpener.PlayingType.PlayingType_Sdcard) {
			v.findViewById(R.id.btnDownload).setVisibility(View.GONE);
			v.findViewById(R.id.btnShortcut).setVisibility(View.GONE);
			v.findViewById(R.id.btnShare);
			v.findViewById(R.id.btnMusic).setVisibility(View.VISIBLE);
			v.findViewById(R.id.btnVideoList).setVisibility(View.GONE);
		}

		MainActivity mainActivity = WapkaApplication.getInstance().getMainActivity();
		if (mainActivity != null) {
			boolean isexitDisabled = mainActivity.isExitDisabled();
			if (isexitDisabled) {
				v.findViewById(R.id.btnShare);
			}
		}
		// Resets the lock state and reapplies panel and popup visibility. This needs lockButton,
		// orgLockButton and popupLayout, which are bound above.
		setLocked(false);
	}

	void setLocked(boolean locked) {
		this.locked = locked;
		if (this.locked) {
			lockButton.setImageResource(R.drawable.player_lock_selector);
		} else {
			lockButton.setImageResource(R.drawable.player_unlock_selector);
		}

		controllerView.findViewById(R.id.layPalyerTop).setVisibility(
				this.locked ? View.GONE : View.VISIBLE);
		controllerView.findViewById(R.id.layPalyerBottom).setVisibility(
				this.locked ? View.GONE : View.VISIBLE);
		orgLockButton.setVisibility(this.locked ? View.GONE : View.VISIBLE);

		// The side panel is touched only for items with a res_id. Otherwise it keeps the GONE set
		// in bindViews, even when unlocked.
		String resId = videoItem != null ? videoItem.get("res_id") : null;
		if (resId != null && !resId.equals("")) {
			controllerView.findViewById(R.id.layPalyerRight).setVisibility(
					this.locked ? View.GONE : View.VISIBLE);
		}

		int vitamioInstalled = AppSettings.getInt("vitamio");
		if (!this.locked
				&& vitamioInstalled == -1
				&& (playback.playingType == TorrentOpener.PlayingType.PlayingType_Local || playback.playingType == TorrentOpener.PlayingType.PlayingType_Sdcard)) {
			popupLayout.setVisibility(View.VISIBLE);
		} else {
			popupLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Shows the overlay with a 3000 ms auto-hide.
	 */
	public void show5() {
		showWithTimeout(3000);
	}

	/**
	 * Adds the overlay to parentView once per hide/show cycle, then refreshes the play icon and
	 * starts the progress loop. With a timeout of 0, no HIDE is scheduled and any pending HIDE
	 * stays in place.
	 */
	public void showWithTimeout(int timeout) {
		if (clockText != null) {
			clockText.setText(FormatUtils.formatClock());
		}
		if (!attached && parentView != null) {
			updateProgress();
			if (pauseButton != null) {
				pauseButton.requestFocus();
			}
			FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT,
					FrameLayout.LayoutParams.FILL_PARENT, Gravity.BOTTOM);

			// Skips addView when this view is already a child of parentView.
			if (this.getParent() != parentView) {
				parentView.addView(this, frameParams);
			}
			attached = true;
		}
		updatePlayPauseIcon();
		handler.sendEmptyMessage(ControllerHandler.UPDATE_PROGRESS);
		Message msg = handler.obtainMessage(ControllerHandler.HIDE);
		if (timeout != 0) {
			// Clearing pending HIDE messages first means the most recent call's timeout wins.
			// Repeated touches therefore keep extending visibility.
			handler.removeMessages(ControllerHandler.HIDE);
			handler.sendMessageDelayed(msg, timeout);
		}
	}

	public boolean isShowing() {
		return attached;
	}

	/**
	 * Removing the view also stops the progress loop. attached is cleared even if removal throws,
	 * so the next show re-adds the overlay.
	 */
	public void hide() {
		if (parentView != null) {
			try {
				parentView.removeView(this);
				handler.removeMessages(ControllerHandler.UPDATE_PROGRESS);
			} catch (Exception e) {
				e.printStackTrace();
			}
			attached = false;
		}
	}

	/**
	 * Returns the current position so the handler can align its next tick, or 0 while seeking or
	 * with no playback. For example, position 45,000 ms of 180,000 sets progress 250, and a 60%
	 * buffer sets secondary progress 600.
	 */
	final int updateProgress() {
		if (playback == null || seeking)
			return 0;
		int positionInMillis = playback.getCurrentPosition();
		int durationInMillis = playback.getDuration();
		if (progressBar != null) {
			if (durationInMillis > 0) {
				// Uses long arithmetic because 1000 times an int millisecond position overflows
				// int beyond about 2,147,483 ms, roughly 35.8 minutes.
				long progress = 1000L * positionInMillis / durationInMillis;
				progressBar.setProgress((int) progress);
			}
			int percent = playback.getBufferPercent();
			progressBar.setSecondaryProgress(percent * 10);
		}
		if (durationText != null)
			durationText.setText(FormatUtils.formatTime(durationInMillis));
		if (currentTimeText != null) {
			currentTimeText.setText(FormatUtils.formatTime(positionInMillis));
		}
		return positionInMillis;
	}

	/**
	 * Moves the bar to a given position without changing the time labels. Unlike updateProgress,
	 * it ignores the seeking flag and dereferences playback unchecked.
	 */
	public void updateProgressFor(int position) {
		int durationInMillis = playback.getDuration();
		if (progressBar != null) {
			if (durationInMillis > 0) {
				long progress = 1000L * position / durationInMillis;
				progressBar.setProgress((int) progress);
			}
			int percent = playback.getBufferPercent();
			progressBar.setSecondaryProgress(percent * 10);
		}
	}

	/**
	 * Any touch that reaches this handler re-shows the overlay and is consumed. dispatchTouchEvent
	 * keeps mid-screen touches from getting here.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		showWithTimeout(3000);
		return true;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent ev) {
		showWithTimeout(3000);
		return false;
	}

	/**
	 * With no playback, every key is swallowed. uniqueDown limits actions to the first key-down,
	 * while repeats and key-ups of the handled keys are still consumed.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (playback == null)
			return true;
		boolean handled = true;
		int keyCode = event.getKeyCode();
		final boolean uniqueDown = event.getRepeatCount() == 0
				&& event.getAction() == KeyEvent.ACTION_DOWN;
		if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
				|| keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
				|| keyCode == KeyEvent.KEYCODE_SPACE) {
			if (uniqueDown) {
				togglePlayPause();
				showWithTimeout(3000);
				if (pauseButton != null) {
					pauseButton.requestFocus();
				}
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
			if (uniqueDown && !playback.isPlaying()) {
				playback.start();
				updatePlayPauseIcon();
				showWithTimeout(3000);
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
				|| keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
			if (uniqueDown && playback.isPlaying()) {
				playback.pause();
				updatePlayPauseIcon();
				showWithTimeout(3000);
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
				|| keyCode == KeyEvent.KEYCODE_VOLUME_UP
				|| keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
			// Volume keys go to default handling without re-showing the overlay.
			return super.dispatchKeyEvent(event);
		} else if (keyCode == KeyEvent.KEYCODE_BACK
				|| keyCode == KeyEvent.KEYCODE_MENU) {
			// Back and Menu only hide the overlay and are always consumed, so they do not reach
			// the activity through this view.
			if (uniqueDown) {
				hide();
			}
			return true;
		} else {
			// Any other key re-shows the overlay and then dispatches normally.
			showWithTimeout(3000);
			handled = super.dispatchKeyEvent(event);
		}
		return handled;
	}

	/**
	 * Does nothing until the views are bound and a playback is set, which makes it safe to call
	 * from setPlayback before attachTo.
	 */
	final void updatePlayPauseIcon() {
		if (controllerView == null || pauseButton == null || playback == null) {
			return;
		}

		if (playback.isPlaying()) {
			pauseButton.setImageResource(R.drawable.player_pause_selector);
		} else {
			pauseButton.setImageResource(R.drawable.player_play_selector);
		}
	}

	public void pauseIfPlaying() {
		if (playback != null) {
			if (playback.isPlaying()) {
				playback.pause();
			}
			updatePlayPauseIcon();
		}
	}

	private void togglePlayPause() {
		if (playback != null) {
			if (playback.isPlaying()) {
				playback.pause();
			} else {
				playback.start();
			}
			updatePlayPauseIcon();
		}
	}

	/**
	 * Shows the stretch icon when the layout is VIDEO_LAYOUT_ORIGIN and the small-screen icon for
	 * any other layout. It reads playback without a null check.
	 */
	public void updateScreenSizeIcon() {
		if (fullscreenButton != null) {
			switch (playback.videoLayout) {
			case VIDEO_LAYOUT_ORIGIN:
				fullscreenButton
						.setImageResource(R.drawable.player_screen_stretch);
				break;
			default:
				fullscreenButton.setImageResource(R.drawable.player_screen_small);
			}
		}
	}

	/**
	 * A size change, such as a rotation, dismisses any open video list popup and drops the
	 * reference to it.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (videoListPopup != null) {
			videoListPopup.dismiss();
			videoListPopup = null;
		}
	}

	/**
	 * Handles the built-in buttons by id. Ids not matched here, such as back, music, full screen
	 * and the original lock, reach only externalClickListener.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.pause) {
			togglePlayPause();
			showWithTimeout(3000);
		} else if (id == R.id.btnUnlock) {
			setLocked(!locked);
		} else if (id == R.id.btnVideoList) {
			// The overlay hides while the list is open. PopupDismissListener shows it again when
			// the dialog closes.
			videoListPopup = new VideoListDialog(activity);
			videoListPopup.show(parentView, playback.videoTask,
					new PopupDismissListener(this));
			hide();
			videoListPopup.listener = videoListCallback;
		}

		else if (id == R.id.btnShare) {
			// Pauses before sharing. The share source is chosen in order: an explicit share_type
			// and share_value, else the page URL as a site share, else the app itself. Nothing is
			// shared when videoItem is null.
			playback.pause();
			updatePlayPauseIcon();
			showWithTimeout(3000);
			if (videoItem != null) {
				String share_type = videoItem.get("share_type");
				String share_value = videoItem.get("share_value");
				if (share_type != null && !share_type.equals("")
						&& share_value != null && !share_value.equals("")) {
					ShareHelper shareHelper = new ShareHelper(activity,
							share_type, share_value, videoItem.getName());
					shareHelper.shareFromView("player", parentView);
				} else if (videoItem.getPageUrl() != null
						&& !videoItem.getPageUrl().equals("")) {
					ShareHelper shareHelper = new ShareHelper(activity,
							videoItem.getName(),
							ShareHelper.ShareType.site.toString(), videoItem.getPageUrl(),
							videoItem.getPictureDefault(),
							videoItem.getDuration(), videoItem.getSizeText());
					shareHelper.shareFromView("player", parentView);
				} else {
					ShareHelper shareHelper = new ShareHelper(activity,
							ShareHelper.ShareType.app.toString());
					shareHelper.shareFromView("player", parentView);
				}
			}

		} else if (id == R.id.btnShortcut) {
			ShortcutUtils.addShortcut(activity, ShortcutUtils.onlineTvType,
					playback.videoItem.get("#title"),
					playback.videoItem.get("@url"));

		} else if (id == R.id.btnDownload) {
			// A task already queued for the item only shows a toast and returns, skipping
			// externalClickListener.
			boolean duplicate = DownloadClient.getInstance().isDuplicate(
					playback.videoItem);
			if (duplicate) {
				Toast.makeText(activity, "Task exists", Toast.LENGTH_LONG)
						.show();
				return;
			}

			DownloadClient.getInstance().addTask(playback.videoItem);

			Toast.makeText(activity, R.string.download_add, Toast.LENGTH_LONG)
					.show();

		} else if (id == R.id.btnGood) {
			// Allows one vote per res_id across both lists. Once either a like or a dislike is
			// recorded, both buttons stop responding for that id.
			if (videoItem != null) {
				String resId = videoItem.get("res_id");
				if (resId != null && !resId.equals("")) {
					if (FullMovieParser.hasRecorded("movie_like_ids", resId)
							|| FullMovieParser.hasRecorded("movie_dislike_ids",
									resId)) {
						// do nothing
					} else {
						Toast.makeText(activity, "Good +1", Toast.LENGTH_SHORT)
								.show();
						likeButton.setImageResource(R.drawable.player_liked);
						FullMovieParser.addRecord("movie_like_ids", resId);
						FullMovieParser.reportResourceClick(resId, "like",
								"player");
					}
				}
			}
		} else if (id == R.id.btnBad) {
			// Mirrors the like branch, recording into the dislike list instead.
			if (videoItem != null) {
				String resId = videoItem.get("res_id");
				if (resId != null && !resId.equals("")) {
					if (FullMovieParser.hasRecorded("movie_like_ids", resId)
							|| FullMovieParser.hasRecorded("movie_dislike_ids",
									resId)) {
						// do nothing
					} else {
						Toast.makeText(activity, "Bad +1", Toast.LENGTH_SHORT)
								.show();
						dislikeButton.setImageResource(R.drawable.player_unliked);
						FullMovieParser.addRecord("movie_dislike_ids", resId);
						FullMovieParser.reportResourceClick(resId, "dislike",
								"player");
					}
				}
			}
		}
		if (externalClickListener != null) {
			externalClickListener.onClick(v);
		}
	}

	/**
	 * Dispatches to children only when the touch falls outside the central area: above the top
	 * panel's height, below the bottom panel's top, right of the popup's left edge, or left of the
	 * unlock button's right edge. Touches inside that area return false and are not consumed by
	 * this overlay.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float y = ev.getY();
		float x = ev.getX();
		float t1 = findViewById(R.id.layPalyerTop).getHeight();
		float t2 = findViewById(R.id.layPalyerBottom).getTop();
		float t3 = findViewById(R.id.layPlayerPopup).getLeft();
		float t4 = findViewById(R.id.btnUnlock).getRight();
		if (y < t1 || y > t2 || x > t3 || x < t4) {
			return super.dispatchTouchEvent(ev);
		}
		return false;
	}

	/**
	 * Swallows exceptions, so unregistering a receiver that was never registered, for example
	 * before attachTo or on a second call, does not propagate.
	 */
	public void releaseReceiver() {

		try {
			if (batteryReceiver != null) {
				activity.unregisterReceiver(batteryReceiver);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The weak reference lets pending delayed messages run after the controller is collected
	 * without keeping it alive. Both early returns cover that case and a missing playback.
	 */
	private static class ControllerHandler extends Handler {
		private final WeakReference<PlayerController> controllerRef;
		/**
		 * SeekBarListener uses the literal 2 for UPDATE_PROGRESS, so the two must stay equal.
		 */
		private static final int HIDE = 1;
		private static final int UPDATE_PROGRESS = 2;

		ControllerHandler(PlayerController controller) {
			controllerRef = new WeakReference<PlayerController>(controller);
		}

		@Override
		public void handleMessage(Message msg) {
			PlayerController controller = controllerRef.get();
			if (controller == null) {
				// the controller is already gone.
				return;
			}
			if (controller.playback == null) {
				// the playback is gone, so there's nothing to
				// control anymore.
				return;
			}

			switch (msg.what) {
			case HIDE:
				// While keepShowing is set, the controller re-checks every 3000 ms instead of
				// hiding.
				if (controller.keepShowing) {
					msg = obtainMessage(HIDE);
					removeMessages(HIDE);
					sendMessageDelayed(msg, 3000);
				} else {
					controller.hide();
				}
				break;

			case UPDATE_PROGRESS:
				// The loop continues only while not seeking, attached and playing, so pausing ends
				// it until showWithTimeout or the end of a drag restarts it. The delay lands the
				// next tick on a whole second: a position of 12,340 ms gives 660 ms.
				int pos = controller.updateProgress();
				if (!controller.seeking && controller.attached
						&& controller.playback.isPlaying()) {
					msg = obtainMessage(UPDATE_PROGRESS);
					sendMessageDelayed(msg,
							(int) (1000 - (pos % 1000) ));
				}
				break;
			default:
				break;
			}
		}
	}
}
