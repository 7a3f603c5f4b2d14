/*
 * Handles a tap on a TV show row in the combined search results. It opens the series detail page
 * keyed by the series id, then logs the tap with keyword, source, series id and row position.
 */
package com.calbelio.vdownloader.search;

import android.view.View;
import android.widget.AdapterView;

import com.calbelio.vdownloader.recommend.tvshow.Series;
import com.calbelio.vdownloader.recommend.tvshow.TvShowDetailPage;
import com.calbelio.vdownloader.utils.AnalyticsManager;

import java.util.List;

class TvShowItemClickListener implements AdapterView.OnItemClickListener {
	final SearchAllFragment fragment;
	final List items;

	TvShowItemClickListener(SearchAllFragment fragment, List items) {
		this.fragment = fragment;
		this.items = items;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// A position at or past the list size, or a null entry, is ignored. Entries are cast to
		// Series, so the list must hold only that type.
		if ((this.items != null) && (position < this.items.size()) && (this.items.get(position) != null)) {
			Series series = (Series) this.items.get(position);
			TvShowDetailPage detailPage = new TvShowDetailPage(this.fragment.activity, series.getId());
			detailPage.hideAndShowPrevious(false);

			AnalyticsManager.getInstance().track("searchx_result", "key_word", this.fragment.keyword, "type", "Tvshow", "from", this.fragment.source, "id", series.getId(), "position", position, "extra", "all");
		}
	}
}
