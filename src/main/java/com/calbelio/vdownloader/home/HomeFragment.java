/*
 * Builds the home tab: a grid of navigation sites and a vertical stack of server-supplied
 * recommendation sections (video, movie, album, series), plus one native ad slot.
 * onActivityCreated binds the views, then either rebuilds from the cached navList and recommends
 * or starts fetchNav and loadRecommends; results come back through the package's callback classes,
 * which call back into showNav and showRecommends. Package-private fields such as activity,
 * nextPage, pullRefreshLayout and scrollOffset are shared with those helper listeners. Each
 * section builder inflates one layout, appends it to recommendContainer and wires listeners that
 * page through the section's full list with pageMovies, pageMusic or pageSeries.
 */
package com.calbelio.vdownloader.home;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.astudio.ads.AdError;
import com.astudio.ads.AdListener;
import com.astudio.ads.NativeAd;
import com.astudio.ads.NativeAdsManager;
import com.astudio.autil.VDUtil;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.ads.NativeAdBinder;
import com.calbelio.vdownloader.config.VideoListItem;
import com.calbelio.vdownloader.config.VideoRecommendAdapter;
import com.calbelio.vdownloader.playerview.PlayerVideoView;
import com.calbelio.vdownloader.model.HomeRecommend;
import com.calbelio.vdownloader.nav.NavSite;
import com.calbelio.vdownloader.nav.editor.NavData;
import com.calbelio.vdownloader.nav.editor.NavEditPage;
import com.calbelio.vdownloader.nav.editor.NavManager;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.recommend.fullmovie.Movie;
import com.calbelio.vdownloader.recommend.fullmovie.MovieThumbAdapter;
import com.calbelio.vdownloader.recommend.music.CardAdapter;
import com.calbelio.vdownloader.recommend.music.MusicItem;
import com.calbelio.vdownloader.recommend.tvshow.RecommendAdapter;
import com.calbelio.vdownloader.recommend.tvshow.Series;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.FormatUtils;
import com.calbelio.vdownloader.utils.ImageOptions;
import com.calbelio.vdownloader.utils.NoScrollGridView;
import com.calbelio.vdownloader.utils.ObservableScrollView;
import com.calbelio.vdownloader.utils.Prefs;
import com.calbelio.vdownloader.view.PullRefreshLayout;
import com.myad.AdCent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeFragment extends HomeTabFragment implements View.OnClickListener, AdListener {
	private View rootView;
	private RelativeLayout rootLayout;
	PullRefreshLayout pullRefreshLayout;
	ObservableScrollView scrollView;
	private View navLayout;
	private View navMoreView;
	private NoScrollGridView navGrid;
	NavItemAdapter navAdapter;
	private List<NavSite> navList;
	private boolean navLoaded = false; // whether nav loading has been started

	private LayoutInflater inflater;
	MainActivity activity;
	/**
	 * Paging cursor sent as the "next" parameter. Null, empty or "0" all mean there is no further
	 * page, so no cursor is sent and no loading footer is appended. HomeRefreshListener resets it
	 * to "" before a refresh.
	 */
	String nextPage;
	LinearLayout recommendContainer;

	private View nativeAdView;
	private NativeAd nativeAd;
	NativeAdsManager nativeAdsManager;

	// default show video count, overridden by the recommend's display value
	private int videoDisplayCount = 3;
	/**
	 * Page sizes used by the paging helpers and by the page-count math in the section builders.
	 * For example, 14 movies with size 6 give 3 pages.
	 */
	private int movieGridSize = 6;
	private int musicGridSize = 6;
	private int seriesGridSize = 3;
	PlayerVideoView videoController;
	FrameLayout videoFrame;
	View loadingView;
	LinearLayout recommendLoadingLayout;
	ProgressBar loadingProgress;
	TextView retryTextView;

	/**
	 * When this is non-empty at onActivityCreated, the sections are rebuilt from it with type 1
	 * and no request is made.
	 */
	List<HomeRecommend> recommends = new ArrayList<HomeRecommend>();
	/**
	 * Restored by showRecommends after the sections are added, but only when it is greater than 0.
	 */
	int scrollOffset = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching, because the fragment framework adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.home_fragment, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The activity comes from the application singleton rather than getActivity(). Every later
		// view lookup and the inflater depend on it.
		activity = WapkaApplication.getInstance().getMainActivity();
		inflater = activity.getLayoutInflater();

		rootLayout = (RelativeLayout) rootView.findViewById(R.id.rlyt_root_home);
		pullRefreshLayout = (PullRefreshLayout) rootView.findViewById(R.id.pullRefreshLayout);
		scrollView = (ObservableScrollView) rootView.findViewById(R.id.sv_content);

		// set top padding for root
		int padding = (int) activity.getResources().getDimension(
				R.dimen.padding_height);
		// With several tabs, the taller header_height padding keeps content below the tab header;
		// otherwise padding_height is used.
		if (activity.getHomeHelper().hasMultipleTabs()) {
			padding = (int) activity.getResources().getDimension(
					R.dimen.header_height);
		}

		rootLayout.setPadding(0, padding, 0, 0);

		// listener for header animation
		scrollView.setOnScrollListener(scrollListener);

		// recommend content
		recommendContainer = (LinearLayout) rootView.findViewById(R.id.llyt_home_recommend);
		// loading progress
		loadingView = inflater.inflate(R.layout.loading, null);
		// loadingView is inflated once and reused as the footer that signals more pages.
		// onAdLoaded later tints this spinner.
		loadingProgress = (ProgressBar) loadingView.findViewById(R.id.loading_progressbar);

		// load nav
		navLayout = rootView.findViewById(R.id.llyt_home_nav);
		navMoreView = rootView.findViewById(R.id.llyt_home_nav_more);
		navMoreView.setOnClickListener(this);
		navGrid = (NoScrollGridView) rootView.findViewById(R.id.gv_home_nav);

		recommendLoadingLayout = (LinearLayout) rootView.findViewById(R.id.llyt_recommend_loading);
		retryTextView = (TextView) rootView.findViewById(R.id.retryTip);
		retryTextView.setOnClickListener(this);

		// The video frame belongs to the activity layout, not this fragment's, and stays hidden
		// until playback. The player is created non-interactive.
		videoFrame = (FrameLayout) activity.findViewById(R.id.viewVideo);
		videoFrame.setVisibility(View.GONE);
		videoController = new PlayerVideoView(activity);
		videoController.setContainer(videoFrame);
		videoController.setInteractive(false);

		// When the view is recreated while the fields still hold data, cached navs and recommends
		// are shown directly instead of being fetched again.
		if (navList != null && !navList.isEmpty()) {
			showNav();
		} else {
			fetchNav();
		}

		if (recommends.isEmpty()) {
			loadRecommends(1);
		} else {
			showRecommends(recommends, 1);
		}

		pullRefreshLayout.setOnRefreshListener(new HomeRefreshListener(this));
	}

	private void fetchNav() {
		AsyncTask<String, Void, NavData> task = new NavLoadTask(this);
		// Execute task - handle OS level
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// From API 11 on, execute() runs tasks one at a time, so the thread-pool executor
			// keeps nav loading from waiting behind other AsyncTasks.
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			task.execute();
		}
	}

	/**
	 * Only the first call does any work, because navLoaded is set before loading starts. If navid
	 * is set and nav_id_mark is set, updates are checked. If navid is set but the mark is empty, a
	 * fetch by id is made. If navid is empty, updates are checked. Results go to
	 * NavResultCallback.
	 */
	void loadNavs() {
		if (!navLoaded) {
			navLoaded = true;
			NavManager navManager = new NavManager();
			navManager.addListener(new NavResultCallback(this));
			String nav_id = AppSettings.getSetting("navid");
			String id_mark = AppSettings.getSetting("nav_id_mark");
			boolean do_check = false;
			if (nav_id != null && !nav_id.equals("")) {
				// user have custom default nav_id to load, so we need to check if id_mark, we have loaded this navid
				boolean have_loaded = (id_mark != null && !id_mark.equals(""));
				if (have_loaded) {
					do_check = true;
				} else {
					navManager.fetchNavById("navid");
				}
			} else {
				do_check = true;
			}
			if (do_check) {
				navManager.checkForUpdates();
			}
		}
	}

	/**
	 * Always replaces navList with a new list, even for null input. That list holds only the
	 * visible entries, sorted by NavSite's natural ordering. A null or all-hidden input leaves it
	 * empty, and showNav then hides the nav area.
	 */
	void filterNavs(List<NavSite> navs) {
		navList = new ArrayList<NavSite>();
		if (navs != null) {
			for (NavSite item : navs) {
				if (item.isVisible()) {
					navList.add(item);
				}
			}

			// sort result
			Collections.sort(navList);
		}
	}

	/**
	 * show all nav in GridView
	 */
	final void showNav() {
		// Nav results may arrive before onActivityCreated has bound the views; in that case
		// nothing is drawn yet.
		if (navLayout == null || navGrid == null) {
			return;
		}

		// An empty result hides the whole nav block rather than leaving an empty grid.
		if (navList == null || navList.isEmpty()) {
			navLayout.setVisibility(View.GONE);
			return;
		}

		VDUtil.checkDownloadView(activity, rootView, R.id.llyt_home_nav);
		navAdapter = new NavItemAdapter(activity, navList);
		navGrid.setAdapter(navAdapter);
		navGrid.setOnItemClickListener(new NavItemClickListener(this));
	}

	/**
	 * The type is passed through to HomeRecommendLoadCallback. Type 1 (initial load or retry)
	 * hides the retry tip and shows the loading bar. Type 3 (pull refresh) only hides the tip. Any
	 * other value, such as 2, leaves both untouched.
	 */
	void loadRecommends(int type) {
		// type: 1 = initial load, 3 = pull refresh
		if (type != 2) {
			retryTextView.setVisibility(View.GONE);
			if (type == 1) {
				// show loading bar
				recommendLoadingLayout.setVisibility(View.VISIBLE);
			}
		}

		ApiRequest request = new ApiRequest();
		request.setup("url_home_recommend", 6,
				new HomeRecommendLoadCallback(this, type));
		// The same cursor test as in showRecommends: "0" is treated as the end of the list.
		if (nextPage != null && !nextPage.equals("") && !nextPage.equals("0")) {
			request.params.addParam("next", nextPage);
		}
		// HomeRefreshListener stores this time on each pull refresh, so later requests carry the
		// time of the latest refresh.
		final String refreshTime = Prefs.getString("key_home_refresh_time");
		if (refreshTime != null && !refreshTime.equals("")) {
			request.params.addParam("refreshTime", refreshTime);
		}
		request.execute2();
	}

	/**
	 * Appends one section per item in list order and skips null items and unknown types. Only
	 * loads whose type is not 2 get the AdCent call, the ad placeholder and the ad refresh, so
	 * type-2 results are added without another ad slot.
	 */
	final void showRecommends(List<HomeRecommend> list, int type) {
		if (type != 2) {
			AdCent.filledNativeAdView(activity,recommendContainer);
		}

		if (list != null && !list.isEmpty()) {
			for (HomeRecommend item : list) {
				if (item != null) {
					String type1 = item.getType();
					if ("video".equals(type1)) {
						addVideoRecommend(item);
					} else if ("movie".equals(type1)) {
						addMovieRecommend(item);
					} else if ("album".equals(type1)) {
						addMusicRecommend(item);
					} else if ("series".equals(type1)) {
						addSeriesRecommend(item);
					}
				}
			}

			// The placeholder goes after the sections of this batch and stays hidden until
			// onAdLoaded fills it.
			if (type != 2 && NativeAdBinder.isSupported(activity)) {
				addAdView();
				scheduleAdRefresh();
			}

			// The shared footer is appended last, so it sits below everything while more pages
			// exist.
			if (nextPage != null && !nextPage.equals("") && !nextPage.equals("0")) {
				recommendContainer.addView(loadingView);
			}

			if (scrollView != null) {
				// scroll previous offset
				if (scrollOffset > 0) {
					// The 100 ms delay lets the new children be laid out first; scrolling right
					// away could clamp to the old, shorter content height.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							scrollView.scrollTo(0, scrollOffset);
						}
					}, 100);
				}
			}


		}
	}

	/**
	 * add video recommend view
	 * @param item
	 */
	private void addVideoRecommend(HomeRecommend item) {
		// Item 0 is shown as a large hero tile and the rest as a list. videoDisplayCount counts
		// the hero too, so the list shows at most count - 1 rows. Because the count is a field, a
		// section with display 0 reuses the previous section's value. Example: display 5 with 8
		// videos gives 4 of 7 rows and a visible more button; display 5 with 3 videos gives a
		// count of 3, 2 rows and no more button.
		if (item.getListVideo() == null || item.getListVideo().isEmpty()) return;
		
		if (item.getDisplay() > 0 ) {
			videoDisplayCount = item.getDisplay();
		}

		// if number of video less than display count then set max display = max
		// video
		if (item.getListVideo().size() < videoDisplayCount) {
			videoDisplayCount = item.getListVideo().size();
		}

		View videoLayout = inflater.inflate(R.layout.home_recommend_video, null);
		((TextView)videoLayout.findViewById(R.id.tv_hr_title1)).setText(item.getTitle1());
		((TextView)videoLayout.findViewById(R.id.tv_hr_title2)).setText(item.getTitle2());

		// hot video
		VideoListItem topVideo = item.getListVideo().get(0);

		// change dimension
		DisplayMetrics displaymetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int screenWidth = displaymetrics.widthPixels;
		// Hero height is 5/9 of the screen width; for example, a width of 1080 px gives a height
		// of 600 px.
		int screenHeight = screenWidth * 5 / 9;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, screenHeight);
		RelativeLayout videoLyt = (RelativeLayout) videoLayout.findViewById(R.id.rlyt_hrv);
		videoLyt.setLayoutParams(params);
		videoLyt.setOnClickListener(new VideoTitleClickListener(this, topVideo, item));

		// load thumbnail from url
		ImageView iv = (ImageView) videoLayout.findViewById(R.id.iv_hrv);
		activity.getImageLoader().displayImage(topVideo.getThumbnail(), iv, ImageOptions.buildDisplayOptions(R.drawable.image_default_fullmovie));

		// set title, duration
		((TextView) videoLayout.findViewById(R.id.tv_hrv_name)).setText(topVideo.getTitle());
		((TextView) videoLayout.findViewById(R.id.tv_hrv_time)).setText(FormatUtils.formatDuration(topVideo.getDuration()));

		// video list
		ListView lv = (ListView) videoLayout.findViewById(R.id.lv_hr);
		// The list copies every video after the hero; the adapter's max-visible setting, not this
		// copy, limits how many rows show.
		List<VideoListItem> list_video = new ArrayList<VideoListItem>();

		// add other videos in list
		for (int i = 1; i < item.getListVideo().size(); i++) {
			VideoListItem video = item.getListVideo().get(i);
			list_video.add(video);
		}

		VideoRecommendAdapter adapter = new VideoRecommendAdapter(activity, list_video);
		// Minus 1 because the hero tile already uses one of the display slots.
		adapter.setMaxVisible(videoDisplayCount - 1);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new VideoItemClickListener(this, adapter, item));

		View moreView = videoLayout.findViewById(R.id.llyt_hrv_all);
		// More is offered only when videos remain beyond the display count. Tapping it makes the
		// adapter show all rows.
		if (item.getListVideo().size() > videoDisplayCount) {
			moreView.setVisibility(View.VISIBLE);
			moreView.setOnClickListener(new RecommendMoreClickListener(this,adapter, moreView));
		} else {
			moreView.setVisibility(View.GONE);
		}

		// add view
		recommendContainer.addView(videoLayout);
	}

	private void addMovieRecommend(HomeRecommend item) {
		if (item.getListMovie() == null || item.getListMovie().isEmpty()) return;
		
		// Page count is the ceiling of size / movieGridSize. For example, 14 / 6 gives 2 with
		// remainder 2, so 3 pages. The change button is enabled only when there is more than one
		// page.
		int count = item.getListMovie().size() / movieGridSize;
		if (item.getListMovie().size() % movieGridSize != 0 ) {
			count +=1;
		}
		
		if (count > 1) {
			item.setChange("1");
		} else {
			item.setChange("0");
		}

		View movieLayout = inflater.inflate(R.layout.home_recommend_gv, null);
		((TextView)movieLayout.findViewById(R.id.tv_hr_title1)).setText(item.getTitle1());
		((TextView)movieLayout.findViewById(R.id.tv_hr_title2)).setText(item.getTitle2());

		GridView gv = (GridView) movieLayout.findViewById(R.id.gv_hr);
		gv.setNumColumns(3);// fixed for this gv
		List<Movie> list_movie_fill = pageMovies(item.getListMovie(), 1); // init: show first page
		MovieThumbAdapter adapter_gv = new MovieThumbAdapter(activity, list_movie_fill);
		gv.setAdapter(adapter_gv);
		gv.setOnItemClickListener(new MovieItemClickListener(this, adapter_gv, item));

		View includeHR = movieLayout.findViewById(R.id.include_hr);
		// The bottom bar (include_hr) is hidden when neither change nor more applies. If only one
		// button applies, the divider line between them is hidden as well.
		if ("1".equals(item.getChange()) || "1".equals(item.getMore()) ) {

		} else {
			includeHR.setVisibility(View.GONE);
		}

		// button more, change
		View cmChange = includeHR.findViewById(R.id.cm_change);
		View cmLine = includeHR.findViewById(R.id.cm_line);
		View cmMore = includeHR.findViewById(R.id.cm_more);
		if (!"1".equals(item.getChange())) {
			cmChange.setVisibility(View.GONE);
			cmLine.setVisibility(View.GONE);
		}
		if (!"1".equals(item.getMore())) {
			cmMore.setVisibility(View.GONE);
			cmLine.setVisibility(View.GONE);
		}
		// The tag holds the current 1-based page. MovieChangeClickListener reads it, advances it
		// and writes it back.
		cmChange.setTag(1); // init value for current page = 1
		cmChange.setOnClickListener(new MovieChangeClickListener(this, cmChange, count, item, adapter_gv));
		cmMore.setOnClickListener(new MovieMoreClickListener(this));

		recommendContainer.addView(movieLayout);
	}


	/**
	 * Returns the slice for a 1-based page, so page must be at least 1. Example: 14 movies, page 3
	 * gives indices 12 to 13. A page past the end gives an empty list, because start is not below
	 * stop.
	 */
	final List<Movie> pageMovies(List<Movie> list, int page) {
		List<Movie> page_movie = new ArrayList<Movie>();
		int start = movieGridSize * (page - 1);
		int stop  = movieGridSize * page;
		if (stop > list.size()) {
			stop = list.size();
		}
		for (int i = start; i < stop; i++) {
			Movie element = list.get(i);
			page_movie.add(element);
		}

		return page_movie;
	}

	/**
	 * Works the same way as addMovieRecommend but uses musicGridSize and CardAdapter. The tag and
	 * the MusicChangeClickListener cycle pages the same way.
	 */
	private void addMusicRecommend(HomeRecommend item) {
		if (item.getListMusic() == null || item.getListMusic().isEmpty()) return;
		
		int count = item.getListMusic().size() / musicGridSize;
		if (item.getListMusic().size() % musicGridSize != 0 ) {
			count +=1;
		}

		if (count > 1) {
			item.setChange("1");
		} else {
			item.setChange("0");
		}

		View albumLayout = inflater.inflate(R.layout.home_recommend_gv, null);
		((TextView)albumLayout.findViewById(R.id.tv_hr_title1)).setText(item.getTitle1());
		((TextView)albumLayout.findViewById(R.id.tv_hr_title2)).setText(item.getTitle2());

		GridView gv = (GridView) albumLayout.findViewById(R.id.gv_hr);
		gv.setNumColumns(3);// fixed for this gv
		List<MusicItem> list_music_fill = pageMusic(item.getListMusic(), 1); // init: show first page
		CardAdapter adapter_gv = new CardAdapter(activity, list_music_fill);
		gv.setAdapter(adapter_gv);
		gv.setOnItemClickListener(new MusicAlbumItemClickListener(this,adapter_gv, item));

		View includeHR = albumLayout.findViewById(R.id.include_hr);
		if ("1".equals(item.getChange()) || "1".equals(item.getMore()) ) {

		} else {
			includeHR.setVisibility(View.GONE);
		}

		// button more, change
		View cmChange = includeHR.findViewById(R.id.cm_change);
		View cmLine = includeHR.findViewById(R.id.cm_line);
		View cmMore = includeHR.findViewById(R.id.cm_more);
		if (!"1".equals(item.getChange())) {
			cmChange.setVisibility(View.GONE);
			cmLine.setVisibility(View.GONE);
		}
		if (!"1".equals(item.getMore())) {
			cmMore.setVisibility(View.GONE);
			cmLine.setVisibility(View.GONE);
		}
		cmChange.setTag(1); // init value for current page = 1
		cmChange.setOnClickListener(new MusicChangeClickListener(this,cmChange, count, item, adapter_gv));
		cmMore.setOnClickListener(new MusicMoreClickListener(this));

		recommendContainer.addView(albumLayout);
	}

	/**
	 * Uses the same 1-based slicing as pageMovies with musicGridSize; a page past the end yields
	 * an empty list.
	 */
	final List<MusicItem> pageMusic(List<MusicItem> list, int page) {
		List<MusicItem> page_music = new ArrayList<MusicItem>();
		int start = musicGridSize * (page - 1);
		int stop  = musicGridSize * page;
		if (stop > list.size()) {
			stop = list.size();
		}
		for (int i = start; i < stop; i++) {
			MusicItem element = list.get(i);
			page_music.add(element);
		}

		return page_music;
	}

	private void addSeriesRecommend(HomeRecommend item) {
		if (item.getListSeries() == null || item.getListSeries().isEmpty()) return;

		// Pages are 3 rows each. For example, 7 series give 3 pages, so change is enabled.
		int count = item.getListSeries().size() / seriesGridSize;
		if (item.getListSeries().size() % seriesGridSize != 0 ) {
			count +=1;
		}

		if (count > 1) {
			item.setChange("1");
		} else {
			item.setChange("0");
		}

		// Series use a ListView layout instead of the 3-column grid used by movies and albums.
		View seriesLayout = inflater.inflate(R.layout.home_recommend_lv, null);
		((TextView)seriesLayout.findViewById(R.id.tv_hr_title1)).setText(item.getTitle1());
		((TextView)seriesLayout.findViewById(R.id.tv_hr_title2)).setText(item.getTitle2());

		ListView lv = (ListView) seriesLayout.findViewById(R.id.lv_hr);
		List<Series> list_series_fill = pageSeries(item.getListSeries(), 1); // init: show first page
		RecommendAdapter adapter_lv = new RecommendAdapter(activity, list_series_fill);
		lv.setAdapter(adapter_lv);
		lv.setOnItemClickListener(new SeriesItemClickListener(this, adapter_lv, item));

		View includeHR = seriesLayout.findViewById(R.id.include_hr);
		if ("1".equals(item.getChange()) || "1".equals(item.getMore()) ) {

		} else {
			includeHR.setVisibility(View.GONE);
		}

		// button more, change
		View cmChange = includeHR.findViewById(R.id.cm_change);
		View cmLine = includeHR.findViewById(R.id.cm_line);
		View cmMore = includeHR.findViewById(R.id.cm_more);
		if (!"1".equals(item.getChange())) {
			cmChange.setVisibility(View.GONE);
			cmLine.setVisibility(View.GONE);
		}
		if (!"1".equals(item.getMore())) {
			cmMore.setVisibility(View.GONE);
			cmLine.setVisibility(View.GONE);
		}
		cmChange.setTag(1); // init value for current page = 1
		cmChange.setOnClickListener(new TvShowChangeClickListener(this, cmChange, count, item, adapter_lv));
		cmMore.setOnClickListener(new TvShowMoreClickListener(this));

		recommendContainer.addView(seriesLayout);
	}

	/**
	 * Uses the same 1-based slicing as pageMovies with seriesGridSize; a page past the end yields
	 * an empty list.
	 */
	final List<Series> pageSeries(List<Series> list, int page) {
		List<Series> page_series = new ArrayList<Series>();
		int start = seriesGridSize * (page - 1);
		int stop  = seriesGridSize * page;
		if (stop > list.size()) {
			stop = list.size();
		}
		for (int i = start; i < stop; i++) {
			Series element = list.get(i);
			page_series.add(element);
		}

		return page_series;
	}

	/**
	 * activity get nav result
	 */
	public NavEditPage.SitesChangedListener navListener = new NavLoadedCallback(this);

	/**
	 * on click listener for button more, reload recommend
	 */
	@Override
	public void onClick(View v) {
		// more nav
		if (v == navMoreView) {
			// navListener is attached so that edits made on the nav page come back to this
			// fragment through NavLoadedCallback.
			NavEditPage page = new NavEditPage(activity, "more");
			page.setSitesChangedListener(navListener);
			page.hideAndShowPrevious(true);
			AnalyticsManager.getInstance().track("nav_more", "type",  "home");
		} else if (v == retryTextView) {
			// Retry goes through the initial-load path, so the loading bar shows again and the
			// current nextPage cursor is sent.
			loadRecommends(1);
			AnalyticsManager.getInstance().track("home_rec_retry");
		}
	}

	/**
	 * Listener for scroll animation in the header bar
	 */
	private ObservableScrollView.OnScrollListener scrollListener = new HomeScrollListener(this);

	@Override
	public void onSelectedChanged(boolean show) {
		// Only showing the tab resets the scroll position; hiding it leaves the position alone.
		if (scrollView != null && show) {
			scrollView.smoothScrollTo(0, 0); // scroll to top when the tab is shown
		}
	}

	// ads

	private void scheduleAdRefresh() {
		// Posting on the ad view ties the 3-second NativeAdLoader run to that view. If inflation
		// failed, nothing is scheduled.
		long delay = 3000;
		if (nativeAdView != null) {
			nativeAdView.postDelayed(new NativeAdLoader(this), delay);
		}
	}

	private void addAdView() {
		// An inflation error is swallowed and leaves nativeAdView unchanged, so a failed inflate
		// adds no placeholder.
		try {
			nativeAdView = inflater.inflate(R.layout.ad_fb_native_home_item, null);
		} catch (Exception e) {
		}
		if (nativeAdView != null) {
			nativeAdView.setVisibility(View.GONE);
			recommendContainer.addView(nativeAdView);
		}
	}

	// native ad callbacks
	@Override
	public void onAdClosed() {
		Log.i("HomeFragment", "nativeAd onAdClosed");
		AnalyticsManager.getInstance().track("ad_fb_newhome_native",
				"action", "onAdClosed");
	}

	@Override
	public void onAdFailedToLoad(AdError error) {
		Log.i("HomeFragment", "nativeAd onAdFailedToLoad");
		String err = "AdError";
		if (error != null) {
			err = error.toString();
		}
		AnalyticsManager.getInstance().track("ad_fb_newhome_native",
				"action", "onAdFailedToLoad", "errMsg", err);
	}

	@Override
	public void onAdLoaded(int priority) {
		Log.i("HomeFragment", "nativeAd onAdLoaded");
		// The loaded ad comes from the manager; its own events (opened, closed) reach this fragment.
		List<NativeAd> ads = nativeAdsManager == null ? null : nativeAdsManager.getNativeAd();
		// Takes the manager's first ad. When it differs from the held one, the old ad is
		// unregistered and destroyed before the switch, and this fragment becomes its listener so
		// that opened and closed events arrive here.
		if (ads != null && !ads.isEmpty() && ads.get(0) != nativeAd) {
			if (nativeAd != null) {
				nativeAd.unregisterView();
				nativeAd.destroy();
			}
			nativeAd = ads.get(0);
			nativeAd.setAdListener(this);
		}
		// Both a placeholder and an ad are needed. Otherwise the ad is kept, but nothing is shown
		// or tracked.
		if (nativeAdView != null && nativeAd != null) {
			// Unregister last ad
			nativeAd.unregisterView();

			nativeAdView.setVisibility(View.VISIBLE);

			// setup native ad UI
			TextView adBody = (TextView) nativeAdView
					.findViewById(R.id.nativeAdBody);
			RatingBar adRating = (RatingBar) nativeAdView
					.findViewById(R.id.nativeAdRating);
			adRating.setIsIndicator(true);
			// Setting the rating
			double ratingValue = nativeAd.getRating();
			// A rating of 0 or less is treated as no rating, and the body text is shown in its
			// place; otherwise the stars replace the body.
			if (ratingValue <= 0) {
				adRating.setVisibility(View.GONE);
				adBody.setVisibility(View.VISIBLE);
			} else {
				float ratingValueF = (float) ratingValue;
				adRating.setRating(ratingValueF);
				String logStr = "" + ratingValue;
				Log.i("HomeFragment", logStr);
				adRating.setVisibility(View.VISIBLE);
				adBody.setVisibility(View.GONE);
			}

			// setup media ad
			NativeAdBinder.getInstance().bindMediaAd(activity, nativeAd,
					nativeAdView);

			// The ad load also tints the footer spinner and switches it to indeterminate.
			if (loadingProgress != null) {
				loadingProgress.setIndeterminate(true);
				loadingProgress.getIndeterminateDrawable()
						.setColorFilter(Color.parseColor("#ffcccccc"),
								PorterDuff.Mode.SRC_IN);
			}

			AnalyticsManager.getInstance().track("ad_fb_newhome_native",
					"action", "onAdLoaded");
		}
	}

	@Override
	public void onAdOpened() {
		Log.i("HomeFragment", "nativeAd onAdOpened");
		AnalyticsManager.getInstance().track("ad_fb_newhome_native",
				"action", "onAdOpened");
	}

	@Override
	public void onDestroyView() {

		// The listener is cleared and the ad destroyed before the view goes away, so no ad
		// callback reaches a fragment without views.
		if (nativeAd != null) {
			nativeAd.setAdListener(null);
			nativeAd.unregisterView();
			nativeAd.destroy();
			nativeAd = null;
		}
		super.onDestroyView();
	}



}
