/*
 * Opens the game's NineGameDetailPage from a movie detail page. It passes "recommend" and
 * "movie_detail" as the page's two origin labels and shows it through hideAndShowPrevious(true).
 */
package com.calbelio.vdownloader.recommend.fullmovie;

import android.view.View;

import com.calbelio.vdownloader.ninegame.AppInfo;
import com.calbelio.vdownloader.ninegame.NineGameDetailPage;

class NineGameOpenClickListener implements View.OnClickListener {
	final AppInfo gameInfo;

	NineGameOpenClickListener(MovieDetailPage detailPage, AppInfo gameInfo) {
		this.detailPage = detailPage;
		this.gameInfo = gameInfo;
	}

	@Override
	public void onClick(View v) {
		new NineGameDetailPage(this.detailPage.activity, gameInfo.getGameId(),
				"recommend", "movie_detail").hideAndShowPrevious(true);
	}

	final MovieDetailPage detailPage;
}
