/*
 * Shows memes for one tag, loaded in pages of pageSize from the url_meme_tag endpoint. loadMemes
 * sends a request, and MemeTagCallback2 handles the reply, reading and writing memes, pageIndex,
 * hasMore, refreshLayout, footerProgress and adapter. Pull-to-refresh reloads from page 1, and
 * stopping a scroll with the footer in view loads the next page. A delete reported through
 * TagPageDeleteListener, which the adapter receives, also triggers a refresh.
 */
package com.calbelio.vdownloader.meme;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbelio.vdownloader.ClickablePage;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.utils.CommonUtils;
import com.calbelio.vdownloader.view.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MemeTagPage extends ClickablePage implements AbsListView.OnScrollListener {
    List<MemeItem> memes = new ArrayList<>();
    View loadingView;
    int lastVisibleItem;
    /**
     * Page to request next. It starts at 1, resets to 1 for modes 0 and 1, and MemeTagCallback2
     * advances it after each non-empty page.
     */
    int pageIndex = 1;
    int pageSize = 18;
    boolean hasMore = true;
    PullRefreshLayout refreshLayout;
    private ListView listView;
    private String tag;
    private View footerView;
    ProgressBar footerProgress;
    SimpleMemeGridAdapter adapter;
    private MemeDetailPage.MemeDeletedListener deleteListener = new TagPageDeleteListener(this);

    public MemeTagPage(Context context, String tag) {
        super(context, R.layout.meme_tag_list);
        this.tag = tag;
        this.setClickListeners(R.id.btnBack);
        ((TextView) this.findView(R.id.title)).setText(this.tag);
        loadingView = this.findView(R.id.loadingProgressBar);
        listView = (ListView) this.findView(R.id.meme_list);
        View v = this.activity.getLayoutInflater().inflate(R.layout.loading, null);
        footerView = v;
        footerProgress = (ProgressBar) footerView.findViewById(R.id.loading_progressbar);
        listView.addFooterView(footerView);
        adapter = new SimpleMemeGridAdapter(this.activity, memes, deleteListener);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        if(memes.isEmpty()) {
            this.loadMemes(0);
        }

        refreshLayout = (PullRefreshLayout) this.findView(R.id.pullRefreshLayout);
        refreshLayout.setOnRefreshListener(new MemeTagRefreshListener(this));
    }

    // mode 0: first load, 1: pull to refresh, 2: next page
    void loadMemes(int i) {
        if (i == 0) {
            loadingView.setVisibility(View.VISIBLE);
        } else if (i == 2) {
            footerProgress.setVisibility(View.VISIBLE);
        }
        // Modes 0 and 1 start from the first page; mode 2 keeps the page the last reply advanced
        // to.
        if (i < 2) {
            pageIndex = 1;
        }

        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setup("url_meme_tag", 12, new MemeTagCallback2(this, i));
        apiRequest.params.putInt("pagesize", pageSize);
        apiRequest.params.putInt("page", pageIndex);
        apiRequest.params.addParam("tag", this.tag);
        if (i == 1) {
            apiRequest.params.addParam("refreshTime", String.valueOf(System.currentTimeMillis()));
        }
        apiRequest.execute2();
    }



    /**
     * Loads the next page when scrolling stops (state 0 is SCROLL_STATE_IDLE) with the footer in
     * view. It also needs no footer load running, hasMore set and a network connection. With
     * adapter rows 0 to n-1 the footer sits at position n, so lastVisibleItem equal to
     * adapter.getCount() means the footer is the last row shown.
     */
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (adapter != null && lastVisibleItem == adapter.getCount() && scrollState == 0 && footerProgress.getVisibility() != View.VISIBLE && hasMore && CommonUtils.isNetworkAvailable(activity)) {
            loadMemes(2);
        }
    }

    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Position of the last row on screen, footer included; e.g. first 10 with 8 visible gives
        // 17.
        this.lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
    }
}
