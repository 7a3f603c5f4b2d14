/*
 * Shows website history and video history as two swipeable tabs, with an edit button that puts the
 * visible tab's fragment into or out of edit mode. Tab order in tabTitles fixes fragment order:
 * index 0 is the websites list, which takes setSelectMode, and any other index is the videos list,
 * which takes setEditMode. The fields editMode and currentTab are shared with the page-change
 * listener and the fragment callback, and both of these leave edit mode through cancelEditMode. A
 * back press while editing only leaves edit mode.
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

public class HistoryPage extends ClickablePage {
    /**
     * The pager's positions run from zero to the title count minus one, and each position returns
     * the fragment already built at that index.
     */
    public class HistoryPagerAdapter extends HomePagerAdapter implements PagerSlidingTab.TabProvider {

        private String[] titles;
        private ArrayList<Fragment> fragments;

        public HistoryPagerAdapter(android.support.v4.app.FragmentManager fm, String[] titles, ArrayList<Fragment> fragments) {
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
    
    private String[] tabTitles = new String[] {"Websites", "Videos"};
    private ArrayList<Fragment> fragments;
    
    private HistoryFragment2 websitesFragment;
    private HistoryFragment videosFragment;
    /**
     * Starts at 0, matching the pager's first item; it picks which fragment the edit button and
     * cancelEditMode address.
     */
    int currentTab = 0;
    
    private boolean editMode = false;
    private UiCallbacks.Action editCallback = new HistoryPageCallback(this);
    public HistoryPage(Context ctx) {
        super(ctx, R.layout.history_page);
        screenName = "PageHistory";
        setClickListeners(new int[] {R.id.btnBack, R.id.btnEdit});
        editButton = (ImageButton) findView(R.id.btnEdit);
        tabs = (PagerSlidingTab) findView(R.id.tabsHistory);
        viewPager = (ViewPager) findView(R.id.vpHistory);
        createFragments();
        setupViewPager();
    }


    private void createFragments() {
        fragments = new ArrayList<Fragment>();
        for (int i = 0; i < tabTitles.length; i++) {
            // Fragments are chosen by title text, so each title here must match one in tabTitles
            // or that tab gets no fragment.
            if ("Websites".equals(tabTitles[i])) {
                websitesFragment = new HistoryFragment2();
                websitesFragment.setCallback(editCallback);
                fragments.add(websitesFragment);
            } else if ("Videos".equals(tabTitles[i])) {
                videosFragment = new HistoryFragment();
                // The videos fragment gets the page's callback as its data-changed listener, so
                // that signal also ends edit mode.
                videosFragment.setDataChangedListener(editCallback);
                fragments.add(videosFragment);
            }
        }
    }
    private void setupViewPager() {
        // With two tabs the limit is 1, which keeps both pages alive while swiping.
        viewPager.setOffscreenPageLimit( tabTitles.length - 1);
        HistoryPagerAdapter adapter = new HistoryPagerAdapter(activity.getSupportFragmentManager(), tabTitles, fragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem( 0);
        tabs.setViewPager(viewPager, 0);
        tabs.setOnPageChangeListener(new HistoryPageChangeListener(this));
    }
    
    @Override
    protected void onButtonClick(View button, int resourceId) {
        super.onButtonClick(button, resourceId);
        if (resourceId == R.id.btnEdit){ 
            // While editing, the current fragment is switched off and the icon returns to
            // ic_delete; otherwise it is switched on and the icon becomes ic_cancel.
            if (editMode) {
                if (currentTab == 0) {
                    websitesFragment.setSelectMode(false);
                } else {
                    videosFragment.setEditMode(false);
                }
                editButton.setImageResource(R.drawable.ic_delete);
            } else {
                if (currentTab == 0) {
                    websitesFragment.setSelectMode(true);
                } else {
                    videosFragment.setEditMode(true);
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
     * The page-change listener calls this before it updates currentTab, so the tab being left is
     * reset; fragments reach it through editCallback.
     */
    final void cancelEditMode() {
        editMode = false;
        if (currentTab == 0) {
            websitesFragment.setSelectMode(false);
        } else {
            videosFragment.setEditMode(false);
        }
        editButton.setImageResource(R.drawable.ic_delete);
    }
    
    
}
