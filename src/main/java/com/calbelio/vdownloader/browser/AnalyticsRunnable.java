/*
 * Posts a starting progress message through the loader's callback, then hands the stored href to
 * the loader's URL-change handling; any exception becomes an "error" result instead of escaping
 * run.
 */
package com.calbelio.vdownloader.browser;

class AnalyticsRunnable implements Runnable {
	final UrlLoader loader;
	final String href;

	@Override
	public void run() {
		loader.callback.onProgress(0, 100, "Analyticsing..");
		try {
			loader.onUrlChanged(this.href);
			return;
		} catch (Exception e) {
			loader.callback.onResult("error", "AnalyticsClient:" + e.toString());
		}
	}

	AnalyticsRunnable(UrlLoader urlloader, String s) {
		loader = urlloader;
		href = s;
	}
}
