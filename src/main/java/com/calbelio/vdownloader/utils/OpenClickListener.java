/*
 * Handles the Open choice of the clipboard dialog: it closes the dialog and opens the URL in a
 * browser tab of the owner's activity, tagged with the clipboard_call source and tab.
 */
package com.calbelio.vdownloader.utils;

import android.view.View;

import com.calbelio.vdownloader.MainActivity;

class OpenClickListener implements View.OnClickListener {
	final ClipItemClickListener parent;
	final ExitDialog dialog;
	final String url;
	
	OpenClickListener(ClipItemClickListener parent, ExitDialog dialog, String url) {
		this.parent = parent;
		this.dialog = dialog;
		this.url = url;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		parent.owner.activity.openBrowserTab(url, "clipboard_call", true, MainActivity.Tab.clipboard_call.toString(), null);
	}
}
