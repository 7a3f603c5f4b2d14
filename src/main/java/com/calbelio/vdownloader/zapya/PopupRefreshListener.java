/*
 * Handles the popup's refresh item: it closes the popup, leaves select mode and starts a new scan
 * of storage for the page.
 */
package com.calbelio.vdownloader.zapya;

import android.view.View;

class PopupRefreshListener implements View.OnClickListener {
	final MyVideoActivity activity;

	PopupRefreshListener(MyVideoActivity page) {
		this.activity = page;
	}

	@Override
	public void onClick(View arg0) {
		if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
		}

		activity.exitSelectMode();

		activity.scanVideos();
	}
}
