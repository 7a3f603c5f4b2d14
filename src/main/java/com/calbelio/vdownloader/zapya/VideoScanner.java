/*
 * Walks external storage on a background thread. Through a ScanHandler it posts START, then one
 * UPDATE for each video file found, then SUCCESS, and the handler passes each one to the callback
 * given to startScan. The handler is created in the constructor, so messages are handled on that
 * thread's looper.
 */
package com.calbelio.vdownloader.zapya;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import java.io.File;

public class VideoScanner implements Runnable {
	private Handler handler;

	public static final int START = 0;

	public static final int UPDATE = 1;
	
	public static final int SUCCESS = 2;

	ScanCallback callback;

	/**
	 * Must run on a thread that has a Looper, since the Handler created here binds to it.
	 */
	public VideoScanner(Context context) {
		handler = new ScanHandler(this);
	}

	/**
	 * The callback is set before the thread starts, so the START message can reach it.
	 */
	public void startScan(ScanCallback callback) {
		this.callback = callback;
		new Thread(this).start();
	}

	@Override
	public void run() {
		try {
			postResult(START, null);
			scanDirectory(Environment.getExternalStorageDirectory());
			// An exception during the walk skips SUCCESS; it is printed and the thread ends.
			postResult(SUCCESS, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Recurses into each non-hidden directory. A file is reported when it exists, is readable, is
	 * not empty and has a listed video extension.
	 */
	private void scanDirectory(File dir) {
		// listFiles returns null for a directory that cannot be listed, so such directories are
		// skipped.
		if (dir != null && dir.exists() && dir.isDirectory()
				&& dir.listFiles() != null) {
			for (File file : dir.listFiles()) {
				if (file.isDirectory()) {
					// skip hidden directories
					if (!file.getName().startsWith(".")) {
						scanDirectory(file);
					}
				} else if (file.exists() && file.canRead()
						&& VideoStore.isVideoFile(file)
						&& file.length() > 0l) {
					// Id -1 tells VideoListAdapter to load the thumbnail by file path.
					postResult(
							UPDATE,
							new VideoInfo(-1, file.getName(), file.getAbsolutePath(),
									String.valueOf(file.length()),file.lastModified()));
				}
			}
		}
	}

	/**
	 * Message.what carries the kind and obj carries the VideoInfo, or null for START and SUCCESS.
	 */
	private void postResult(int msg, VideoInfo result) {
		handler.sendMessage(handler.obtainMessage(msg, result));
	}

	public static interface ScanCallback {
		void onScanUpdate(int msg, VideoInfo result);
	}
}
