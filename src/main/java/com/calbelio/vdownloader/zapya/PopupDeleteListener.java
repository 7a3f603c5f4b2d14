/*
 * Handles the popup's delete item. It closes the popup and, when the page has videos, puts the
 * page into select mode with the bottom bar and the cancel icon.
 */
package com.calbelio.vdownloader.zapya;

import android.view.View;

import com.calbelio.vdownloader.R;

class PopupDeleteListener implements View.OnClickListener {

	final MyVideoActivity activity;

	PopupDeleteListener(MyVideoActivity page) {
		this.activity = page;
	}

	@Override
	public void onClick(View arg0) {
		if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
		}

		if (activity.videos != null && !activity.videos.isEmpty()) {
			// Resets any earlier selection first. With no videos, the click only closes the popup.
			activity.exitSelectMode();
			activity.moreButton.setImageResource(R.drawable.ic_cancel);
			activity.bottomBar.setVisibility(View.VISIBLE);
			activity.inSelectMode = true;
			activity.refreshAdapter();
		}
	}
}
