/*
 * Opens the album detail page for a music item linked from a movie. It logs a detail:music event,
 * builds a MusicDetailPage for the album id on the movie_music tab, and shows it through
 * hideAndShowPrevious(true). It then records a movie_link analytics event with the album_id and
 * type music.
 */
package com.calbelio.vdownloader.recommend.fullmovie;

import android.view.View;

import com.astudio.acta.Event;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.recommend.music.MusicDetailPage;
import com.calbelio.vdownloader.recommend.music.MusicItem;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class MusicItemClickListener implements View.OnClickListener {
	final MusicItem musicInfo;

	MusicItemClickListener(MovieDetailPage detailPage, MusicItem musicInfo) {
		this.detailPage = detailPage;
		this.musicInfo = musicInfo;
		
	}

	@Override
	public void onClick(View v) {
		Event.event("VM_fullMovie", "detail:music");
		new MusicDetailPage(this.detailPage.activity, musicInfo.getAlbumId(),
				MainActivity.Tab.movie_music.toString())
				.hideAndShowPrevious(true);
		AnalyticsManager.getInstance().track("movie_link", new String[] { "album_id",
				musicInfo.getAlbumId(), "type", "music"});
	}

	final MovieDetailPage detailPage;
}
