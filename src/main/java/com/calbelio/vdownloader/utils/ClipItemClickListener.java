/*
 * Reacts to a tap on a clipboard link: it closes the owner's open dialog, then either asks whether
 * to open or download a media link, or opens any other link at once and stores it in Prefs under
 * key_clipboardclick.
 */
package com.calbelio.vdownloader.utils;

import android.view.View;

import com.calbelio.vdownloader.MainActivity;

class ClipItemClickListener implements View.OnClickListener {
	final ClipboardWatcher owner;
	final String url;
	
	ClipItemClickListener(ClipboardWatcher owner, String url) {
		this.owner = owner;
		this.url = url;
	}
	
	@Override
	public void onClick(View v) {
		if (owner.dialog != null && owner.dialog.isShowing()) {
			owner.dialog.dismiss();
			owner.dialog = null;
		}
		final String url = this.url;
		if (UrlUtils.isMediaUrl(url)) {
			final ExitDialog dialog = new ExitDialog(owner.activity,"Do you want to download the video?");
			// The positive button opens the link and the negative one queues a download; each
			// listener dismisses this dialog itself.
			dialog.setOkButton("Open", new OpenClickListener(this, dialog, url));
			dialog.setCancelButton("Download", new DownloadClickListener(this, dialog, url));
			dialog.show();
		} else {
			owner.activity.openUrl(this.url, "clipboard_call", true, MainActivity.Tab.clipboard_call.toString(), null, true);
			Prefs.saveString("key_clipboardclick", this.url);
		}
	}
}
