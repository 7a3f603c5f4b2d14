package com.calbelio.vdownloader.zapya;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import java.util.Collections;
import java.util.List;

/**
 * Finishes a scan. In the background it merges the found videos into the snapshot, sorts them
 * newest first and adds them to VideoStore. On the main thread it then refills the page's list
 * from the result and ends the progress display.
 */
class ScanResultTask extends AsyncTask<Void, Void, Void> {

	final ScanListener owner;
	
	/**
	 * Snapshot of the page list taken by ScanListener; this task adds to and sorts it.
	 */
	final List videos;
	
	ScanResultTask(final ScanListener owner, List videos) {
		super();
		this.owner = owner;
		this.videos=videos;
	}

	@Override
	protected Void doInBackground(Void... params) {

		return mergeAndSave(params);

	}

	@Override
	protected void onPostExecute(Void result) {
		updateUi(result);
	}

	protected Void mergeAndSave(Void... params) {
		
		try {
			
			// ScanListener already skipped found videos whose paths were in the page list, so this
			// merge adds no repeated paths.
			videos.addAll(owner.foundVideos);
			Collections.sort(videos);
			
			// addVideos checks paths again, this time against the stored list, before saving.
			VideoStore.addVideos(owner.foundVideos);

		} catch (Exception e) {
			// A failure here is only printed. updateUi still runs and shows whatever the snapshot
			// holds.
			e.printStackTrace();
		}

		return null;
	}

	protected void updateUi(Void result) {
		super.onPostExecute(result);

		try {
			
			// Clears and refills instead of reassigning, because the adapter holds this same list
			// instance.
			owner.activity.videos.clear();
			for (VideoInfo videoInfo : (List<VideoInfo>)videos) {
				owner.activity.videos.add(videoInfo);
			}
			
			owner.activity.adapter.notifyDataSetChanged();
			owner.activity.moreButton.setEnabled(true);
			owner.activity.progressBar.setVisibility(View.GONE);
			Toast.makeText(owner.activity.activity, "Scanning complete", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
