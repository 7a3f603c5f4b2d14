/*
 * Handles a related-movies response for the section picked by tabIndex. It sends the parsed list
 * to showGuessLinks for 0, showActorLinks for 1 or showDirectorLinks for 2.
 */
package com.calbelio.vdownloader.recommend.fullmovie;

import com.calbelio.vdownloader.network.ApiRequest;

class MovieListCallback implements ApiRequest.ResponseValidator {

	final int tabIndex;

	MovieListCallback(MovieDetailPage detailPage, int tabIndex) {
		this.detailPage = detailPage;
		this.tabIndex = tabIndex;
	}

	@Override
	public boolean validate(String json) {
		try {
			if (json != null) {
				Movies mvs = FullMovieParser.parseMovies(json);
				if ((mvs.getListMovie() != null)
						&& (!mvs.getListMovie().isEmpty())) {
					// Any other tabIndex still returns true without showing anything.
					switch (this.tabIndex) {
					case 0:
						this.detailPage.showGuessLinks(mvs.getListMovie());
						break;

					case 1:
						this.detailPage.showActorLinks(mvs.getListMovie());
						break;

					case 2:
						this.detailPage.showDirectorLinks(mvs.getListMovie());
						break;
					}
					return true;
				}
				// A missing or empty movie list counts as failure, as do null input and parse
				// errors.
				return false;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	final MovieDetailPage detailPage;
}
