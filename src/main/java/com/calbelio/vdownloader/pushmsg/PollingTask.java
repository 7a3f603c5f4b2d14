/*
 * When notifications are allowed, each run either fetches new messages once the slow interval has
 * passed since the last ping, or re-shows pending cached ones.
 */
package com.calbelio.vdownloader.pushmsg;

import com.calbelio.vdownloader.service.NotifyFlagStore;
import com.calbelio.vdownloader.utils.Prefs;

class PollingTask implements Runnable {

	final VidmateService service;

	PollingTask(VidmateService service) {
		this.service = service;
	}

	@Override
	public void run() {
		boolean pinged = false;
		boolean canNotify = NotifyFlagStore.loadNotifyFlag(service);
		if (canNotify) {
			long now = System.currentTimeMillis();
			if (now - Prefs.getLong("key_lastpingtime") >= service.slowInterval) {
				pinged = true;
				PushManager.getInstance().fetchMessages();
				Prefs.saveLong("key_lastpingtime", now);
			}
			if (!pinged)
				PushManager.getInstance().loadPending();
		}
		// Reposted on every run, even with notifications off, so the check keeps repeating.
		service.handler.postDelayed(this, service.fastInterval);
	}
}
