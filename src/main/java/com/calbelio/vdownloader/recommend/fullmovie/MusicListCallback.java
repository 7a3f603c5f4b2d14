/*
 * Handles the related-music response. It parses it with MusicJsonParser.parseCardList and passes a
 * non-empty list to the detail page's showMusicLinks.
 */
package com.calbelio.vdownloader.recommend.fullmovie;

import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.recommend.music.MusicItem;
import com.calbelio.vdownloader.recommend.music.MusicJsonParser;

import java.util.List;

class MusicListCallback implements ApiRequest.ResponseValidator {
	MusicListCallback(MovieDetailPage detailPage) {
		this.detailPage = detailPage;
	}

	@Override
	public boolean validate(String json) {
		if (json != null) {
			try {
				List<MusicItem> items = MusicJsonParser.parseCardList(json);
				// Null input, a null or empty list, or a parse exception all return false.
				if (null != items && !items.isEmpty()) {
					this.detailPage.showMusicLinks(items);
					return true;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return false;
	}

	final MovieDetailPage detailPage;
}
