/*
 * Handles the movie-detail response. It first hides the page's loading view, then parses the JSON
 * into the page's movie field and shows the details, returning true only when a movie was parsed.
 */
package com.calbelio.vdownloader.recommend.fullmovie;

import android.view.View;
import android.widget.Toast;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.network.ApiRequest;

class MovieDetailCallback implements ApiRequest.ResponseValidator {
	MovieDetailCallback(MovieDetailPage detailPage) {
		this.detailPage = detailPage;
	}

	@Override
	public boolean validate(String json) {
		detailPage.loadingView.setVisibility(View.GONE);
		if (json != null) {
			try {
				detailPage.movie = FullMovieParser.parseMovie(json);
				if (detailPage.movie != null) {
					detailPage.showDetails();
					return true;
				}
				// 1 is Toast.LENGTH_LONG.
				Toast.makeText(this.detailPage.context, R.string.data_error, 1)
						.show();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// Reached on null input, on a parse exception, or after a null movie.
		Toast.makeText(this.detailPage.context, R.string.network_error, 1)
				.show();
		return false;
	}

	final MovieDetailPage detailPage;
}
