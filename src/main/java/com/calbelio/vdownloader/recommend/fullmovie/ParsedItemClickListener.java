/*
 * Turns a click on a parsed-resource row into a download of the resource at the same position in
 * the page's movie.
 */
package com.calbelio.vdownloader.recommend.fullmovie;

import android.view.View;
import android.widget.AdapterView;

import com.astudio.acta.Event;

class ParsedItemClickListener implements AdapterView.OnItemClickListener {

	ParsedItemClickListener(MovieDetailPage detailPage) {
		this.detailPage = detailPage;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position,
			long id) {
		Event.event("VM_fullMovie", "detail:parseMovie");
		// Position indexes getResources() directly, so rows must keep the list's order and count.
		detailPage
				.downloadResource((MovieResource) detailPage.movie
						.getResources().get(position));
	}

	final MovieDetailPage detailPage;
}
