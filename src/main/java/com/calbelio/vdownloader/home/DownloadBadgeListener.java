/*
 * Keeps the home header's download-count badge in step with the number of active download tasks,
 * using the same rules as the initial badge setup in HomePage.
 */
package com.calbelio.vdownloader.home;

import android.view.View;

import com.calbelio.vdownloader.download.DownloadClient;

class DownloadBadgeListener implements DownloadClient.ChangeListener {
	final HomePage home;

	DownloadBadgeListener(HomePage home) {
		this.home = home;
	}

	@Override
	public void onChanged() {
		try {
			// A null task list leaves the badge as it is, and zero tasks hide it. Any error while
			// updating is printed rather than passed back to the download client.
			if (DownloadClient.getInstance().activeTasks != null) {
				int size = DownloadClient.getInstance().activeTasks.size();
				if (size > 0) {
					home.downloadNum.setText(String.valueOf(size));
					home.downloadNum.setVisibility(View.VISIBLE);
				} else {
					home.downloadNum.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
