/*
 * Shows movie favorites, music favorites and bookmarks as three swipeable tabs, with an edit
 * button that puts the visible tab's fragment into or out of select mode. All edit-state changes
 * go through setEditMode, which picks the fragment by the title at currentTab rather than by
 * index. The fields editMode and currentTab are shared with the page-change listener and the
 * fragment callback, and both of these leave edit mode through cancelEditMode. A back press while
 * editing only leaves edit mode.
 */
package com.calbelio.vdownloader.favhis;

import android.content.Context;
import android.os.Bundle;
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

public class FavoritePage extends ClickablePage {
    /**
     * The pager's positions run from zero to the title count minus one, and each position returns
     * the fragment already built at that index.
     */
    public class FavoritePagerAdapter extends HomePagerAdapter implements PagerSlidingTab.TabProvider {

        private String[] titles;
        private ArrayList<Fragment> fragments;

        public FavoritePagerAdapter(android.support.v4.app.FragmentManager fm, String[] titles, ArrayList<Fragment> fragments) {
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
    
    private String[] tabTitles = new String[] {"Movie", "Music", "Bookmark"};
    private ArrayList<Fragment> fragments;
    
    private FavoriteFragment movieFragment;
    private FavoriteFragment musicFragment;
    private BookmarkFragment bookmarkFragment;
    /**
     * Starts at 0, matching setCurrentItem(0) below; setEditMode uses it to index tabTitles.
     */
    int currentTab = 0;
    
    private boolean editMode = false;
    private UiCallbacks.Action editCallback = new FavoritePageCallback(this);
    public FavoritePage(Context ctx) {
        super(ctx, R.layout.favorite_page);
        screenName = "MyFavorites";
        setClickListeners(new int[] {R.id.btnBack, R.id.btnEdit});
        editButton = (ImageButton) findView(R.id.btnEdit);
        tabs = (PagerSlidingTab) findView(R.id.tabsHistory);
        viewPager = (ViewPager) findView(R.id.vpFavorite);
        createFragments();
        setupViewPager();
    }


    private void createFragments() {
        fragments = new ArrayList<Fragment>();
        for (int i = 0; i < tabTitles.length; i++) {
            // Each favorites fragment gets its own Bundle whose "type" key holds its tab title;
            // the bookmark fragment is built without arguments.
            Bundle bundle = new Bundle();
            bundle.putString("type", tabTitles[i]);
            // Fragments are chosen by title text, so each title here must match one in tabTitles
            // or that tab gets no fragment.
            if ("Movie".equals(tabTitles[i])) {
                movieFragment = new FavoriteFragment();
                movieFragment.setListener(editCallback);
                movieFragment.setArguments(bundle);
                fragments.add(movieFragment);
            } else if ("Music".equals(tabTitles[i])) {
                musicFragment = new FavoriteFragment();
                musicFragment.setArguments(bundle);
                musicFragment.setListener(editCallback);
                fragments.add(musicFragment);
            } else if ("Bookmark".equals(tabTitles[i])) {
                bookmarkFragment = new BookmarkFragment();
                bookmarkFragment.setListener(editCallback);
                fragments.add(bookmarkFragment);
            }
        }
    }
    private void setupViewPager() {
        // Three tabs give a limit of 2, so all pages stay alive while swiping.
        viewPager.setOffscreenPageLimit( tabTitles.length - 1);
        FavoritePagerAdapter adapter = new FavoritePagerAdapter(activity.getSupportFragmentManager(), tabTitles, fragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem( 0);
        tabs.setViewPager(viewPager, 0);
        tabs.setOnPageChangeListener(new FavoritePageChangeListener(this));
    }
    
    @Override
    protected void onButtonClick(View button, int resourceId) {
        super.onButtonClick(button, resourceId);
        if (resourceId == R.id.btnEdit){ 
            // A button press only flips the flag; setEditMode updates the icon and the fragment.
            setEditMode(!editMode);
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
     * The page-change listener calls this before updating currentTab, so the tab being left is
     * reset; fragments reach it through editCallback.
     */
    final void cancelEditMode() {
       setEditMode(false);
    }
    
    /**
     * Sets the flag, then the icon (ic_cancel while editing, ic_delete otherwise), then the
     * fragment for the title at currentTab. For example, currentTab 1 gives "Music", so only the
     * music fragment gets setSelectMode("Music", isEdit). The two favorites fragments share one
     * class and also receive the type.
     */
    private void setEditMode(boolean isEdit) {
        editMode = isEdit;
        editButton.setImageResource(editMode ? R.drawable.ic_cancel : R.drawable.ic_delete);
        String type = tabTitles[currentTab];
        if ("Bookmark".equals(type)) {
            bookmarkFragment.setSelectMode(editMode);
        } else if ("Movie".equals(type)) {
            movieFragment.setSelectMode(type, editMode);
        } else if ("Music".equals(type)) {
            musicFragment.setSelectMode(type, editMode);
        }
    }
    
    
}
