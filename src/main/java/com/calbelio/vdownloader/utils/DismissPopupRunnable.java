/*
 * Closes the watcher's dialog if it is still showing and clears the reference, the same steps
 * ClipItemClickListener takes on a tap.
 */
package com.calbelio.vdownloader.utils;

class DismissPopupRunnable implements Runnable {
	final ClipboardWatcher owner;
	
	DismissPopupRunnable(ClipboardWatcher owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if (owner.dialog != null && owner.dialog.isShowing()) {
			owner.dialog.dismiss();
			owner.dialog = null;
		}
	}
}
