/*
 * Runs the local video screen: a two-page ViewPager holding a video list and a folder list, tab
 * headers with counts, sort popups, and views that show media scan state. initViews builds the
 * views, fragments and popups. It then takes a registry, a scan state and a repository from the
 * DataStoreProvider singleton, adds a scan listener and registers two broadcast receivers;
 * onDestroy removes that listener and unregisters both receivers. The listener, handler and
 * receivers are each built with this activity, which offers package-level methods such as
 * refreshViews, updateScanViews, updateScanProgress, sortCurrentPage and selectAllVideos for
 * updating the screen. onResume redraws counts and scan views, and sort choices go to whichever
 * fragment is on the current page.
 */
package com.calbelio.vdownloader.media.local.localvideo;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.astudio.acta.Activity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.listener.ProviderListener;
import com.calbelio.vdownloader.media.local.common.scan.MediaListLoader;
import com.calbelio.vdownloader.media.local.common.data.video.DataStoreProvider;
import com.calbelio.vdownloader.media.local.common.data.video.MediaChangeRegistry;
import com.calbelio.vdownloader.media.local.common.data.video.ScanState;
import com.calbelio.vdownloader.media.local.common.data.video.VideoRepository;
import com.calbelio.vdownloader.media.local.common.sorter.MediaDataSorter;
import com.calbelio.vdownloader.media.local.common.ui.activity.BaseFragmentActivity;
import com.calbelio.vdownloader.media.local.common.ui.popup.ActionMenuPopup;
import com.calbelio.vdownloader.media.local.common.ui.viewpager.ViewPagerTabView;
import com.calbelio.vdownloader.media.local.localvideo.folder.FolderFragment;
import com.calbelio.vdownloader.media.local.localvideo.video.VideoListFragment;
import com.calbelio.vdownloader.media.local.search.LocalMediaSearchActivity;
import com.calbelio.vdownloader.skin.SkinResources;
import com.calbelio.vdownloader.utils.AnalyticsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地视频主界面Activity
 * 负责显示本地视频列表、文件夹列表、扫描控制等功能
 */
public class LocalVideoActivity extends BaseFragmentActivity
        implements ViewPager.OnPageChangeListener {
    /**
     * updateScanViews makes exactly one of llVideo, llEmptyTips and llScanningTips visible at a
     * time. rlScanningHeaderTips shows only while the scan state is busy and the repository
     * already holds videos.
     */
    private LinearLayout llEmptyTips;
    private LinearLayout llVideo;
    private RelativeLayout rlScanningHeaderTips;
    private TextView tvTabVideo;
    private TextView tvTabFolder;
    private TextView tvTabVideoCount;
    private TextView tvTabFolderCount;
    private ViewPager viewPager;
    private ViewPagerTabView tabView;
    // ViewPager适配器
    private LocalVideoPagerAdapter pagerAdapter;
    // Fragment列表
    private List<Fragment> fragments;
    // 视频列表Fragment
    private VideoListFragment videoListFragment;
    // 文件夹Fragment
    private FolderFragment folderFragment;
    /**
     * All three are set in initViews from DataStoreProvider and are null before then, which is why
     * onResume, startScan and the update methods test them first.
     */
    private MediaChangeRegistry mediaScanner;
    private ScanState scanStateProvider;
    private VideoRepository videoDataStore;
    private ActionMenuPopup videoSortMenu;
    private ActionMenuPopup folderSortMenu;
    private ImageView ivRefresh;
    private ImageView ivMore;
    /**
     * pbLoading takes the place of ivRefresh in the title bar while the scan state is busy.
     */
    private ProgressBar pbLoading;
    /**
     * pbScanning shows percentage progress; pbScanningIndeterminate replaces it while an initial
     * load is still pending.
     */
    private ProgressBar pbScanning;
    private ProgressBar pbScanningIndeterminate;
    /**
     * Folder name and percent each appear twice, in the full-screen tips and in the header.
     * updateScanProgress writes both copies, so whichever one updateScanViews makes visible is
     * current.
     */
    private TextView tvScanFolder;
    private TextView tvScanPercent;
    private TextView tvScanFolderHeaderTips;
    private TextView tvScanPercentHeaderTips;
    private LinearLayout llScanningTips;
    /**
     * 扫描监听器 - 处理媒体扫描事件
     */
    private ProviderListener scanListener = new LocalVideoDataListener(this);
    /**
     * The handler and both receivers are created with this activity when it is constructed, so
     * they exist before initViews registers them. onDestroy unregisters these same instances.
     */
    Handler refreshHandler = new LocalVideoHandler(this);
    private BroadcastReceiver countRefreshReceiver = new CountRefreshReceiver(this);
    private BroadcastReceiver scanStateReceiver = new LocalVideoScanReceiver(this);
    // 视频排序菜单的图标
    private final int[] videoMenuIcons = {
            R.drawable.icon_list_sort_by_name,
            R.drawable.icon_list_sort_by_date,
            R.drawable.icon_list_sort_by_size,
            R.drawable.icon_list_sort_by_type,
            R.drawable.icon_select_all
    };
    // 视频排序菜单的文字
    final int[] videoMenuTexts = {
            R.string.media_local_more_option_item_sort_by_name,
            R.string.media_local_more_option_item_sort_by_date,
            R.string.media_local_more_option_item_sort_by_size,
            R.string.media_local_more_option_item_sort_by_type,
            R.string.media_local_more_option_item_select_all
    };
    // === 文件夹排序菜单相关字段 ===
    private final int[] folderMenuIcons = {
            R.drawable.icon_list_sort_by_name,
            R.drawable.icon_list_sort_by_number
    };
    /**
     * Two entries, in the same order as folderMenuIcons. The value folderFragment.getSortOption
     * returns is passed straight to setCheckedItem, so it is read against this order.
     */
    final int[] folderMenuTexts = {
            R.string.media_local_more_option_item_sort_by_name,
            R.string.media_local_more_option_item_sort_by_number
    };
    /**
     * ActionMenuPopup监听器 - 处理排序和多选操作
     */
    private ActionMenuPopup.ActionMenuListener videoMenuListener = new LocalVideoSortMenuListener(this);
    /**
     * videoMenuListener serves the five-entry video popup, whose last entry is select-all rather
     * than a sort. folderMenuListener serves the two-entry folder popup.
     */
    private ActionMenuPopup.ActionMenuListener folderMenuListener = new LocalVideoNumberSortListener(this);

    /**
     * Left empty: every click listener is set in initViews.
     */
    @Override
    protected void initListeners() {
    }

    @Override
    protected void initViews() {
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.media_local_video);

        // Each of these views routes to onClick below; the refresh icon and the scan button both
        // lead to startScan.
        setClickListener(R.id.iv_back, this);
        setClickListener(R.id.iv_search, this);
        setClickListener(R.id.iv_refresh, this);
        setClickListener(R.id.iv_more, this);
        setClickListener(R.id.tv_scan_video, this);
        setClickListener(R.id.tv_cancel_scan, this);
        setClickListener(R.id.ll_tab_video, this);
        setClickListener(R.id.ll_tab_folder, this);

        ivRefresh = (ImageView) findViewById(R.id.iv_refresh);
        ivMore = (ImageView) findViewById(R.id.iv_more);
        pbLoading = (ProgressBar) findViewById(R.id.pb_loading);
        pbScanning = (ProgressBar) findViewById(R.id.pb_scanning);
        pbScanningIndeterminate = (ProgressBar) findViewById(R.id.pb_scanning_indeterminate);
        tvScanFolder = (TextView) findViewById(R.id.tv_scan_folder);
        tvScanPercent = (TextView) findViewById(R.id.tv_scan_percent);
        tvScanFolderHeaderTips = (TextView) findViewById(R.id.tv_scan_folder_header_tips);
        tvScanPercentHeaderTips = (TextView) findViewById(R.id.tv_scan_percent_header_tips);
        llScanningTips = (LinearLayout) findViewById(R.id.ll_scanning_tips);
        llEmptyTips = (LinearLayout) findViewById(R.id.ll_empty_tips);
        llVideo = (LinearLayout) findViewById(R.id.ll_video);
        rlScanningHeaderTips = (RelativeLayout) findViewById(R.id.rl_scanning_header_tips);
        tabView = (ViewPagerTabView) findViewById(R.id.vt_module);
        tvTabVideo = (TextView) findViewById(R.id.tv_tab_video);
        tvTabVideoCount = (TextView) findViewById(R.id.tv_tab_video_count);
        tvTabFolder = (TextView) findViewById(R.id.tv_tab_folder);
        tvTabFolderCount = (TextView) findViewById(R.id.tv_tab_folder_count);

        // Each popup is built once and reused; showSortMenu only moves its checked row before each
        // show.
        videoSortMenu = new ActionMenuPopup(this, videoMenuIcons, videoMenuTexts, true);
        videoSortMenu.setListener(videoMenuListener);
        folderSortMenu = new ActionMenuPopup(this, folderMenuIcons, folderMenuTexts, true);
        folderSortMenu.setListener(folderMenuListener);

        fragments = new ArrayList<Fragment>();

        videoListFragment = new VideoListFragment();
        folderFragment = new FolderFragment();
        fragments.add(videoListFragment);
        fragments.add(folderFragment);

        // The strip gets one slot per fragment, and its two slots match the page indexes 0 and 1
        // used by onClick, selectTab and onPageSelected.
        tabView.addTab(ViewPagerTabView.defaultIndicatorColor, fragments.size());

        viewPager = (ViewPager) findViewById(R.id.vp_module);
        pagerAdapter = new LocalVideoPagerAdapter(fragmentManager, this, fragments);

        // With a limit equal to the page count (2), neither fragment is destroyed when off screen,
        // so counts and sort state can be read from both.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setOnPageChangeListener(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);

        // The style is applied directly here because setting the first item on a fresh pager need
        // not raise onPageSelected.
        updateTabStyle(0);

        // 从DataStoreProvider获取扫描器
        this.mediaScanner = (MediaChangeRegistry) DataStoreProvider
                .getInstance(this).getRegistry();
        // 从DataStoreProvider获取扫描状态提供者
        this.scanStateProvider = (ScanState) DataStoreProvider
                .getInstance(this).getComponent();
        // 从DataStoreProvider获取视频列表提供者
        this.videoDataStore = (VideoRepository) DataStoreProvider
                .getInstance(this).getWorker();

        // 注册扫描监听器
        this.mediaScanner.addListener(this.scanListener);

        // 注册广播接收器
        IntentFilter refreshFilter = new IntentFilter();
        // countRefreshReceiver handles this action. The scan receiver listens for whatever actions
        // the scan state's own filter lists.
        refreshFilter.addAction("com.calbelio.vdownloader.action.REFRESH_VIDEO_TAB_COUNT");
        registerReceiver(this.countRefreshReceiver, refreshFilter);
        registerReceiver(this.scanStateReceiver,
                this.scanStateProvider.createScanFilter());

        // 如果需要初始加载，开始加载数据
        if (((MediaListLoader) DataStoreProvider
                .getInstance(this).getComponent()).isNeedsInitialLoad()) {
            // Runs only when the loader reports a pending initial load. The component object
            // stored as scanStateProvider is cast to MediaListLoader here, and the boolean
            // returned by isAvailable is not kept.
            DataStoreProvider
                    .getInstance(this).getComponent().isAvailable();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Activity here is the imported com.astudio.acta class, not android.app.Activity; onResume
        // makes the matching onResume call.
        Activity.onPause(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        Activity.onResume(this);

        if (this.mediaScanner != null) {
            // Runs on every resume. refreshViews then redraws tab counts and scan views from the
            // current state.
            this.mediaScanner.ensureCacheLoaded();
        }

        this.refreshViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 停止扫描
        DataStoreProvider
                .getInstance(this).getComponent().isValid();

        // 取消注册扫描监听器
        if (this.mediaScanner != null) {
            // Removes the same instance that initViews added.
            this.mediaScanner.removeListener(this.scanListener);
        }

        // 注销广播接收器
        if (this.countRefreshReceiver != null) {
            // Both receivers were registered in initViews, and both fields are set at
            // construction, so both unregister calls run.
            unregisterReceiver(this.countRefreshReceiver);
        }
        if (this.scanStateReceiver != null) {
            unregisterReceiver(this.scanStateReceiver);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_refresh:
                startScan();
                // The refresh icon and the scan button log the same event name.
                AnalyticsManager.getInstance().track("local_video_scan", new Object[0]);
                break;
            case R.id.iv_more:
                showSortMenu();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_tab_video:
                selectTab(0);
                break;
            case R.id.ll_tab_folder:
                selectTab(1);
                break;
            case R.id.iv_search:
                startActivity(new Intent(this, LocalMediaSearchActivity.class));
                break;
            case R.id.tv_scan_video:
                startScan();
                AnalyticsManager.getInstance().track("local_video_scan", new Object[0]);
                break;
            case R.id.tv_cancel_scan:
                // This is the same call onDestroy makes under its stop-scan note.
                DataStoreProvider
                        .getInstance(this).getComponent().isValid();
                break;
            default:
                break;
        }
    }

    final void updateTabCounts() {
        if (this.tvTabVideoCount == null || this.tvTabFolderCount == null
                || this.videoListFragment == null
                || this.folderFragment == null) {
            return;
        }

        // The count gets a "/" prefix, so 12 videos shows "/12". The folder tab uses
        // folderFragment.getVideoCount.
        this.tvTabVideoCount.setText("/" + String.valueOf(this.videoListFragment.getVideoCount()));
        this.tvTabFolderCount.setText("/" + String.valueOf(this.folderFragment.getVideoCount()));
    }

    public void sortCurrentPage(MediaDataSorter.SortType sortType,
            boolean ascending) {
        if (sortType == null || this.viewPager == null
                || this.videoListFragment == null || this.folderFragment == null) {
            return;
        }

        // Only the visible page is sorted: page 0 is the video list and page 1 the folder list. A
        // null sort type does nothing.
        switch (this.viewPager.getCurrentItem()) {
            case 0:
                videoListFragment.applySort(sortType, ascending);
                break;
            case 1:
                folderFragment.applySort(sortType, ascending);
                break;
            default:
                break;
        }
    }

    private void showSortMenu() {
        if (this.viewPager == null || this.videoSortMenu == null
                || this.folderSortMenu == null || this.videoListFragment == null
                || this.folderFragment == null || this.ivMore == null) {
            return;
        }

        // Both fragments must be attached before their sort state is read.
        if (!this.videoListFragment.isAdded() || !this.folderFragment.isAdded()) {
            return;
        }

        switch (this.viewPager.getCurrentItem()) {
            case 0:
                // The current sort row is marked before the popup is shown, anchored under ivMore.
                videoSortMenu.setCheckedItem(videoListFragment.getSortTypeIndex());
                this.videoSortMenu.showAsDropDown(this.ivMore);
                break;
            case 1:
                folderSortMenu.setCheckedItem(folderFragment.getSortOption());
                this.folderSortMenu.showAsDropDown(this.ivMore);
                break;
            default:
                break;
        }
    }

    private void selectTab(int index) {
        if (this.viewPager == null) {
            return;
        }
        // Indexes other than 0 and 1 are ignored. The style is set here as well as in
        // onPageSelected, so it is applied even if the pager raises no page change.
        switch (index) {
            case 0:
                this.viewPager.setCurrentItem(0);
                updateTabStyle(index);
                break;
            case 1:
                this.viewPager.setCurrentItem(1);
                updateTabStyle(index);
                break;
            default:
                break;
        }

    }

    private void updateTabStyle(int index) {
        if (this.tvTabVideo == null || this.tvTabVideoCount == null
                || this.tvTabFolder == null || this.tvTabFolderCount == null) {
            return;
        }
        // All four views get the same state list. Only the selected flags below differ: index 0
        // selects the video pair and index 1 the folder pair.
        ColorStateList s = SkinResources.getTabTextColorList(this);
        this.tvTabVideo.setTextColor(s);
        this.tvTabVideoCount.setTextColor(s);
        this.tvTabFolder.setTextColor(s);
        this.tvTabFolderCount.setTextColor(s);
        switch (index) {
            case 0:
                this.tvTabVideo.setSelected(true);
                this.tvTabVideoCount.setSelected(true);
                this.tvTabFolder.setSelected(false);
                this.tvTabFolderCount.setSelected(false);
                break;
            case 1:
                this.tvTabVideo.setSelected(false);
                this.tvTabVideoCount.setSelected(false);
                this.tvTabFolder.setSelected(true);
                this.tvTabFolderCount.setSelected(true);
                break;
            default:
                break;
        }
    }

    final void selectAllVideos() {
        if (this.videoListFragment != null) {
            // Opens multi-choice on the video list and logs one analytics event. It acts only when
            // the video fragment exists, whatever page is showing.
            this.videoListFragment.openMultiChoice();
            AnalyticsManager.getInstance().track("local_video_select_all", new Object[0]);
        }
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                updateTabStyle(0);
                break;
            case 1:
                updateTabStyle(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
        // Passes partial scroll positions to the strip. For example, position 0 with offset 0.5
        // lies halfway between the two tabs.
        if (this.tabView != null) {
            tabView.updateScroll(position, positionOffset,
                    positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 启动媒体扫描，扫描已开始时立即更新界面
     */
    private void startScan() {
        if (this.mediaScanner == null
                || this.scanStateProvider == null) {
            return;
        }
        // Calls ensureCacheLoaded, then redraws the scan views at once only if the scan state
        // already reports busy.
        this.mediaScanner.ensureCacheLoaded();

        if (this.scanStateProvider.isBusy()) {
            this.updateScanViews();
        }
    }

    final void updateScanViews() {
        if (this.scanStateProvider == null
                || this.videoDataStore == null
                || this.llScanningTips == null
                || this.llVideo == null || this.llEmptyTips == null
                || this.rlScanningHeaderTips == null || this.pbScanning == null
                || this.pbScanningIndeterminate == null
                || this.ivRefresh == null
                || this.pbLoading == null) {
            return;
        }

        // 更新扫描状态视图
        if (this.scanStateProvider.isBusy()) {
            // Busy with, say, 5 videos: the list stays visible with the header tips above it. Busy
            // with 0 videos: the full-screen scanning tips replace the list.
            if (this.videoDataStore.size() > 0) {
                this.llScanningTips.setVisibility(View.GONE);
                this.llVideo.setVisibility(View.VISIBLE);
                this.llEmptyTips.setVisibility(View.GONE);
                this.rlScanningHeaderTips.setVisibility(View.VISIBLE);
            } else {
                // Uses the indeterminate bar while an initial load is pending and the percentage
                // bar otherwise.
                if (this.scanStateProvider.isNeedsInitialLoad()) {
                    this.pbScanning
                            .setVisibility(View.GONE);
                    this.pbScanningIndeterminate.setVisibility(View.VISIBLE);
                } else {
                    this.pbScanning
                            .setVisibility(View.VISIBLE);
                    this.pbScanningIndeterminate.setVisibility(View.GONE);
                }
                this.llScanningTips.setVisibility(View.VISIBLE);
                this.llVideo.setVisibility(View.GONE);
                this.llEmptyTips.setVisibility(View.GONE);
                this.rlScanningHeaderTips.setVisibility(View.GONE);
            }
        } else {
            // Idle: the list shows if any video exists, otherwise the empty tips; both scanning
            // tips are hidden.
            if (this.videoDataStore.size() > 0) {
                this.llEmptyTips.setVisibility(View.GONE);
                this.llVideo.setVisibility(View.VISIBLE);
            } else {
                this.llEmptyTips.setVisibility(View.VISIBLE);
                this.llVideo.setVisibility(View.GONE);
            }
            this.llScanningTips.setVisibility(View.GONE);
            this.rlScanningHeaderTips.setVisibility(View.GONE);
        }

        // This swap runs on every path that passes the null checks, whatever the video count.
        if (this.scanStateProvider.isBusy()) {
            this.ivRefresh.setVisibility(View.GONE);
            this.pbLoading.setVisibility(View.VISIBLE);
        } else {
            this.ivRefresh.setVisibility(View.VISIBLE);
            this.pbLoading.setVisibility(View.GONE);
        }
    }

    void updateScanProgress(String folderName, int percentage) {
        if (this.tvScanFolder == null || this.tvScanPercent == null
                || this.tvScanFolderHeaderTips == null || this.tvScanPercentHeaderTips == null
                || this.pbScanning == null) {
            return;
        }

        // For example ("Movies", 42) shows "Movies" and "42%" in both places and sets the bar to
        // 42.
        this.tvScanFolder.setText(folderName);
        this.tvScanPercent.setText(percentage + "%");
        this.tvScanFolderHeaderTips.setText(folderName);
        this.tvScanPercentHeaderTips.setText(percentage + "%");
        this.pbScanning.setProgress(percentage);
    }

    final void refreshViews() {
        // 更新UI
        this.updateTabCounts();
        this.updateScanViews();
    }

}
