package com.calbelio.vdownloader.media.local.common.ui.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.model.MediaInfo;
import com.calbelio.vdownloader.media.local.common.ui.adapter.ChoiceListViewAdapter;
import com.calbelio.vdownloader.media.local.common.util.TaskExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Multi-select screen over the list passed in the extras "ChoiceDataList" (a ChoiceDataListInfo)
 * and "MultiChoiceMode". The checked state lives in the ListView (id lv_choice_list). An action
 * runs in three steps: onActionStart on the UI thread, doAction in the background, then
 * onActionFinish on the UI thread once the progress dialog is closed.
 */
public abstract class ChoiceListActivity<T extends MediaInfo> extends BaseFragmentActivity implements
		AdapterView.OnItemClickListener {

	public enum ActionType {
		Delete, MarkAsNew, Hide
	}

	protected ListView listView;
	protected ChoiceListViewAdapter<T> adapter;
	protected ProgressDialog progressDialog;
	protected List<T> dataList = new ArrayList<T>();
	/**
	 * True from startAction until onActionFinish has run; further starts are ignored meanwhile.
	 */
	protected boolean actionRunning = false;

	private ActionType actionType = ActionType.Delete;

	protected abstract int getLayoutId();

	protected abstract ChoiceListViewAdapter<T> createAdapter();

	/**
	 * Redraws the buttons from the checked rows.
	 */
	protected abstract void updateSelectionViews();

	protected abstract void onActionStart();

	/**
	 * Runs off the UI thread.
	 */
	protected abstract boolean doAction();

	protected abstract void onActionFinish();

	@Override
	@SuppressWarnings("unchecked")
	protected void parseIntentExtras() {
		Bundle extras = getIntentExtras();
		if (extras != null) {
			ChoiceListViewAdapter.ChoiceDataListInfo<T> info =
					(ChoiceListViewAdapter.ChoiceDataListInfo<T>) extras.getSerializable("ChoiceDataList");
			if (info != null && info.getChoiceDataList() != null) {
				dataList.addAll(info.getChoiceDataList());
			}
		}
	}

	@Override
	protected void initViews() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getLayoutId());

		Bundle extras = getIntentExtras();
		boolean multiChoice = extras == null || extras.getBoolean("MultiChoiceMode", true);

		listView = (ListView) findViewById(R.id.lv_choice_list);
		listView.setChoiceMode(multiChoice ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
		adapter = createAdapter();
		adapter.replaceItems(dataList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(getResources().getString(R.string.app_name));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateSelectionViews();
	}

	/**
	 * The ListView has already toggled the row when this runs.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			updateSelectionViews();
		}
	}

	public ActionType getActionType() {
		return actionType;
	}

	public void setActionType(ActionType actionType) {
		this.actionType = actionType;
	}

	protected void toggleSelectAll() {
		setAllChecked(!isAllSelected());
	}

	protected void setAllChecked(boolean checked) {
		if (listView == null || adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			listView.setItemChecked(i, checked);
		}
		adapter.notifyDataSetChanged();
		updateSelectionViews();
	}

	/**
	 * True when every row is checked, which an empty list also is.
	 */
	protected boolean isAllSelected() {
		if (listView == null || adapter == null) {
			return false;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			if (!listView.isItemChecked(i)) {
				return false;
			}
		}
		return true;
	}

	protected int getCheckedCount() {
		int count = 0;
		if (listView != null && adapter != null) {
			for (int i = 0; i < adapter.getCount(); i++) {
				if (listView.isItemChecked(i)) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * Starts the current action unless one is running.
	 */
	protected void startAction() {
		if (actionRunning) {
			return;
		}
		actionRunning = true;
		onActionStart();
		new TaskExecutor<Void>().execute(new ActionTask(), true);
	}

	/**
	 * After an action: drops the entries whose file is gone (deleted, hidden or exported), clears
	 * the checks and redraws.
	 */
	protected void reloadList() {
		List<T> remaining = new ArrayList<T>();
		for (T item : dataList) {
			if (item != null && item.getMediaPath() != null && new File(item.getMediaPath()).exists()) {
				remaining.add(item);
			}
		}
		dataList.clear();
		dataList.addAll(remaining);
		if (listView != null && adapter != null) {
			listView.clearChoices();
			adapter.replaceItems(dataList);
		}
		updateSelectionViews();
	}

	private class ActionTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			return doAction();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			actionRunning = false;
			onActionFinish();
		}
	}
}
