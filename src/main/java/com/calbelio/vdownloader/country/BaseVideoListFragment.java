/*
 * Shows a paged, pull-to-refresh list of videos; subclasses supply the request URL key and the
 * referral source. onCreateView must run before onActivityCreated. onActivityCreated wires the
 * list, a hidden loading footer and the adapter, then requests page 1. Each request carries a
 * VideoListCallback, which writes total and currentPage back into this fragment, fills the shared
 * adapter, and calls hideFooter, removeFooter and updateEmptyTips. Reaching the footer row while
 * idle asks for currentPage + 1, and a pull or a tap on the error tip reloads from page 1.
 */
package com.calbelio.vdownloader.country;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.browser.tabs.MultiPageBrowser;
import com.calbelio.vdownloader.home.HomeTabFragment;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.search.HotItem;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.CommonUtils;
import com.calbelio.vdownloader.view.PullRefreshLayout;

/**
 * 视频列表基类
 *
 */
public abstract class BaseVideoListFragment extends HomeTabFragment
        implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener
        , PullRefreshLayout.OnRefreshListener {
    // 主页面
    private MainActivity activity;

    // 视图
    private View rootView;
    private LayoutInflater inflater;

    // 下拉刷新组件
    PullRefreshLayout refreshLayout;
    // 视频列表控件
    private ListView videoList;
    // 视频列表适配器
    VideoListAdapter adapter;
    /**
     * Index of the last row on screen, counting the footer row, kept by onScroll so that
     * onScrollStateChanged can tell when the footer row has been reached.
     */
    private int lastVisiblePosition; // 视频列表底部当前位置

    // 视图视频列表时的加载提示控件和错误提示控件
    private View loadingTipsView, errorTipsView;

    // 视频列表尾部
    private View footerView;
    private ProgressBar footerProgress;
    // 当前页、总数量和每页的数量
    int currentPage = 1, total;
    /**
     * Sent as the pagesize parameter with every request, whichever page is asked for.
     */
    private final int pageSize = 10;

    // 默认的分类 ID
    protected String categoryId = "";

    public BaseVideoListFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both the inflater and rootView are set here and used by onActivityCreated to inflate the
        // footer and look up views, so this must run first.
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.country_youtube_video_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a MainActivity or this cast throws.
        activity = (MainActivity) getActivity();

        // 设置下拉刷新监听器
        refreshLayout = (PullRefreshLayout) rootView.findViewById(R.id.prl);
        refreshLayout.setOnRefreshListener(this);

        // 视频列表控件
        videoList = (ListView) rootView.findViewById(R.id.lv_youtube_video);
        // The footer starts hidden and is added before setAdapter, so it sits at position
        // adapter.getCount(), after all videos; showFooter makes it visible only while a next page
        // is loading.
        footerView = inflater.inflate(R.layout.loading, null);
        footerView.setVisibility(View.GONE);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.loading_progressbar);
        footerProgress.setVisibility(View.VISIBLE);
        videoList.addFooterView(footerView);
        adapter = new VideoListAdapter(activity, getRefSource());
        videoList.setAdapter(adapter);
        videoList.setOnItemClickListener(this);
        videoList.setOnScrollListener(this);

        // 视频列表加载提示控件和加载错误提示控件
        loadingTipsView = rootView.findViewById(R.id.tv_loading_tips);
        errorTipsView = rootView.findViewById(R.id.tv_error_tips);
        errorTipsView.setOnClickListener(this);

        // 有分类时去掉根视图的内边距
        if (hasCategory()) {
            // Only a category set through setCategoryId before this point affects the padding.
            rootView.setPadding(0, 0, 0, 0);
        }

        // The first load is a full reload: page 1, refresh spinner on and cache use off.
        loadVideos(true);
    }

    // ---------- 获取数据 ----------

    /**
     * 设置分类 ID
     *
     * @param categoryId 分类
     */
    public void setCategoryId(String categoryId) {
        // Null becomes the empty string, which hasCategory treats as no category, so no
        // category_id parameter is sent.
        this.categoryId = categoryId == null ? "" : categoryId;
    }

    /**
     * 判断是否有分类 ID
     *
     * @return true-有分类 false-没有分类
     */
    private boolean hasCategory() {
        return categoryId != null && !categoryId.equals("");
    }

    /**
     * 加载视频列表
     *
     * @param clear true-清空现有列表，重新加载 false-加载下一页，并追加到列表中
     */
    private void loadVideos(final boolean clear) {
        // No request is made until onActivityCreated has built these views and the adapter.
        if (loadingTipsView == null || errorTipsView == null || refreshLayout == null
                || adapter == null) return;
        // The loading tip appears only while the list is empty; once rows exist, the spinner or
        // the footer is the only indicator.
        if (adapter.getCount() > 0) {
            loadingTipsView.setVisibility(View.GONE);
        } else {
            loadingTipsView.setVisibility(View.VISIBLE);
        }
        errorTipsView.setVisibility(View.GONE);

        int page = 1;
        if (clear) {
            // removeFooter takes the footer off once every item is loaded, so a full reload puts
            // it back, hidden, to let paging work again.
            if (videoList != null && footerView != null && videoList.getFooterViewsCount() == 0) {
                footerView.setVisibility(View.GONE);
                videoList.addFooterView(footerView);
            }
            refreshLayout.setRefreshStyle(2);
            refreshLayout.setRefreshing(true);
        } else {
            // The next page follows the page number the last response reported; for example, after
            // a response for page 2, this asks for page 3.
            page = currentPage + 1;
        }

        ApiRequest service = new ApiRequest();
        // The callback keeps clear so that it knows whether to replace or append rows and whether
        // to stop the spinner.
        service.setup(getUrlKey(), 12, new VideoListCallback(this,clear));
        service.params.putInt("page", page);
        service.params.putInt("pagesize", pageSize);
        if (hasCategory()) service.params.addParam("category_id", categoryId);
        if (clear) {
            // Only full reloads turn cache use off; next-page requests keep the request's default.
            service.setUseCache(false);
        }
        service.execute2();
    }

    /**
     * 如果视频列表的数据为空，显示错误提示控件，反之错误提示和加载提示控件都不显示
     */
    final void updateEmptyTips() {
        // Runs after every response and hides the loading tip. The error tip appears only when no
        // rows exist, so a failed next-page load shows no error over rows already present.
        if (adapter == null || errorTipsView == null || loadingTipsView == null) return;
        loadingTipsView.setVisibility(View.GONE);
        if (adapter.getCount() > 0) {
            errorTipsView.setVisibility(View.GONE);
        } else {
            errorTipsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 全部加载完后从视频列表底部移除 footerView
     */
    final synchronized void removeFooter() {
        // The footer is removed only when total is known and nonzero and the adapter holds at
        // least total rows. With total 25 and page size 10, it stays after 10 and 20 rows and goes
        // at 25. The footer count check prevents a second removal.
        if (videoList != null && footerView != null && adapter != null
                && adapter.getCount() != 0 && total != 0 && adapter.getCount() >= total
                && videoList.getFooterViewsCount() > 0) {
            videoList.removeFooterView(footerView);
        }
    }

    /**
     * 显示 footerView
     */
    private synchronized void showFooter() {
        if (footerView != null) footerView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏 footerView
     */
    final synchronized void hideFooter() {
        // Called after each response, which allows the next-page trigger in onScrollStateChanged
        // to fire again.
        if (footerView != null) footerView.setVisibility(View.GONE);
    }

    // ---------- 接口实现 ----------

    // ---------- PullRefreshLayout.OnRefreshListener ----------

    /**
     * 当下拉刷新时执行
     */
    @Override
    public void onRefresh() {
        if (refreshLayout != null && activity != null) {
            // Without a network, the spinner is stopped at once and no request is made.
            if (CommonUtils.isNetworkAvailable(activity)) {
                loadVideos(true);
            } else {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    // ---------- View.OnClickListener ----------

    /**
     * 默认点击事件的响应
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_error_tips: // 视频列表加载出错后，点击，进行重新加载
                // The error tip is visible only when the list is empty, so a tap reloads from page
                // 1.
                loadVideos(true);
                break;
            default:
                break;
        }
    }

    // ---------- AdapterView.OnItemClickListener ----------

    /**
     * 视图列表点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter == null || activity == null) return;
        // A tap on the footer row gives position getCount(), for which getVideo returns null, so
        // nothing happens.
        HotItem video = adapter.getVideo(position);
        if (video != null) {

            // Adds or opens a browser tab depending on MultiPageBrowser.isAdding(); both calls get
            // the video URL and getRefSource().
            if (MultiPageBrowser.isAdding()) {
                activity.addBrowserTab(video.getUrl(), getRefSource(), true, getRefSource(), null, false);
            } else {
                activity.openBrowserTab(video.getUrl(), getRefSource(), true, getRefSource(), null);
            }

            AnalyticsManager.getInstance().track("country_youtube_video_item", "id", video.getId(), "ref", getRefSource());
        }
    }

    // ---------- OnScrollListener ----------

    /**
     * 当视频列表滚动时执行
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Example: with first visible row 5 and 6 rows on screen, this is 10, which is the footer
        // row when 10 videos are loaded.
        lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
    }

    /**
     * 当视频列表滚动状态改变时执行
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 当前显示的列表数总数 低于 从服务器获取的总数量时 并且 滑动到了底部
        // 如果视频列表滚动的状态是停止滚动，并且滚动到底部就显示 footerView
        if (adapter!=null && footerView!=null && adapter.getCount()<total && lastVisiblePosition ==adapter.getCount() && scrollState==0
                &&footerView.getVisibility() !=View.VISIBLE) {
            // Scroll state 0 is AbsListView.SCROLL_STATE_IDLE. The check needs total from a
            // response (it is 0 before one), the footer row on screen, and the footer not yet
            // visible. showFooter runs before the request, so later idle events send no duplicate
            // until the callback calls hideFooter.
            showFooter();
            loadVideos(false);
        }
    }

    @Override
    protected void onSelectedChanged(boolean selected) {
        super.onSelectedChanged(selected);
        if (selected) {
            // Each time this tab is selected, the list jumps back to the first row.
            scrollToTop();
        }
    }

    public void scrollToTop() {
        if (videoList != null) videoList.setSelection(0);
    }

    // ---------- 抽象方法 ----------

    /**
     * 获取 url 的 key，由子类实现
     *
     * @return url 的 key
     */
    protected abstract String getUrlKey();

    /**
     * Passed to the adapter, to the browser tab calls and to the analytics events as the source of
     * this list.
     */
    protected abstract String getRefSource();

}
