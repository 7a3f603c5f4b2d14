package com.calbelio.vdownloader.media.local.common.data.video;

import android.content.Context;

import com.calbelio.vdownloader.media.local.common.listener.MediaProvider;

/**
 * The app-wide video provider. It holds the scan loader (getComponent, a ScanState), the
 * repository (getWorker, a VideoRepository) and the change notifier (getRegistry, a
 * MediaChangeRegistry). The notifier is made first, because the other two report through it.
 */
public class DataStoreProvider extends MediaProvider {

	private static DataStoreProvider instance;

	/**
	 * Built on first use with the application context. The loader's progress handler binds to
	 * the calling thread's looper, so the first call must come from the main thread.
	 */
	public static synchronized DataStoreProvider getInstance(Context context) {
		if (instance == null) {
			instance = new DataStoreProvider(context.getApplicationContext());
		}
		return instance;
	}

	private DataStoreProvider(Context context) {
		super(context);
		registry = new MediaChangeRegistry(this);
		worker = new VideoRepository(this);
		component = new ScanState(this);
	}
}
