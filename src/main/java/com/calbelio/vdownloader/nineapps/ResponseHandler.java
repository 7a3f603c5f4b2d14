/*
 * Handles one list response for AppListFragment, first hiding whichever indicator loadPage showed.
 * A non-empty parsed list either replaces the fragment's apps, total and adapter on a first load,
 * or is appended on a next page, and validate returns true. A null body, empty list or exception
 * shows a network-error toast and returns false.
 */
package com.calbelio.vdownloader.nineapps;

import android.view.View;
import android.widget.Toast;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.network.ApiRequest;

class ResponseHandler implements ApiRequest.ResponseValidator {
	final boolean append;
	final AppListFragment fragment;

	ResponseHandler(AppListFragment fragment, boolean append) {
		this.fragment = fragment;
		this.append = append;
	}

	@Override
	public boolean validate(String body) {
		if (append) {
			fragment.footerProgress.setVisibility(View.INVISIBLE);
		} else {
			fragment.loadingView.setVisibility(View.GONE);
		}
		try {
			if (body != null) {
				AppListResult result = AppApi
						.parseAppList(body);
				if (result != null && result.getApps() != null
						&& !result.getApps().isEmpty()) {
					if (append) {
						// Adds into the list object that setupList gave the adapter, then notifies
						// it so the new rows appear.
						fragment.apps.addAll(result.getApps());
						fragment.adapter.notifyDataSetChanged();
						fragment.listView.requestFocusFromTouch();
					} else {
						fragment.totalCount = result.getTotal();
						fragment.apps = result.getApps();
						fragment.setupList();
					}
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A failed next page steps the page back, so the next scroll to the end asks for it again.
		if (append) {
			fragment.page--;
		}
		Toast.makeText(fragment.activity,
				R.string.network_error, Toast.LENGTH_SHORT).show();
		return false;
	}
}
