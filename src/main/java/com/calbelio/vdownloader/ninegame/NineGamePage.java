/*
 * Builds the game list screen. Three GameListFragment instances, one per tab title, are created up
 * front and handed to a ViewPager through NineGameTabAdapter, which also gives PagerSlidingTab its
 * text labels. currentPage starts at 1, so the TOP tab shows first, and NineGamePageChangeListener
 * keeps the value updated as the user swipes. Header clicks open the download tabs or an app
 * search.
 */
package com.calbelio.vdownloader.ninegame;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.calbelio.vdownloader.ClickablePage;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.home.HomePagerAdapter;
import com.calbelio.vdownloader.search.SearchPage;
import com.calbelio.vdownloader.view.PagerSlidingTab;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 9Game page with New, Top, Trending tabs.
 * Each tab provides a GameListFragment at its corresponding page.
 */
public class NineGamePage extends ClickablePage {

    private String source;
    private PagerSlidingTab tabs;
    private ViewPager pager;
    private ArrayList<Fragment> fragments;
    /**
     * The order fixes each tab's type argument (NEW 1, TOP 2, TRENDING 3) and the titleResId
     * lookup. These strings are keys, not the displayed text.
     */
    private String[] tabTitles = new String[] { "NEW", "TOP", "TRENDING" };
    /**
     * Package-visible so NineGamePageChangeListener can update it. The value 1 selects TOP at
     * start.
     */
    int currentPage = 1;

    public NineGamePage(Context context, String source) {
        super(context, R.layout.nine_game_page);
        this.screenName = "NineGame";
        this.source = source;
        this.setClickListeners(R.id.btnBack, R.id.btn_hdownload, R.id.btn_hsearch);

        this.tabs = (PagerSlidingTab) this.findView(R.id.tabs_ninegame);
        this.pager = (ViewPager) this.findView(R.id.vp_ninegame);

        this.initFragments();
        this.setupPager();
    }

    /**
     * Creates GameListFragment instances for each tab, passing type (1/2/3) and source via arguments.
     */
    private void initFragments() {
        this.fragments = new ArrayList<Fragment>();
        for (int i = 0; i < this.tabTitles.length; i++) {
            GameListFragment fragment = new GameListFragment();
            Bundle args = new Bundle();
            // The type is the 1-based tab position, so index 0 (NEW) gets type 1.
            args.putInt("type", i + 1);
            args.putString("from", this.source);
            fragment.setArguments(args);
            this.fragments.add(fragment);
        }
    }

    /**
     * Sets up the ViewPager with NineGameTabAdapter and binds PagerSlidingTab to it.
     */
    private void setupPager() {
        // With three tabs the limit is 2, which keeps every page's fragment alive while swiping.
        this.pager.setOffscreenPageLimit(this.tabTitles.length - 1);
        NineGameTabAdapter tabAdapter = new NineGameTabAdapter(this.activity.getSupportFragmentManager(), this.tabTitles,
                this.fragments);
        this.pager.setAdapter(tabAdapter);
        this.pager.setCurrentItem(this.currentPage);
        // The tab strip is bound with the same start index, so the indicator matches the pager's
        // first page.
        this.tabs.setViewPager(this.pager, this.currentPage);
        this.tabs.setOnPageChangeListener(new NineGamePageChangeListener(this));
    }

    /**
     * Routes button clicks: download button opens download screen, search button opens search.
     */
    @Override
    protected void onButtonClick(View view, int id) {
        super.onButtonClick(view, id);
        if (id == R.id.btn_hdownload) {
            this.activity.getDownloadTabs().hideAndShowPrevious(true);
        } else if (id == R.id.btn_hsearch) {
            this.activity.handleSearch(SearchPage.SearchType.APPS, null);
        }
    }

    /**
     * Tab adapter that uses preloaded fragment instances and sets the ClassLoader of
     * mSavedFragmentState via reflection after instantiation.
     */
    public class NineGameTabAdapter extends HomePagerAdapter implements
            PagerSlidingTab.TabProvider {
        private String[] titles;
        private ArrayList<Fragment> pageFragments;

        public NineGameTabAdapter(FragmentManager fm, String[] titles,
                ArrayList<Fragment> fragments) {
            super(fm);
            this.titles = titles;
            this.pageFragments = fragments;
        }

        @Override
        public int getCount() {
            return this.titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance instead of creating one, so the fragment list must be
            // at least as long as titles.
            return this.pageFragments.get(position);
        }

        @Override
        public PagerSlidingTab.TabIndicatorType getTabIndicatorType() {
            return PagerSlidingTab.TabIndicatorType.TEXT;
        }

        @Override
        public String getTabTitle(int position) {
            // The display text is looked up from string resources using the key stored in titles.
            return NineGamePage.this.resources.getString(titleResId(this.titles[position]));
        }

        @Override
        public int getTabIconResId(int position) {
            return -1;
        }

        /**
         * Overrides instantiateItem to fix mSavedFragmentState ClassLoader issue via reflection.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass supplies the fragment for this position. Its saved-state bundle is
            // then reached by reflection on Fragment's private mSavedFragmentState field.
            Object fragment = super.instantiateItem(container, position);
            try {
                Field mSavedFragmentState = Fragment.class.getDeclaredField("mSavedFragmentState");
                mSavedFragmentState.setAccessible(true);
                Bundle bundle = (Bundle) mSavedFragmentState.get(fragment);
                if (bundle != null) {
                    // Gives the bundle the class loader that loaded Fragment, so unparcelling the
                    // saved state resolves classes through it.
                    bundle.setClassLoader(Fragment.class.getClassLoader());
                }
            } catch (Exception e) {
                // Any reflection failure, such as the field not existing, is only logged, and the
                // fragment is still returned.
                e.printStackTrace();
            }
            return fragment;
        }

        /**
         * Maps tab title strings to corresponding R.string resource IDs.
         */
        private int titleResId(String title) {
            if (title.equals("NEW")) {
                return R.string.ct_new;
            }
            if (title.equals("TOP")) {
                return R.string.ct_top;
            }
            // Any title other than NEW or TOP maps to the trending string.
            return R.string.ct_trending;
        }
    }
}
