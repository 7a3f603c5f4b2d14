package com.calbelio.vdownloader.utils;

import android.content.ClipboardManager;

/**
 * Forwards every primary-clip change from ClipboardManager to checkClipboard.
 */
class PrimaryClipListener implements ClipboardManager.OnPrimaryClipChangedListener {
	final ClipboardMonitor monitor;
	
	PrimaryClipListener(ClipboardMonitor monitor) {
		this.monitor = monitor;
	}
	
	@Override
	public void onPrimaryClipChanged() {
		monitor.checkClipboard();
	}
}
