/*
 * Shows a paged list of apps in a ListView, choosing one of three list URLs from the "type"
 * argument and loading the first page on creation. When scrolling stops with the footer on screen,
 * the page number goes up and the next page is requested. ResponseHandler fills or extends the
 * shared apps list, adapter and totalCount fields. The footer is removed once every reported item
 * is in the list.
 */
package com.calbelio.vdownloader.nineapps;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.skin.SkinFragment;

import java.util.List;

public class AppListFragment extends SkinFragment implements OnScrollListener {
	ListView listView;
	ProgressBar footerProgress;
	List<AppInfo> apps;
	/**
	 * Total reported by the first page's response; 0 means not yet known, which keeps onScroll
	 * from removing the footer.
	 */
	int totalCount = 0;
	String type;
	Activity activity;
	AppListAdapter adapter;
	/**
	 * Page number sent as "p"; raised before each next-page request and stepped back by
	 * ResponseHandler when that request fails.
	 */
	int page = 1;
	private int lastVisibleIndex;
	View loadingView;
	private View footerView;
	private String url;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.nine_apps_fragment,
				container, false);
		activity = WapkaApplication.getInstance()
				.getMainActivity();
		Bundle args = getArguments();
		type = args.getString("type");
		loadingView = rootView.findViewById(R.id.loadingProgressBar);

		footerView = activity.getLayoutInflater().inflate(
				R.layout.loading, null);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.loading_progressbar);
		listView = (ListView) rootView.findViewById(R.id.lv_nine_apps);
		listView.setOnScrollListener(this);
		listView.addFooterView(footerView);
		if ("APPS".equals(type)) {
			url = AppApi.topAppsUrl;
		} else if ("GAMES".equals(type)) {
			url = AppApi.topGamesUrl;
		} else {
			url = AppApi.featuredUrl;
		}

		loadPage(false);
		return rootView;
	}

	/**
	 * Called by ResponseHandler only after apps holds the first page, since the adapter is built
	 * on that list.
	 */
	final void setupList() {
		adapter = new AppListAdapter(activity, apps, type, "home");
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickListener(this));
	}

	private void loadPage(final boolean load) {
		// True means a next-page fetch, shown by the footer spinner; false is the first load,
		// shown by the full-screen indicator.
		if (load) {
			footerProgress.setVisibility(View.VISIBLE);
		} else {
			loadingView.setVisibility(View.VISIBLE);
		}
		ApiRequest apiRequest = new ApiRequest();
		apiRequest.setup(url, 24,
				new ResponseHandler(this, load));
		apiRequest.params.putInt("p", page);
		apiRequest.fetchIfNotCached();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (adapter != null) {
			// The footer is one extra row after the adapter's rows, so this index equals
			// getCount() only when the footer is on screen; with 24 rows the footer sits at index
			// 24. A visible footer spinner means a page is already loading, so no second request
			// starts.
			if (lastVisibleIndex == adapter.getCount()
					&& scrollState == OnScrollListener.SCROLL_STATE_IDLE
					&& footerProgress.getVisibility() != View.VISIBLE) {
				page++;
				loadPage(true);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Index of the last row on screen, footer included, read by onScrollStateChanged.
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
		// the footer counts as one extra item
		if (totalCount != 0 && totalCount == totalItemCount - 1) {
			// With totalCount 50 and 51 rows, every app is listed, so the spinner row is dropped
			// and the end-of-list check can no longer match.
			listView.removeFooterView(footerView);
			listView.requestFocusFromTouch();
		}
	}

	public void scrollToTop() {
		if (listView != null) {
			listView.smoothScrollToPosition(0);
		}
	}
}
