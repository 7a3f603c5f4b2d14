/*
 * Shows a paged list of search results of one kind, movies or TV shows, chosen by the "type"
 * argument. search() resets the list and sends the first-page request, whose callback fills movies
 * or series and calls showMovies or showSeries. onScroll and onScrollStateChanged then request
 * later pages, and the load-more callbacks append to that same list. The callbacks read and write
 * these package-private fields directly, so onAttach and onCreateView must run before search.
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

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.recommend.fullmovie.Movie;
import com.calbelio.vdownloader.recommend.tvshow.Series;

import java.util.List;

public class SearchResultFragment extends Fragment implements AbsListView.OnScrollListener{
    /**
     * Set in onAttach; the cast fails if the host activity is not a MainActivity.
     */
    MainActivity activity;
    TextView totalText;
    View searchLine;
    View loadingView;
    View noDataHeaderView;
    View emptyView;
    ProgressBar loadingBar;
    ListView listView;
    MovieAdapter movieAdapter;
    SeriesAdapter seriesAdapter;
    private String type;

    /**
     * Keyword of the current search; search() drops a call with the same keyword.
     */
    String keyword; // kw
    String from;

    // movie
    List<Movie> movies = null;
    // tvseries
    List<Series> series = null;
    /**
     * Index computed in onScroll and compared with the adapter count to detect the end of the
     * list.
     */
    private int lastVisible = 0;
    /**
     * Total reported by the server for the current search; 0 until the first page arrives, and
     * reset by each new search.
     */
    int total   = 0;
    /**
     * Page numbers start at 1. The page is incremented before each load-more request, and the
     * load-more callbacks step it back when that request fails.
     */
    int page = 1;
    private int pageSize = 10;

    /**
     * Added once as a list header and never removed; only its inner view is shown or hidden, so
     * the list keeps one header row.
     */
    private View noDataHeader;

    View footerView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View content    = inflater
                .inflate(R.layout.search_vm_result_fragment, container, false);
        // getArguments() must carry a "type" string; a type matching neither kind makes search()
        // reset the list without sending a request.
        type            = getArguments().getString("type");

        loadingView     = content.findViewById(R.id.loadingProgressBar);
        listView        = (ListView) content.findViewById(R.id.lvVMSearch);
        listView.setOnScrollListener(this);

        totalText  	    = (TextView) content.findViewById(R.id.tvSearchInfo);
        searchLine      = content.findViewById(R.id.v_search_line);
        footerView      = activity.getLayoutInflater().inflate(R.layout.loading, null);
        loadingBar	    = (ProgressBar) footerView
                .findViewById(R.id.loading_progressbar);

        noDataHeader      = activity.getLayoutInflater().inflate(R.layout.lay_nodata_header, null);
        noDataHeaderView  = noDataHeader.findViewById(R.id.lay_nodata_header);
        noDataHeaderView.setVisibility(View.GONE);
        // Added before any adapter is set, so adapters set later are wrapped with this header at
        // position 0.
        listView.addHeaderView(noDataHeader);

        emptyView = content.findViewById(R.id.nodata_view);

        return content;
    }

    public void search(String keyword, String from) {

        // Null, empty or repeated keywords are ignored, so searching the same keyword again, even
        // after a failure, sends nothing.
        if (keyword == null || keyword.equals("")|| (this.keyword!=null&& keyword.equals(this.keyword))) {
            return;
        }

        this.from = from;
        this.keyword = keyword;

        resetResults();

        if (SearchPage.SearchType.MOVIE.toString().equals(type)){
            movies=null;
            requestMovies();
        }
        else if (SearchPage.SearchType.TVSHOW.toString().equals(type)) {
            series = null;
            this.requestSeries();

        }


    }

    private void resetResults() {
        total = 0;
        page = 1;
        lastVisible = 0;

        totalText.setText("");
        totalText.setVisibility(View.GONE);
        searchLine.setVisibility(View.GONE);
        // Removed here so the first-page callback can add the footer once for the new results.
        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(footerView);
        }
        noDataHeaderView.setVisibility(View.GONE);
        listView.setAdapter(null);
    }


    private void requestMovies() {
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        ApiRequest request = new ApiRequest();
        request.setup("url_movie_search", 24, new MovieSearchCallback2(this));
        request.params.addParam("kw",keyword);
        request.params.putInt("pageSize",pageSize);
        // page is read when the request is built, so onScrollStateChanged must increment it before
        // calling loadMoreMovies.
        request.params.putInt("page",page);
        request.execute2();
    }

    private void loadMoreMovies() {
        loadingBar.setVisibility(View.VISIBLE);
        ApiRequest request = new ApiRequest();
        request.setup("url_movie_search", 24, new MovieLoadMoreCallback(this));
        request.params.addParam("kw",keyword);
        request.params.putInt("pageSize",pageSize);
        request.params.putInt("page",page);
        request.execute2();
    }

    private void requestSeries() {
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        ApiRequest request = new ApiRequest();
        request.setup("url_tvshow3_search", 24, new SeriesSearchCallback(this));
        request.params.addParam("kw",keyword);
        request.params.putInt("pageSize",pageSize);
        request.params.putInt("page",page);
        request.execute2();
    }

    private void loadMoreSeries() {
        loadingBar.setVisibility(View.VISIBLE);
        ApiRequest request = new ApiRequest();
        request.setup("url_tvshow3_search", 24, new SeriesLoadMoreCallback(this));
        request.params.addParam("kw",keyword);
        request.params.putInt("pageSize",pageSize);
        request.params.putInt("page",page);
        request.execute2();
    }

    final void showMovies() {
        // A new adapter wraps the current movies list, which the load-more callback later appends
        // to; the click listener is replaced too, so taps match the kind of rows shown.
        movieAdapter = new MovieAdapter(activity, movies);
        listView.setAdapter(movieAdapter);
        listView.setOnItemClickListener(new MovieItemClickListener(this));
    }

    final void showSeries() {
        seriesAdapter = new SeriesAdapter(activity, series);
        listView.setAdapter(seriesAdapter);
        listView.setOnItemClickListener(new SeriesItemClickListener(this));
    }


    /**
     * The next page loads only when scrolling stops with the last data row in view and no load is
     * running. page advances before the request is sent, and steps back if the request fails.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        if (SearchPage.SearchType.MOVIE.toString().equals(type) && movieAdapter != null
                && this.lastVisible == movieAdapter.getCount() &&
                (i== SCROLL_STATE_IDLE) ) {
            // A visible loading bar means a page is still loading, so a second idle event does not
            // request the next page twice.
            if (loadingBar.getVisibility() == View.VISIBLE)
                return;

            page++;
            this.loadMoreMovies();
        }else if(SearchPage.SearchType.TVSHOW.toString().equals(type) && seriesAdapter!=null && this.lastVisible==seriesAdapter.getCount() && (i==SCROLL_STATE_IDLE) ){
            if (loadingBar.getVisibility() == View.VISIBLE)
                return;
            page++;
            this.loadMoreSeries();
        }

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // plusHeaderCount covers the header and the footer. Example: header, 10 rows and footer,
        // with items 5 to 11 visible, gives 5 + 7 − 2 = 10, equal to the adapter count, so the
        // next page loads. Without the footer, the same scroll gives 5 + 6 − 2 = 9 and no request
        // is sent.
        int plusHeaderCount=1;

        if(listView.getHeaderViewsCount()>0)
            plusHeaderCount=2;
        this.lastVisible = firstVisibleItem + visibleItemCount-plusHeaderCount;

        // Example: a total of 35 with all 35 rows loaded gives 37 items, and 37 − 2 = 35, so the
        // footer is removed; afterwards 36 − 2 = 34 no longer matches.
        if (total != 0 && total == (totalItemCount-plusHeaderCount)) {//remove the footerview
            listView.removeFooterView(footerView);
            listView.requestFocusFromTouch();
        }
    }


}
