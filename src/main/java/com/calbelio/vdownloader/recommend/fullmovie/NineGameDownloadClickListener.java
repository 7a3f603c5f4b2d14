/*
 * Queues a download of the game shown on a movie detail page through DownloadClient, tagged
 * "9game" and sized by its package size. A toast then tells the user whether the task was added.
 */
package com.calbelio.vdownloader.recommend.fullmovie;

import android.view.View;
import android.widget.Toast;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.ninegame.AppInfo;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class NineGameDownloadClickListener implements View.OnClickListener {
	final AppInfo gameInfo;

	NineGameDownloadClickListener(MovieDetailPage movieDetailPage,
			AppInfo gameInfo) {
		this.detailPage = movieDetailPage;
		this.gameInfo = gameInfo;
	}

	@Override
	public void onClick(View v) {
		// createTask returns null when the task already exists
		if (DownloadClient.getInstance().createTask(
				gameInfo.getDownloadUrl(), gameInfo.getName(),
				gameInfo.getIconUrl(), "9game", gameInfo.getPackageSize(), null) == null) {
			// 0 is Toast.LENGTH_SHORT; this duplicate case shows a literal text and records no
			// analytics.
			Toast.makeText(this.detailPage.activity, "Task exist", 0).show();
		} else {
			Toast.makeText(this.detailPage.activity, R.string.download_add, 0).show();
			// Tracked only when a new task was created, with the package name identifying the
			// game.
			AnalyticsManager.getInstance().track("ninegame_download", new String[] { "from",
					"movie_detail", "type", "recommend", "packagename",
					gameInfo.getPackageName() });
		}
	}

	final MovieDetailPage detailPage;
}
