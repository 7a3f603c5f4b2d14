/*
 * Hosts a three-tab search over videos, channels and playlists. setSearchKeyword stores a new
 * keyword and reloads the current tab, and each tab selector resets that tab's paging state before
 * starting a first-page request. Requests carry the keyword, a page size of 10 and, when present,
 * the stored next-page token. The response handlers and scroll listeners in this package read and
 * write this fragment's package-private fields directly. onAttach and onCreateView must run before
 * a keyword is set, because the tab methods use the resources and views they store.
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
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.utils.AnalyticsManager;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment2 extends Fragment implements View.OnClickListener
{
	Activity activity;
	View loadingProgress;
	private Resources resources;

	private TextView videoTab;
	private TextView channelTab;
	private TextView playlistTab;
	private TextView infoText;

	/**
	 * Sent as page_size. addChannelResults also compares a page's length to it to decide whether
	 * more channels may follow.
	 */
	private int pageSize = 10;

	/**
	 * Current tab: 1 is videos, 2 is channels, 3 is playlists. setSearchKeyword reloads the tab it
	 * names, and each show method writes infoText only when its own tab is current.
	 */
	private int searchType = 1;

	ListView videoList;
	View videoFooter;
	ProgressBar videoProgress;
	/**
	 * Set by VideoScrollListener.onScroll to the last visible row index. It is compared with the
	 * adapter count to tell when the footer is showing.
	 */
	int videoLastVisible;
	VideoAdapter videoAdapter;
	/**
	 * Null until a first page arrives. VideoResponseHandler replaces it on a first page and
	 * appends to it on later pages.
	 */
	List<HotItem> videos = null;
	/**
	 * Next-page token from the last response. Selecting the video tab clears it, so the next
	 * request starts from the first page.
	 */
	String videoPageToken;
	int videoTotal = 0;

	private GridView channelGrid;
	ChannelAdapter channelAdapter;
	/**
	 * While more pages may follow, the last element is a null placeholder for the loading cell.
	 * addChannelResults removes it before appending.
	 */
	List<HotItem> channels = null;
	String channelPageToken;
	/**
	 * Set when a short page arrives or the total is reached. Until the channel tab is selected
	 * again, it stops ChannelScrollListener from asking for more.
	 */
	boolean channelsEnd = false;
	int channelTotal = 0;

	ListView playlistList;
	View playlistFooter;
	ProgressBar playlistProgress;
	int playlistLastVisible;
	PlaylistAdapter playlistAdapter;
	List<HotItem> playlists = null;
	String playlistToken;
	int playlistTotal = 0;

	/**
	 * These two listeners are created once and reused across tab switches. The channel grid
	 * instead gets new listeners each time showChannels runs.
	 */
	private AbsListView.OnScrollListener videoScrollListener = new VideoScrollListener(SearchFragment2.this);
	private AbsListView.OnScrollListener playlistScrollListener = new PlaylistScrollListener(SearchFragment2.this);

	String keyword;
	String fromSource;

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		this.activity = activity;
		resources = activity.getResources();
	}

	public void setSearchKeyword(String keyword, String source)
	{
		// Ignores a null or empty keyword and a repeat of the current one, so the same text never
		// reloads. The source is stored only when the keyword changes.
		if ((keyword != null) && (!keyword.equals("")) && ((this.keyword == null) || (!keyword.equals(this.keyword))))
		{
			this.fromSource = source;
			this.keyword = keyword;
			if (searchType == 1)
				selectVideoTab(videoTab);
			else if (searchType == 2)
				selectChannelTab(channelTab);
			else if (searchType == 3)
				selectPlaylistTab(playlistTab);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.search_youtube_fragment, container, false);
		this.loadingProgress = rootView.findViewById(R.id.loadingProgressBar);

		this.videoList = ((ListView) rootView.findViewById(R.id.lvSearchVideo));
		// The video and playlist lists each get their own inflated loading footer. Its progress
		// bar doubles as the next-page spinner that the response handlers hide.
		this.videoFooter = ((LayoutInflater)this.activity.getLayoutInflater()).inflate(R.layout.loading, null);
		this.videoProgress = ((ProgressBar)this.videoFooter.findViewById(R.id.loading_progressbar));
		this.videoList.setOnScrollListener(this.videoScrollListener);

		this.channelGrid = ((GridView) rootView.findViewById(R.id.gvSearchChannel));

		this.playlistList = ((ListView) rootView.findViewById(R.id.lvSearchPlaylist));
		this.playlistFooter = ((LayoutInflater)this.activity.getLayoutInflater()).inflate(R.layout.loading, null);
		this.playlistProgress = ((ProgressBar)this.playlistFooter.findViewById(R.id.loading_progressbar));
		this.playlistList.setOnScrollListener(this.playlistScrollListener);

		this.videoTab = ((TextView) rootView.findViewById(R.id.btnSearchVideo));
		this.videoTab.setOnClickListener(this);
		this.channelTab = ((TextView) rootView.findViewById(R.id.btnSearchChannel));
		this.channelTab.setOnClickListener(this);
		this.playlistTab = ((TextView) rootView.findViewById(R.id.btnSearchPlaylist));
		this.playlistTab.setOnClickListener(this);
		this.infoText = ((TextView) rootView.findViewById(R.id.tvSearchInfo));

		return rootView;
	}

	/**
	 * Gives the channel tab a new empty list and adapter plus fresh scroll and click listeners.
	 * Later pages arrive through addChannelResults, which changes this same list in place.
	 */
	private void showChannels()
	{
		channels = new ArrayList();
		channelAdapter = new ChannelAdapter(getActivity(), channels);
		if (!channels.isEmpty())
			channelAdapter.setLoadingMore(!channelsEnd);
		channelGrid.setAdapter(channelAdapter);
		channelGrid.setOnScrollListener(new ChannelScrollListener(SearchFragment2.this));
		channelGrid.setOnItemClickListener(new ChannelItemClickListener(SearchFragment2.this));
	}

	void loadChannels(boolean more)
	{
		// Only a first page shows the full-screen progress (0 is View.VISIBLE). A next page relies
		// on the footer state that ChannelScrollListener has already set.
		if (!more)
			this.loadingProgress.setVisibility(0);
		ApiRequest request = new ApiRequest();
		request.setup("url_search_ychannel", 24, new ChannelResponseHandler(SearchFragment2.this, more));
		request.params.addParam("kw", this.keyword);
		request.params.putInt("page_size", this.pageSize);
		// A null or empty token means a first page, so page_token is left out.
		if ((this.channelPageToken != null) && (!this.channelPageToken.equals("")))
			request.params.addParam("page_token", this.channelPageToken);
		request.execute2();
	}

	final void loadVideos(boolean more)
	{
		// A next page shows the footer spinner and a first page the full-screen progress.
		// VideoResponseHandler hides the same one when the response arrives.
		if (more)
			this.videoProgress.setVisibility(0);
		else
			this.loadingProgress.setVisibility(0);
		ApiRequest request = new ApiRequest();
		request.setup("url_search_yvideo", 24, new VideoResponseHandler(SearchFragment2.this, more));
		request.params.addParam("kw", this.keyword);
		request.params.putInt("page_size", this.pageSize);
		if ((this.videoPageToken != null) && (!this.videoPageToken.equals("")))
			request.params.addParam("page_token", this.videoPageToken);
		request.execute2();
	}

	/**
	 * Follows the same flow as loadVideos, using the playlist endpoint, token, spinner and
	 * handler.
	 */
	final void loadPlaylists(boolean more)
	{
		if (more)
			this.playlistProgress.setVisibility(0);
		else
			this.loadingProgress.setVisibility(0);
		ApiRequest request = new ApiRequest();
		request.setup("url_search_yplaylist", 24, new PlaylistResponseHandler(SearchFragment2.this, more));
		request.params.addParam("kw", this.keyword);
		request.params.putInt("page_size", this.pageSize);
		if ((this.playlistToken != null) && (!this.playlistToken.equals("")))
			request.params.addParam("page_token", this.playlistToken);
		request.execute2();
	}

	/**
	 * Builds a new adapter over the current videos list. It runs only for a first page; later
	 * pages append to the list and notify the existing adapter.
	 */
	final void showVideos()
	{
		if (searchType == 1)
			this.infoText.setText(this.videoTotal + " videos total");
		this.videoAdapter = new VideoAdapter(this.activity, this.videos, this.fromSource, this.keyword);
		this.videoList.setAdapter(this.videoAdapter);
		this.videoList.setOnItemClickListener(new SearchVideoItemClickListener(SearchFragment2.this));
	}

	final void showPlaylists()
	{
		if (searchType == 3)
			this.infoText.setText(this.playlistTotal + " videos total");
		this.playlistAdapter = new PlaylistAdapter(this.activity, this.playlists);
		this.playlistList.setAdapter(this.playlistAdapter);
		this.playlistList.setOnItemClickListener(new PlaylistItemClickListener(SearchFragment2.this));
	}

	/**
	 * ChannelResponseHandler calls this with a non-empty page after storing channelTotal.
	 */
	void addChannelResults(List<HotItem> channelResults)
	{
		if (searchType == 2)
			this.infoText.setText(this.channelTotal + " videos total");
		// drop the trailing null placeholder used for the "loading more" cell
		if (this.channelAdapter.isLoadingMore())
			this.channels.remove(this.channels.get(this.channels.size() - 1));
		// A page counts as not the last when it is full and the new size would not equal the
		// total. With pageSize 10 and channelTotal 25: after two pages the list holds 20 items
		// plus a placeholder. The third page of 5 is short, so channelsEnd is set and no
		// placeholder is added.
		if ((channelResults.size() >= this.pageSize) && (this.channels.size() + channelResults.size() != this.channelTotal))
		{
			this.channels.addAll(channelResults);
			// The null placeholder stands for the loading cell at the end of the grid.
			this.channels.add(null);
			this.channelAdapter.setLoadingMore(this.channelsEnd ? false : true);
			this.channelAdapter.notifyDataSetChanged();
		}
		else
		{
			// Once this is set, ChannelScrollListener stops requesting pages for this channel
			// search.
			this.channelsEnd = true;
			this.channels.addAll(channelResults);
			this.channelAdapter.setLoadingMore(this.channelsEnd ? false : true);
			this.channelAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v)
	{
		// Tab clicks arrive here because onCreateView registers this fragment as the click
		// listener on all three tab views.
		if (v == this.videoTab)
			selectVideoTab(v);
		else if (v == this.channelTab)
			selectChannelTab(v);
		else if (v == this.playlistTab)
			selectPlaylistTab(v);
	}

	/**
	 * Shows only the video list, highlights its tab, and starts a fresh first-page search for the
	 * current keyword.
	 */
	private void selectVideoTab(View v)
	{
		SearchFragment2.this.videoList.setVisibility(View.VISIBLE);
		SearchFragment2.this.channelGrid.setVisibility(View.GONE);
		SearchFragment2.this.playlistList.setVisibility(View.GONE);
		SearchFragment2.this.videoTab.setTextColor(resources.getColor(R.color.white));
		SearchFragment2.this.videoTab.setBackgroundResource(R.drawable.btn_bg_red);
		SearchFragment2.this.channelTab.setTextColor(resources.getColor(R.color.cgray));
		SearchFragment2.this.channelTab.setBackgroundResource(R.drawable.btn_tab_selector);
		SearchFragment2.this.playlistTab.setTextColor(resources.getColor(R.color.cgray));
		SearchFragment2.this.playlistTab.setBackgroundResource(R.drawable.btn_tab_selector);
		SearchFragment2.this.searchType = 1;

		// Clearing the token and the list makes the next request a first page, which replaces the
		// list and adapter.
		SearchFragment2.this.videoPageToken = null;
		SearchFragment2.this.videos = null;
		// Removing before adding keeps exactly one footer, including when VideoScrollListener
		// already removed it after all results loaded.
		if (SearchFragment2.this.videoList.getFooterViewsCount() > 0)
			SearchFragment2.this.videoList.removeFooterView(SearchFragment2.this.videoFooter);
		SearchFragment2.this.videoList.addFooterView(SearchFragment2.this.videoFooter);
		// Dropping the adapter clears the previous keyword's rows until the new first page
		// arrives.
		SearchFragment2.this.videoList.setAdapter(null);
		SearchFragment2.this.infoText.setText("");
		loadVideos(false);

		AnalyticsManager.getInstance().track("search_ytb", "type", "video");
	}

	/**
	 * Resets channelsEnd along with the token, then builds an empty grid before the request so
	 * addChannelResults has a list and adapter to fill.
	 */
	private void selectChannelTab(View v)
	{
		SearchFragment2.this.videoList.setVisibility(View.GONE);
		SearchFragment2.this.channelGrid.setVisibility(View.VISIBLE);
		SearchFragment2.this.playlistList.setVisibility(View.GONE);
		SearchFragment2.this.videoTab.setTextColor(resources.getColor(R.color.cgray));
		SearchFragment2.this.videoTab.setBackgroundResource(R.drawable.btn_tab_selector);
		SearchFragment2.this.channelTab.setTextColor(resources.getColor(R.color.white));
		SearchFragment2.this.channelTab.setBackgroundResource(R.drawable.btn_bg_red);
		SearchFragment2.this.playlistTab.setTextColor(resources.getColor(R.color.cgray));
		SearchFragment2.this.playlistTab.setBackgroundResource(R.drawable.btn_tab_selector);
		SearchFragment2.this.searchType = 2;

		SearchFragment2.this.channelPageToken = null;
		SearchFragment2.this.channelsEnd = false;
		showChannels();
		SearchFragment2.this.infoText.setText("");
		loadChannels(false);

		AnalyticsManager.getInstance().track("search_ytb", "type", "channel");
	}

	/**
	 * Applies the same reset as the video tab to the playlist fields, footer and list, then starts
	 * a first-page playlist search.
	 */
	private void selectPlaylistTab(View v)
	{
		SearchFragment2.this.videoList.setVisibility(View.GONE);
		SearchFragment2.this.channelGrid.setVisibility(View.GONE);
		SearchFragment2.this.playlistList.setVisibility(View.VISIBLE);
		SearchFragment2.this.videoTab.setTextColor(resources.getColor(R.color.cgray));
		SearchFragment2.this.videoTab.setBackgroundResource(R.drawable.btn_tab_selector);
		SearchFragment2.this.channelTab.setTextColor(resources.getColor(R.color.cgray));
		SearchFragment2.this.channelTab.setBackgroundResource(R.drawable.btn_tab_selector);
		SearchFragment2.this.playlistTab.setTextColor(resources.getColor(R.color.white));
		SearchFragment2.this.playlistTab.setBackgroundResource(R.drawable.btn_bg_red);
		SearchFragment2.this.searchType = 3;

		SearchFragment2.this.playlistToken = null;
		SearchFragment2.this.playlists = null;
		if (SearchFragment2.this.playlistList.getFooterViewsCount() > 0)
			SearchFragment2.this.playlistList.removeFooterView(SearchFragment2.this.playlistFooter);
		SearchFragment2.this.playlistList.addFooterView(SearchFragment2.this.playlistFooter);
		SearchFragment2.this.playlistList.setAdapter(null);
		SearchFragment2.this.infoText.setText("");
		loadPlaylists(false);

		AnalyticsManager.getInstance().track("search_ytb", "type", "playlist");
	}
}
