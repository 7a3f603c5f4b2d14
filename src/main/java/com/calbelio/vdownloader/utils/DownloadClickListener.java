/*
 * Handles the Download choice of the clipboard dialog: it closes the dialog, queues the URL with
 * DownloadClient under the clipboard_call source and shows a toast.
 */
package com.calbelio.vdownloader.utils;

import android.view.View;
import android.widget.Toast;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.download.DownloadClient;

class DownloadClickListener implements View.OnClickListener {
	final ClipItemClickListener parent;
	final ExitDialog dialog;
	final String url;
	
	DownloadClickListener(ClipItemClickListener parent, ExitDialog dialog, String url) {
		this.parent = parent;
		this.dialog = dialog;
		this.url = url;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// A null result is read as the task already existing, so the user sees "Task exist"
		// instead of the added message.
		if (DownloadClient.getInstance().addUrlTask(url, "clipboard_call") == null) {
			Toast.makeText(parent.owner.activity, "Task exist", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(parent.owner.activity, R.string.download_add, Toast.LENGTH_SHORT).show();
		}
	}
}
