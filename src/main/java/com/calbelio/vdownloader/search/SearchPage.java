/*
 * Drives the search screen: a text box, a hot-keyword list, a history/suggestion list and, in
 * unlocking mode, a tabbed ViewPager of result fragments with one page per search type enabled in
 * HomeTabManager. The constructor wires the views, requests hot keywords and shows stored history;
 * the fragments and pager are built only when VDUtil.unLockingMode held at construction. search()
 * is the central path: URLs open a browser tab or a download prompt, keywords go to the fragments
 * that match the current tab, and the text is then added to history, except when the download
 * prompt is shown. viewState picks which list is visible and changes only through setViewState.
 * goBack steps from history or results back to the hot list before it leaves the page.
 */
package com.calbelio.vdownloader.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.astudio.acta.Event;
import com.astudio.autil.VDUtil;
import com.calbelio.vdownloader.ClickablePage;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.browser.tabs.MultiPageBrowser;
import com.calbelio.vdownloader.home.HomePagerAdapter;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.ClipboardWatcher;
import com.calbelio.vdownloader.utils.CommonUtils;
import com.calbelio.vdownloader.utils.DemandManager;
import com.calbelio.vdownloader.utils.ExitDialog;
import com.calbelio.vdownloader.utils.SoftKeyboardUtils;
import com.calbelio.vdownloader.utils.HomeTabManager;
import com.calbelio.vdownloader.utils.UrlUtils;
import com.calbelio.vdownloader.view.PagerSlidingTab;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class SearchPage extends ClickablePage {

    /**
     * search() detaches this watcher before it sets the input text, so that programmatic change is
     * not reported to it as typing.
     */
    TextWatcher searchWatcher;

    Handler uiHandler;

    // ui

    ListView hotList;
    ListView historyList;
    Button searchButton;
    ImageButton downloadButton;
    ImageButton clearButton;
    EditText searchInput;

	// fragments

    SearchResultFragment movieFragment;
    SearchResultFragment tvFragment;
    
    SearchFragment youtubeListFragment;

    SearchFragment2 youtubeFragment;

	private SearchAppFragment appsFragment;
	
	SearchMusicFragment musicFragment;
    
    SearchAllFragment allFragment;
	
	GoogleSearchFragment googleFragment;
	

    /**
     * Which view is showing: the hot list (STATE_HOT), the history list (STATE_HISTORY) or the
     * results (STATE_SEARCH_RESULT). The value of STATE_NONE is also reused as the full-history
     * mode passed to showHistory.
     */
    int viewState;
    static final int STATE_NONE = 0;
    static final int STATE_HOT = 1;
    static final int STATE_HISTORY = 2;
    static final int STATE_SEARCH_RESULT = 3;

    private PagerSlidingTab tabStrip;
    private ViewPager viewPager;

    private String[] tabNames;
	
    /**
     * Position of the selected tab in visibleTypes, not in tabNames; search() reads
     * visibleTypes[tabIndex] to decide which fragments receive a keyword.
     */
    int tabIndex;

    /**
     * tabNames filtered by HomeTabManager preferences, in the same order; pager pages and
     * fragments are indexed by it. It stays null when the page was built outside unlocking mode.
     */
    String[] visibleTypes;

    public SearchPage(Context context) {
        super(context, R.layout.search_new_page);

        View v = rootView;
        VDUtil.checkDownloadView(this.context, v, R.id.laySearchRight);

		Event.event("VM_enterSearch");
		
		// In SearchType order; HomeTabManager's search_ALL and search_APPS settings show or hide
		// the two tabs that createFragments and titleResId also know.
		tabNames = new String[] {
			"ALL", "YOUTUBE", "MOVIE", "MUSIC", "APPS", "TVSHOW", "GOOGLE"
		};
		
		tabIndex = 0;

        // Starting on the hot list means a later setViewState(STATE_HOT) does nothing until
        // another state has been entered.
        viewState = STATE_HOT;

        searchWatcher = new SearchTextWatcher(this);

        uiHandler = new SearchHandler(this);

        screenName = "SearchNew";

        setClickListeners(R.id.btnBack, R.id.btnSearch, R.id.btnDownloadList, R.id.btnClear);

        // ui
        hotList = (ListView) findView(R.id.lvSearchHot);
        historyList = (ListView) findView(R.id.lvSearchHistory);
        searchButton = (Button) findView(R.id.btnSearch);
        downloadButton = (ImageButton) findView(R.id.btnDownloadList);
        clearButton = (ImageButton) findView(R.id.btnClear);
        searchInput = (EditText) findView(R.id.searchEt);
        tabStrip = (PagerSlidingTab) findView(R.id.psts_search);
        viewPager = (ViewPager) findView(R.id.vpSearch);

        setupInput();

        loadHotKeywords();

        // This stored history is shown in full-history mode; matchHistory and search() later
        // replace the list.
        history = SearchHistoryStore.loadHistory();
        showHistory(STATE_NONE, history, null);

        // Tabs, fragments and pager are built only in unlocking mode. Otherwise visibleTypes and
        // fragments stay null, and search() shows an alert for keywords instead of dispatching
        // them.
        if (VDUtil.unLockingMode(this.context)) {

        	List<String> list = new ArrayList<String>();
            for (int i = 0; i < tabNames.length; i++) {
            	// A tab is kept when the preference named "search_" plus its name is set, e.g.
            	// "search_MOVIE" for MOVIE.
            	if (HomeTabManager.isPreferenceSet("search_" + tabNames[i])) list.add(tabNames[i]);
    		}

            visibleTypes = list.toArray(new String[list.size()]);

            createFragments();
            setupPager();
        }
    }

    @Override
    public void onPrepare() {
        // Re-enables Back, which goBack disabled when it left the page from the hot list.
        findView(R.id.btnBack).setEnabled(true);
    }

    @Override
    public void onLeave() {

        if (searchInput != null) SoftKeyboardUtils.hideKeyboard(activity, searchInput);
        // Returns the pager to its first tab, so the next visit starts there.
        if (viewPager != null) viewPager.setCurrentItem(0);

        super.onLeave();
    }

    /**
     * Unlike setInputText, this accepts an empty string, selects all the text, switches to the hot
     * list and opens the keyboard; only null is ignored.
     */
    public void startEditing(String str) {
        try {
            if (str == null) return;

            searchInput.requestFocus();
            searchInput.setText(str);
            searchInput.selectAll();
            clearButton.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.GONE);
            searchButton.setVisibility(View.VISIBLE);

            // The button reads s_go for a valid URL and s_search otherwise, matching the URL and
            // keyword branches of search().
            if (CommonUtils.isValidUrl(str)) {
                searchButton.setText(R.string.s_go);
            } else {
                searchButton.setText(R.string.s_search);
            }

            setViewState(STATE_HOT);
            showKeyboardDelayed();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores null or empty text and puts the cursor after the text, without changing viewState or
     * focus.
     */
    public void setInputText(String str) {
        try {
            if (str == null || str.equals("")) return;

            searchInput.setText(str);
            searchInput.setSelection(str.length());
            clearButton.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.GONE);
            searchButton.setVisibility(View.VISIBLE);

            if (CommonUtils.isValidUrl(str)) {
                searchButton.setText(R.string.s_go);
            } else {
                searchButton.setText(R.string.s_search);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	SearchType searchType;
	
	/**
	 * Records the type and clears the input but does not select the type's tab; switching to the
	 * hot list can move the pager to its first page.
	 */
	public void setSearchType(SearchType type) {
		searchType = type;
		clearButton.setVisibility(View.GONE);
		downloadButton.setVisibility(View.GONE);
		searchButton.setVisibility(View.VISIBLE);
		searchButton.setText(R.string.s_enter);
		searchInput.setText("");
		setViewState(STATE_HOT);
	}
	
	/**
	 * Returns the position of type in visibleTypes, or 0 (the first visible tab) when type is null
	 * or its tab is hidden. Example: visibleTypes {ALL, MOVIE} with MUSIC gives 0.
	 */
	private int indexOfType(SearchType type) {
		if (type != null) {
			for (int i = 0; i < visibleTypes.length; i++) {
				if (type.toString().equals(visibleTypes[i])) {
					return i;
				}
			}
		}
		return 0;
	}

	/**
	 * An unknown name leaves searchType as it was, so the tab of the previous type is selected
	 * again; "google" has no mapping here.
	 */
	public void selectType(String type) {
		if ("all".equals(type)) {
			searchType = SearchType.ALL;
		} else if ("video".equals(type)) {
			searchType = SearchType.YOUTUBE;
		} else if ("movie".equals(type)) {
			searchType = SearchType.MOVIE;
		} else if ("music".equals(type)) {
			searchType = SearchType.MUSIC;
		} else if ("tvshow".equals(type)) {
			searchType = SearchType.TVSHOW;
		} else if ("app".equals(type)) {
			searchType = SearchType.APPS;
		}
		tabIndex = indexOfType(searchType);
		viewPager.setCurrentItem(tabIndex);
	}
    
	/**
	 * Hot keywords are requested only in unlocking mode; HotKeywordCallback fills hotList when the
	 * reply parses to a non-empty list.
	 */
	private void loadHotKeywords() {

		if (VDUtil.unLockingMode(context)) {
		
            ApiRequest req = new ApiRequest();
            req.setup("url_search_allhotkey", 24, new HotKeywordCallback(this));
            req.execute2();
		
		}
		
	}

    /**
     * The list shown by showHistory. It is replaced by SearchHistoryStore loads and by addHistory,
     * and its first entry can be a "#" clipboard entry.
     */
    List<String> history;
    /**
     * Text and source (such as "edit" or "recommend") of the last non-empty search() call.
     */
    String query;
    String querySource;
    /**
     * History entries matched by the last matchHistory call.
     */
    Set<String> suggestions;
    /**
     * Mode of the last showHistory call, recorded even when that call returns early; setViewState
     * reads it.
     */
    private int mode;
    
    // mode 0 shows the full history, mode 1 shows matches for the current input
    void showHistory(int mode, List<String> history, String input) {

    	this.mode = mode;
    	
    	// Mode 1 drops stale results: nothing is shown when the box is empty or when the input the
    	// matches were made for no longer equals the current text. Example: matches for "ca" are
    	// ignored once the box holds "cat".
    	if (mode == 1) {
			String str = searchInput.getText().toString().trim();
			if (str.equals("") || (input != null && !str.equals(input))) return;
		}
		
		// A null or empty list clears the adapter rather than keeping older rows.
		if (history == null || history.isEmpty()) {
            historyList.setAdapter(null);
        } else {

			suggestAdapter = new SearchHistoryAdapter(activity, mode, history, input);
            historyList.setAdapter(suggestAdapter);
            // The click listener gets the same list and mode as the adapter, so a clicked row is
            // resolved against the rows on screen.
            historyList.setOnItemClickListener(new SuggestionItemClickListener(this, history, mode));
        }

	}
    
    /**
	 * 自动完成搜索功能的adapter
	 */
    private SearchHistoryAdapter suggestAdapter;
	  
    // Fragment pager

    private ArrayList<Fragment> fragments;

    /**
     * Appends one fragment per entry of visibleTypes in the same order, so pager position i shows
     * visibleTypes[i]. Each fragment gets its type under the "type" argument, except the apps
     * fragment, which gets no arguments; the typed fields keep references so search() can reach
     * each fragment.
     */
    private void createFragments() {
        fragments = new ArrayList<Fragment>();

        for (int i = 0; i < visibleTypes.length; i++) {

            Bundle bundle = new Bundle();
            bundle.putString("type", visibleTypes[i]);

            if (SearchType.ALL.toString().equals(visibleTypes[i])) {
                allFragment = new SearchAllFragment();
                allFragment.setArguments(bundle);
                fragments.add(allFragment);
            } else if (SearchType.YOUTUBE.toString().equals(visibleTypes[i])) {
            	
            	// Setting "1" picks SearchFragment2, and any other value, unset included, picks
            	// SearchFragment, so at most one of youtubeFragment and youtubeListFragment is
            	// non-null.
            	String searchMode = AppSettings.getSetting("youtube_search_mode");
            	if (searchMode != null && searchMode.equals("1")) {
	                youtubeFragment = new SearchFragment2();
	                youtubeFragment.setArguments(bundle);
	                fragments.add(youtubeFragment);
            	} else {
                    youtubeListFragment = new SearchFragment();
                    youtubeListFragment.setArguments(bundle);
                	fragments.add(youtubeListFragment);
            	}
            } else if (SearchType.GOOGLE.toString().equals(visibleTypes[i])) {
                googleFragment = new GoogleSearchFragment();
                googleFragment.setArguments(bundle);
                fragments.add(googleFragment);
            } else if (SearchType.MOVIE.toString().equals(visibleTypes[i])) {
                movieFragment = new SearchResultFragment();
                movieFragment.setArguments(bundle);
                fragments.add(movieFragment);
            } else if (SearchType.MUSIC.toString().equals(visibleTypes[i])) {
                musicFragment = new SearchMusicFragment();
                musicFragment.setArguments(bundle);
                fragments.add(musicFragment);
            } else if (SearchType.TVSHOW.toString().equals(visibleTypes[i])) {
                tvFragment = new SearchResultFragment();
                tvFragment.setArguments(bundle);
                fragments.add(tvFragment);
            } else if (SearchType.APPS.toString().equals(visibleTypes[i])) {
                appsFragment = new SearchAppFragment();
                fragments.add(appsFragment);
            }
        }
    }


    private void setupPager() {

        // Keeps every page other than the current one alive offscreen (5 tabs give a limit of 4),
        // so no tab's fragment is torn down when pages change.
        viewPager.setOffscreenPageLimit(visibleTypes.length - 1);
        SearchPagerAdapter pagerAdapter = new SearchPagerAdapter(activity.getSupportFragmentManager(), visibleTypes,  fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(tabIndex);
        tabStrip.setViewPager(viewPager, tabIndex);

        // Page changes are reported through the tab strip to SearchPagerPageListener.
        tabStrip.setOnPageChangeListener(new SearchPagerPageListener(this));
    }


    @Override
    protected void onButtonClick(View view, int id) {
        if (id == R.id.btnBack) {
			Event.event("VM_clkSearchBack");
            goBack();
        } else if (id == R.id.btnSearch) {
            String str = searchInput.getText().toString().trim();

            // Rejects trimmed input that is empty or longer than 256 characters.
            if (str.equals("") || str.length() > 256) {
                Toast.makeText(activity, "Invalid search keywords", Toast.LENGTH_SHORT).show();
            } else {
            	search(str, "edit");
            }

        } else if (id == R.id.btnDownloadList) {
			Event.event("VM_clkDownloadMng", "src:searchUi");
            activity.getDownloadTabs().hideAndShowPrevious(true);
        } else if (id == R.id.btnClear) {
            // Clearing resets the bar to its initial look (s_enter), returns to the hot list and
            // reopens the keyboard.
            clearButton.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
            searchButton.setVisibility(View.VISIBLE);
            searchButton.setText(R.string.s_enter);
            searchInput.setText("");
            setViewState(STATE_HOT);
            showKeyboardDelayed();
        }
    }

    private void showKeyboardDelayed() {
        if (searchInput != null) {
            searchInput.requestFocus();
            // java.util.Timer runs ShowKeyboardTask once on its own background thread after 300
            // ms; focus is requested first so the keyboard has a target.
            final Timer timer1 = new Timer();
            TimerTask showInputMethodTask = new ShowKeyboardTask(this);
            timer1.schedule(showInputMethodTask, 300);
        }
    }

    // 为 edittext 设置事件
    private void setupInput() {
        searchInput.setOnTouchListener(new SearchTouchListener(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    /**
     * Local history matches are shown first. Then the url_suggestion service is asked for remote
     * suggestions, with the typed text as "key"; SuggestionLoadCallback receives the local matches
     * and the text.
     */
    final void loadSuggestions(String str) {

        List<String> list = matchHistory(str);

        ApiRequest req = new ApiRequest();
        req.params.addParam("key", str);
        req.setup("url_suggestion", 0,
                new SuggestionLoadCallback(this, list, str));
        req.execute2();
    }
        
    /**
     * Reloads history from the store and collects the entries that contain str, stopping once two
     * are found. Example: history [abc, xabcx, abcd] with str "abc" gives [abc, xabcx]. The
     * matches are shown in mode 1 only when there is at least one.
     */
    private List<String> matchHistory(String str) {

	    suggestions = new HashSet<String>();
	    List<String> list = new ArrayList<String>();
	    history = SearchHistoryStore.loadHistory();

	    // search keys from history
	    if (history != null) {
	    	for (String obj : history) {
	    		if (list.size() > 1) break;
	    		if (obj.contains(str)) {
	    			list.add(obj);
	    			suggestions.add(obj);
	    		}
	    	}
	    }

	    if (!list.isEmpty()) showHistory(1, list, str);
	
	    return list;
	}

    public void search(String str, String from) {

        searchInput.removeTextChangedListener(searchWatcher);

        // Null or empty text does nothing beyond detaching the watcher.
        if (str != null && !str.equals("")) {

            query = str;
            querySource = from;

            SoftKeyboardUtils.hideKeyboard(activity, searchInput);
            searchInput.setText(str);
            searchInput.setSelection(str.length());
            clearButton.setVisibility(View.VISIBLE);

            Context context = this.context;

            // A blocked site only gets an alert, a media URL gets an open-or-download prompt, and
            // any other URL opens in a browser tab.
            if (CommonUtils.isValidUrl(str)) {

				Event.event("VM_inputUrl", str);

                // URL
            	if (!VDUtil.isSiteAllowed(context, str)) {
            		
					VDUtil.displayAlertDialog(context, R.string.dlg_youtube_site_not_allow_message);
            		
            	} else {
            		
	                searchButton.setVisibility(View.VISIBLE);
	                searchButton.setText(R.string.s_go);
	                downloadButton.setVisibility(View.GONE);

                    // OK is labeled Open and Cancel is labeled Download, each with its own
                    // listener. Returning here skips the analytics, history and DemandManager
                    // steps below, which run for every other non-empty input.
                    if (UrlUtils.isMediaUrl(str)) {
                    	
                    	ExitDialog exitDlg = new ExitDialog(activity, "Do you want to download the video?");
                    	
                    	exitDlg.setOkButton("Open", new SearchYoutubeClickListener(this, exitDlg, str, from));
                                
                    	exitDlg.setCancelButton("Download", new DownloadAddClickListener(this, exitDlg, str, from));

                    	exitDlg.show();
                    	return;
                    	
	                } else {
	                	                	
	                	// Adds a tab while MultiPageBrowser reports it is adding; otherwise opens
	                	// one.
	                	if (MultiPageBrowser.isAdding()) {
	                        activity.addBrowserTab(str, "search_youtube", true, MainActivity.Tab.search.toString(), null, false);
		                } else {
	                        activity.openBrowserTab(str, "search_youtube", true, MainActivity.Tab.search.toString(), null);
	                	}
	                }
	                
            	}

                AnalyticsManager.getInstance().track("searchx", "url", str,
                        "from", from, "type", ""+searchType);

            } else {

				StringBuilder sb = new StringBuilder();
				// The event value is "hot:" plus the text for searches from "recommend" and "own:"
				// plus the text for any other source, e.g. "own:cats".
				Event.event("VM_searchWords", (from.equals("recommend") ? sb.append("hot") : sb.append("own")).append(":").append(str).toString());

                // Outside unlocking mode a keyword is not searched: an alert is shown, and the
                // search is still tracked under the "url" key.
                if (!VDUtil.unLockingMode(this.context)) {
					
					VDUtil.displayAlertDialog(this.context, R.string.dlg_link_not_beyond_message);
                    
					AnalyticsManager.getInstance().track("searchx", "url", str,
                            "from", from, "type", ""+searchType);
					
                } else {
                	
                    searchButton.setVisibility(View.GONE);
                    downloadButton.setVisibility(View.VISIBLE);
                    
                	// The current tab decides the targets. visibleTypes exists here because this
                	// branch runs only in unlocking mode.
                	String visibleType = visibleTypes[tabIndex];
                    setViewState(STATE_SEARCH_RESULT);

                    // ALL and YOUTUBE tabs both feed the combined fragment and whichever YouTube
                    // fragment exists. Movie, music and TV fragments receive the query only while
                    // their own tab is selected, while the apps and Google fragments receive it on
                    // any tab.
                    if (SearchType.ALL.toString().equals(visibleType) || SearchType.YOUTUBE.toString().equals(visibleType)) {
                        if (allFragment != null) {
                        	allFragment.search(str, from);
                        }    	
                        if (youtubeFragment != null)
                        	youtubeFragment.setSearchKeyword(str, from);
                        if (youtubeListFragment != null) 
                            youtubeListFragment.startSearch(str, from);
                    }
                    
                	if (movieFragment != null && SearchType.MOVIE.toString().equals(visibleType))
                		movieFragment.search(str, from);
                    if (musicFragment != null && SearchType.MUSIC.toString().equals(visibleType))
                    	musicFragment.search(str, from);
                    if (tvFragment != null && SearchType.TVSHOW.toString().equals(visibleType))
                    	tvFragment.search(str, from);
                    if (appsFragment != null) 
                    	appsFragment.search(str, from);
                    if (googleFragment != null) 
                    	googleFragment.search(str, from);

                    AnalyticsManager.getInstance().track("searchx","key", str,
                            "from", from, "type", ""+searchType);
                }
            }

            // Unless the search came from "recommend", a leading "#" clipboard entry is removed
            // from the current list before the stored history is updated.
            if (!from.equals("recommend") && history != null && !history.isEmpty()) {
                String item0 = history.get(0);
                if (item0 != null && item0.startsWith("#")) {
					history.remove(0);
                }
			}

            history = SearchHistoryStore.addHistory(str);
            showHistory(STATE_NONE, history, null);

            DemandManager.getInstance().resetDemandIfSensitive(str);

        }
    }

    /**
     * Does nothing when newState is already current. Otherwise it hides both lists and shows the
     * one for the new state; STATE_SEARCH_RESULT shows neither list.
     */
    void setViewState(int newState) {
        if (viewState != newState) {
            viewState = newState;

            hotList.setVisibility(View.GONE);
            historyList.setVisibility(View.GONE);

            if (viewState == STATE_HOT) {

                // The hot list appears only in unlocking mode, and entering this state also moves
                // the pager to its first tab.
                if (VDUtil.unLockingMode(context))
                    hotList.setVisibility(View.VISIBLE);
                
                if (viewPager != null)
                	viewPager.setCurrentItem(0);

            } else if (viewState == STATE_HISTORY) {
                historyList.setVisibility(View.VISIBLE);

                // In full-history mode, unclicked clipboard text becomes the first row with a "#"
                // prefix, replacing an existing leading "#" row. Example: clipboard text t on
                // history [x] gives ["#t", x].
                if (mode == STATE_NONE) {

                    String url = ClipboardWatcher.getUnclickedClipboardText();

                    if (url != null && !url.equals("")) {

                        if (history != null && !history.isEmpty()) {
                            String item0 = history.get(0);
                            if (item0 != null && item0.startsWith("#")) {
                                history.remove(0);
                            }
                        } else {
                            history = new ArrayList<String>();
                        }

                        history.add(0, "#" + url);

                        showHistory(STATE_NONE, history, null);
                    }
                }

            }

            // Any state other than results resets the Google fragment.
            if (viewState != STATE_SEARCH_RESULT && googleFragment != null) {
            	googleFragment.reset();
            }
        }
    }
    
    @Override
    public void goBack() {
        // Back works on two levels: from history or results it returns to the hot list and stays
        // on the page; from the hot list it disables Back, which onPrepare re-enables, and leaves.
        if (viewState != STATE_HOT) {
			Event.event("VM_clkSearchBack");
            downloadButton.setVisibility(View.GONE);
            searchButton.setVisibility(View.VISIBLE);
            setViewState(STATE_HOT);
            
            SoftKeyboardUtils.hideKeyboard(activity, searchInput);

			// update search button text
            String str = searchInput.getText().toString().trim();
            if (str != null) {
                if (CommonUtils.isValidUrl(str)) {
                    searchButton.setText(R.string.s_go);
                } else {
                    searchButton.setText(R.string.s_search);
                }
            } else {
                searchButton.setText(R.string.s_enter);
            }
        } else {
			Event.event("VM_quitSearch");
            findView(R.id.btnBack).setEnabled(false);
            super.goBack();
        }
    }

    /**
     * Hot items go only to the combined ALL fragment and are ignored when that fragment was not
     * created.
     */
    public void setHotItems(List<HotItem> list) {
        if (allFragment != null) {
            allFragment.addVideoSection(list);
        }
    }
    
    /**
     * Feeds the pager the fragments from createFragments and gives PagerSlidingTab text titles.
     * getCount uses titles while getItem indexes fragments, so both lists must have the same
     * length.
     */
    public class SearchPagerAdapter extends HomePagerAdapter
            implements PagerSlidingTab.TabProvider {

        private ArrayList<Fragment> fragments;
        private String[] titles;

        public SearchPagerAdapter(android.support.v4.app.FragmentManager fm,
                                  String[] types, ArrayList<Fragment> fragments) {
            super(fm);
            this.titles = types;
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public PagerSlidingTab.TabIndicatorType getTabIndicatorType() {
            return PagerSlidingTab.TabIndicatorType.TEXT;
        }

        @Override
        public String getTabTitle(int position) {
            return resources.getString(titleResId(titles[position]));
        }

        @Override
        public int getTabIconResId(int position) {
            // -1 means no icon. Tabs are text only, as set in getTabIndicatorType.
            return -1;
        }

        /**
         * Maps a tab name to its title string; an unrecognized name falls back to search_tab_all.
         */
        private int titleResId(String type) {

            int id = R.string.search_tab_all;

            if (type.equals("ALL")) {
                id = R.string.search_tab_all;
            } else if (type.equals("YOUTUBE")) {
                id = R.string.search_tab_youtube;
            } else if (type.equals("MOVIE")) {
                id = R.string.search_tab_movie;
            } else if (type.equals("MUSIC")) {
                id = R.string.search_tab_music;
            } else if (type.equals("APPS")) {
                id = R.string.search_tab_apps;
            } else if (type.equals("TVSHOW")) {
                id = R.string.search_tab_tvshow;
            } else if (type.equals("GOOGLE")) {
                id = R.string.search_tab_google;
            }

            return id;
        }
    }

    /**
     * Constant names match tabNames entries, and their toString() values are compared with
     * visibleTypes; WEBVIEW has no tab.
     */
    public enum SearchType {
    	ALL, YOUTUBE, MOVIE, MUSIC, APPS, TVSHOW, GOOGLE, WEBVIEW
    }
    
}
