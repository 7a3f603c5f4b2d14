/*
 * Loads history for a HistoryFragment off the UI thread. The loading view appears first and
 * buildGroups runs in the background. The view is then hidden and refreshList swaps in the result.
 */
package com.calbelio.vdownloader.favhis;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

class LoadHistoryTask extends AsyncTask<String, Void, List<List<PlayHistory>>> {

	final HistoryFragment fragment;
	
	LoadHistoryTask(HistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected List<List<PlayHistory>> doInBackground(String... params) {
		return loadGroups(params);
	}
	
	@Override
	protected void onPostExecute(List<List<PlayHistory>> result) {
		showGroups(result);
	}

	@Override
	protected void onPreExecute() {
		fragment.loadingView.setVisibility(View.VISIBLE);
	}

	protected List<List<PlayHistory>> loadGroups(String... params) {
		return fragment.buildGroups();
	}

	protected void showGroups(List<List<PlayHistory>> result) {
		fragment.loadingView.setVisibility(View.GONE);
		// A failure while refreshing is printed and dropped. The loading view is already hidden
		// and the list keeps its last state.
		try {
			fragment.refreshList();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
