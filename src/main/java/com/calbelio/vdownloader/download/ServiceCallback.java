/*
 * Receives task updates from the service on binder threads and posts each task as a Message to the
 * client's handler.
 */
package com.calbelio.vdownloader.download;

import android.os.Message;

import com.calbelio.vdownloader.download.service.DownloadCallback;

class ServiceCallback extends DownloadCallback.Stub {
	final DownloadClient client;

	ServiceCallback(DownloadClient ac) {
		super();
		this.client = ac;
	}
	@Override
	public void onTaskUpdated(VideoTask task) {
		Message m=new Message();
		m.obj=task;
		client.handler.sendMessage(m);
	}
}
