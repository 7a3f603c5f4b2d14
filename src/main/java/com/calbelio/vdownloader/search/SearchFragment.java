/*
 * Runs a keyword video search and shows the results in a paged list. onAttach and onCreateView
 * must run before startSearch, which resets paging and requests the first page. ScrollListener
 * requests later pages through fetchResults, and SearchCallback applies each response, calling
 * populateList for the first page. The package-visible fields are the state these helpers share.
 */
package com.calbelio.vdownloader.search;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.browser.search.YoutubeSearchLoader;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends Fragment {
    MainActivity activity;

    String keyword;
    String source;
    Resources resources;
    View loadingView;

    ListView listView;
    VideoAdapter adapter;
    View footerView;
    ProgressBar footerProgress;
    /**
     * Index of the last visible row, written by ScrollListener on every scroll.
     */
    int lastVisible;

    private YoutubeSearchLoader searchTask;
    View noDataView;

    List<HotItem> results = null;

    /**
     * Paging token sent with each request; an empty token asks for the first page.
     */
    String nextToken = "";
    private int pageSize = 8;


    @Override
    public void onAttach(Activity act) {
        super.onAttach(act);
        this.activity = (MainActivity) act;
        resources = activity.getResources();

    }

    public void startSearch(String keyWord, String act) {
        if (keyWord == null || keyWord.equals("")) return;
        // Repeating the current keyword does nothing, so the list and its paging are kept.
        if (this.keyword != null && keyWord.equals(this.keyword)) return;//prevent duplication

        source = act;

        this.keyword = keyWord;
        nextToken = "";
        results = null;
        // The footer is removed and re-added so the list holds exactly one footer, even if an
        // earlier last page removed it.
        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(footerView);
        }
        footerProgress.setVisibility(View.INVISIBLE);
        listView.addFooterView(footerView);
        // Clearing the adapter drops the old rows until the first page arrives.
        listView.setAdapter(null);
        fetchResults(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container
            , Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.search_youtube_ex_fragment, container, false);
        loadingView = v.findViewById(R.id.loadingProgressBar);
        listView = (ListView) v.findViewById(R.id.lvSearchVideo);

        footerView = activity.getLayoutInflater().inflate(R.layout.loading, null);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.loading_progressbar);
        listView.setOnScrollListener(scrollListener);

        noDataView = v.findViewById(R.id.nodata_view);
        return v;
    }

    private AbsListView.OnScrollListener scrollListener = new ScrollListener(this);

    final void fetchResults(boolean loadMore) {
        noDataView.setVisibility(View.GONE);
        if (loadMore) {
            footerProgress.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.VISIBLE);
        }
        // Detaching the old loader's listener means a late response from an earlier request no
        // longer touches the views.
        if (searchTask != null) {
            searchTask.setListener(null);
            searchTask = null;
        }
        searchTask = new YoutubeSearchLoader(activity,new SearchCallback(this, loadMore));
        searchTask.search(keyword, nextToken, "video");
    }

    final void populateList() {
        List<HotItem> myResults = new ArrayList<>();
        // Only up to pageSize entries go to the music helper: 20 results pass 8, and 5 results
        // pass all 5.
        int size = pageSize;
        if (results.size() < size) {
            size = results.size();
        }
        for (int i = 0; i < size; i++) {
            myResults.add(results.get(i));
        }

        activity.getMusicHelper().setHotItems(myResults);

        adapter = new VideoAdapter(activity, results, source, keyword);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this));
    }

}
