/*
 * Hosts the local music screen: four pager pages (songs, artists, albums, folders) under tab
 * headers whose indicator follows the pager's scroll, a per-tab sort popup, scan progress and
 * empty-state views, and an embedded mini player. initViews builds the views, fragments and
 * popups, fetches the scanner, scan state and media data from MusicDataProvider, and registers a
 * data listener and two broadcast receivers, all of which onDestroy detaches again. onResume loads
 * the cache and calls refreshAll, which updates tab counts and then picks which of the list,
 * scanning and empty layouts is visible. Helper classes built with this activity, such as the
 * listeners, receivers and handler, call back into the package-private update methods.
 */
package com.calbelio.vdownloader.media.local.localmusic;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.astudio.acta.Activity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.scan.MediaListLoader;
import com.calbelio.vdownloader.media.local.common.data.repository.MediaData;
import com.calbelio.vdownloader.media.local.common.data.repository.MusicDataProvider;
import com.calbelio.vdownloader.media.local.common.data.repository.MediaScanner;
import com.calbelio.vdownloader.media.local.common.data.repository.ScanState;
import com.calbelio.vdownloader.media.local.common.listener.ProviderListener;
import com.calbelio.vdownloader.media.local.common.sorter.MediaDataSorter;
import com.calbelio.vdownloader.media.local.common.ui.activity.BaseFragmentActivity;
import com.calbelio.vdownloader.media.local.common.ui.popup.ActionMenuPopup;
import com.calbelio.vdownloader.media.local.common.ui.viewpager.ViewPagerTabView;
import com.calbelio.vdownloader.media.local.localmusic.album.AlbumCategory;
import com.calbelio.vdownloader.media.local.localmusic.artist.ArtistCategory;
import com.calbelio.vdownloader.media.local.localmusic.folder.FolderCategory;
import com.calbelio.vdownloader.media.local.localmusic.song.SongListFragment;
import com.calbelio.vdownloader.media.local.search.LocalMediaSearchActivity;
import com.calbelio.vdownloader.player.music.MusicMiniPlayerController;
import com.calbelio.vdownloader.skin.SkinResources;
import com.calbelio.vdownloader.utils.AnalyticsManager;

import java.util.ArrayList;
import java.util.List;

public class LocalMusicActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {
	private ViewPagerTabView tabView;
	private LocalMusicPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	/**
	 * Page order is songs, artists, albums, folders; positions 0 to 3 in every switch in this
	 * class follow this order.
	 */
	private List<Fragment> fragments;
	
	private TextView songTab;
	private TextView songCount;
	private TextView artistTab;
	private TextView artistCount;
	private TextView albumTab;
	private TextView albumCount;
	private TextView folderTab;
	private TextView folderCount;
	private SongListFragment songFragment;
	private ArtistCategory artistFragment;
	private AlbumCategory albumFragment;
	private FolderCategory folderFragment;
	
	private FrameLayout miniPlayerContainer;
	private MusicMiniPlayerController miniPlayer;

    // Repo-backed scanner/storage
    private MediaScanner mediaScanner;
    /**
     * scanState is the provider's component, the same object later cast to MediaListLoader to
     * decide on an initial scan; mediaData is the provider's worker.
     */
    private ScanState scanState;
    private MediaData mediaData;
    /**
     * Added to mediaScanner in initViews and removed in onDestroy.
     */
    private ProviderListener dataListener = new LocalMusicRefreshListener(this);
    Handler handler = new LocalMusicHandler(this);
    /**
     * Both receivers are registered in initViews and unregistered in onDestroy.
     */
    private BroadcastReceiver tabCountReceiver = new TabCountReceiver(this);
    private BroadcastReceiver storageReceiver = new ScanStatusReceiver(this);
	
	private ActionMenuPopup sortPopup;
	private ActionMenuPopup numberSortPopup;

	private ImageView refreshButton;
    private ImageView moreButton;
    private ProgressBar loadingBar;
    private ProgressBar scanProgressBar;
    private ProgressBar indeterminateProgressBar;
    private TextView scanFolderText;
    private TextView scanPercentText;
    private TextView scanFolderHeaderText;
    private TextView scanPercentHeaderText;
    private LinearLayout scanningTipsLayout;
    private LinearLayout emptyTipsLayout;
    private LinearLayout musicLayout;
    private RelativeLayout scanningHeaderLayout;
	
    /**
     * Parallel to sortTitles: entry i of one pairs with entry i of the other, giving the three
     * options of the song tab popup.
     */
    private final int[] sortIcons = new int[]{
    		com.calbelio.vdownloader.R.drawable.icon_list_sort_by_name,
    		com.calbelio.vdownloader.R.drawable.icon_list_sort_by_date,
    		com.calbelio.vdownloader.R.drawable.icon_select_all};
    
	final int[] sortTitles = new int[]{
			com.calbelio.vdownloader.R.string.media_local_more_option_item_sort_by_name,
			com.calbelio.vdownloader.R.string.media_local_more_option_item_sort_by_date,
			com.calbelio.vdownloader.R.string.media_local_more_option_item_select_all};
	
	/**
	 * Parallel to numberSortTitles; this two-option popup serves the artist, album and folder
	 * tabs.
	 */
	private final int[] numberSortIcons = new int[]{
    		com.calbelio.vdownloader.R.drawable.icon_list_sort_by_name,
    		com.calbelio.vdownloader.R.drawable.icon_list_sort_by_number};
    
	final int[] numberSortTitles = new int[]{
			com.calbelio.vdownloader.R.string.media_local_more_option_item_sort_by_name,
			com.calbelio.vdownloader.R.string.media_local_more_option_item_sort_by_number};
	
	/**
	 * sortListener handles the three-option song popup and numberSortListener the two-option
	 * popup.
	 */
	private ActionMenuPopup.ActionMenuListener sortListener = new LocalMusicSortMenuListener(this);
	private ActionMenuPopup.ActionMenuListener numberSortListener = new LocalMusicFilterMenuListener(this);

	@Override
	protected void initData() {
	}

    @Override
    protected void initViews() {
        // Must run before setContentView; Android rejects window feature requests once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.media_local_music);
        setClickListener(R.id.iv_back, this);
        setClickListener(R.id.iv_search, this);
        setClickListener(R.id.iv_refresh, this);
        setClickListener(R.id.iv_more, this);
        setClickListener(R.id.tv_scan_music, this);
        setClickListener(R.id.tv_cancel_scan, this);
		setClickListener(R.id.ll_tab_song, this);
		setClickListener(R.id.ll_tab_artist, this);
		setClickListener(R.id.ll_tab_album, this);
		setClickListener(R.id.ll_tab_folder, this);

        refreshButton = (ImageView)findViewById(com.calbelio.vdownloader.R.id.iv_refresh);
        moreButton = (ImageView)findViewById(R.id.iv_more);
        loadingBar = (ProgressBar)findViewById(R.id.pb_loading);
        scanProgressBar = (ProgressBar)findViewById(R.id.pb_scanning);
        indeterminateProgressBar = (ProgressBar)findViewById(R.id.pb_scanning_indeterminate);
        scanFolderText = (TextView)findViewById(R.id.tv_scan_folder);
        scanPercentText = (TextView)findViewById(R.id.tv_scan_percent);
        scanFolderHeaderText = (TextView)findViewById(R.id.tv_scan_folder_header_tips);
        scanPercentHeaderText = (TextView)findViewById(R.id.tv_scan_percent_header_tips);
        scanningTipsLayout = (LinearLayout)findViewById(R.id.ll_scanning_tips);
        emptyTipsLayout = (LinearLayout)findViewById(R.id.ll_empty_tips);
        musicLayout = (LinearLayout)findViewById(R.id.ll_music);
        scanningHeaderLayout = (RelativeLayout)findViewById(R.id.rl_scanning_header_tips);

    	tabView = (ViewPagerTabView)findViewById(R.id.vt_module);
    	songTab = (TextView)findViewById(R.id.tv_tab_song);
    	songCount = (TextView)findViewById(R.id.tv_tab_song_count);
    	artistTab = (TextView)findViewById(R.id.tv_tab_artist);
    	artistCount = (TextView)findViewById(R.id.tv_tab_artist_count);
    	albumTab = (TextView)findViewById(R.id.tv_tab_album);
    	albumCount = (TextView)findViewById(R.id.tv_tab_album_count);
    	folderTab = (TextView)findViewById(R.id.tv_tab_folder);
    	folderCount = (TextView)findViewById(R.id.tv_tab_folder_count);

		// The song tab's popup includes a select-all entry, which the number-sort popup lacks.
		sortPopup = new ActionMenuPopup(this, sortIcons, sortTitles, true);
        sortPopup.setListener(sortListener);
		numberSortPopup = new ActionMenuPopup(this, numberSortIcons, numberSortTitles, true);
		numberSortPopup.setListener(numberSortListener);
        fragments = new ArrayList<Fragment>();
        songFragment = new SongListFragment();
        artistFragment = new ArtistCategory();
        albumFragment = new AlbumCategory();
        folderFragment = new FolderCategory();
		// The add order fixes each fragment's pager position and must match the tab header indexes
		// used in onClick.
		fragments.add(songFragment);
		fragments.add(artistFragment);
		fragments.add(albumFragment);
		fragments.add(folderFragment);
        
        // With four fragments, the indicator bar is one quarter of the tab view's width.
        tabView.addTab(ViewPagerTabView.defaultIndicatorColor, fragments.size());
        viewPager = (ViewPager)findViewById(R.id.vp_module);
        pagerAdapter = new LocalMusicPagerAdapter(fragmentManager, this, fragments);
        // A limit equal to the page count keeps all four fragments alive while swiping, so count
        // and sort calls can reach every tab.
        viewPager.setOffscreenPageLimit(fragments.size());
    	// Attached before the adapter so pager callbacks drive both the indicator and tab styling;
    	// styling for page 0 is then applied directly.
    	viewPager.setOnPageChangeListener(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        updateTabSelection(0);

        // Embed mini player inside local music screen
        miniPlayerContainer = (FrameLayout)findViewById(R.id.fl_music_mini_player);
        miniPlayer = new MusicMiniPlayerController(this);
        miniPlayer.setupView(this);
        miniPlayerContainer.addView(miniPlayer, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        // Get repository instances
        mediaScanner = (MediaScanner) MusicDataProvider.getInstance(this).getRegistry();
        scanState = (ScanState) MusicDataProvider.getInstance(this).getComponent();
        mediaData = (MediaData) MusicDataProvider.getInstance(this).getWorker();

        // Listen for repo data/scan updates
        mediaScanner.addListener(dataListener);

        // Register broadcast receivers for tab counts and scan status
        IntentFilter tabFilter = new IntentFilter();
        tabFilter.addAction("com.calbelio.vdownloader.action.REFRESH_MUSIC_TAB_COUNT");
        registerReceiver(tabCountReceiver, tabFilter);
        // Scan-status broadcasts are matched by the filter that scanState itself builds.
        registerReceiver(storageReceiver, scanState.createScanFilter());

        // Trigger initial scan if needed
        if (((MediaListLoader) MusicDataProvider.getInstance(this).getComponent()).isNeedsInitialLoad()) {
            MusicDataProvider.getInstance(this).getComponent().isAvailable();
        }
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void onClick(View v) {
        // Tab headers map to pager positions 0 to 3; the refresh icon and the scan-music text run
        // the same refresh and log the same analytics event.
        switch (v.getId()) {
        case R.id.iv_back:
        	finish();
            break;
        case R.id.iv_search:
	        	Bundle searchLocalMusicBundle = new Bundle();
	    		// The search screen receives MusicPrior set to true in its extras.
	    		searchLocalMusicBundle.putBoolean("MusicPrior", true);
            	Intent searchLocalMusicIntent = new Intent(this, LocalMediaSearchActivity.class);
            	searchLocalMusicIntent.putExtras(searchLocalMusicBundle);
        		startActivity(searchLocalMusicIntent);
            break;
        case R.id.iv_more:
        	showSortMenu();
            break;
        case R.id.iv_refresh:
            refreshMusic();
            AnalyticsManager.getInstance().track("local_music_scan", new Object[0]);
            break;
        case R.id.ll_tab_song:
        	selectTab(0);
        	break;
        case R.id.ll_tab_artist:
        	selectTab(1);
        	break;
        case R.id.ll_tab_album:
        	selectTab(2);
        	break;
        case R.id.ll_tab_folder:
        	selectTab(3);
        	break;
        case R.id.tv_scan_music:
        	refreshMusic();
        	AnalyticsManager.getInstance().track("local_music_scan", new Object[0]);
        	break;
        case R.id.tv_cancel_scan:
            // Cancel scan makes the same call on the provider's component that onDestroy makes.
            MusicDataProvider.getInstance(this).getComponent().isValid();
            break;
        default:
            break;
        }
    }
	
	/**
	 * Updates the item counts shown on the tab indicators
	 */
	final void updateTabCounts() {
		// Does nothing until all four count labels and fragments exist; otherwise each label gets
		// a slash before its count, e.g. 12 songs shows "/12".
		if(songCount != null && artistCount != null && albumCount != null && folderCount != null && songFragment != null && artistFragment != null && albumFragment != null && folderFragment != null){
			songCount.setText("/"+String.valueOf(songFragment.getSongCount()));
			artistCount.setText("/"+String.valueOf(artistFragment.getItemCount()));
			albumCount.setText("/"+String.valueOf(albumFragment.getItemCount()));
			folderCount.setText("/"+String.valueOf(folderFragment.getItemCount()));
		}
	}

	/**
	 * Sorts the currently selected tab
	 */
	public void sortCurrentTab(MediaDataSorter.SortType sortType, boolean ascending) {
		// A null sort type is ignored; otherwise the fragment at the current pager position is
		// sorted, and positions outside 0 to 3 change nothing.
		if (sortType == null) {
			return;
		}
	   
		if (songFragment != null && artistFragment != null && albumFragment != null && folderFragment != null) {
            switch (viewPager.getCurrentItem()) {
                case 0:
                    songFragment.applySort(sortType, ascending);
                    break;
                case 1:
                    artistFragment.applySort(sortType, ascending);
                    break;
                case 2:
                    albumFragment.applySort(sortType, ascending);
                    break;
                case 3:
                    folderFragment.applySort(sortType, ascending);
                    break;
            }
        }
	}

	
	/**
	 * Shows drop down menu depending on which tab is selected
	 */
    private void showSortMenu() {
		// Opens a popup only when every fragment is added; the song tab uses the three-option
		// popup and the other tabs the two-option popup, each pre-checked with that fragment's
		// current sort index and anchored under the more button.
		if (viewPager != null && songFragment != null && artistFragment != null && albumFragment != null && folderFragment != null && songFragment.isAdded() && artistFragment.isAdded() && albumFragment.isAdded() && folderFragment.isAdded()) {
			if (sortPopup != null && numberSortPopup != null && moreButton != null) {
			    switch (viewPager.getCurrentItem()) {
			    case 0:
			    	sortPopup.setCheckedItem(songFragment.getSortIndex());
			    	sortPopup.showAsDropDown(moreButton);
			    	break;
			    case 1:
					numberSortPopup.setCheckedItem(artistFragment.getSortIndex());
			    	numberSortPopup.showAsDropDown(moreButton);
			    	break;
			    case 2:
					numberSortPopup.setCheckedItem(albumFragment.getSortIndex());
					numberSortPopup.showAsDropDown(moreButton);
			    	break;
			    case 3:
					numberSortPopup.setCheckedItem(folderFragment.getSortIndex());
					numberSortPopup.showAsDropDown(moreButton);
			    	break;
			    }
			}
		}
	}
	
	private void selectTab(int tabIndex) {
		// Moves the pager and restyles the headers at once; indexes outside 0 to 3 are ignored.
		if (viewPager != null) {
			switch (tabIndex) {
			case 0:
				viewPager.setCurrentItem(0);
				updateTabSelection(0);
				break;
			case 1:
				viewPager.setCurrentItem(1);
				updateTabSelection(1);
				break;
			case 2:
				viewPager.setCurrentItem(2);
				updateTabSelection(2);
				break;
			case 3:
				viewPager.setCurrentItem(3);
				updateTabSelection(3);
				break;
			}
		}
	}

	/**
	 * Updates tab text colors and selection state
	 */
	private void updateTabSelection(int currentTab) {
		if (songTab != null && songCount != null && artistTab != null && artistCount != null && albumTab != null && albumCount != null && folderTab != null && folderCount != null) {
	    	// Every label shares one color list, so the color each shows follows the selected
	    	// state set below.
	    	ColorStateList tabTextColors = SkinResources.getTabTextColorList(this);
	    	songTab.setTextColor(tabTextColors);
	    	songCount.setTextColor(tabTextColors);
	    	artistTab.setTextColor(tabTextColors);
	    	artistCount.setTextColor(tabTextColors);
	    	albumTab.setTextColor(tabTextColors);
	    	albumCount.setTextColor(tabTextColors);
	    	folderTab.setTextColor(tabTextColors);
	    	folderCount.setTextColor(tabTextColors);
			// The title and count of currentTab are selected and the other six cleared; values
			// outside 0 to 3 keep the previous selection.
			switch (currentTab) {
			case 0:
		    	songTab.setSelected(true);
		    	songCount.setSelected(true);
		    	artistTab.setSelected(false);
		    	artistCount.setSelected(false);
		    	albumTab.setSelected(false);
		    	albumCount.setSelected(false);
		    	folderTab.setSelected(false);
		    	folderCount.setSelected(false);
				break;
			case 1:
		    	songTab.setSelected(false);
		    	songCount.setSelected(false);
		    	artistTab.setSelected(true);
		    	artistCount.setSelected(true);
		    	albumTab.setSelected(false);
		    	albumCount.setSelected(false);
		    	folderTab.setSelected(false);
		    	folderCount.setSelected(false);
				break;
			case 2:
		    	songTab.setSelected(false);
		    	songCount.setSelected(false);
		    	artistTab.setSelected(false);
		    	artistCount.setSelected(false);
		    	albumTab.setSelected(true);
		    	albumCount.setSelected(true);
		    	folderTab.setSelected(false);
		    	folderCount.setSelected(false);
				break;
			case 3:
		    	songTab.setSelected(false);
		    	songCount.setSelected(false);
		    	artistTab.setSelected(false);
		    	artistCount.setSelected(false);
		    	albumTab.setSelected(false);
		    	albumCount.setSelected(false);
		    	folderTab.setSelected(true);
		    	folderCount.setSelected(true);
				break;
			}
		}
	}

	/**
	 * Opens the song choice list
	 */
	final void selectAllSongs() {
		// Opens the song fragment's multi-select list and logs a select-all event.
		if(songFragment != null){
			songFragment.openChoiceList();
            // Log to analytics on select all local music
    		AnalyticsManager.getInstance().track("local_music_select_all", new Object[0]);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (tabView != null) {
			// Passes page position and fraction to the indicator; e.g. width 1080, position 2,
			// offset 0.25: -2*1080/4 = -540 and round(67.5) = 68, so it scrolls to -608.
			tabView.updateScroll(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int index) {
		// Pages 0 to 3 restyle their headers; other values change nothing.
		switch (index) {
		case 0:
			updateTabSelection(0);
			break;
		case 1:
			updateTabSelection(1);
			break;
		case 2:
			updateTabSelection(2);
			break;
		case 3:
			updateTabSelection(3);
			break;
		}
	}
	
	/**
	 * Runs file scan and update empty/scanning/song views
	 */
	private void refreshMusic() {
        if (mediaScanner != null && scanState != null) {
            // Loads the cache first; views are updated here only if the scan state then reports
            // busy.
            mediaScanner.ensureCacheLoaded();
            if (scanState.isBusy()) {
                updateScanViews();
            }
        }
	}

    /**
     * Selects view depending on whether music library is empty or not
     */
    final void updateScanViews() {
        // Does nothing until the scan state, media data and every layout, bar and button it
        // toggles exist.
        if (scanState != null && mediaData != null && scanningTipsLayout != null && musicLayout != null && emptyTipsLayout != null && scanningHeaderLayout != null && scanProgressBar != null && indeterminateProgressBar != null && refreshButton != null && loadingBar != null) {
            // Busy with items shows the list plus a scanning header; busy with no items shows
            // full-page scanning tips; idle shows the list or the empty tips depending on the item
            // count.
            if (scanState.isBusy()) {
                if (mediaData.size() > 0) {
                    // If song library is not empty
                    scanningTipsLayout.setVisibility(View.GONE);
                    musicLayout.setVisibility(View.VISIBLE);
                    emptyTipsLayout.setVisibility(View.GONE);
                    scanningHeaderLayout.setVisibility(View.VISIBLE);
                } else {
                    // If song library is empty
                    if(scanState.isNeedsInitialLoad()){
                        scanProgressBar.setVisibility(View.GONE);
                        indeterminateProgressBar.setVisibility(View.VISIBLE);
                    }else{
                        scanProgressBar.setVisibility(View.VISIBLE);
                        indeterminateProgressBar.setVisibility(View.GONE);
                    }
                    scanningTipsLayout.setVisibility(View.VISIBLE);
                    musicLayout.setVisibility(View.GONE);
                    emptyTipsLayout.setVisibility(View.GONE);
                    scanningHeaderLayout.setVisibility(View.GONE);
                }
            } else {
                if (mediaData.size() > 0) {
                    emptyTipsLayout.setVisibility(View.GONE);
                    musicLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyTipsLayout.setVisibility(View.VISIBLE);
                    musicLayout.setVisibility(View.GONE);
                }
                scanningTipsLayout.setVisibility(View.GONE);
                scanningHeaderLayout.setVisibility(View.GONE);
            }
            // While busy the refresh icon is hidden and the loading spinner shown in its place, so
            // a refresh cannot be tapped mid-scan.
            if (scanState.isBusy()) {
                refreshButton.setVisibility(View.GONE);
                loadingBar.setVisibility(View.VISIBLE);
            } else {
                refreshButton.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
            }

            // Update mini player visibility/state
            if (miniPlayer != null) {
                miniPlayer.updateVisibility();
            }
        }
    }
	
    /** Updates scanning progress views when scanning for tracks
     * @param currentFolder currently scanned folder
     * @param progressValue percentage progress of scan
     */
	void updateScanProgress(String currentFolder, int progressValue) {
		// Skips the update unless all five views exist; e.g. progress 42 sets "42%" in both the
		// full-page tips and the header, and the bar progress to 42.
		if(scanFolderText != null && scanPercentText != null && scanFolderHeaderText != null && scanPercentHeaderText != null && this.scanProgressBar != null){
			scanFolderText.setText(currentFolder);
			scanPercentText.setText(progressValue + "%");
			scanFolderHeaderText.setText(currentFolder);
			scanPercentHeaderText.setText(progressValue + "%");
			this.scanProgressBar.setProgress(progressValue);
		}
	}
    /**
     * Triggers function call to:
     * - Update tab counts
     * - Update views according to whether song library is empty
     */
	final void refreshAll() {
		// Counts are refreshed first, then the visible layout is chosen.
		updateTabCounts();
		updateScanViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		Activity.onResume(this);
		if (mediaScanner != null) {
			// The cache load runs before refreshAll, so counts and layouts are computed after it.
			mediaScanner.ensureCacheLoaded();
		}
		refreshAll();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Activity.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
        MusicDataProvider.getInstance(this).getComponent().isValid();
		if (mediaScanner != null) {
			mediaScanner.removeListener(dataListener);
		}
		if (tabCountReceiver != null) {
			unregisterReceiver(tabCountReceiver);
		}
		if (storageReceiver != null) {
			unregisterReceiver(storageReceiver);
		}
		if (miniPlayer != null) {
			// Releases the mini player added to its container in initViews.
			miniPlayer.release();
		}
	}

}
