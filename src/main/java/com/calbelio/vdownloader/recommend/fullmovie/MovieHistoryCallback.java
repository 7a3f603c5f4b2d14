/*
 * Response handler for the movie history request that only prints the response to standard output
 * and always returns false.
 */
package com.calbelio.vdownloader.recommend.fullmovie;

import com.calbelio.vdownloader.network.ApiRequest;

class MovieHistoryCallback implements ApiRequest.ResponseValidator {
	MovieHistoryCallback(MovieDetailPage detailPage) {
		this.detailPage = detailPage;
	}

	@Override
	public boolean validate(String json) {
		System.out.println("setMovieHistory " + json);
		return false;
	}

	final MovieDetailPage detailPage;
}
