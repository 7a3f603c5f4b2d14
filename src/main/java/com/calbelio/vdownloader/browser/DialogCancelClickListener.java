/*
 * Cancel button of the error dialog: tears the dialog down and reports a cancel if analytics are
 * still running.
 */
package com.calbelio.vdownloader.browser;

import android.view.View;

class DialogCancelClickListener implements View.OnClickListener{
	final VideoDownloadDialog instance;
	DialogCancelClickListener(VideoDownloadDialog instance){
		this.instance=instance;
	}
	@Override
	public void onClick(View v) {
		instance.resetState(true, false);
	}
}
