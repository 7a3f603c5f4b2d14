/*
 * Reports scan progress for MediaListLoader. Each message 1 broadcasts the current file path and
 * percent under the result action. It then posts itself again after 1000 ms while the scan task is
 * still running.
 */
package com.calbelio.vdownloader.media.local.common.scan;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.io.File;

class ScanProgressHandler extends Handler {
	final MediaListLoader owner;
	
	ScanProgressHandler(MediaListLoader owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			File file = owner.scanState.getCurrentFile();
			if (file != null) {
				Intent intent = new Intent();
				intent.setAction(owner.getResultAction());
				intent.putExtra("ScanningMediaFilePath", file.getAbsolutePath());
				// The int cast drops any fraction of the progress value.
				intent.putExtra("ScanningMediaFilePercent", (int) owner.scanState.getProgress());
				owner.context.sendBroadcast(intent);
			}

			if (owner.isBusy()) {
				owner.handler.sendEmptyMessageDelayed(1, 1000);
			}
		}
	}
}
