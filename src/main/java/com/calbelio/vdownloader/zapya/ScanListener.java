/*
 * Collects the results of one scan for the page. START disables the more button, shows progress
 * and records the paths already listed. UPDATE keeps only videos with paths not seen yet. SUCCESS
 * passes a copy of the page list, together with the found videos, to ScanResultTask. scanVideos
 * creates a new instance for each scan.
 */
package com.calbelio.vdownloader.zapya;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class ScanListener implements VideoScanner.ScanCallback {

	List<VideoInfo> foundVideos;

	/**
	 * Holds every path already listed or found in this scan, so a file seen twice is added once.
	 */
	private Set<String> scannedPaths;

	final MyVideoActivity activity;

	ScanListener(MyVideoActivity page) {
		this.activity = page;
		scannedPaths = new HashSet<String>();
		foundVideos = new ArrayList<VideoInfo>();
	}

	@Override
	public void onScanUpdate(int msg, VideoInfo result) {
		switch (msg) {
		case VideoScanner.START:
			activity.moreButton.setEnabled(false);
			activity.progressBar.setVisibility(View.VISIBLE);

			if (activity.videos != null) {
				for (VideoInfo video : activity.videos) {
					scannedPaths.add(video.getPath());
				}
			}
			break;
		case VideoScanner.UPDATE:
			if (result != null && !scannedPaths.contains(result.getPath())) {
				foundVideos.add(result);
				scannedPaths.add(result.getPath());
			}
			break;
		case VideoScanner.SUCCESS:
			// The copy lets the background merge in ScanResultTask work without touching the list
			// the adapter is showing.
			List<VideoInfo> currentVideos = new ArrayList<VideoInfo>();
			if (activity.videos != null) {
				for (VideoInfo video : activity.videos) {
					currentVideos.add(video);
				}
			}

			ScanResultTask scanResultTask = new ScanResultTask(ScanListener.this,
					currentVideos);

			scanResultTask.execute();
			
			break;
		default:
			break;
		}
	}

}
