/*
 * Parses a movie page response and appends it to the owning page. When loadMore is false it also
 * hides the spinner, records the total count and shows a toast on an empty or failed result.
 * Load-more responses fail silently.
 */
package com.calbelio.vdownloader.recommend.fullmovie;

import android.view.View;
import android.widget.Toast;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.network.ApiRequest;

class MovieLoadCallback implements ApiRequest.ResponseValidator {
	final FullMovieListPage owner;
	/**
	 * Mirrors the silent flag of loadMovies.
	 */
	final boolean loadMore;

	MovieLoadCallback(FullMovieListPage owner, boolean loadMore) {
		this.owner = owner;
		this.loadMore = loadMore;
	}

	@Override
	public boolean validate(String resp) {
		boolean result = false;
		if (!loadMore) {
			owner.loadingView.setVisibility(View.GONE);
		}
		try {
			// A null or malformed response throws here and is handled as a network error below.
			Movies m = FullMovieParser.parseMovies(resp);
			if (m.getListMovie() != null && !m.getListMovie().isEmpty()) {
				if (!loadMore) {
					// The total is taken from the first page only and is kept for later load-more
					// requests.
					owner.totalCount = m.getTotal();
				}
				owner.appendMovies(m.getListMovie());
				result = true;
			} else {
				// An empty load-more page leaves the footer and lastPage unchanged.
				if (!loadMore) {
					// no result
					Toast.makeText(owner.context, "No Results. Please Reselect.", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
			if (!loadMore) {
				Toast.makeText(owner.context, R.string.network_error, Toast.LENGTH_SHORT).show();
			}
			e.printStackTrace();
		}
		// True only when at least one movie was appended.
		return result;
	}
}
