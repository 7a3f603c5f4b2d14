/*
 * Keeps SearchPage in step with the selected pager tab. It records the index, pauses the Google
 * fragment when another tab is chosen, and pushes the current query and source into the fragments
 * for the new tab. The index is turned into a type through visibleTypes, so that array must follow
 * the pager's page order.
 */
package com.calbelio.vdownloader.search;

import android.support.v4.view.ViewPager;

class SearchPagerPageListener implements ViewPager.OnPageChangeListener {
    final SearchPage searchPage;

    SearchPagerPageListener(SearchPage searchPage) {
        this.searchPage = searchPage;
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        // tabIndex is stored before it is used to look up the type; an index past the end of
        // visibleTypes throws.
        searchPage.tabIndex = i;
        String type = searchPage.visibleTypes[searchPage.tabIndex];

        // The Google fragment is paused on selecting any non-GOOGLE tab, whether or not it was the
        // previous tab.
        if (searchPage.googleFragment != null && !SearchPage.SearchType.GOOGLE.toString().equals(type)) {
            searchPage.googleFragment.pause();
        }

        // ALL and YOUTUBE share one branch, so selecting either refreshes the all, YouTube and
        // YouTube-list fragments together; each null fragment is skipped.
        if (SearchPage.SearchType.ALL.toString().equals(type) || SearchPage.SearchType.YOUTUBE.toString().equals(type)) {
            if (searchPage.allFragment != null) {
                searchPage.allFragment.search(searchPage.query, searchPage.querySource);
            }
            if (searchPage.youtubeFragment != null) {
                searchPage.youtubeFragment.setSearchKeyword(searchPage.query, searchPage.querySource);
            }
            if (searchPage.youtubeListFragment != null) {
                searchPage.youtubeListFragment.startSearch(searchPage.query, searchPage.querySource);
            }
        }

        if (searchPage.movieFragment != null && SearchPage.SearchType.MOVIE.toString().equals(type)) {
            searchPage.movieFragment.search(searchPage.query, searchPage.querySource);
        }

        if (searchPage.musicFragment != null && SearchPage.SearchType.MUSIC.toString().equals(type)) {
            searchPage.musicFragment.search(searchPage.query, searchPage.querySource);
        }

        if (searchPage.tvFragment != null && SearchPage.SearchType.TVSHOW.toString().equals(type)) {
            searchPage.tvFragment.search(searchPage.query, searchPage.querySource);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
