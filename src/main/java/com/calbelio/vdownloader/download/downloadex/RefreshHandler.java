/*
 * Handler that, on any message, deletes the checked tasks through the owning fragment's download
 * manager, dismisses the progress dialog, then refreshes the activity's download tabs.
 */
package com.calbelio.vdownloader.download.downloadex;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	final DownloadListFragment owner;
	final boolean showDone;
	final ProgressDialog progressDialog;

	RefreshHandler(DownloadListFragment owner,
			boolean showDone,
			ProgressDialog progressDialog) {
		this.owner = owner;
		this.showDone = showDone;
		this.progressDialog = progressDialog;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
        // Deletion runs before the tab refresh, so the refreshed fragments no longer show the
        // removed tasks.
        owner.downloadManager.deleteCheckedTasks(showDone, owner.completedMode);
        progressDialog.dismiss();
        owner.activity.getDownloadTabs().refreshFragments();
    }
}
