/*
 * Music list screen with two modes, chosen by the source string. A key=value source such as
 * genre=pop becomes one query parameter, and the grid loads at once. The source "filter" first
 * fetches filter groups into a list and loads the grid only after submitFilter collects the
 * selected values. Loading is paged: loadMusicList sends filterParams with pageSize and pageNum,
 * MusicListLoadCallback passes the results to appendItems, and LoadMoreScrollListener raises
 * pageNum for each later silent request.
 */
package com.calbelio.vdownloader.recommend.music;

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
import com.calbelio.vdownloader.recommend.fullmovie.FilterAdapter;
import com.calbelio.vdownloader.recommend.fullmovie.FilterGroup;
import com.calbelio.vdownloader.search.SearchPage;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.QueryParam;
import com.calbelio.vdownloader.utils.QueryParams;

import java.util.ArrayList;
import java.util.List;

public class MusicListPage extends ClickablePage {
    private ListView listView;
    private TextView titleView;
    private RelativeLayout filterLayout;
    private TextView filterText;
    private RelativeLayout listLayout;
    private GridView gridView;
    FooterCardAdapter adapter;
    List<FilterGroup> filters;
    /**
     * Holds the loaded cards, plus one trailing null that stands for the footer while more pages
     * remain.
     */
    List<MusicItem> items = new ArrayList();
    View loadingView;
    int pageNum = 1;
    /**
     * Also the threshold in appendItems: a page with fewer than 27 cards marks the end.
     */
    private int pageSize = 27;
    boolean reachedEnd = false;
    String source;
    private QueryParams filterParams = new QueryParams();
    private String filterLabel = "";
    /**
     * Total reported by the server on the latest non-silent load; appendItems stops paging when
     * the item count reaches it.
     */
    int totalCount;

    public MusicListPage(Context context, String source, String title) {
        super(context, R.layout.fullmovie_filter_page);
        setClickListeners(R.id.btnBack, R.id.btnFilterSubmit, R.id.btnFullmovieFilter, R.id.btn_hsearch, R.id.btn_hdownload, R.id.btn_filter, R.id.rlyt_fmfp_header);
        this.loadingView = findView(R.id.loadingProgressBar);
        this.titleView = (TextView) findView(R.id.tvHeaderTitle);
        this.gridView = (GridView) findView(R.id.gvFullmovieList);
        this.listLayout = (RelativeLayout) findView(R.id.layFullmovieList);
        this.listView = (ListView) findView(R.id.lvFullmovieList);
        this.filterLayout = (RelativeLayout) findView(R.id.layFullmovieFilter);
        this.filterText = (TextView) findView(R.id.tvFullmovieFilter);
        // A null or empty source leaves the page blank, with nothing loaded and source unset.
        if (source != null && !source.equals("")) {
            this.source = source;
            if ("filter".equals(source)) {
                this.titleView.setText(R.string.music_filter);
                findView(R.id.btn_filter).setVisibility(8);
                loadFilters();
                return;
            }
            this.titleView.setText(title);
            findView(R.id.btn_filter).setVisibility(0);
            // Only a source with exactly one '=' is used. "a=b" adds param a with value b, while
            // "a", "a=" or "a=b=c" add nothing, so the list loads unfiltered.
            String[] paramStr = source.split("=");
            if (paramStr.length == 2) {
                this.filterParams.addParam(paramStr[0], paramStr[1]);
            }
            this.gridView.setVisibility(0);
            this.items = new ArrayList();
            setupAdapter();
            loadMusicList(false);
        }
    }

    private void loadFilters() {
        this.loadingView.setVisibility(0);
        ApiRequest request = new ApiRequest();
        request.setup("url_music_filt", 24, new FilterLoadCallback(this));
        request.execute2();
    }

    final void showFilterResults() {
        this.listLayout.setVisibility(0);
        FilterAdapter adapter = new FilterAdapter(this.activity, this.filters);
        this.listView.setAdapter(adapter);
    }

    @Override
    protected void onButtonClick(View v, int id) {
        if (id == R.id.btnBack) {
            // In filter mode with results showing, Back returns to the filter list instead of
            // leaving the page; goBack applies the same rule.
            if ("filter".equals(this.source) && this.gridView != null && this.gridView.getVisibility() == 0) {
                resetFilter();
            } else {
                super.onButtonClick(v, id);
            }
        } else if (id == R.id.btnFilterSubmit) {
            submitFilter();
        } else if (id == R.id.btnFullmovieFilter) {
            resetFilter();
        } else if (id == R.id.btn_hsearch) {
            this.activity.handleSearch(SearchPage.SearchType.MUSIC, null);
        } else if (id == R.id.btn_hdownload) {
            this.activity.getDownloadTabs().hideAndShowPrevious(true);
        } else if (id == R.id.btn_filter) {
            new MusicListPage(this.activity, "filter", "").hideAndShowPrevious(true);
            AnalyticsManager.getInstance().track("music_filter", "from", "list");
        } else if (id == R.id.rlyt_fmfp_header && this.gridView != null && this.gridView.getVisibility() == 0) {
            this.gridView.setSelection(0);
        }
    }

    @Override
    public void goBack() {
        if ("filter".equals(this.source) && this.gridView != null && this.gridView.getVisibility() == 0) {
            resetFilter();
        } else {
            super.goBack();
        }
    }

    /**
     * Hides the results and shows the filter list again, dropping the loaded items. pageNum and
     * reachedEnd are left for submitFilter to reset.
     */
    private void resetFilter() {
        this.gridView.setVisibility(8);
        this.filterLabel = "";
        this.filterText.setText("");
        this.filterLayout.setVisibility(8);
        this.listLayout.setVisibility(0);
        this.items = new ArrayList();
        setupAdapter();
    }

    private void submitFilter() {
        this.filterParams = new QueryParams();
        this.filterLabel = "";
        if (this.filters != null && !this.filters.isEmpty()) {
            for (FilterGroup group : this.filters) {
                // Takes the value at each group's selected index, and a null value means that
                // group adds no condition. With selections A and B, the label becomes "A/B".
                String value = (String) group.getValues().get(group.getSelectedIndex());
                if (value != null) {
                    this.filterParams.addParam(group.getKey(), value);
                    if (this.filterLabel.equals("")) {
                        this.filterLabel = value;
                    } else {
                        this.filterLabel += "/" + value;
                    }
                }
            }
            // If every group gave null, no request is sent and the user is asked to pick a
            // condition.
            if (this.filterParams.isEmpty()) {
                Toast.makeText(this.activity, "Please select a condition", Toast.LENGTH_LONG).show();
                return;
            }
            // Paging state is reset before the first request, so the new query starts at page 1
            // with the footer allowed.
            this.reachedEnd = false;
            this.pageNum = 1;
            this.gridView.setVisibility(0);
            this.listLayout.setVisibility(8);
            this.filterText.setText(this.filterLabel);
            this.filterLayout.setVisibility(0);
            this.items = new ArrayList();
            setupAdapter();
            loadMusicList(false);
        }
    }

    final void loadMusicList(boolean silent) {
        if (!silent) {
            this.loadingView.setVisibility(0);
        }
        ApiRequest request = new ApiRequest();
        request.setup("url_music_list", 24, new MusicListLoadCallback(this, silent));
        // The filter parameters are copied into every request before page_size and page_num are
        // added, so each page repeats the same query.
        if (!(this.filterParams == null || this.filterParams.isEmpty())) {
            for (QueryParam param : this.filterParams) {
                request.params.add(param);
            }
        }
        request.params.putInt("page_size", this.pageSize);
        request.params.putInt("page_num", this.pageNum);
        request.execute2();
    }

    private void setupAdapter() {
        // The adapter wraps the current items object, which appendItems later changes, so items
        // must be replaced before this is called and not afterwards.
        this.adapter = new FooterCardAdapter(this.activity, this.items);
        if (!this.items.isEmpty()) {
            this.adapter.setFooterVisible(!this.reachedEnd);
        }
        this.gridView.setAdapter(this.adapter);
        this.gridView.setOnScrollListener(new LoadMoreScrollListener(this));
        this.gridView.setOnItemClickListener(new MusicCatItemClickListener(this));
    }

    void appendItems(List<MusicItem> list) {
        boolean showFooter = true;
        if (this.adapter.isFooterVisible()) {
            // Drops the footer null left by the previous call before the new page is added.
            this.items.remove(this.items.get(this.items.size() - 1));
        }
        // More pages are expected only while a page is full and the count has not reached
        // totalCount. With 27 per page and totalCount 60, page 1 gives 27 and page 2 brings it to
        // 54, so both keep the footer; page 3 gives 6, so reachedEnd is set.
        if (list.size() >= this.pageSize && this.items.size() + list.size() != this.totalCount) {
            this.items.addAll(list);
            // a null entry stands for the load-more footer
            this.items.add(null);
            FooterCardAdapter footerCardAdapter = this.adapter;
            if (this.reachedEnd) {
                showFooter = false;
            }
            footerCardAdapter.setFooterVisible(showFooter);
            this.adapter.notifyDataSetChanged();
            return;
        }
        // A short page or a reached total stops paging, and no footer entry is added.
        this.reachedEnd = true;
        this.items.addAll(list);
        FooterCardAdapter footerCardAdapter = this.adapter;
        if (this.reachedEnd) {
            showFooter = false;
        }
        footerCardAdapter.setFooterVisible(showFooter);
        this.adapter.notifyDataSetChanged();
    }
}
