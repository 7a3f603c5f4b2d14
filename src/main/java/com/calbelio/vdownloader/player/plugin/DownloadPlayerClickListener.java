/*
 * Download button of the plugin offer dialog. It starts or resumes the plugin download through
 * ApolloInstaller.downloadApolloSo, tracks the click with type player, and closes the dialog last.
 */
package com.calbelio.vdownloader.player.plugin;

import android.app.Activity;
import android.view.View;

import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.view.ConfirmDialog;

final class DownloadPlayerClickListener implements View.OnClickListener {
	final Activity activity;
	final ConfirmDialog dialog;

	DownloadPlayerClickListener(Activity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		ApolloInstaller.downloadApolloSo(activity);
		AnalyticsManager.getInstance().track("apollo_click", "type", "player");
		dialog.dismiss();
	}
}
