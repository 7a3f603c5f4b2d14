/*
 * initViews builds the option popup, the list adapter and the mini player, then registers a
 * provider listener; initData fills musicList once from the intent. Change notices pass through
 * DetailRefreshListener and DetailRefreshHandler to refreshData, which hands the same musicList to
 * the adapter and redraws the header; onResume also calls it after ensureCacheLoaded. Menu
 * handling spans several objects: onPosition stores the tapped row's song in selectedMusic,
 * DetailMenuListener opens rename or delete for it, and RenameDialogListener updates that
 * MusicInfo in place and clears it when the dialog closes. onDestroy removes the listener and
 * releases the player.
 */
package com.calbelio.vdownloader.media.local.localmusic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.astudio.acta.Activity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.actions.MediaActions;
import com.calbelio.vdownloader.media.local.common.data.repository.MediaData;
import com.calbelio.vdownloader.media.local.common.data.repository.MusicDataProvider;
import com.calbelio.vdownloader.media.local.common.data.repository.MediaScanner;
import com.calbelio.vdownloader.media.local.common.listener.ProviderListener;
import com.calbelio.vdownloader.media.local.common.model.MusicInfo;
import com.calbelio.vdownloader.media.local.common.ui.activity.BaseFragmentActivity;
import com.calbelio.vdownloader.media.local.common.ui.adapter.ChoiceListViewAdapter;
import com.calbelio.vdownloader.media.local.common.ui.adapter.MediaDataAdapter;
import com.calbelio.vdownloader.media.local.common.ui.dialog.ConfirmDialog;
import com.calbelio.vdownloader.media.local.common.ui.dialog.RenameDialog;
import com.calbelio.vdownloader.media.local.common.ui.layout.IndexListView;
import com.calbelio.vdownloader.media.local.common.ui.popup.ActionMenuPopup;
import com.calbelio.vdownloader.media.local.common.util.CallStateUtils;
import com.calbelio.vdownloader.media.local.common.util.FileNameUtils;
import com.calbelio.vdownloader.player.music.MusicMiniPlayerController;
import com.calbelio.vdownloader.utils.AnalyticsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Detail screen for one song group: lists the songs passed in the intent, plays them, and offers
 * select-all and per-song rename and delete.
 */
public class LocalMusicDetailActivity extends BaseFragmentActivity
		implements AdapterView.OnItemClickListener, MediaDataAdapter.PositionListener {
	private IndexListView listView;
	private MusicListAdapter musicAdapter;
	private TextView headerView;
	private TextView playAllView;
	private FrameLayout miniPlayerContainer;
	private MusicMiniPlayerController miniPlayer;
	private List<MusicInfo> musicList;
	private String musicListName;
	/**
	 * Registered in initViews and removed in onDestroy.
	 */
	private ProviderListener dataListener = new DetailRefreshListener(this);
	private ActionMenuPopup optionMenu;
	private MediaScanner mediaDataManager;
	/**
	 * The song the option menu acts on. It is set by onPosition, read by the menu and dialog
	 * listeners, and cleared by RenameDialogListener.onDismiss.
	 */
	MusicInfo selectedMusic;
	/**
	 * Shared provider worker; RenameDialogListener calls renameMedia on it.
	 */
	MediaData dataHelper;
	/**
	 * A no-argument Handler bound to the constructing thread's Looper; DetailRefreshListener posts
	 * to it.
	 */
	Handler handler = new DetailRefreshHandler(this);

	@Override
	protected void initViews() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.media_local_music_detail);
		this.setClickListener(R.id.iv_back, this);
		this.setClickListener(R.id.tv_scan_music, this);
		this.setClickListener(R.id.iv_play_all, this);
		this.setClickListener(R.id.tv_play_all, this);
		this.setClickListener(R.id.iv_select_all, this);
		headerView = (TextView) findViewById(R.id.tv_header);
		headerView.setSelected(true);
		playAllView = (TextView) findViewById(R.id.tv_play_all);
		// menuIcons and menuTitles are field initializers, so they are filled at construction,
		// before this lifecycle call uses them.
		optionMenu = new ActionMenuPopup(this, menuIcons, menuTitles, false);
		optionMenu.setListener(menuListener);
		listView = (IndexListView) findViewById(R.id.lv_local_music);
		// The popup is built first because the adapter receives it.
		musicAdapter = new MusicListAdapter(this, listView, this, optionMenu);
		listView.setAdapter(musicAdapter);
		listView.setFastScrollEnabled(true);
		listView.setIndexMode(0);
		listView.setOnItemClickListener(this);
		miniPlayerContainer = (FrameLayout) this
				.findViewById(R.id.fl_music_mini_player);
		miniPlayer = new MusicMiniPlayerController(this);
		miniPlayer.setupView(this);
		miniPlayerContainer.addView(miniPlayer, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		// Both come from the same provider instance. The listener is added only after the views
		// exist because a change calls refreshData, which uses the adapter and the header.
		mediaDataManager = (MediaScanner) MusicDataProvider.getInstance(this).getRegistry();
		dataHelper = (MediaData) MusicDataProvider.getInstance(this).getWorker();
		mediaDataManager.addListener(dataListener);
	}

	@Override
	protected void initData() {
		// A new list is made per initData and never replaced afterwards; it is only handed to the
		// adapter on each refresh.
		musicList = new ArrayList<MusicInfo>();
		musicList.clear();
		Bundle bundle = this.getIntentExtras();
		if (bundle == null) {
			musicListName = "";
		} else {
			musicListName = bundle.getString("MusicListName");
			if (musicListName == null) {
				musicListName = "";
			}
			// When the passed name is the path of an existing file or folder, the header shows its
			// display name instead, for example for a group titled by a folder path.
			File tmpFile = new File(musicListName);
			if (tmpFile.exists()) {
				musicListName = FileNameUtils.getDisplayName(musicListName);
			}
			BaseMusicAdapter.MusicListHolder musicListData = (BaseMusicAdapter.MusicListHolder) bundle
					.getSerializable("MusicList");
			// A missing holder or song list leaves musicList empty, which gives an empty screen
			// rather than an error.
			if (musicListData != null && musicListData.getSongs() != null) {
				musicList.addAll(musicListData.getSongs());
			}
		}
	}

	@Override
	protected void initListeners() {
	}

	@Override
	public void onResume() {
		super.onResume();
		Activity.onResume(this);
		// Loads the provider cache before the list is redrawn.
		mediaDataManager.ensureCacheLoaded();
		refreshData();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Removed here so that the provider stops calling back into a destroyed activity.
		mediaDataManager.removeListener(dataListener);
		if (miniPlayer != null) {
			miniPlayer.release();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;
		// The icon and the text both start play-all.
		case R.id.iv_play_all:
			playAll();
			break;
		case R.id.tv_play_all:
			playAll();
			break;
		case R.id.iv_select_all:
			selectAll();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Activity.onPause(this);
	}

	private void playAll() {
		// Skipped while a phone call is active; otherwise playback gets a copy of musicList with
		// mode 3, starting at index 0.
		if (!CallStateUtils.isPhoneCallActive(this)) {
			if (musicList != null) {
				List<MusicInfo> playingList = new ArrayList<MusicInfo>();
				playingList.addAll(musicList);
				MediaActions.playMusicList(this, playingList,
						3, 0, false);
				AnalyticsManager.getInstance().track(	"local_music_shuffle_all");
			}
		}
	}

	private synchronized void selectAll() {
		List<MusicInfo> musics = new ArrayList<MusicInfo>();
		// Copies the adapter's current items into the choice list sent to
		// LocalMusicChoiceListActivity in multi-choice mode.
		musics.addAll(musicAdapter.getItems());
		ChoiceListViewAdapter.ChoiceDataListInfo<MusicInfo> choiceList = new ChoiceListViewAdapter.ChoiceDataListInfo<MusicInfo>();
		choiceList.setChoiceDataList(musics);
		Bundle bundle = new Bundle();
		bundle.putBoolean("MultiChoiceMode", true);
		bundle.putSerializable("ChoiceDataList", choiceList);
		Intent intent = new Intent(this, LocalMusicChoiceListActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
		AnalyticsManager.getInstance().track(	"local_music_select_all");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Plays the adapter's items from the tapped position with mode 1, unless a phone call is
		// active.
		if (!CallStateUtils.isPhoneCallActive(this)) {
			if (musicAdapter != null && musicAdapter.getItems() != null) {
				List<MusicInfo> playingList = new ArrayList<MusicInfo>();
				playingList.addAll(musicAdapter.getItems());
				MediaActions.playMusicList(this, playingList,
						1, position, false);
				AnalyticsManager.getInstance().track(	"local_music_item");
			}
		}
	}

	/**
	 * Sets the header to the list name and the play-all label to its text plus the item count; for
	 * example, 12 items give "<play-all text> (12 <song text>)".
	 */
	private void updateHeader() {
		if (musicListName == null) {
			headerView.setText("");
		} else {
			headerView.setText(musicListName);
		}
		if (musicAdapter.getItems() != null) {
			playAllView.setText(getString(R.string.media_local_music_shuffle_play_all_tips)
					+ " ("
					+ musicAdapter.getItems().size()
					+ " "
					+ getString(R.string.media_local_music_shuffle_play_all_song_tips)+")");
		}
		// Also lets the mini player check again whether it should be shown.
		if (miniPlayer != null) {
			miniPlayer.updateVisibility();
		}
	}

	/**
	 * Package-visible for DetailRefreshHandler. The same musicList is passed each time, so
	 * in-place edits such as a rename show after a refresh.
	 */
	final void refreshData() {
		musicAdapter.updateList(musicList);
		this.updateHeader();
	}

	/**
	 * Entries pair by index with menuTitles; DetailMenuListener dispatches on the title id.
	 */
	private final int[] menuIcons = new int[] { R.drawable.icon_menu_rename, R.drawable.icon_menu_delete };
	final int[] menuTitles = new int[] { R.string.media_local_music_menu_rename, R.string.media_local_music_menu_delete };
	private ActionMenuPopup.ActionMenuListener menuListener = new DetailMenuListener(this);

	@Override
	public void onPosition(int position) {
		if (musicAdapter != null) {
			selectedMusic = (MusicInfo) musicAdapter.getItemAt(position);
		}
	}

	/**
	 * Shows a confirm dialog with a title, content and two button texts, and deleteCallback
	 * handles the answer. If building or showing the dialog fails, the error is printed and the
	 * screen stays as it is.
	 */
	final void showDeleteDialog() {
		try {
			ConfirmDialog dialog = new ConfirmDialog(this);
			dialog.setContent(this
					.getResources()
					.getString(
							R.string.media_local_music_delete_dialog_title),
					this.getResources().getString(
							R.string.media_local_music_delete_dialog_content),
					this.getResources()
							.getString(
									R.string.media_local_music_delete_dialog_left_text),
					this.getResources()
							.getString(
									R.string.media_local_music_delete_dialog_right_text),
					deleteCallback);
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Offers the selected song's name for editing; the extension is kept by renameMedia.
	 */
	final void showRenameDialog() {
		try {
			RenameDialog dialog = new RenameDialog(this);
			// Starts from the song's display name and relies on selectedMusic being set, which
			// DetailMenuListener checks before calling; any failure is printed.
			dialog.setContent(selectedMusic.getDisplayName(),
					getResources().getString(R.string.media_local_music_rename_dialog_hint),
					getResources().getString(R.string.media_local_music_rename_dialog_left_text),
					getResources().getString(R.string.media_local_music_rename_dialog_right_text),
					renameCallback);
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Field initializers, so both callbacks exist before either dialog can be shown.
	 */
	private RenameDialog.Callback renameCallback = new RenameDialogListener(this);
	private ConfirmDialog.Callback deleteCallback = new DeleteDialogListener(this);
}
