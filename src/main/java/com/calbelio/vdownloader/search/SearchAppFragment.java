/*
 * Shows app search results in a paged list. search() resets the paging state and views, then
 * requests page 1; SearchAppCallback turns that response into the list. Scrolling to the end while
 * idle bumps the page and requests the next one, which SearchAppMoreCallback appends. The page,
 * total, results, adapter and views are shared state, read and written by those callbacks and by
 * SearchAppItemClickListener.
 */
package com.calbelio.vdownloader.search;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.nineapps.AppApi;
import com.calbelio.vdownloader.nineapps.AppInfo;
import com.calbelio.vdownloader.nineapps.AppListAdapter;

import java.net.URLEncoder;
import java.util.List;

public class SearchAppFragment extends Fragment implements AbsListView.OnScrollListener {

    Activity activity;
    View loadingView;
    TextView searchInfoText;
    View searchLine;
    ListView listView;
    AppListAdapter adapter;
    List<AppInfo> results;
    View noDataView;

    View footerLoadingView;
    View noDataHeader;
    ProgressBar loadMoreProgressBar;

    /**
     * 1-based. It is bumped before each load-more request, stepped back by SearchAppMoreCallback
     * when that request fails, and search() resets it to 1.
     */
    int page = 1;
    String keyword;
    String from;
    /**
     * Result count reported by the server for the current search. Zero means not yet known, which
     * keeps onScroll from removing the footer.
     */
    int total = 0;
    /**
     * Index of the last visible result row. It is computed in onScroll and compared with the
     * adapter count in onScrollStateChanged.
     */
    private int lastVisibleItem;
    private View noDataHeaderView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View result = inflater.inflate(R.layout.search_app_fragment, container, false);

        loadingView = result.findViewById(R.id.loadingProgressBar);

        searchInfoText = (TextView) result.findViewById(R.id.tvSearchInfo);

        searchLine = (View) result.findViewById(R.id.v_search_line);

        listView = (ListView) result.findViewById(R.id.lvSearchTorrent);
        listView.setOnScrollListener(this);

        footerLoadingView = activity.getLayoutInflater().inflate(R.layout.loading, null);

        loadMoreProgressBar = (ProgressBar) footerLoadingView.findViewById(R.id.loading_progressbar);

        noDataHeaderView = activity.getLayoutInflater().inflate(R.layout.lay_nodata_header, null);
        noDataHeader = (View) noDataHeaderView.findViewById(R.id.lay_nodata_header);
        noDataHeader.setVisibility(View.GONE);
        // The header is added before any adapter is set and stays for the fragment's life. It
        // holds the no-data notice that SearchAppCallback reveals when only special apps come
        // back.
        listView.addHeaderView(noDataHeaderView);

        noDataView = result.findViewById(R.id.nodata_view);

        return result;
    }


    public void search(String keyword, String from) {
        this.from = from;
        this.keyword = keyword;
        page = 1;
        total = 0;
        results = null;
        adapter = null;
        // A footer left by an earlier search that had more pages is removed, so the new search
        // starts without one. SearchAppCallback adds it again if needed.
        if (listView.getFooterViewsCount() > 0 && footerLoadingView != null) {
            listView.removeFooterView(footerLoadingView);
        }
        noDataHeader.setVisibility(View.GONE);
        searchInfoText.setText("");
        searchInfoText.setVisibility(View.GONE);
        searchLine.setVisibility(View.GONE);

        requestFirstPage();
    }

    private void requestFirstPage() {
        noDataView.setVisibility(View.GONE);

        final String url = String.format(AppApi.searchUrlTemplate, URLEncoder.encode(keyword));
        loadingView.setVisibility(View.VISIBLE);
        ApiRequest req = new ApiRequest();
        req.setup(url, 24, new SearchAppCallback(this));
        // page is always 1 here, because only search() calls this method.
        req.params.putInt("p", page);
        req.fetchIfNotCached();
    }

    private void loadMore() {
        final String url = String.format(AppApi.searchUrlTemplate, URLEncoder.encode(keyword));
        loadMoreProgressBar.setVisibility(View.VISIBLE);
        ApiRequest req = new ApiRequest();
        // Sends the page already bumped by onScrollStateChanged; SearchAppMoreCallback steps it
        // back if the request fails.
        req.setup(url, 24, new SearchAppMoreCallback(this));
        req.params.putInt("p", page);
        req.fetchIfNotCached();
    }

    final void showResults() {
        adapter = new AppListAdapter(activity, results, "search", "search");
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SearchAppItemClickListener(this));
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Loads more only when the last visible row is the last result and scrolling has stopped.
        // A visible progress bar marks a request in flight, and SearchAppMoreCallback hides it, so
        // repeated idle events don't ask for the next page twice.
        if (adapter != null && lastVisibleItem == adapter.getCount() && scrollState == SCROLL_STATE_IDLE) {
            if (loadMoreProgressBar.getVisibility() != View.VISIBLE) {
                page++;
                loadMore();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Subtracts 2 rows when the list has any header view, otherwise 1. For example, first 0
        // with 12 rows visible and a header gives lastVisibleItem 10, which matches an adapter
        // holding 10 results.
        int headerNum = 1;
        if (listView.getHeaderViewsCount() > 0) {
            headerNum = 2;
        }
        lastVisibleItem = firstVisibleItem + visibleItemCount - headerNum;

        // All results are in the list: the loading footer is no longer needed
        if (total != 0 && total == totalItemCount - headerNum) {
            // For example, with total 30 and a header, this fires once totalItemCount reaches 32.
            listView.removeFooterView(footerLoadingView);
            listView.requestFocusFromTouch();
        }
    }

}
