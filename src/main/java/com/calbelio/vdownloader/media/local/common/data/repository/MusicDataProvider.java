package com.calbelio.vdownloader.media.local.common.data.repository;

import android.content.Context;

import com.calbelio.vdownloader.media.local.common.listener.MediaProvider;

/**
 * The app-wide music provider. It holds the scan loader (getComponent, a ScanState), the
 * repository (getWorker, a MediaData) and the change notifier (getRegistry, a
 * MediaScanner). The notifier is made first, because the other two report through it.
 */
public class MusicDataProvider extends MediaProvider {

	private static MusicDataProvider instance;

	/**
	 * Built on first use with the application context. The loader's progress handler binds to
	 * the calling thread's looper, so the first call must come from the main thread.
	 */
	public static synchronized MusicDataProvider getInstance(Context context) {
		if (instance == null) {
			instance = new MusicDataProvider(context.getApplicationContext());
		}
		return instance;
	}

	private MusicDataProvider(Context context) {
		super(context);
		registry = new MediaScanner(this);
		worker = new MediaData(this);
		component = new ScanState(this);
	}
}
