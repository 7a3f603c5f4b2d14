/*
 * Shows play history in an expandable list with three groups: today, yesterday and earlier. On
 * each resume, a LoadHistoryTask runs buildGroups in the background. buildGroups splits the stored
 * entries by day and parks them in pending fields under a lock. refreshList then swaps them in on
 * the UI thread and builds a new adapter. In edit mode, selected entries are removed from the
 * loaded list; the list is persisted, the listener is notified and the data reloads.
 */
package com.calbelio.vdownloader.favhis;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.player.PlayerLauncher;
import com.calbelio.vdownloader.player.TorrentOpener.PlayingType;
import com.calbelio.vdownloader.utils.UiCallbacks;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends Fragment implements View.OnClickListener {
	private ExpandableListView listView;
	View loadingView;
	
	private PlayHistoryList historyList;
	private List<PlayHistory> playHistories;
	
	/**
	 * Once loaded, this holds exactly three lists in header order (today, yesterday, earlier); it
	 * is null before the first refreshList.
	 */
	List<List<PlayHistory>> groups;
	
	private List<List<PlayHistory>> pendingGroups;
	private PlayHistoryList pendingHistoryList;
	private List<PlayHistory> pendingHistories;
	
	HistoryAdapter adapter;
	
	private View deleteLayout;
	private Button selectButton;
	private Button deleteButton;
	/**
	 * Holds one title per group, in the same order as groups, so the two must keep the same
	 * length.
	 */
	int[] headerTitles = {
			R.string.today,
			R.string.yesterday,
			R.string.earlier
	};
	
	boolean editMode = false;

	private MainActivity activity;
	Resources resources;
	
	private boolean allSelected = false;
	
	private UiCallbacks.Action listener;
	
	public void setDataChangedListener(UiCallbacks.Action listener) {
		this.listener = listener;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		this.activity = (MainActivity)activity;
		resources = this.activity.getResources();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.history_fragment, container, false);
		
		loadingView = view.findViewById(R.id.loadingProgressBar);
		listView = (ExpandableListView)view.findViewById(R.id.hisEplistview);
		deleteLayout = view.findViewById(R.id.layDelete);
		selectButton = (Button)view.findViewById(R.id.btnSelect);
		selectButton.setOnClickListener(this);
		deleteButton = (Button)view.findViewById(R.id.btnDelete);
		deleteButton.setOnClickListener(this);
	    return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		loadHistory();
	}
	
	private void loadHistory() {
		new LoadHistoryTask(this).execute();
	}

	/**
	 * Runs in LoadHistoryTask's background thread, so it must not touch views. Its results are
	 * kept aside and refreshList moves them into groups, historyList and playHistories.
	 */
	final List<List<PlayHistory>> buildGroups() {
		List<List<PlayHistory>> newGroups = new ArrayList<List<PlayHistory>>();
		List<PlayHistory> todays = new ArrayList<PlayHistory>();
		List<PlayHistory> yesterdays = new ArrayList<PlayHistory>();
		List<PlayHistory> erliers = new ArrayList<PlayHistory>();
		
		// An entry counts as today only when its time equals todayDay exactly. If todayDay returns
		// 100, a time of 100 is today and 99 is yesterday. A time of 98, or a later value such as
		// 101, falls under earlier.
		long todayDate = PlayHistoryStore.todayDay();
		
		PlayHistoryList newList = PlayHistoryStore.loadHistoryList();
		List<PlayHistory> newHistories = null;
		// A missing list, or a null entry list, still yields three empty groups.
		if (newList != null && newList.getListPlayHistory() != null) {
			newHistories = newList.getListPlayHistory();
			for (PlayHistory history : newHistories) {
				long historyTime = history.getTime();
				if (historyTime == todayDate) {
					todays.add(history);
				} else if (historyTime == todayDate - 1) {
					yesterdays.add(history);
				} else {
					erliers.add(history);
				}
			}
		}
		
		newGroups.add(todays);
		newGroups.add(yesterdays);
		newGroups.add(erliers);

		// Pairs with the lock in refreshList, so all three pending fields are swapped in together
		// and never mixed from two loads.
		synchronized (this) {
			pendingGroups = newGroups;
			pendingHistoryList = newList;
			// When nothing loads, pendingHistories keeps the previous list while
			// pendingHistoryList becomes null.
			if (newHistories != null) {
				pendingHistories = newHistories;
			}
		}

		return newGroups;
	}
	
	final void refreshList() {
		synchronized (this) {
			groups = pendingGroups;
			historyList = pendingHistoryList;
			playHistories = pendingHistories;
		}
		// Each load builds a new adapter, which drops the expansion state, so only the today group
		// is expanded again below.
		adapter = new HistoryAdapter(activity, headerTitles, groups);
		adapter.setSelectMode(editMode);

		listView.setAdapter(adapter);
		listView.expandGroup(0);
		
		listView.setOnChildClickListener(new HistoryChildClickListener(this));
	}
	
	/**
	 * Does nothing until the first load has built an adapter. Leaving edit mode clears all
	 * selections. Entering it shows the delete bar only when there is history to delete.
	 */
	public void setEditMode(boolean flag) {
		if (adapter == null)
			return;
		
		editMode = flag;
		if (editMode) {
			if (playHistories != null && !playHistories.isEmpty()) {
				deleteLayout.setVisibility(View.VISIBLE);
			}
		} else {
			deleteLayout.setVisibility(View.GONE);
			selectAll(false);
		}
		adapter.setSelectMode(editMode);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Walks every entry once to count selections and check whether all are selected; an empty list
	 * counts as all selected. playHistories must already be loaded.
	 */
	final void updateButtons() {
		// Is all selected.
		boolean allSelected = true;
		
		int selectCount = 0;
		for (PlayHistory h : playHistories) {
			if (allSelected && !h.getSelect()) {
				allSelected = false;
			}
			
			if (h.getSelect()) {
				selectCount ++;
			}
		}
		
		if (allSelected) {
			this.allSelected = true;
			selectButton.setText(resources.getString(R.string.unselect_all));
		} else {
			this.allSelected = false;
			selectButton.setText(resources.getString(R.string.select_all));
		}
		
		if (selectCount > 0) {
			deleteButton.setText(resources.getString(R.string.delete) + "(" + selectCount + ")");
		} else {
			deleteButton.setText(resources.getString(R.string.delete));
		}
	}

	/**
	 * Sdcard and Local entries rebuild a VideoTask from the stored path, the position narrowed to
	 * int and the video JSON. Online entries need only the VideoItem. Any other playing type does
	 * nothing.
	 */
	void playHistory(PlayHistory history) {
		PlayingType localOrOnline = history.getPlayingType();
		if (localOrOnline.equals(PlayingType.PlayingType_Sdcard) || localOrOnline.equals(PlayingType.PlayingType_Local)) {
			VideoTask task = new VideoTask();
			task.filePath = history.getUrl();
			task.playPosition = (int)history.getPlayTo();
			VideoItem item = new VideoItem();
			item.loadJson(history.getVideoItem());
			task.videoItem = item;
			
			if (localOrOnline.equals(PlayingType.PlayingType_Sdcard)) {
				PlayerLauncher.getInstance().playSdcardVideo(activity, task);
			} else if (localOrOnline.equals(PlayingType.PlayingType_Local)) {
				PlayerLauncher.getInstance().playTask(activity, task);
			}
		} else if (localOrOnline.equals(PlayingType.PlayingType_onliveTv) || localOrOnline.equals(PlayingType.PlayingType_Onlive)) {
			VideoItem item = new VideoItem();
			item.loadJson(history.getVideoItem());
			
			if (localOrOnline.equals(PlayingType.PlayingType_onliveTv)) {
				PlayerLauncher.getInstance().playOnlineTv(activity, item);
			} else if (localOrOnline.equals(PlayingType.PlayingType_Onlive)) {
				PlayerLauncher.getInstance().playOnline(activity, item);
			}
		}
	}
	
	/**
	 * Sets every entry's flag, then refreshes the list and both buttons. For example, selecting
	 * all of 5 entries makes the delete button read the delete label with (5).
	 */
	private void selectAll(boolean selectAll) {
		if (playHistories == null) {
			return;
		}
		
		allSelected = selectAll;
		for (PlayHistory h : playHistories) {
			h.setSelect(selectAll);
		}
		
		adapter.notifyDataSetChanged();
		
		if (allSelected) {
			selectButton.setText(resources.getString(R.string.unselect_all));
			deleteButton.setText(resources.getString(R.string.delete) + "(" + playHistories.size() + ")");
		} else {
			selectButton.setText(resources.getString(R.string.select_all));
			deleteButton.setText(resources.getString(R.string.delete));
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v == deleteButton) {
			if (playHistories == null) {
				return;
			}
			
			boolean deleted = false;
			// Removing an entry shifts later ones down, so i steps back to check the entry now at
			// the same index. With selected entries at 0 and 1, both are removed.
			for (int i = 0; i < playHistories.size(); i++) {
				if (playHistories.get(i).getSelect()) {
					playHistories.remove(i);
					i --;
					deleted = true;
				}
			}
			if (deleted) {
				Toast.makeText(activity, resources.getString(R.string.delete_success), Toast.LENGTH_LONG).show();
				// The entries were removed from the list that historyList holds, so persisting
				// historyList saves the shorter list.
				PlayHistoryStore.persistHistoryList(historyList);
				if (listener != null) {
					listener.execute();
				}
				loadHistory();
			} else {
				Toast.makeText(activity, resources.getString(R.string.select_history), Toast.LENGTH_LONG).show();
			}
		} else if (v == selectButton) {
			selectAll(!allSelected);
		}
	}
}
