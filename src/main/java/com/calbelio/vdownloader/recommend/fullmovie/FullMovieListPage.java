/*
 * Runs a movie list page in one of two modes, chosen by the query passed in. With "filter" it
 * fetches filter groups, lets the user pick options and then pages through matching movies. With a
 * "key=value" query it pages through that one condition at once. Every fetch goes through
 * loadMovies, which sends the selected filters plus page_size and page_num, and MovieLoadCallback
 * feeds the results back through appendMovies. The page and its listeners share movies, pageNum,
 * lastPage and gridAdapter. In movies, a trailing null element stands for the load-more footer
 * cell.
 */
package com.calbelio.vdownloader.recommend.fullmovie;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.astudio.autil.VDUtil;
import com.calbelio.vdownloader.ClickablePage;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.search.SearchPage;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.QueryParam;
import com.calbelio.vdownloader.utils.QueryParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 全电影列表页面.
 * 
 */

public class FullMovieListPage extends ClickablePage {

	private GridView movieGrid;
	private RelativeLayout movieListLayout;
	private ListView filterListView;
	private RelativeLayout filterLayout;
	private TextView filterSummaryView;
	// 分类
	List<FilterGroup> filterGroups;

	MovieGridAdapter gridAdapter;

	View loadingView;

	private TextView titleView;

	/**
	 * Holds loaded movies, with one null appended last whenever more pages may exist; listeners
	 * treat that null as the footer.
	 */
	List<Movie> movies = new ArrayList<Movie>();
	/**
	 * One-based page index; reset to 1 for a new filter set and advanced by the scroll listener
	 * before each load-more request.
	 */
	int pageNum = 1;
	/**
	 * Also the threshold appendMovies uses: a page shorter than this marks the end of the results.
	 */
	private int pageSize = 27;
	/**
	 * Once true, the scroll listener stops requesting further pages.
	 */
	boolean lastPage = false;

	/**
	 * Taken from the first page's response only and compared with the loaded count to detect the
	 * last page.
	 */
	int totalCount;

	/**
	 * Query parameters added to every movie request.
	 */
	private QueryParams selectedFilters = new QueryParams();
	/**
	 * Slash-joined display text of the chosen option values.
	 */
	private String selectedSummary = "";

	// "filter" for the filter page, otherwise a "key=value" condition
	String query;

	public FullMovieListPage(Context context, String query, String title) {
		super(context, R.layout.fullmovie_filter_page);
		setClickListeners(R.id.btnBack, R.id.btnFilterSubmit, R.id.btnFullmovieFilter, R.id.btn_hsearch, R.id.btn_hdownload, R.id.btn_filter, R.id.rlyt_fmfp_header);
		loadingView = findView(R.id.loadingProgressBar);
		titleView = (TextView) findView(R.id.tvHeaderTitle);

		movieGrid = (GridView) findView(R.id.gvFullmovieList);
		movieListLayout = (RelativeLayout) findView(R.id.layFullmovieList);
		filterListView = (ListView) findView(R.id.lvFullmovieList);
		filterLayout = (RelativeLayout) findView(R.id.layFullmovieFilter);
		filterSummaryView = (TextView) findView(R.id.tvFullmovieFilter);

		View rootView = this.rootView;
		VDUtil.checkDownloadView(this.context, rootView, R.id.rlyt_fmfp_header);
		// 分类
		if (null != query && !query.equals("")) {
			// A null or empty query skips both branches, so nothing is fetched and the grid is
			// never bound.
			this.query = query;
			if ("filter".equals(query)) {
				titleView.setText(R.string.movie_filter);
				findView(R.id.btn_filter).setVisibility(View.GONE);
				// 切换到电影过滤器条件选择页面
				showFilterPage();
			} else {
				titleView.setText(title);
				findView(R.id.btn_filter).setVisibility(View.VISIBLE);
				// For example "genre=Action" adds genre=Action, while a value with no "=" or with
				// a second "=" splits into a count other than 2 and adds no filter.
				String[] params = query.split("=");
				if (params.length == 2) {
					selectedFilters.addParam(params[0], params[1]);
				}
				movieGrid.setVisibility(View.VISIBLE);
				// Replaced before bindGrid so the adapter wraps this list object; appendMovies
				// later mutates it in place.
				movies = new ArrayList<Movie>();
				bindGrid();
				loadMovies(false);
			}
		}
	}
	
	/**
	 * 切换到电影过滤器条件选择.
	 */
	private void showFilterPage() {
		// Stays visible until FilterLoadCallback hides it.
		loadingView.setVisibility(View.VISIBLE);

		ApiRequest req = new ApiRequest();
		req.setup("url_fullmovie_filt", 24, new FilterLoadCallback(this));
		req.execute2();
	}

	/**
	 * 显示过滤器条目.
	 */
	final void showFilterGroups() {
		// Makes the filter list area visible again; applyFilters hides this layout when results
		// are shown.
		movieListLayout.setVisibility(View.VISIBLE);
		FilterAdapter adapter = new FilterAdapter(activity, filterGroups);
		filterListView.setAdapter(adapter);
	}

	@Override
	protected void onButtonClick(View view, int viewId) {
		if (viewId == R.id.btnBack) {
			// In filter mode with results on screen, back returns to the option list instead of
			// leaving the page.
			if ("filter".equals(query) && null != movieGrid && movieGrid.getVisibility() == View.VISIBLE) backToFilters();
			else super.onButtonClick(view, viewId);
		} else if (viewId == R.id.btnFilterSubmit) {
			applyFilters();
		} else if (viewId == R.id.btnFullmovieFilter) {
			backToFilters();
		} else if (viewId == R.id.btn_hsearch) {
			activity.handleSearch(SearchPage.SearchType.MOVIE, null);
		} else if (viewId == R.id.btn_hdownload) {
			activity.getDownloadTabs().hideAndShowPrevious(true);

		} else if (viewId == R.id.btn_filter) {
			// Opens a separate filter-mode page rather than switching this page into filter mode.
			FullMovieListPage fullMovieListPage = new FullMovieListPage(activity, "filter", "");
			fullMovieListPage.hideAndShowPrevious(true);
			AnalyticsManager.getInstance().track("movie_filter", "from", "list");
		} else if (viewId == R.id.rlyt_fmfp_header) {
			// Tapping the header scrolls the results grid back to its first item.
			if (null != movieGrid && movieGrid.getVisibility() == View.VISIBLE) {
				movieGrid.setSelection(0);
			}
		}
	}

	@Override
	public void goBack() {
		// Mirrors the back-button rule so the system back key behaves the same.
		if ("filter".equals(query) && null != movieGrid && movieGrid.getVisibility() == View.VISIBLE) backToFilters();
		else super.goBack();
	}
	
	/**
	 * 后退上页页面.
	 */
	private void backToFilters() {
		movieGrid.setVisibility(View.GONE);
		selectedSummary = "";
		filterSummaryView.setText("");
		filterLayout.setVisibility(View.GONE);
		movieListLayout.setVisibility(View.VISIBLE);

		// A fresh empty list detaches the old results; selectedFilters, pageNum and lastPage are
		// left for applyFilters to reset.
		movies = new ArrayList<Movie>();
		bindGrid();
	}

	/**
	 * 应用过滤器条件.
	 */
	private void applyFilters() {
		// Rebuilt from scratch on each submit, so earlier choices do not accumulate.
		selectedFilters = new QueryParams();
		selectedSummary = "";
		if (null == filterGroups || filterGroups.isEmpty()) {
			return;
		} else {
			for (FilterGroup fg : filterGroups) {
				// Reads each group's stored selection; with values Action and 2015 chosen, the
				// summary becomes "Action/2015" and two parameters are added.
				String value = fg.getValues().get(fg.getSelectedIndex());
				if (null != value) {
					selectedFilters.addParam(fg.getKey(), value);
					if (selectedSummary.equals("")) {
						selectedSummary = value;
					} else {
						selectedSummary += "/" + value;
					}
				}
			}
			// Every chosen value was null, so no request is made.
			if (selectedFilters.isEmpty()) {
				Toast.makeText(activity, "Please select a condition", Toast.LENGTH_LONG).show();
			} else {
				// Paging is reset before bindGrid so the new adapter starts without a footer and
				// the first page is requested.
				lastPage = false;
				pageNum = 1;
				movieGrid.setVisibility(View.VISIBLE);
				movieListLayout.setVisibility(View.GONE);

				filterSummaryView.setText(selectedSummary);
				filterLayout.setVisibility(View.VISIBLE);

				movies = new ArrayList<Movie>();
				bindGrid();
				loadMovies(false);
			}
		}
	}

	/**
	 * silent marks a load-more request; the full-screen spinner is shown only for a first load.
	 */
	final void loadMovies(boolean silent) {
		if (!silent) {
			loadingView.setVisibility(View.VISIBLE);
		}
		ApiRequest req = new ApiRequest();
		req.setup("url_fullmovie_list", 24, new MovieLoadCallback(this, silent));
		if (selectedFilters != null && !selectedFilters.isEmpty()) {
			for (QueryParam p : selectedFilters) {
				req.params.add(p);
			}
		}
		// Paging parameters come after the filter parameters.
		req.params.putInt("page_size", pageSize);
		req.params.putInt("page_num", pageNum);
		req.execute2();
	}


	/**
	 * A new adapter also means a new, not yet created footer view.
	 */
	private void bindGrid() {
		gridAdapter = new MovieGridAdapter(activity, movies);
		// An empty list gets no footer; appendMovies turns it on once a full page arrives.
		if (!movies.isEmpty()) {
			gridAdapter.setFooterVisible(!lastPage);
		}
		movieGrid.setAdapter(gridAdapter);
		movieGrid.setOnScrollListener(new LoadMoreScrollListener(this));
		movieGrid.setOnItemClickListener(new MovieItemClickListener2(this));
	}

	/**
	 * Called once per successful page response.
	 */
	void appendMovies(List<Movie> loadedMovies) {
		// Drops the null placeholder so new movies follow the last real one.
		if (gridAdapter.isFooterVisible()) {
			// remove null footer
			movies.remove(movies.get(movies.size() - 1));
		}
		// With pageSize 27, a page of 20 ends paging; with totalCount 54, holding 27 and receiving
		// 27 also ends it because the sum equals the total.
		if (loadedMovies.size() < pageSize || (movies.size() + loadedMovies.size() == totalCount)) {
			lastPage = true;
			movies.addAll(loadedMovies);
			gridAdapter.setFooterVisible(!lastPage);
			gridAdapter.notifyDataSetChanged();
		} else {
			movies.addAll(loadedMovies);
			// The null becomes the footer cell in MovieGridAdapter and is skipped by the item
			// click listener.
			movies.add(null);
			gridAdapter.setFooterVisible(!lastPage);
			gridAdapter.notifyDataSetChanged();
		}
	}

}
