/*
 * Lists TV series in a grid in one of three modes chosen by the constructor's param: the series
 * list cached by TvShowManager, a filter picker whose choices become query parameters, or a list
 * preset from one key=value pair. Filtered lists are requested a page at a time through loadPage
 * and grown by appendSeries. In picker mode, back from the result grid returns to the picker
 * instead of leaving the page.
 */
package com.calbelio.vdownloader.recommend.tvshow;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbelio.vdownloader.ClickablePage;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.recommend.fullmovie.FilterGroup;
import com.calbelio.vdownloader.search.SearchPage;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.QueryParam;
import com.calbelio.vdownloader.utils.QueryParams;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TvShowFilterPage extends ClickablePage {

    View loadingView;
    /**
     * 1-based page number sent as page_num; reset to 1 when a new filter is applied.
     */
    int page = 1;
    /**
     * Set once a short page or the total count ends the list; hides the footer.
     */
    boolean lastPage = false;
    int totalCount;
    TvShowDetailPage.SubscriptionListener filterChangeListener = new RetryCallback(this);
    ListView filterList;
    RelativeLayout filterLayout;
    /**
     * One entry per filter group; each group's selected index picks the value applied.
     */
    List<FilterGroup> selectedFilters;
    SeriesGridAdapter2 gridAdapter;
    List<Series> seriesItems;
    /**
     * Query parameters copied into every list request; replaced by applyFilter.
     */
    private QueryParams filterParams;
    private String filterSummary;
    private String filterType;
    private int pageSize;
    private GridView gridView;
    private RelativeLayout reFilterLayout;
    private TextView filterText;

    public TvShowFilterPage(Context context, String param, String title) {
        super(context, R.layout.tvshow_ex_filter_page);
        filterParams = new QueryParams();
        filterSummary = "";
        pageSize = 20;
        screenName = "PageTvShowExFilter";
        setClickListeners(R.id.btnBack, R.id.btnFilterSubmit, R.id.btnReFilter, R.id.btn_hsearch, R.id.btn_hdownload, R.id.btn_filter, R.id.rlyt_header);
        loadingView = findView(R.id.loadingProgressBar);
        TextView titleView = (TextView) findView(R.id.tvTitle);
        gridView = (GridView) findView(R.id.gvTvshowList);
        filterLayout = (RelativeLayout) findView(R.id.layFilterList);
        filterList = (ListView) findView(R.id.lvFilterList);
        reFilterLayout = (RelativeLayout) findView(R.id.layReFilter);
        filterText = (TextView) findView(R.id.tvFilter);
        filterType = param;
        // A null or empty param shows the cached list, with no paging or filter request.
        if (param == null || param.equals("")) {
            titleView.setText("My TvShows");
            gridView.setVisibility(0);
            loadMySeries();
            return;
        }
        titleView.setText(title);
        // Picker mode hides the filter button and loads the filter choices first; the grid is not
        // made visible here.
        if ("filter".equals(param)) {
            findView(R.id.btn_filter).setVisibility(8);
            loadFilterOptions();
        } else {
            findView(R.id.btn_filter).setVisibility(0);
            // Any other param is read as key=value, so a=b becomes the query parameter a with
            // value b; with no '=' or more than one, the list loads unfiltered.
            String[] parts = param.split("=");
            if (parts.length == 2) {
                filterParams.addParam(parts[0], parts[1]);
            }
            gridView.setVisibility(0);
            seriesItems = new ArrayList<>();
            setupGrid();
            loadPage(false);
        }
    }

    /**
     * Requests the available filter groups; EpisodeLoadCallback receives the response along with
     * this page.
     */
    private void loadFilterOptions() {
        loadingView.setVisibility(View.VISIBLE);
        ApiRequest request = new ApiRequest();
        request.setup("url_tvshow3_filt", 24, new EpisodeLoadCallback(this));
        request.execute2();
    }

    /**
     * Returns from results to the picker with an empty grid; filterParams, page and lastPage keep
     * their values until applyFilter resets them.
     */
    private void resetFilter() {
        gridView.setVisibility(View.GONE);
        filterSummary = "";
        filterText.setText("");
        reFilterLayout.setVisibility(View.GONE);
        filterLayout.setVisibility(View.VISIBLE);
        seriesItems = new ArrayList<>();
        setupGrid();
    }

    /**
     * Builds fresh query parameters from each group's selected value and a summary joined with
     * '/', so values A and B give A/B. With at least one value it resets paging, swaps the picker
     * for the grid and loads page 1; with none it shows a toast. A null or empty selectedFilters
     * does nothing at all, not even the toast.
     */
    private void applyFilter() {
        filterParams = new QueryParams();
        filterSummary = "";
        if (selectedFilters != null && !selectedFilters.isEmpty()) {
            FilterGroup group;
            String value;
            for (Iterator<FilterGroup> it = selectedFilters.iterator(); it.hasNext(); ) {
                group = (FilterGroup) it.next();
                value = (String) group.getValues().get(group.getSelectedIndex());
                if (value != null) {
                    filterParams.addParam(group.getKey(), value);
                    if (filterSummary.equals(""))
                        filterSummary = value;
                    else
                        filterSummary = (new StringBuilder()).append(filterSummary).append("/").append(value).toString();
                }
            }

            if (!filterParams.isEmpty()) {
                lastPage = false;
                page = 1;
                gridView.setVisibility(View.VISIBLE);
                filterLayout.setVisibility(View.GONE);
                filterText.setText(filterSummary);
                reFilterLayout.setVisibility(View.VISIBLE);
                seriesItems = new ArrayList<>();
                setupGrid();
                loadPage(false);
            } else {
                Toast.makeText(activity, "Please select a condition", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Sends one list request for the current page with all filter parameters; refreshing true
     * skips the spinner and is passed on to SeriesLoadCallback.
     */
    final void loadPage(boolean refreshing) {
        if (!refreshing) {
            loadingView.setVisibility(View.VISIBLE);
        }
        ApiRequest request = new ApiRequest();
        request.setup("url_tvshow3_list", 24, new SeriesLoadCallback(this, refreshing));
        if (filterParams != null && !filterParams.isEmpty()) {
            for (QueryParam param : filterParams) {
                request.params.add(param);
            }
        }
        request.params.putInt("page_size", pageSize);
        request.params.putInt("page_num", page);
        request.execute2();
    }

    /**
     * Attaches a new adapter and listeners to the current seriesItems; the footer flag is only set
     * when the list already has items.
     */
    private void setupGrid() {
        gridAdapter = new SeriesGridAdapter2(activity, seriesItems, false);
        if (!seriesItems.isEmpty()) {
            gridAdapter.setShowFooter(!lastPage);
        }
        gridView.setAdapter(gridAdapter);
        gridView.setOnScrollListener(new LoadMoreScrollListener(this));
        gridView.setOnItemClickListener(new SeriesClickListener(this));
    }

    /**
     * Adds one page of results and decides whether more can follow. With pageSize 20 and
     * totalCount 45, the first two pages of 20 each end with a null footer; the last page of 5 is
     * shorter than 20, so lastPage is set and no footer is added.
     */
    void appendSeries(List<Series> newItems) {
        // A trailing null item stands for the loading footer
        if (gridAdapter.getShowFooter()) {
            seriesItems.remove(seriesItems.get(seriesItems.size() - 1));
        }
        // Either test ends the list: a page shorter than pageSize, or an item count exactly equal
        // to totalCount.
        if (newItems.size() < pageSize || seriesItems.size() + newItems.size() == totalCount) {
            lastPage = true;
            seriesItems.addAll(newItems);
            gridAdapter.setShowFooter(!lastPage);
            gridAdapter.notifyDataSetChanged();
        } else {
            seriesItems.addAll(newItems);
            seriesItems.add(null);
            gridAdapter.setShowFooter(!lastPage);
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the cached series list, or an empty grid when the cache is missing or empty; no paging
     * listener is set in this mode.
     */
    public void loadMySeries() {
        seriesItems = new ArrayList<>();
        SeriesList list = TvShowManager.loadCache();
        if (list != null && list.getListSeries() != null && !list.getListSeries().isEmpty()) {
            seriesItems = list.getListSeries();
        }
        gridAdapter = new SeriesGridAdapter2(activity, seriesItems, true);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new SeriesItemClickListener2(this));
    }

    @Override
    protected void onButtonClick(View button, int id) {
        // In picker mode with results visible, back returns to the picker; otherwise the
        // superclass handles it.
        if (id == R.id.btnBack) {
            if (("filter".equals(filterType)) && gridView != null && gridView.getVisibility() == View.VISIBLE) {
                resetFilter();
            } else {
                super.onButtonClick(button, id);
            }
        } else if (id == R.id.btnFilterSubmit) {
            applyFilter();
        } else if (id == R.id.btnReFilter) {
            resetFilter();
        } else if (id == R.id.btn_filter) {
            new TvShowFilterPage(activity, "filter", "").hideAndShowPrevious(true);
            AnalyticsManager.getInstance().track("tvshow_filter", "from", "list");
        } else if (id == R.id.btn_hdownload) {
            activity.getDownloadTabs().hideAndShowPrevious(true);
        } else if (id == R.id.btn_hsearch) {
            activity.handleSearch(SearchPage.SearchType.TVSHOW, null);
        } else if (id == R.id.rlyt_header) {
            if (gridView != null && gridView.getVisibility() == View.VISIBLE) {
                gridView.setSelection(0);
            }
        }
    }

    /**
     * Mirrors the btnBack rule, so both paths return from results to the picker first.
     */
    @Override
    public void goBack() {
        if (("filter".equals(filterType)) && gridView != null && gridView.getVisibility() == View.VISIBLE) {
            resetFilter();
        } else {
            super.goBack();
        }
    }
}
