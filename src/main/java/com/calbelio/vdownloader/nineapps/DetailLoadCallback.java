/*
 * Handles the app-detail response for a NineAppsDetailPage. It hides the page's spinner, parses
 * the body into the page's appInfo and, when that succeeds, fills the views. Any other outcome
 * shows a network-error toast and returns false.
 */
package com.calbelio.vdownloader.nineapps;

import android.view.View;
import android.widget.Toast;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.network.ApiRequest;

class DetailLoadCallback implements ApiRequest.ResponseValidator {
	final NineAppsDetailPage page;
	
	DetailLoadCallback(NineAppsDetailPage page) { this.page = page; }
	
	@Override
	public boolean validate(String response) {
		// The spinner is hidden before parsing, so it goes away whether the body parses or not.
		page.loadingView.setVisibility(View.GONE);
		
		try {
			page.appInfo = AppApi.parseAppDetail(response);
			
			if(page.appInfo != null) {
				page.showDetail();
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Toast.makeText(page.context, R.string.network_error, Toast.LENGTH_SHORT).show();
		return false;
	}
}
