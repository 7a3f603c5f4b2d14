/*
 * Home tab fragment listing TV shows. Creating the view shows a spinner and starts the index
 * request, whose response goes to FeedLoadCallback. bindGenreRows builds the genre list from
 * genreRows plus a My TvShows row taken from the cached user series. buildHeader builds a banner
 * pager over seriesList, with page dots and an auto-scroll task posted on handler after 5000 ms.
 * The loaded flag records whether the view exists, so refreshIfLoaded rebinds only then, and
 * onDestroy removes any pending auto-scroll.
 */
package com.calbelio.vdownloader.recommend.tvshow;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.astudio.acta.Event;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.home.ChildViewPager;
import com.calbelio.vdownloader.home.HomeTabFragment;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class TvShowIndexFragment extends HomeTabFragment implements View.OnClickListener {

	/**
	 * Package-visible, like genreRows, seriesList, pagerIndex and handler, so the helper objects
	 * handed this fragment can reach it.
	 */
	View loadingBar;
	MainActivity activity;
	private ListView listView;
	private View headerView;
	private ViewGroup headerLayout;
	ChildViewPager headerPager;
	private TextView headerName;
	private ImageButton filterButton;
	List<Series> seriesList;

	List<GenreRow> genreRows;

	int pagerIndex = 0;

	Handler handler = new Handler();
	/**
	 * Delay in milliseconds before the auto-scroll task runs after the header is built.
	 */
	private final long autoScrollDelay = 5000;

	private boolean loaded = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// onDestroyView clears this so refreshIfLoaded skips rebinding once the list view belongs
		// to a destroyed view.
		loaded = true;
		View rootView = inflater.inflate(R.layout.tvshow_ex_page, container, false);
		activity = (MainActivity) getActivity();

		loadingBar = rootView.findViewById(R.id.loadingProgressBar);

		listView = (ListView) rootView.findViewById(R.id.lvTvshowEx);
		filterButton = (ImageButton) rootView.findViewById(R.id.btn_tvshow_filter);
		filterButton.setOnClickListener(this);


		loadIndexData();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		loaded = false;
	}

	public void refreshIfLoaded() {
		try {
			// Any exception from rebinding is printed and swallowed.
			if (loaded) bindGenreRows();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadIndexData() {
		loadingBar.setVisibility(View.VISIBLE);

		ApiRequest request = new ApiRequest();
		request.setup("url_tvshow3_index", 24, new FeedLoadCallback(this));
		request.params.addParam("support_webview", "1");
		request.execute2();
	}

	final void bindGenreRows() {
		GenreRow myGenre;
		// The row with id "-1" holds the user's own TV shows
		if (genreRows != null && !genreRows.isEmpty()) {
			// Drops an earlier "-1" row first so repeated calls replace it instead of stacking
			// copies at the top.
			if ("-1".equals(genreRows.get(0).getId())) genreRows.remove(0);
		}

		SeriesList mySeries = TvShowManager.loadCache();
		if (mySeries != null && mySeries.getListSeries() != null && !mySeries.getListSeries().isEmpty()) {

			List<Series> mList = new ArrayList<Series>();
			// Takes at most the first two cached series: five cached shows give two cards, one
			// gives one card, and an empty or missing cache adds no row.
			if (mySeries.getListSeries().size() > 1) {
				mList.add(mySeries.getListSeries().get(0));
				mList.add(mySeries.getListSeries().get(1));
			} else {
				mList.add(mySeries.getListSeries().get(0));
			}

			myGenre = new GenreRow(null, "-1", "My TvShows", "My TvShows", "", mList);

			if (genreRows == null) genreRows = new ArrayList<GenreRow>();
			genreRows.add(0, myGenre);
		}

		if (genreRows == null || genreRows.isEmpty()) {
			listView.setAdapter(null);
		} else {
			GenreListAdapter adapter = new GenreListAdapter(activity, genreRows);
			listView.setAdapter(adapter);
		}
	}

	final void buildHeader() {
		// Without banner series nothing is built, and any existing header is left in place.
		if (seriesList == null || seriesList.isEmpty()) return;

		if (headerView != null) {
			// Removing the old header first keeps rebuilds from adding a second banner above the
			// list.
			listView.removeHeaderView(headerView);
			headerView = null;
		}

		headerView = LayoutInflater.from(activity).inflate(R.layout.full_movie_new_header, null);
		DisplayMetrics outMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		int measuredWidth = outMetrics.widthPixels;
		// Header height keeps a 36:17 ratio to screen width; for example, 1080px wide gives
		// 1080*17/36 = 510px.
		int headerHeight = measuredWidth * 17 / 36;
		headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, headerHeight));
		headerName = (TextView) headerView.findViewById(R.id.headerName);
		headerLayout = (ViewGroup) headerView.findViewById(R.id.headerLay);
		// Dots go into the freshly inflated header layout, so there is one dot per series and none
		// left over from earlier builds.
		buildPagerDots(seriesList.size());
		headerPager = (ChildViewPager) headerView.findViewById(R.id.headerVP);
		headerPager.setTapListener(new BannerClickListener(this));
		headerPager.setAdapter(new BannerPagerAdapter(activity, seriesList));
		headerPager.setOnPageChangeListener(new PageChangeListener());
		// pagerIndex survives rebuilds; past the end of seriesList it is reset to the first banner.
		if (pagerIndex >= seriesList.size()) {
			pagerIndex = 0;
		}
		headerPager.setCurrentItem(pagerIndex);
		headerName.setText(seriesList.get(pagerIndex).getName());
		listView.addHeaderView(headerView);

		// Removing before posting leaves this path with only one pending auto-scroll, however
		// often the header is rebuilt.
		handler.removeCallbacks(autoScrollTask);
		handler.postDelayed(autoScrollTask, autoScrollDelay);
	}

	private void buildPagerDots(int size) {
		int padding = CommonUtils.dpToPx(3.0F, activity);
		LinearLayout.LayoutParams dot_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Each dot gets a 3dp margin on its left and right.
		dot_params.setMargins(padding, 0, padding, 0);
		for (int i = 0; i < size; i++) {
			ImageView imgView = new ImageView(activity);
			imgView.setLayoutParams(new ViewGroup.LayoutParams(25, 25));
			if (i == 0) {
				imgView.setBackgroundResource(R.drawable.ic_pager_check);
			} else {
				imgView.setBackgroundResource(R.drawable.ic_pager_uncheck);
			}
			headerLayout.addView(imgView, dot_params);
		}
	}

	class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			if (headerLayout != null) {
				pagerIndex = position;
				// Updates the title and pagerIndex so that a rebuild resumes on this banner, then
				// marks only the selected dot as checked.
				headerName.setText(seriesList.get(position).getName());

				int size = headerLayout.getChildCount();
				for (int i = 0; i < size; i++) {
					ImageView v = (ImageView) headerLayout.getChildAt(i);
					v.setBackgroundResource(R.drawable.ic_pager_check);

					if (position != i) {
						v.setBackgroundResource(R.drawable.ic_pager_uncheck);
					}
				}
			}
		}

	}

	Runnable autoScrollTask = new BannerAutoScroller(this);

	/**
	 * True only when the home helper reports this screen on top and its current tab tag is
	 * h_tvshow; any exception yields false.
	 */
	final boolean isTvShowTabActive() {
		try {
			if (activity.getHomeHelper().isTop()) {
				String mCurrentTab = activity.getHomeHelper().currentTag();
				if (mCurrentTab != null && "h_tvshow".equals(mCurrentTab)) {
					return true;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the pending auto-scroll so it cannot run after the fragment is gone.
		handler.removeCallbacks(autoScrollTask);
	}

	@Override
	public void onClick(View v) {
		if (v == filterButton) {
			Event.event("VM_tvShow", "filter");
			// Opens the filter page with the key "filter" and the localized title, then tracks
			// that it was opened from home.
			new TvShowFilterPage(activity, "filter", activity.getResources().getString(R.string.tvshow_filter)).hideAndShowPrevious(true);
			AnalyticsManager.getInstance().track("tvshow_filter", "from", "home");
		}
	}

	@Override
	public void onSelectedChanged(boolean isSelected) {
		// Scrolls the list back to the top whenever this tab becomes selected and its list exists.
		if (listView != null && isSelected) {
			listView.smoothScrollToPosition(0);
		}
	}
}
