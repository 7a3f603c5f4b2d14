/*
 * Shows one tab of grouped local music and opens the detail screen for a tapped group. initData
 * builds the sorter from the subclass's list name and sort type, then creates the adapter through
 * createAdapter and registers a provider listener, which onDestroyView removes. Data changes reach
 * the list through FragmentRefreshListener, which posts message 1 to the handler;
 * FragmentRefreshHandler then calls refreshList on the handler's thread. onResume and applySort
 * call refreshList directly, and refreshList only clears the adapter, which reloads and broadcasts
 * a tab-count refresh.
 */
package com.calbelio.vdownloader.media.local.localmusic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.data.repository.MusicDataProvider;
import com.calbelio.vdownloader.media.local.common.data.repository.MediaScanner;
import com.calbelio.vdownloader.media.local.common.listener.ProviderListener;
import com.calbelio.vdownloader.media.local.common.model.MusicInfo;
import com.calbelio.vdownloader.media.local.common.sorter.DefaultMediaDataSorter;
import com.calbelio.vdownloader.media.local.common.sorter.MediaDataSorter;
import com.calbelio.vdownloader.media.local.common.ui.fragment.BaseFragment;
import com.calbelio.vdownloader.media.local.common.ui.layout.IndexListView;
import com.calbelio.vdownloader.utils.AnalyticsManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMusicFragment extends BaseFragment
		implements View.OnClickListener, AdapterView.OnItemClickListener {
	protected IndexListView listView;
	private BaseMusicAdapter musicAdapter;
	protected DefaultMediaDataSorter sorter;
	private MediaScanner dataManager;
	/**
	 * Stays registered with the provider from initData until onDestroyView.
	 */
	private ProviderListener dataListener = new FragmentRefreshListener(this);
	/**
	 * A no-argument Handler binds to the Looper of the thread that constructs the fragment, so
	 * refreshes posted during a scan run there.
	 */
	Handler handler = new FragmentRefreshHandler(this);

	public BaseMusicFragment() {
		super();
		useChildFragmentManager = true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.media_local_music_base;
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initData() {
		// Created before createAdapter so that a subclass can hand the sorter to its adapter.
		sorter = new DefaultMediaDataSorter(context, this.getListName(),
				this.getSortType());
		listView = (IndexListView) super.findView(R.id.lv_local_music);
		musicAdapter = this.createAdapter();
		listView.setAdapter(musicAdapter);
		listView.setFastScrollEnabled(true);
		listView.setIndexMode(0);
		listView.setOnItemClickListener(this);
		dataManager = (MediaScanner) MusicDataProvider.getInstance(
				context).getRegistry();
		// Registration happens once per view; the matching removal is in onDestroyView.
		dataManager.addListener(dataListener);
	}

	@Override
	protected void initListeners() {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every return to the screen, which covers changes made while it was paused.
		this.refreshList();
	}
	
	@Override
	public void onDestroyView(){
		super.onDestroyView();
		if(dataManager != null){
			dataManager.removeListener(dataListener);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (context != null && musicAdapter != null) {
			// getItemsAt gives the songs of the tapped group; null means there is nothing to open.
			List<MusicInfo> songs = musicAdapter.getItemsAt(position);
			if (songs != null) {
				// The songs are copied into a new list, so the Bundle does not hold the adapter's
				// own list.
				List<MusicInfo> musicList = new ArrayList<MusicInfo>();
				musicList.addAll(songs);
				String listName = musicAdapter.getTitleAt(position);
				BaseMusicAdapter.MusicListHolder musicHolder = new BaseMusicAdapter.MusicListHolder();
				musicHolder.setSongs(musicList);
				Bundle bundle = new Bundle();
				// The keys "MusicListName" and "MusicList" must match what
				// LocalMusicDetailActivity.initData reads.
				bundle.putString("MusicListName", listName);
				bundle.putSerializable("MusicList", musicHolder);
				Intent intent = new Intent(context,
						LocalMusicDetailActivity.class);
				intent.putExtras(bundle);
				context.startActivity(intent);
				AnalyticsManager.getInstance().track(	"local_music_item");
			}
		}
	}

	public int getItemCount() {
		// Zero before initData has created the adapter.
		return (musicAdapter == null ? 0 : musicAdapter.getCount());
	}

	/**
	 * Ignored when sortType is null or before initData has run; otherwise the sorter is updated
	 * and the list reloaded. The boolean is passed to setAscending.
	 */
	public void applySort(MediaDataSorter.SortType sortType, boolean firstLetterOnly) {
		if (sortType != null && sorter != null) {
			sorter.setSortType(sortType);
			sorter.setAscending(firstLetterOnly);
			refreshList();
		}
	}

	public int getSortIndex() {
		// Number maps to 1; every other sort type, and a missing sorter, maps to 0.
		int sortIndex = 0;
		if (sorter != null) {
			switch (sorter.getSortType()) {
			case Number:
				sortIndex = 1;
				break;
			default:
				break;
			}
		}
		return sortIndex;
	}

	/**
	 * Package-visible so that FragmentRefreshHandler can call it; does nothing before the adapter
	 * exists.
	 */
	final void refreshList() {
		if (musicAdapter != null) {
			musicAdapter.clearItems();
		}
	}

	/**
	 * Name handed to DefaultMediaDataSorter together with the sort type below.
	 */
	protected abstract String getListName();

	protected abstract MediaDataSorter.SortType getSortType();

	protected abstract BaseMusicAdapter createAdapter();
}
