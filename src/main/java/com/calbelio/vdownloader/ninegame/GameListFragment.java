/*
 * Shows a paged list of games for one sort order, taken from the fragment's arguments.
 * onCreateView binds the list and a loading footer, then requests the first page.
 * GameListLoadCallback either replaces the games and builds the adapter, or appends a further
 * page. Coming to rest on the last row requests the next page, and the footer is removed once the
 * list holds totalCount games; while a page loads, the footer spinner's visibility blocks a second
 * request.
 */
package com.calbelio.vdownloader.ninegame;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.skin.SkinFragment;
import com.calbelio.vdownloader.utils.AppSettings;

import java.util.List;

public class GameListFragment extends SkinFragment implements View.OnClickListener, AbsListView.OnScrollListener{
	Activity activity;
	View loadingView;		
	ListView listView;
	GameListAdapter adapter;
	private View footerView;		
	ProgressBar footerProgress;
	private int lastVisibleIndex;
	
	List<AppInfo> games;
	String sourceFrom;
	/**
	 * Indexed by type - 1, so type 1 is "new", 2 is "top" and 3 is "trending"; type must stay
	 * within 1..3.
	 */
	String[] sortNames = { "new", "top", "trending"};
	/**
	 * Overwritten by the "type" argument in onCreateView, and sent as orderby with each request.
	 */
	int type = 2;
	/**
	 * Total reported with the first page; 0 means unknown and keeps the footer in place.
	 */
	int totalCount = 0;
	
	/**
	 * Page number sent with the next request; it is recomputed from the row count before each
	 * append.
	 */
	private int page = 1;
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.nine_game_fragment, container, false);
		
		activity = WapkaApplication.getInstance().getMainActivity();
		
		this.type = getArguments().getInt("type");
		this.sourceFrom = getArguments().getString("from");
		
		loadingView = view.findViewById(R.id.loadingProgressBar);
		listView = (ListView)view.findViewById(R.id.lv);
		
		listView.setOnScrollListener(this);		
		
		footerView = activity.getLayoutInflater().inflate(R.layout.loading, null);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.loading_progressbar);
		// The footer is added before any adapter is set, and it counts as one extra row in
		// totalItemCount.
		listView.addFooterView(footerView);
		
		loadPage(type,false);
		
		return view;
	}
	
	/**
	 * Called by GameListLoadCallback after a first page arrives. The new adapter wraps the games
	 * list, whose reference the fragment keeps for later appends.
	 */
	final void bindAdapter() {	
		adapter = new GameListAdapter(activity, games, this.sortNames[this.type-1], sourceFrom);		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new GameItemClickListener(this));
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * isNeedPage chooses the spinner: the footer for later pages, the full loading view for the
	 * first. Each request asks for 10 items of the current page, with the client id and the
	 * GameApi parameters.
	 */
	private void loadPage(int orderby, boolean isNeedPage) {
		if (isNeedPage) {
			footerProgress.setVisibility(View.VISIBLE);
		}else{
			loadingView.setVisibility(View.VISIBLE);
		}
		
		ApiRequest request = new ApiRequest();
		request.setup(GameApi.indexUrl, 24,
				new GameListLoadCallback(this, isNeedPage, orderby));
		request.params.addParam("sid", AppSettings.getSetting("clientid"));
		request.params.addParam("uc_param_str",GameApi.ucParam);
		request.params.addParam("text", GameApi.textFilter);
		request.params.addParam("ch", GameApi.channel);
		request.params.putInt("orderby", orderby);
		request.params.putInt("pagesize", 10);
		request.params.putInt("page", page);
		request.fetchIfNotCached();
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (adapter != null) {
			int itermsLastIndex = adapter.getCount();
			
			// load the next page once the list stops at its last item
			if (lastVisibleIndex == itermsLastIndex
					&& scrollState == SCROLL_STATE_IDLE
					&& (footerProgress.getVisibility() != View.VISIBLE)) {

				// Example: 20 loaded games gives page 20 / 10 + 1 = 3. lastVisibleIndex equals the
				// game count only when the footer row is the last visible row.
				page = itermsLastIndex / 10 + 1;
				loadPage(type,true);
			}
						
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Index of the last visible row; because of the footer, the footer's index equals the
		// number of games.
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
		
		// totalItemCount includes the footer row, so equality means every game is loaded. For
		// example, totalCount 25 with 25 games plus the footer gives 26 rows.
		if (totalCount != 0 && totalCount == totalItemCount -1) {
			listView.removeFooterView(footerView);
			listView.requestFocusFromTouch();
		}
	}
}
