/*
 * Dismisses the location prompt, logs a "Change" analytics event, then opens the settings page so
 * the user can pick another content location.
 */
package com.calbelio.vdownloader.home;

import android.app.Dialog;
import android.view.View;

import com.calbelio.vdownloader.settings.SettingPage;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class ChangeLocationClickListener implements View.OnClickListener {
	final HomePage home;
	final Dialog dialog;

	ChangeLocationClickListener(HomePage home, Dialog dialog) {
		this.home = home;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Tracked before dismissing, so the tap is logged even when the dialog has already closed.
		AnalyticsManager.getInstance().track("location_tip", "action", "Change");
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		new SettingPage(home.activity).hideAndShowPrevious(true);
	}
}
