/*
 * Cancel button of the plugin offer dialog. It stores 0 in the 'apollo' setting, which stops
 * isUpgradeNeeded from offering again, then closes the dialog.
 */
package com.calbelio.vdownloader.player.plugin;

import android.view.View;

import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.view.ConfirmDialog;

final class CancelClickListener implements View.OnClickListener {
	final ConfirmDialog dialog;

	CancelClickListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		AppSettings.setInt("apollo", 0);
		dialog.dismiss();
	}
}
