/*
 * Acts on the download dialog's choice for the items selected in its adapter. It either sends them
 * to the cloud service as one batch of name to URL pairs, or queues each one with the shared
 * download client. In the download branch it then stops the dialog's listener if one is set and
 * shows a confirmation toast.
 */
package com.calbelio.vdownloader.browser.download;

import android.widget.Toast;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.cloud2.CloudApi;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.utils.QueryParams;
import com.calbelio.vdownloader.utils.UiCallbacks;

class DownloadChoiceHandler implements UiCallbacks.ProgressListener {
	final DownloadDialog.DownloadAdapter owner;

	DownloadChoiceHandler(DownloadDialog.DownloadAdapter owner) {
		this.owner = owner;
	}

	/**
	 * @param which
	 *            2 adds the selected items as cloud tasks, any other value
	 *            downloads them.
	 */
	@Override
	public void onProgress(int which) {
		if (which == 2) {
			QueryParams query = new QueryParams();
			for (VideoItem item : owner.selectedItems) {
				query.addParam(item.getName(), item.getDownloadUrl());
			}
			// In the cloud branch the dialog listener is handed to CloudApi, and no toast or
			// onStop call happens here.
			CloudApi.addTasks(owner.dialog.context, query, owner.dialog.listener);
		} else {
			for (VideoItem item : owner.selectedItems) {
				DownloadClient.getInstance().addTask(item);
			}
			if (owner.dialog.listener != null) {
				owner.dialog.listener.onStop();
			}
			Toast.makeText(owner.dialog.context, R.string.download_add, Toast.LENGTH_LONG).show();
		}
	}
}
