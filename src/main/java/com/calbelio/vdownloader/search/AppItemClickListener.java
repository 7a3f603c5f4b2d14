/*
 * Handles a tap on an app row in the combined search results. It looks up the tapped entry in the
 * list given at construction, opens a detail page keyed by the app's package name, and logs the
 * tap with the fragment's keyword and source and the row position.
 */
package com.calbelio.vdownloader.search;

import android.view.View;
import android.widget.AdapterView;

import com.calbelio.vdownloader.nineapps.AppInfo;
import com.calbelio.vdownloader.nineapps.NineAppsDetailPage;
import com.calbelio.vdownloader.utils.AnalyticsManager;

import java.util.List;

class AppItemClickListener implements AdapterView.OnItemClickListener {
	final SearchAllFragment fragment;
	final List items;

	AppItemClickListener(SearchAllFragment fragment, List items) {
		this.fragment = fragment;
		this.items = items;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// A position at or past the list size, or a null entry, is ignored rather than throwing.
		// Every entry is cast to AppInfo, so the list must hold only that type.
		if ((this.items != null) && (position < this.items.size()) && (this.items.get(position) != null)) {
			AppInfo appInfo = (AppInfo) this.items.get(position);
			NineAppsDetailPage detailPage = new NineAppsDetailPage(this.fragment.activity, appInfo.getPackageName(), "search", "search");
			detailPage.hideAndShowPrevious(true);

			AnalyticsManager.getInstance().track("searchx_result", "key_word", this.fragment.keyword, "type", "app", "mFrom", this.fragment.source, "id", appInfo.getPackageName(), "position", position, "extra", "all");
		}
	}
}
