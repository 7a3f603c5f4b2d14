package com.calbelio.vdownloader.media.local.common.data.privacy;

import android.content.Context;

import com.calbelio.vdownloader.media.local.common.listener.MediaProvider;

/**
 * The app-wide private-video provider. It holds the scan loader (getComponent, a ScanState), the
 * repository (getWorker, a PrivateVideoStore) and the change notifier (getRegistry, a
 * PrivacyVideoScanner). The notifier is made first, because the other two report through it.
 */
public class ImporterProvider extends MediaProvider {

	private static ImporterProvider instance;

	/**
	 * Built on first use with the application context. The loader's progress handler binds to
	 * the calling thread's looper, so the first call must come from the main thread.
	 */
	public static synchronized ImporterProvider getInstance(Context context) {
		if (instance == null) {
			instance = new ImporterProvider(context.getApplicationContext());
		}
		return instance;
	}

	private ImporterProvider(Context context) {
		super(context);
		registry = new PrivacyVideoScanner(this);
		worker = new PrivateVideoStore(this);
		component = new ScanState(this);
	}
}
