package com.calbelio.vdownloader.utils;

class CallbackRunnable implements Runnable {
	final PostTimerTask outer;

	CallbackRunnable(PostTimerTask outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		// The timer's tick flushes the sender: a ready batch is queued and the oldest one sent.
		outer.outer.flush();
	}
}
