/*
 * Listener registry that is also a MediaScannerConnection client. Queued file paths and their MIME
 * types are handed to the platform scanner. Each file the scanner finishes starts a rescan of the
 * provider's component, unless a scan is already running.
 */
package com.calbelio.vdownloader.media.local.common.scan;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.calbelio.vdownloader.media.local.common.listener.ListenerRegistry;
import com.calbelio.vdownloader.media.local.common.listener.MediaProvider;

import java.util.ArrayList;
import java.util.List;

public abstract class MediaScanNotifier extends ListenerRegistry implements
		MediaScannerConnection.MediaScannerConnectionClient {

	private boolean scanPending = false;
	/**
	 * This list is kept parallel to pendingMimeTypes, so index i of each list belongs to the same
	 * file.
	 */
	private List<String> pendingPaths = new ArrayList<String>();
	private List<String> pendingMimeTypes = new ArrayList<String>();
	private final String subjectTag = "MediaDataSubject";
	
	protected MediaScanNotifier(MediaProvider provider) {
		super(provider);
	}

	@Override
	public void onMediaScannerConnected() {
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		ensureCacheLoaded();
	}

	public void ensureCacheLoaded() {
		// onScanCompleted fires once per file, so callbacks that arrive while a scan runs are
		// dropped here instead of restarting it.
		if (provider.getComponent().isBusy()) {
			return;
		} else {
			provider.getComponent().isAvailable();
		}
	}

	public void flushPendingScans() {
		if (scanPending) {
			String[] paths = new String[pendingPaths.size()];
			pendingPaths.toArray(paths);

			String[] mimeTypes = new String[pendingMimeTypes.size()];
			pendingMimeTypes.toArray(mimeTypes);

			// The lists are copied into arrays first and then cleared, so the next batch starts
			// empty.
			pendingPaths.clear();
			pendingMimeTypes.clear();

			MediaScannerConnection.scanFile(provider.getContext(), paths, mimeTypes, this);
			scanPending = false;
		}
	}

}
