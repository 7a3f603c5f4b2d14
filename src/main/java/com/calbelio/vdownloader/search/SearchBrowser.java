/*
 * Browser view for search results: it hides the title bar and the home and more buttons, loads a
 * search URL together with its type, source and keyword, and ties the loading bar and reload
 * button to page progress.
 */
package com.calbelio.vdownloader.search;

import android.content.Context;
import android.view.View;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.browser.BrowserActivityView;

public class SearchBrowser extends BrowserActivityView {

	public SearchBrowser(Context context) {
		super(context);
	}

	@Override
	protected void initWebView() {
		super.initWebView();
		findView(R.id.layBroswerTitle).setVisibility(View.GONE);
		findView(R.id.btnHome).setVisibility(View.GONE);
		findView(R.id.btnMore).setVisibility(View.GONE);
	}

	public void search(String url, String searchType, String searchFrom,
			String searchKeyword) {
		this.searchType = searchType;
		this.searchFrom = searchFrom;
		this.searchKeyword = searchKeyword;
		loadPage(url, "search_new");
	}

	@Override
	protected void onProgressChanged2(int newProgress) {
		View view = findView(R.id.loadingBar);
		// Below 100 the page is still loading, so the bar shows and the reload button turns into a
		// stop button; its tag and image are always changed together.
		if (newProgress < 100) {
			view.setVisibility(View.VISIBLE);
			reloadButton.setTag("stop");
			reloadButton.setImageResource(R.drawable.browser_stop_selector);
		} else {
			view.setVisibility(View.GONE);
			reloadButton.setTag("refresh");
			reloadButton.setImageResource(R.drawable.browser_refresh_selector);
		}
	}
}
