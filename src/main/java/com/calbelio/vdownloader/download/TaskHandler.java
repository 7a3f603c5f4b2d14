/*
 * Runs DownloadClient.updateTask on this handler's Looper for each VideoTask that ServiceCallback
 * posts.
 */
package com.calbelio.vdownloader.download;

import android.os.Handler;
import android.os.Message;

class TaskHandler extends Handler {
	final DownloadClient client;

	TaskHandler(DownloadClient ac) {
		super();
		this.client = ac;
	}


	@Override
	public void handleMessage(Message m) {
		VideoTask t = (VideoTask) m.obj;
		client.updateTask(t);
	}
}
