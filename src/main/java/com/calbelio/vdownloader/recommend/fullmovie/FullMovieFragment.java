/*
 * Shows the full-movie home tab: a list of genre categories with an auto-scrolling banner of
 * featured movies as its header. onCreateView finds the views and starts a request. Its response
 * handler fills movies and groups, then calls refreshViews, which builds the banner header and
 * list adapter and restarts the five-second auto-scroll task on the handler. currentBannerIndex is
 * shared by the header builder, the page-change listener, the auto-scroll task and the tap
 * listener. The filter button opens a filter list page.
 */
package com.calbelio.vdownloader.recommend.fullmovie;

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

import java.util.List;

public class FullMovieFragment extends HomeTabFragment implements
        View.OnClickListener {

    /**
     * These fields are package-private because AutoScrollTask, BannerClickListener and
     * FullMovieResponseHandler read or write them directly.
     */
    List<GenreCategory> groups;
    List<Movie> movies;
    ChildViewPager bannerPager;
    /**
     * Index of the banner page on screen, kept in range by buildHeader's reset, the auto-scroll
     * modulo and onPageSelected.
     */
    int currentBannerIndex = 0;
    MainActivity activity;
    private ListView listView;
    private ViewGroup indicatorContainer;
    private TextView titleView;
    private View headerView;
    private ImageButton filterButton;
    /**
     * The no-argument constructor binds the handler to the looper of the thread that creates the
     * fragment, so posted scrolls run on that thread.
     */
    Handler handler = new Handler();
    private final long autoScrollInterval = 5000L;
    /**
     * One instance is used for both posting and removing, so removeCallbacks matches the pending
     * post.
     */
    Runnable autoScrollTask = new AutoScrollTask(this);
    View loadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.full_movie_new_page,
                container, false);
        // The cast assumes the host is a MainActivity; any other host throws ClassCastException.
        activity = (MainActivity) getActivity();
        loadingView = rootView.findViewById(R.id.loadingProgressBar);
        listView = (ListView) rootView.findViewById(R.id.lvFm);
        filterButton = (ImageButton) rootView.findViewById(R.id.btn_movie_filter);
        filterButton.setOnClickListener(this);
        // Must run after loadingView is assigned, since loadData shows it at once.
        loadData();
        return rootView;
    }

    private void loadData() {
        loadingView.setVisibility(View.VISIBLE);
        ApiRequest api = new ApiRequest();
        // FullMovieResponseHandler hides the loading view and, on a good response, fills movies
        // and groups and calls refreshViews.
        api.setup("url_fullmovie_get", 24,
                new FullMovieResponseHandler(this));
        api.params.addParam("support_webview", "1");
        api.execute2();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the self-reposting task; without this it keeps firing on the handler after the
        // fragment is destroyed.
        handler.removeCallbacks(autoScrollTask);
    }

    final void refreshViews() {
        // The banner header is built only when there are movies; otherwise no auto-scroll is
        // scheduled.
        if (movies != null && !movies.isEmpty()) {  //banner
            this.buildHeader();
            // Removing first keeps a single pending auto-scroll when refreshViews runs again.
            handler.removeCallbacks(autoScrollTask);
            handler.postDelayed(autoScrollTask, autoScrollInterval);
        }

        if (groups != null && !groups.isEmpty()) { //category
            GenreAdapter categoryAdapter = new GenreAdapter(activity, groups);
            listView.setAdapter(categoryAdapter);
        } else {
            // Without categories the list is cleared rather than left showing old groups.
            listView.setAdapter(null);
        }
    }

    private void buildHeader() {
        // Drops any earlier header so repeated refreshes do not stack headers on the list.
        if (headerView != null) {
            listView.removeHeaderView(headerView);
            headerView = null;
        }
        headerView = LayoutInflater.from(activity).inflate(R.layout.full_movie_new_header, null);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Integer math multiplies first: a 1080-pixel-wide screen gives 1080 * 17 / 36 = 510
        // pixels.
        int height = dm.widthPixels * 17 / 36; //banner height is 17/36 of the screen width
        headerView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, height));
        indicatorContainer = (ViewGroup) headerView.findViewById(R.id.headerLay);
        // One dot per banner movie. The container comes from the freshly inflated header, so old
        // dots are not carried over.
        this.addIndicators(movies.size());
        titleView = (TextView) headerView.findViewById(R.id.headerName);
        bannerPager = (ChildViewPager) headerView.findViewById(R.id.headerVP);
        bannerPager.setTapListener(new BannerClickListener(this));
        MovieBannerAdapter pagerAdapter = new MovieBannerAdapter(activity, movies);
        bannerPager.setAdapter(pagerAdapter);
        bannerPager.setOnPageChangeListener(new HeaderPageChangeListener());
        // Resets a stale index from an earlier, longer list. For example, index 4 with three
        // movies goes back to 0.
        if (currentBannerIndex >= movies.size()) {
            currentBannerIndex = 0;
        }
        bannerPager.setCurrentItem(currentBannerIndex);

        // Sets the title for the first page shown; onPageSelected updates it afterwards.
        titleView.setText(movies.get(currentBannerIndex).getTitle());
        listView.addHeaderView(headerView);
    }

    private void addIndicators(int indicatorNum) {
        // Three dp of spacing on each side of every dot, converted to pixels for this device.
        int margin = CommonUtils.dpToPx(3.0F, activity);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llp.setMargins(margin, 0, margin, 0);

        for (int j = 0; j < indicatorNum; j++) {
            ImageView iv = new ImageView(activity);
            // The first dot starts selected; onPageSelected re-marks the dots when the page
            // changes.
            if (j == 0) {
                iv.setBackgroundResource(R.drawable.ic_pager_check);
            } else {
                iv.setBackgroundResource(R.drawable.ic_pager_uncheck);
            }
            indicatorContainer.addView(iv, llp);
        }
    }

    /**
     * Returns true only when the home helper reports it is on top and its current tag is
     * "h_movie". Any exception, such as a null activity, yields false.
     */
    final boolean isInMovieTab() {
        try {
            if (activity.getHomeHelper().isTop()) {
                String f = activity.getHomeHelper().currentTag();
                if (f != null && "h_movie".equals(f)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // Only the filter button is handled; other views are ignored.
        if (view == filterButton) {
            Event.event("VM_fullMovie", "filter"); //action
            FullMovieListPage listPage = new FullMovieListPage(activity, "filter", "");
            listPage.hideAndShowPrevious(true);
            AnalyticsManager.getInstance().track("movie_filter", "from", "home");
        }
    }

    @Override
    public void onSelectedChanged(boolean isSelected) {
        // Re-selecting the tab scrolls the list back to the top. listView is null until
        // onCreateView runs.
        if (listView != null && isSelected) {
            listView.smoothScrollToPosition(0);
        }
    }

    /**
     * Keeps currentBannerIndex, the title and the indicator dots matched to the page the pager
     * lands on, whether it got there by swipe or by AutoScrollTask.
     */
    class HeaderPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // indicatorContainer is set in buildHeader, so this skips calls made before a header
            // exists.
            if (indicatorContainer != null) {
                currentBannerIndex = arg0;
                titleView.setText(movies.get(arg0).getTitle());
                int child = indicatorContainer.getChildCount();
                for (int i = 0; i < child; i++) {
                    ImageView cv = (ImageView) indicatorContainer.getChildAt(i);
                    // Every dot is first set checked, then each dot whose position differs from
                    // arg0 is switched back to unchecked, leaving only the dot at arg0 checked.
                    cv.setBackgroundResource(R.drawable.ic_pager_check);
                    if (arg0 != i) {
                        cv.setBackgroundResource(R.drawable.ic_pager_uncheck);
                    }
                }
            }
        }
    }
}
