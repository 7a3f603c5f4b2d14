/*
 * Music home tab. On view creation it requests the home data; MusicPageCallback stores the banner
 * albums and genre list, then calls updateViews to rebuild the banner header and genre list. The
 * banner position lives in currentPage, which three parts share: the page-change listener,
 * AutoScrollTask (which advances it every 5000 ms on handler) and HeaderBannerClickListener (which
 * opens the album at that index). The auto-scroll loop restarts on each data load and is removed
 * in onDestroy.
 */
package com.calbelio.vdownloader.recommend.music;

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

public class MusicFragment extends HomeTabFragment implements View.OnClickListener {
    View loadingView;
    private ListView listView;
    private View header;
    private TextView headerName;

    private ImageButton filterButton;
    private ViewGroup headerLayout;

    /**
     * Recreated by every setupHeader. AutoScrollTask checks it for null because it stays null
     * until the first load.
     */
    ChildViewPager headerPager;
    List<MusicItem> albums;
    List<MusicCategory> musicList;

    MainActivity activity;
    /**
     * Index of the banner on screen. It is kept across reloads, and setupHeader resets it to 0
     * when it lies past the new list's end.
     */
    int currentPage = 0;
    Handler handler = new Handler();
    private final long autoScrollDelay = 5000L;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.music_page, container, false);
        activity = (MainActivity) getActivity();

        loadingView = rootView.findViewById(R.id.loadingProgressBar);
        listView = (ListView) rootView.findViewById(R.id.lvMusic);
        filterButton = (ImageButton) rootView.findViewById(R.id.btn_music_filter);
        filterButton.setOnClickListener(this);

        loadData();

        return rootView;
    }

    private void loadData() {
        loadingView.setVisibility(View.VISIBLE);
        ApiRequest request = new ApiRequest();
        // Banner items that come back with open type webview are opened in a browser tab by
        // HeaderBannerClickListener.
        request.setup("url_music_get", 24, new MusicPageCallback(this));
        request.params.addParam("support_webview", "1");
        request.execute2();
    }

    final void updateViews() {
        if (albums != null && !albums.isEmpty()) {
            setupHeader();

            // Removing the task first keeps a single loop running when data loads again; without
            // it, each reload would add another 5000 ms chain.
            handler.removeCallbacks(autoScrollTask);
            handler.postDelayed(autoScrollTask, 5000L);
        }

        // A missing or empty genre list clears the adapter, so rows from an earlier load are not
        // kept.
        if (musicList != null && !musicList.isEmpty()) {
            MusicGenreAdapter adapter = new MusicGenreAdapter(activity, musicList);
            listView.setAdapter(adapter);
        } else {
            listView.setAdapter(null);
        }
    }

    /**
     * Rebuilds the banner header from albums. Requires a non-empty albums list; a currentPage
     * past its end is reset to the first banner.
     */
    private void setupHeader() {
        // Dropping the old header first keeps reloads from stacking banners above the list.
        if (header != null) {
            listView.removeHeaderView(header);
            header = null;
        }

        header = LayoutInflater.from(activity).inflate(R.layout.full_movie_new_header, null);
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The banner height is 17/36 of the screen width; for example, a 1080 px wide screen gives
        // 510 px.
        int h = metrics.widthPixels * 17 / 36;
        AbsListView.LayoutParams headerParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
        header.setLayoutParams(headerParams);

        headerName = (TextView) header.findViewById(R.id.headerName);
        headerLayout = (ViewGroup) header.findViewById(R.id.headerLay);
        // The dots go into the header that was just inflated, so they start empty and match the
        // albums one to one.
        addPageIndicators(albums.size());

        headerPager = (ChildViewPager) header.findViewById(R.id.headerVP);
        headerPager.setTapListener(new HeaderBannerClickListener(this));
        headerPager.setAdapter(new BannerPagerAdapter(activity, albums));
        headerPager.setOnPageChangeListener(new HeaderPageChangeListener());
        if (currentPage >= albums.size()) {
            currentPage = 0;
        }
        headerPager.setCurrentItem(currentPage);

        // The title is set here for the starting page; later changes come from
        // HeaderPageChangeListener.
        headerName.setText(albums.get(currentPage).getTitle());
        listView.addHeaderView(header);
    }

    /**
     * Adds one 25x25 px dot per banner with 3 dp side margins; dot 0 starts checked.
     */
    private void addPageIndicators(int size) {
        int px = CommonUtils.dpToPx(3f, activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(px, 0, px, 0);
        for (int i = 0; i < size; i++) {
            ImageView radio = new ImageView(activity);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(25,25);
            radio.setLayoutParams(lp);
            if (i == 0) {
                radio.setBackgroundResource(R.drawable.ic_pager_check);
            } else {
                radio.setBackgroundResource(R.drawable.ic_pager_uncheck);
            }
            headerLayout.addView(radio, params);
        }
    }

    /**
     * True only when the home stack is on top and its current tag is h_music. Any exception counts
     * as not selected, which pauses auto scroll.
     */
    final boolean isMusicTabSelected() {
        try {
            if (activity.getHomeHelper().isTop()) {
                String selectedTag = activity.getHomeHelper().currentTag();
                if (selectedTag != null && "h_music".equals(selectedTag)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the self-reposting task so it no longer touches this fragment's views.
        handler.removeCallbacks(autoScrollTask);
    }

    @Override
    public void onClick(View v) {
        if (v == filterButton) {
            Event.event("VM_music", "filter");
            new MusicListPage(activity, "filter", "").hideAndShowPrevious(true);
            AnalyticsManager.getInstance().track("music_filter", "from", "home");
        }
    }

    @Override
    public void onSelectedChanged(boolean selected) {
        // Reselecting the tab scrolls the list back to the top.
        if (listView != null && selected) {
            listView.smoothScrollToPosition(0);
        }
    }

    /**
     * A single instance is reused, so removeCallbacks in updateViews and onDestroy can match the
     * posted runnable.
     */
    Runnable autoScrollTask = new AutoScrollTask(this);

    class HeaderPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps currentPage, the title and the dots in step with swipes and auto scroll; only
            // the dot at position stays checked.
            if (headerLayout != null) {
                currentPage = position;
                headerName.setText(albums.get(position).getTitle());
                int count = headerLayout.getChildCount();
                for (int i = 0; i < count; i++) {
                    ImageView radio = (ImageView) headerLayout.getChildAt(i);
                    radio.setBackgroundResource(R.drawable.ic_pager_check);
                    if (position != i) {
                        radio.setBackgroundResource(R.drawable.ic_pager_uncheck);
                    }
                }
            }
        }
    }

}
