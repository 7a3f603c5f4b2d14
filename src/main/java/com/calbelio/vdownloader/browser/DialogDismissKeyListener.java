/*
 * Key listener for the error dialog. Zeroing startTime makes resetState skip the cancel event, but
 * resetState still cancels the host retrier and dismisses the dialog.
 */
package com.calbelio.vdownloader.browser;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogDismissKeyListener implements DialogInterface.OnKeyListener{
	final VideoDownloadDialog instance;
	
	DialogDismissKeyListener(VideoDownloadDialog instance){
		this.instance=instance;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int which, KeyEvent event) {
		instance.startTime = 0;//should not report Cancel event 
		instance.resetState(true, false);
		return false;
	}
}
