package com.calbelio.vdownloader.utils;

class CallbackRunnable implements Runnable {
	final PostTimerTask outer;

	CallbackRunnable(PostTimerTask outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		// Reads callback when run, not at construction, so it must be set by then.
		outer.callback.onTimer();
	}
}
