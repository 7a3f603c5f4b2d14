/*
 * Download button of the play-error dialog. It closes the dialog, starts or resumes the plugin
 * download through ApolloInstaller.downloadApolloSo, then tracks the click with type 1080p.
 */
package com.calbelio.vdownloader.player.plugin;

import android.app.Activity;
import android.view.View;

import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.view.ConfirmDialog;

final class Download1080pClickListener implements View.OnClickListener {
	final ConfirmDialog dialog;
	final Activity activity;

	Download1080pClickListener(ConfirmDialog dialog, Activity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		ApolloInstaller.downloadApolloSo(activity);
		AnalyticsManager.getInstance().track("apollo_click", "type", "1080p");
	}
}
