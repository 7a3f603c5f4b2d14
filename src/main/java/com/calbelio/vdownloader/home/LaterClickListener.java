/*
 * The "Later" answer to the location prompt: it logs the choice and closes the dialog without
 * changing any setting.
 */
package com.calbelio.vdownloader.home;

import android.app.Dialog;
import android.view.View;

import com.calbelio.vdownloader.utils.AnalyticsManager;

class LaterClickListener implements View.OnClickListener {
	final HomePage home;
	final Dialog dialog;

	LaterClickListener(HomePage home, Dialog dialog) {
		this.home = home;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		AnalyticsManager.getInstance().track("location_tip", "action", "Later");
		// Only dismisses a dialog that exists and is still showing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
