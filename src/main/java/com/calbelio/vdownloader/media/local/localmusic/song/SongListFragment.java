/*
 * Shows the local songs in an indexed list with a shuffle-all header, a per-row action popup and a
 * delete confirmation. initData builds the sorter, popup, adapter and list in that order, then
 * registers a change listener with the provider's registry. onResume, applySort and provider
 * changes (the last via MusicChangeListener and RefreshHandler) all end in refreshList. A row's
 * option button sets selectedMusic through onPosition before the popup opens, and the dialog
 * listeners read it and clear it on dismiss. Tapping a row plays the full list starting from that
 * row.
 */
package com.calbelio.vdownloader.media.local.localmusic.song;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.actions.MediaActions;
import com.calbelio.vdownloader.media.local.common.data.repository.MediaData;
import com.calbelio.vdownloader.media.local.common.data.repository.MusicDataProvider;
import com.calbelio.vdownloader.media.local.common.data.repository.MediaScanner;
import com.calbelio.vdownloader.media.local.common.listener.ProviderListener;
import com.calbelio.vdownloader.media.local.common.model.MusicInfo;
import com.calbelio.vdownloader.media.local.common.sorter.DefaultMediaDataSorter;
import com.calbelio.vdownloader.media.local.common.sorter.MediaDataSorter;
import com.calbelio.vdownloader.media.local.common.ui.dialog.ConfirmDialog;
import com.calbelio.vdownloader.media.local.common.ui.dialog.RenameDialog;
import com.calbelio.vdownloader.media.local.common.ui.adapter.ChoiceListViewAdapter;
import com.calbelio.vdownloader.media.local.common.ui.adapter.MediaDataAdapter;
import com.calbelio.vdownloader.media.local.common.ui.fragment.BaseFragment;
import com.calbelio.vdownloader.media.local.common.ui.popup.ActionMenuPopup;
import com.calbelio.vdownloader.media.local.common.ui.layout.IndexListView;
import com.calbelio.vdownloader.media.local.common.util.CallStateUtils;
import com.calbelio.vdownloader.media.local.localmusic.LocalMusicChoiceListActivity;
import com.calbelio.vdownloader.utils.AnalyticsManager;

import java.util.ArrayList;
import java.util.List;

public class SongListFragment extends BaseFragment implements
		View.OnClickListener, 
		AdapterView.OnItemClickListener,
		MediaDataAdapter.PositionListener {
	
	protected IndexListView listView;
	private SongListAdapter adapter;
	private TextView playAllText;
	private MediaScanner musicRepository;
	private ActionMenuPopup optionMenu;
	/**
	 * The same listener object is passed to addListener in initData and to removeListener in
	 * onDestroyView.
	 */
	private ProviderListener changeListener = new MusicChangeListener(this);
	Handler refreshHandler = new RefreshHandler(this);
	protected DefaultMediaDataSorter sorter;
	MediaData musicManager;
	/**
	 * Set by onPosition when a row's option button is tapped and cleared by the dialog listeners
	 * on dismiss; null means no song is selected.
	 */
	MusicInfo selectedMusic;

	private final int[] menuIcons = new int[] {
			R.drawable.icon_menu_delete
	};
	/**
	 * Parallel to menuIcons; MenuActionListener switches on the title at the tapped index, so a
	 * new menu entry needs both arrays.
	 */
	final int[] menuTitles = new int[] {
			R.string.media_local_music_menu_delete
	};

	public SongListFragment() {
		title = "LocalMusicSong";
		useChildFragmentManager = true;
	}


	@Override
	protected int getLayoutId() {
		return R.layout.media_local_music_song;
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initData() {
		
		// The sorter is built first because createAdapter passes it to the adapter.
		sorter = new DefaultMediaDataSorter(context, getSortKey(), getDefaultSortType());
		
		bindClick(R.id.iv_play_all, this);
		bindClick(R.id.tv_play_all, this);
		playAllText = (TextView)findView(R.id.tv_play_all);

		// menuActionListener is a field initializer, so it is already set here; the popup must
		// exist before createAdapter, which hands it to the adapter.
		optionMenu = new ActionMenuPopup(context, menuIcons, menuTitles, false);
		optionMenu.setListener(menuActionListener);

		// listView is assigned before createAdapter because the adapter constructor receives it.
		listView = (IndexListView)findView(R.id.lv_local_music);
		adapter = createAdapter();
		listView.setAdapter(adapter);
		listView.setFastScrollEnabled(true);
		listView.setIndexMode(0);
		listView.setOnItemClickListener(this);

		musicRepository = (MediaScanner) MusicDataProvider.getInstance(context).getRegistry();
		musicManager = (MediaData) MusicDataProvider.getInstance(context).getWorker();
		// From here on, provider changes post refreshes; onDestroyView removes the listener again.
		musicRepository.addListener(changeListener);
	}

	protected String getSortKey() {
		return "gMusicSongSortType";
	}

	protected MediaDataSorter.SortType getDefaultSortType() {
		return MediaDataSorter.SortType.Name;
	}

	protected SongListAdapter createAdapter() {
		return new SongListAdapter(context, listView, this, sorter, optionMenu);
	}

	@Override
	protected void initListeners() {

	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Each resume reloads the list, so changes made while the fragment was away show up.
		refreshList();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		if (musicRepository != null) {
			// Without this the registry would keep posting refreshes to a fragment whose view is
			// gone.
			musicRepository.removeListener(changeListener);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_play_all:
			shufflePlayAll();
			break;
		case R.id.tv_play_all:
			shufflePlayAll();
			break;
		default:
			break;
		}
	}

	public int getSongCount() {
		return adapter == null ? 0 : adapter.getCount();
	}

	public void applySort(MediaDataSorter.SortType sortType, boolean ascending) {
		// A null sort type, or a sorter not yet built, leaves the sort unchanged and skips the
		// refresh.
		if (sortType != null && sorter != null) {
			sorter.setSortType(sortType);
			sorter.setAscending(ascending);
			refreshList();
		}
	}

	public int getSortIndex() {
		int result = 0;
		if (sorter != null) {
			// Date maps to 1; Name and any other type map to 0, as does a missing sorter.
			switch (sorter.getSortType()) {
			case Date:
				result = 1;
				break;
			case Name:
			default:
				result = 0;
				break;
			}
		}
		return result;
	}
	
	private void shufflePlayAll() {
		if (context == null || adapter == null) {
			return;
		}
		
		// No playback starts while a phone call is active.
		if (CallStateUtils.isPhoneCallActive(context)) {
			return;
		}

		List<MusicInfo> list = adapter.getItems();
		if (list != null) {
			// The player receives a copy of the adapter's items, not the adapter's own list.
			List<MusicInfo> playList = new ArrayList<MusicInfo>();
			playList.addAll(list);
			MediaActions.playMusicList(context, playList, 3, 0, false);
			AnalyticsManager.getInstance().track("local_music_shuffle_all");
		}
	}
	
	public synchronized void openChoiceList() {
		if (context == null || adapter == null) {
			return;
		}
		
		// The current items are copied into a ChoiceDataListInfo and passed, serialized, to
		// LocalMusicChoiceListActivity with MultiChoiceMode set to true.
		List<MusicInfo> musicList = new ArrayList<MusicInfo>();
		musicList.addAll(adapter.getItems());
		
        ChoiceListViewAdapter.ChoiceDataListInfo<MusicInfo> choiceDataListInfo = 
        		new ChoiceListViewAdapter.ChoiceDataListInfo<MusicInfo>();
		choiceDataListInfo.setChoiceDataList(musicList);
		
		Bundle bundle = new Bundle();
		bundle.putBoolean("MultiChoiceMode", true);
		bundle.putSerializable("ChoiceDataList", choiceDataListInfo);
		
		Intent intent = new Intent(context, LocalMusicChoiceListActivity.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (context == null || adapter == null) {
			return;
		}
		
		if (CallStateUtils.isPhoneCallActive(context)) {
			return;
		}
		
		List<MusicInfo> list = adapter.getItems();
		if (list != null) {
			List<MusicInfo> playList = new ArrayList<MusicInfo>();
			playList.addAll(list);
			// The copy keeps the adapter's order, so the tapped row's position is the matching
			// start index in the play list.
			MediaActions.playMusicList(
					context, 
					playList, 
					1, 
					position, 
					false);
			AnalyticsManager.getInstance().track("local_music_item");
		}
	}

	private void updatePlayAllText(boolean isNoMusic) {
		// Skips the update when the fragment is not attached, since getString needs an attached
		// fragment. With 12 songs the text becomes the shuffle tip followed by " (12 ", the song
		// tip and ")".
		if (!isAdded() || adapter.getItems() == null) {
			return;
		}
		playAllText.setText(getString(R.string.media_local_music_shuffle_play_all_tips)
				+ (" (" + adapter.getItems().size() + " " + 
						getString(R.string.media_local_music_shuffle_play_all_song_tips) + ")"));
	}


	final void refreshList() {
		if (adapter != null) {
			// Clearing the adapter also sends the tab-count broadcast; the header count is
			// rewritten afterwards.
			adapter.clearItems();
			updatePlayAllText(false);
		}
	}

	private ActionMenuPopup.ActionMenuListener menuActionListener = new MenuActionListener(this);

	@Override
	public void onPosition(int position) {
		if (adapter != null) {
			// The selection persists until a dialog listener clears it on dismiss.
			selectedMusic = adapter.getItemAt(position);
		}
	}

	private RenameDialog.Callback renameListener = new RenameDialogListener(this);
	private ConfirmDialog.Callback deleteListener = new DeleteDialogListener(this);
	


	final void showDeleteDialog() {
		// Any exception while building or showing the dialog is printed, and no dialog appears.
		if (context != null && deleteListener != null) {
			try {
				ConfirmDialog dialog = new ConfirmDialog(context);
				dialog.setContent(
						getResources().getString(R.string.media_local_music_delete_dialog_title), 
						getResources().getString(R.string.media_local_music_delete_dialog_content), 
						getResources().getString(R.string.media_local_music_delete_dialog_left_text), 
						getResources().getString(R.string.media_local_music_delete_dialog_right_text), 
						deleteListener);
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
