/*
 * Posted by ClipboardMonitor six seconds after showing a popup; it dismisses whichever popup the
 * monitor holds at that time.
 */
package com.calbelio.vdownloader.utils;

class HidePopupRunnable implements Runnable {
	final ClipboardMonitor monitor;
	
	HidePopupRunnable(ClipboardMonitor monitor) {
		this.monitor = monitor;
	}
	
	@Override
	public void run() {
		if (monitor.popup != null) {
			monitor.popup.dismiss();
		}
	}
}
