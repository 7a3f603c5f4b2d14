/*
 * Shows bookmark and history lists as two swipeable tabs, with an edit button that switches the
 * visible tab's fragment in and out of select mode. The order of tabTitles fixes the fragment
 * order, so index 0 is the bookmark list and any other index is the history list. The flags
 * editMode and currentTab are shared with the page-change listener and the fragment callback, and
 * both of these end edit mode through cancelEditMode. A back press while editing only ends edit
 * mode.
 */
package com.calbelio.vdownloader.favhis;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import com.calbelio.vdownloader.ClickablePage;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.home.HomePagerAdapter;
import com.calbelio.vdownloader.utils.UiCallbacks;
import com.calbelio.vdownloader.view.PagerSlidingTab;

import java.util.ArrayList;

public class BookmarkPage extends ClickablePage {
    /**
     * The pager's positions run from zero to the title count minus one, and each position returns
     * the fragment already built at that index.
     */
    public class BookmarkPagerAdapter extends HomePagerAdapter implements PagerSlidingTab.TabProvider {

        private String[] titles;
        private ArrayList<Fragment> fragments;

        public BookmarkPagerAdapter(android.support.v4.app.FragmentManager fm, String[] titles, ArrayList<Fragment> fragments) {
            super(fm);
            this.titles = titles;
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

            return titles[position];
        }

        @Override
        public int getTabIconResId(int position) {

            return -1;
        }

    }

    private ImageButton editButton ; 
    private PagerSlidingTab tabs;
    private ViewPager viewPager;
    
    private String[] tabTitles = new String[] {"Bookmark", "History"};
    private ArrayList<Fragment> fragments;
    
    private BookmarkFragment bookmarkFragment;
    private HistoryFragment2 historyFragment;
    /**
     * Starts at 1, so the page opens on the History tab; onButtonClick and cancelEditMode read it
     * to pick a fragment.
     */
    int currentTab = 1;
    
    private boolean editMode = false;
    /**
     * Given to both fragments; running it ends edit mode.
     */
    private UiCallbacks.Action editCallback = new BookmarkPageCallback(this);
    public BookmarkPage(Context ctx) {
        super(ctx, R.layout.bookmark_page);
        screenName = "PageBookmark";
        setClickListeners(new int[] {R.id.btnBack, R.id.btnEdit});
        editButton = (ImageButton) findView(R.id.btnEdit);
        tabs = (PagerSlidingTab) findView(R.id.tabsBookmark);
        viewPager = (ViewPager) findView(R.id.vpBookmark);
        createFragments();
        setupViewPager();
    }


    private void createFragments() {
        fragments = new ArrayList<Fragment>();
        for (int i = 0; i < tabTitles.length; i++) {
            // Fragments are chosen by title text, so each title here must match one in tabTitles
            // or that tab gets no fragment.
            if ("Bookmark".equals(tabTitles[i])) {
                bookmarkFragment = new BookmarkFragment();
                bookmarkFragment.setListener(editCallback);
                fragments.add(bookmarkFragment);
            } else if ("History".equals(tabTitles[i])) {
                historyFragment = new HistoryFragment2();
                historyFragment.setCallback(editCallback);
                fragments.add(historyFragment);
            }
        }
    }
    private void setupViewPager() {
        // With two tabs the limit is 1, which keeps both pages alive while swiping.
        viewPager.setOffscreenPageLimit( tabTitles.length - 1);
        BookmarkPagerAdapter adapter = new BookmarkPagerAdapter(activity.getSupportFragmentManager(), tabTitles, fragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem( currentTab);
        tabs.setViewPager(viewPager, currentTab);
        tabs.setOnPageChangeListener(new BookmarkPageChangeListener(this));
    }
    
    @Override
    protected void onButtonClick(View button, int resourceId) {
        super.onButtonClick(button, resourceId);
        if (resourceId == R.id.btnEdit){ 
            // While editing, selection is turned off and the icon returns to ic_delete; otherwise
            // selection is turned on and the icon becomes ic_cancel.
            if (editMode) {
                if (currentTab == 0) {
                    bookmarkFragment.setSelectMode(false);
                } else {
                    historyFragment.setSelectMode(false);
                }
                editButton.setImageResource(R.drawable.ic_delete);
            } else {
                if (currentTab == 0) {
                    bookmarkFragment.setSelectMode(true);
                } else {
                    historyFragment.setSelectMode(true);
                }
                editButton.setImageResource(R.drawable.ic_cancel);
            }
            editMode  = !editMode;
        }
    }
    
    @Override
    public void goBack() {
        if (editMode) {
            cancelEditMode();
        } else {
            super.goBack();
        }
    }
    
    /**
     * The page-change listener calls this before it updates currentTab, so selection is cleared on
     * the tab being left; fragments reach it through editCallback.
     */
    final void cancelEditMode() {
        editMode = false;
        if (currentTab == 0) {
            bookmarkFragment.setSelectMode(false);
        } else {
            historyFragment.setSelectMode(false);
        }
        editButton.setImageResource(R.drawable.ic_delete);
    }
    
    
}
