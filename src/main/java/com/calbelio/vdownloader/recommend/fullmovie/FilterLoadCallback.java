/*
 * Handles the filter-definition response by hiding the spinner, parsing the groups into the owning
 * page and asking it to show them. It returns true only when at least one group was parsed.
 */
package com.calbelio.vdownloader.recommend.fullmovie;

import android.view.View;

import com.calbelio.vdownloader.network.ApiRequest;

class FilterLoadCallback implements ApiRequest.ResponseValidator {
	final FullMovieListPage owner;

	FilterLoadCallback(FullMovieListPage owner) {
		this.owner = owner;
	}

	@Override
	public boolean validate(String resp) {
		// Hidden first so the spinner goes away on every outcome, including empty or failing
		// responses.
		owner.loadingView.setVisibility(View.GONE);
		try {
			if (null == resp || resp.equals("")) return false;
			owner.filterGroups = FullMovieParser.parseFilterGroups(resp);
			// A parse that yields null or no groups counts as a failure and leaves the filter list
			// unshown.
			if (null == owner.filterGroups || owner.filterGroups.isEmpty()) return false;
			owner.showFilterGroups();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
