/*
 * Shows browsing history in Today, Yesterday and Earlier groups and supports multi-select
 * deletion. onCreateView wires the buttons and starts a HistoryLoadTask that is given this
 * fragment. groupHistories reads the stored list and splits it by day, and setupAdapter binds the
 * result. The same History objects sit in both histories and groupedHistories, so selection flags
 * set through the groups count in the whole-list loops. Deleting removes the selected entries from
 * histories, saves them, runs the optional callback and starts loading again.
 */
package com.calbelio.vdownloader.favhis;

import android.app.Activity;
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
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.UiCallbacks;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment2 extends Fragment implements View.OnClickListener,
		ExpandableListView.OnChildClickListener {
	private ExpandableListView listView;
	View loadingView;
	private Activity activity;
	private View deleteBar;
	private Button selectAllButton, deleteButton;
	/**
	 * Title order must match the order of the three lists built in groupHistories.
	 */
	private int[] groupTitles = { R.string.today,
			R.string.yesterday, R.string.earlier };
	private HistoryExpandableAdapter adapter;
	private List<List<History>> groupedHistories;
	private List<History> histories;
	/**
	 * Decides whether the select-all button selects every entry or clears them all.
	 */
	private boolean allSelected = false;
	private boolean selectMode = false;
	/**
	 * Optional action, run only after a delete that removed something.
	 */
	private UiCallbacks.Action callback;

	public void setCallback(UiCallbacks.Action callback) {
		this.callback = callback;
		
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// init screen
		View view = inflater
				.inflate(R.layout.history_fragment, container, false);

		// get view
		loadingView = view.findViewById(R.id.loadingProgressBar);
		listView = (ExpandableListView) view.findViewById(R.id.hisEplistview);
		deleteBar = view.findViewById(R.id.layDelete);
		selectAllButton = (Button) view.findViewById(R.id.btnSelect);
		selectAllButton.setOnClickListener(this);
		deleteButton = (Button) view.findViewById(R.id.btnDelete);
		deleteButton.setOnClickListener(this);

		loadHistory();
		return view;
	}

	private void loadHistory() {
		new HistoryLoadTask(this).execute(new String[0]);
	}

	final List<List<History>> groupHistories() {
		List<History> children1 = new ArrayList<History>();
		List<History> children2 = new ArrayList<History>();
		List<History> children3 = new ArrayList<History>();
		groupedHistories = new ArrayList<List<History>>();
		// Day numbers are compared exactly. Example with now at 100: a time of 100 goes to today
		// and 99 goes to yesterday. A time of 98, or anything else such as 101, goes to earlier.
		long now = HistoryManager.epochDay();

		HistoryList historyList = HistoryManager.readHistory();
		// When nothing is stored, the three lists stay empty but are still added, so the adapter
		// gets one list per title.
		if (historyList != null) {
			histories = historyList.getListHistory();
			if (histories != null) {
				for (History history : histories) {
					long date = history.getTime();
					if (date == now) {
						children1.add(history);
					} else if (date == now - 1) {
						children2.add(history);
					} else {
						children3.add(history);
					}
				}
			}
		}

		groupedHistories.add(children1);
		groupedHistories.add(children2);
		groupedHistories.add(children3);

		return groupedHistories;
	}

	final void setupAdapter() {
		adapter = new HistoryExpandableAdapter(activity, groupTitles,
				groupedHistories);
		adapter.setSelectMode(selectMode);
		listView.setAdapter(adapter);
		// The Today group opens expanded by default.
		listView.expandGroup(0);
		listView.setOnChildClickListener(this);
	}

	public void setSelectMode(boolean selectMode) {
		// Before the adapter exists the call is ignored, and the flag is not stored either.
		if (adapter == null) {
			return;
		}
		this.selectMode = selectMode;
		if (this.selectMode) {
			// The delete bar appears only when there are entries to select.
			if (histories != null && !histories.isEmpty()) {
				deleteBar.setVisibility(View.VISIBLE);
			}
		} else {
			deleteBar.setVisibility(View.GONE);
			// Leaving select mode clears every selection flag.
			selectAll(false);
		}
		adapter.setSelectMode(this.selectMode);
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {
		// Uses the same reversed index as the adapter, so the clicked row maps to the entry it
		// displays.
		int reversed = groupedHistories.get(groupPosition).size() - childPosition - 1;
		History history = groupedHistories.get(groupPosition).get(reversed);

		if (selectMode) {
			history.setSelect(!history.getSelect());
			adapter.notifyDataSetChanged();
			updateButtons();
		}
		else {
			// Outside select mode, the click opens the URL in a browser tab tagged as history and
			// logs it with the group's day label.
			WapkaApplication.getInstance().getMainActivity()
					.openBrowserTab(history.getUrl(), "his", false, MainActivity.Tab.history.toString(),
							null);
			AnalyticsManager.getInstance().track("link_history",
					"url",
					history.getUrl(), "day",
					activity.getString(groupTitles[groupPosition]));
		}

		return false;
	}

	private void updateButtons() {
		int count = 0;
		boolean isAllSelected = true;
		// One pass counts the selected entries and checks whether all of them are selected; its
		// only caller is onChildClick.
		for (History history : histories) {
			if (isAllSelected && !history.getSelect()) {
				isAllSelected = false;
			}
			if (history.getSelect()) {
				count++;
			}
		}
		if (isAllSelected) {
			allSelected = true;
			selectAllButton.setText(activity.getString(R.string.unselect_all));
		} else {
			allSelected = false;
			selectAllButton.setText(activity.getString(R.string.select_all));
		}
		if (count > 0) {
			deleteButton.setText(activity.getString(R.string.delete) + "(" + count
					+ ")");
		} else {
			deleteButton.setText(activity.getString(R.string.delete));
		}
	}

	@Override
	public void onClick(View view) {
		if (view == selectAllButton) {
			selectAll(!allSelected);

		} else if (view == deleteButton) {
			if (histories != null) {
				boolean haveItem = false;
				// After a removal, i-- revisits the same index, which now holds the next entry.
				// Example: in [a*, b*, c], a is removed, b shifts to index 0 and is checked and
				// removed, and c stays.
				for (int i = 0; i < histories.size(); i++) {
					if (histories.get(i).getSelect()) {
						histories.remove(i);
						i--;
						haveItem = true;
						continue;
					}
				}
				if (haveItem) {
					Toast.makeText(activity,
							activity.getString(R.string.delete_success),
							Toast.LENGTH_LONG).show();
					// The shortened list is wrapped and saved as the new history.
					HistoryList list = new HistoryList();
					list.setListHistory(histories);
					HistoryManager.saveHistory(list);
					if (callback!=null) {
						callback.execute();
					}
					// Starts the load task again so the groups are built from the shortened list.
					loadHistory();
				} else {
					Toast.makeText(activity,
							activity.getString(R.string.select_history),
							Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	private void selectAll(boolean select) {
		if (histories == null) {
			return;
		}
		allSelected = select;
		// Sets the flag on every entry, including those in collapsed groups.
		for (History series : histories) {
			series.setSelect(allSelected);
		}
		adapter.notifyDataSetChanged();

		if (allSelected) {
			selectAllButton.setText(activity.getString(R.string.unselect_all));
			// When all entries are selected, the delete count equals the size of the whole list.
			deleteButton.setText(activity.getString(R.string.delete) + "("
					+ histories.size() + ")");
		} else {
			selectAllButton.setText(activity.getString(R.string.select_all));
			deleteButton.setText(activity.getString(R.string.delete));
		}
	}

}
