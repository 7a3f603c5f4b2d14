/*
 * Shows one channel's videos as a paged list, fetching ten at a time from the search API and
 * adding more when the user scrolls to the end. The constructor builds the views and asks for the
 * first page. YoutubeSearchCallback then fills videos, total and nextToken, and either calls
 * showVideos for the first page or refreshes the adapter for later ones. The footer progress bar
 * also marks a request in flight: a new page is requested only while it is not visible. Once all
 * total videos are listed the footer is removed, which ends further loading.
 */
package com.calbelio.vdownloader.search;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbelio.vdownloader.ClickablePage;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.network.ApiRequest;

import java.util.List;

public class ChannelOpener extends ClickablePage implements OnScrollListener {
	private String parent;
	private String pid;
	private TextView headerName;
	private String title;
	private View footerView;
	ProgressBar loadMoreProgressBar;
	List<HotItem> videos;
	ListView listView;
	/**
	 * Token from the last response; when set it is sent as page_token on the next request.
	 */
	String nextToken;
	View loadingView;
	private TextView searchInfoText;
	VideoAdapter adapter;
	private int pageSize = 10;
	int total = 0;
	/**
	 * Index of the last row on screen, footer included; onScroll writes it and
	 * onScrollStateChanged reads it.
	 */
	private int lastVisibleItem;

	public ChannelOpener(Context context, String parent, String pid,
			String title) {
		super(context, R.layout.search_youtube_list_page);
		this.screenName = "YouTubeSearchList";
		this.parent = parent;
		this.pid = pid;
		this.title = title;
		setClickListeners(new int[] { R.id.btnBack });
		loadingView = findView(R.id.loadingProgressBar);
		headerName = (TextView) findView(R.id.tvHeaderName);
		if (title != null && !title.equals("")) {
			headerName.setText(title);
		}
		searchInfoText = (TextView) findView(R.id.tvSearchInfo);
		listView = (ListView) findView(R.id.lvYoutube);
		listView.setOnScrollListener(this);
		footerView = activity.getLayoutInflater().inflate(R.layout.loading,
				null);
		loadMoreProgressBar = (ProgressBar) footerView
				.findViewById(R.id.loading_progressbar);
		// Added before showVideos sets an adapter, since older Android versions reject footers
		// added after setAdapter.
		listView.addFooterView(footerView);
		requestPage(false);
	}

	/**
	 * Sends one page request: more picks the footer spinner instead of the full-page one, and the
	 * stored nextToken, if any, selects the page.
	 */
	private void requestPage(boolean more) {
		if (more) {
			loadMoreProgressBar.setVisibility(View.VISIBLE);
		} else {
			loadingView.setVisibility(View.VISIBLE);
		}
		ApiRequest apiRequest = new ApiRequest();
		apiRequest.setup("url_search_ylist", 24,
				new YoutubeSearchCallback(this, more));
		apiRequest.params.addParam("parent", parent);
		apiRequest.params.addParam("pid", pid);
		apiRequest.params.putInt("page_size", pageSize);
		if (nextToken != null && !nextToken.equals("")) {
			apiRequest.params.addParam("page_token", nextToken);
		}
		apiRequest.execute2();
	}

	final void showVideos(){
		searchInfoText.setText(total + " videos total");
		searchInfoText.setVisibility(View.VISIBLE);
		adapter = new VideoAdapter(activity, videos, "", "");
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new VideoItemClickListener(this));
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (adapter == null) {
			return;
		}
		// The footer sits at index adapter.getCount(), so with 10 videos the end is reached once
		// the row at index 10 is visible; the spinner check stops a second request while one is
		// pending.
		if (lastVisibleItem == adapter.getCount()
				&& scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			if (loadMoreProgressBar.getVisibility() != View.VISIBLE) {
				requestPage(true);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
		// totalItemCount counts the footer, so with total 23 the footer is removed once 23 videos
		// plus the footer make 24 rows.
		if (total == totalItemCount - 1) {
			listView.removeFooterView(footerView);
			listView.requestFocusFromTouch();
		}
	}

}
