/*
 * Shows a pull-to-refresh list of recommended videos with inline playback. onActivityCreated
 * builds the list, its loading footer, the shared PlayerVideoView and the adapter, then loads the
 * first page if the list is empty. loadVideos asks for a page based on the one saved under
 * "video_index", and RecommendCallback2 fills videoItems, which this fragment owns and the adapter
 * reads directly. Scroll callbacks request the next page when the footer comes into view and stop
 * playback once the playing row leaves the screen; onPause and onDestroyView stop playback too.
 */
package com.calbelio.vdownloader.config;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.playerview.PlayerVideoView;
import com.calbelio.vdownloader.home.HomeTabFragment;
import com.calbelio.vdownloader.multicore.player.log.DebugLog;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.CommonUtils;
import com.calbelio.vdownloader.view.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class VideoPageFragment extends HomeTabFragment implements AbsListView.OnScrollListener {

    View loadingView;
    ListView listView;
    VideoListAdapter adapter;
    /**
     * One list instance shared with the adapter and changed by RecommendCallback2; as a field of
     * the fragment it outlives a recreated view, so onActivityCreated loads only when it is empty.
     */
    List<VideoListItem> videoItems = new ArrayList<VideoListItem>();
    /**
     * Gates the delayed refresh in onShown; set when loadVideos finds no saved index and when
     * DelayedRefreshTask runs.
     */
    boolean initialLoadDone = false;
    private View footerView;
    ProgressBar footerProgress;
    /**
     * Adapter position of the last visible row, updated by onScroll; it equals the adapter count
     * when the footer is visible.
     */
    private int lastVisiblePosition;
    MainActivity activity;
    private View rootView;
    private FrameLayout videoContainer;
    private PlayerVideoView playerController;
    PullRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        rootView = layoutInflater.inflate(R.layout.video_page, viewGroup, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        activity = (MainActivity) this.getActivity();
        loadingView = rootView.findViewById(R.id.loadingProgressBar);
        listView = (ListView) rootView.findViewById(R.id.lvVideo);

        // The footer is added before setAdapter, which ListView requires on releases before API
        // 19.
        footerView = activity.getLayoutInflater().inflate(R.layout.loading, null);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.loading_progressbar);
        listView.addFooterView(footerView);

        videoContainer = (FrameLayout) activity.findViewById(R.id.viewVideo);
        videoContainer.setVisibility(View.GONE);
        playerController = new PlayerVideoView(activity);
        playerController.setContainer(videoContainer);

        // The adapter must exist before loadVideos, because the callback calls
        // adapter.notifyDataSetChanged.
        adapter = new VideoListAdapter(activity, videoItems, playerController, listView);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        if (videoItems.isEmpty()) {
            loadVideos(LoadMode.NORMAL);
        }

        // Assigned after the first load starts; a NORMAL-mode callback does not touch
        // refreshLayout.
        refreshLayout = (PullRefreshLayout) rootView.findViewById(R.id.pullRefreshLayout);
        refreshLayout.setOnRefreshListener(new PullRefreshListener(this));
    }

    @Override
    public void onShown() {

        // Posts the delayed refresh only while the first load is not marked done and a network is
        // available.
        if (activity != null && !initialLoadDone && CommonUtils.isNetworkAvailable(activity)) {
            (new Handler()).postDelayed(new DelayedRefreshTask(this), 700L);
        }
    }


    public void stopPlayback() {

        if (adapter != null) {
            adapter.stopPlaying();
        }
        if (videoContainer != null) {
            videoContainer.removeAllViews();
            videoContainer.setVisibility(View.GONE);
        }
        if (playerController != null) {
            playerController.release();
        }
    }

    @Override
    public void onSelectedChanged(boolean isSelected) {

        if (listView != null && isSelected) {
            listView.setSelection(0);
        }
    }

    /**
     * Requests one page of recommendations. With a saved index of 1 or more, REFRESH and LOAD_MORE
     * ask for the next page when online, while NORMAL asks for the saved page again; for a saved 3
     * that is 4 and 3. Otherwise it starts at page 1. The index is saved only by
     * RecommendCallback2 after a non-empty result.
     */
    void loadVideos(int loadMode) {

        int nextIndex = AppSettings.getInt("video_index");
        if (nextIndex >= 1) {
            if (loadMode != LoadMode.NORMAL && CommonUtils.isNetworkAvailable(activity)) {
                nextIndex++;
                AnalyticsManager.getInstance().track("video_refresh",
                        "type", String.valueOf(loadMode));
            }
        } else {
            nextIndex = 1;
            initialLoadDone = true;
            AnalyticsManager.getInstance().track("video_refresh",
                    "type", String.valueOf(loadMode));
        }
        // Only NORMAL and LOAD_MORE show an indicator here; REFRESH relies on the pull spinner
        // that is already showing.
        if (loadMode == LoadMode.NORMAL) {
            loadingView.setVisibility(View.VISIBLE);
        } else if (loadMode == LoadMode.LOAD_MORE) {
            footerProgress.setVisibility(View.VISIBLE);
        }

        String clientId = AppSettings.getSetting("clientid");
        ApiRequest request = new ApiRequest();
        request.setup("video_recommend_list", 12,
                new RecommendCallback2(this, loadMode, nextIndex));
        request.params.putInt("index", nextIndex);
        request.params.addParam("cid", clientId);
        request.execute2();
    }

    /**
     * Loads more when scrolling stops with the footer visible; the visible footer progress bar
     * also blocks a second request, since RecommendCallback2 hides it when a LOAD_MORE response
     * arrives.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // Below API 14, any scroll stops inline playback.
        if (Build.VERSION.SDK_INT < 14) {
            if (adapter != null && scrollState != SCROLL_STATE_IDLE) {
                adapter.stopPlaying();
            }
        }
        // The footer sits at index getCount(), after the data rows; with 12 items it is visible
        // when lastVisiblePosition is 12.
        if (adapter != null && lastVisiblePosition == adapter.getCount()
                && scrollState == SCROLL_STATE_IDLE) {
            if (footerProgress.getVisibility() != View.VISIBLE
                    && CommonUtils.isNetworkAvailable(activity)) {
                if (adapter != null) {
                    adapter.stopPlaying();
                }
                loadVideos(LoadMode.LOAD_MORE);
            }
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // For firstVisibleItem 5 and 3 visible rows this gives 7.
        lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
        if (adapter != null) {
            int selectedPosition = adapter.getSelectedPosition();
            if (selectedPosition != -1) {
                // Playback stops once the playing row is wholly outside the visible range.
                if (selectedPosition > lastVisiblePosition || selectedPosition < firstVisibleItem) {
                    adapter.stopPlaying();
                }
            }
        }
    }

    public void onPause() {
        super.onPause();
        DebugLog.logDebug("PageVideoNew", "onPause");
        stopPlayback();
    }

    public void onDestroyView() {

        super.onDestroyView();
        DebugLog.logDebug("PageVideoNew", "onDestroyView");
        stopPlayback();
        if (playerController != null) {
            playerController.startTimer();
        }
    }

    /**
     * Returns true only when the player was in mode 1 and exitFullscreen was called, telling the
     * caller the event was consumed.
     */
    public boolean closePlayerIfShown() {

        if (playerController != null && playerController.getMode() == 1) {
            playerController.exitFullscreen();
            return true;
        } else {
            return false;
        }
    }

    public void onConfigurationChanged(Configuration configuration) {

        super.onConfigurationChanged(configuration);
        // Landscape only logs; returning to portrait asks the controller to refresh its state.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            DebugLog.logDebug("PlayerVideoView", "onConfigurationChanged land");
        } else if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            DebugLog.logDebug("PlayerVideoView", "onConfigurationChanged port");
            if (playerController != null) {
                playerController.notifyState();
            }
        }
    }

    /**
     * Load modes passed as ints to loadVideos and RecommendCallback2: NORMAL uses the centre
     * loading view, REFRESH uses the pull spinner and replaces the list, and LOAD_MORE uses the
     * footer and appends.
     */
    static final class LoadMode {

        public static final int NORMAL = 0;
        public static final int REFRESH = 1;
        public static final int LOAD_MORE = 2;

    }
}
