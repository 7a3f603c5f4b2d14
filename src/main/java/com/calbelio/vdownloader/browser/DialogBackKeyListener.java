/*
 * Key listener for the progress dialog. Any key event reports a cancel, drops the host's sniffer
 * and dismisses the dialog, then returns false so the event is handled further.
 */
package com.calbelio.vdownloader.browser;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogBackKeyListener implements DialogInterface.OnKeyListener{
	final VideoDownloadDialog instance;
	DialogBackKeyListener(VideoDownloadDialog instance){
		this.instance=instance;
	}
	@Override
	public boolean onKey(DialogInterface dialog, int which, KeyEvent event) {
		instance.resetState(true, true);
		return false;
	}
}
