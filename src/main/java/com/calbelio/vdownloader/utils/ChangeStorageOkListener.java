/*
 * Handles the OK button of the change-storage dialog: it dismisses the dialog and flips the
 * download path to the other storage. It then refreshes the download tabs, records an analytics
 * event and reports progress 1 to the optional callback.
 */
package com.calbelio.vdownloader.utils;

import android.app.Dialog;
import android.view.View;

import com.calbelio.vdownloader.WapkaApplication;

final class ChangeStorageOkListener implements
		View.OnClickListener {
	final Dialog dialog;
	final UiCallbacks.ProgressListener listener;

	ChangeStorageOkListener(Dialog dialog, UiCallbacks.ProgressListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View arg0) {
		if (dialog != null) {
			dialog.dismiss();
		}
		
		StorageUtils.refreshDownloadPath();
		WapkaApplication.getInstance().getMainActivity().getDownloadTabs().refreshFragments();
		AnalyticsManager.getInstance().track("sdcard_full", "action", "change");
		
		if (this.listener != null) {
			listener.onProgress(1);
		}
	}
}
