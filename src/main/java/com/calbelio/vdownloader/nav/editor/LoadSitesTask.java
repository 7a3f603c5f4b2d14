/*
 * Loads nav data off the UI thread and builds the page's sorted visible site list there. Back on
 * the UI thread it hides the loading view, installs a new grid adapter and, when notify is set,
 * passes the sites to the page's listener. The task's result is always null; data travels only
 * through page fields.
 */
package com.calbelio.vdownloader.nav.editor;

import android.os.AsyncTask;
import android.view.View;

class LoadSitesTask extends AsyncTask<String, Void, NavData> {
	final NavEditPage page;
	final boolean notify;

	LoadSitesTask(NavEditPage page, boolean notify) {
		super();
		this.page = page;
		this.notify = notify;
	}

	@Override
	protected NavData doInBackground(String... params) {
		return loadInBackground(params);
	}

	@Override
	protected void onPostExecute(NavData result) {
		onLoaded(result);
	}

	@Override
	protected void onPreExecute() {
		page.loadingView.setVisibility(View.VISIBLE);
	}

	protected NavData loadInBackground(String... params) {
		// Writes page fields on the background thread; onPostExecute reads them after it finishes.
		page.navData = NavManager.loadNavData();
		page.buildSiteList();
		return null;
	}

	protected void onLoaded(NavData result) {
		page.loadingView.setVisibility(View.GONE);
		page.setupGridAdapter();
		if (notify) {
			if (page.sites != null && page.sitesChangedListener != null) {
				page.sitesChangedListener.onSitesChanged(page.sites);
			}
		}
	}
}
