/*
 * Cycles a home music section to its next page of album cards. The current page number is kept as
 * an Integer tag on a view, and HomeFragment slices the section's full music list for that page.
 */
package com.calbelio.vdownloader.home;

import android.view.View;

import com.calbelio.vdownloader.model.HomeRecommend;
import com.calbelio.vdownloader.recommend.music.CardAdapter;
import com.calbelio.vdownloader.utils.AnalyticsManager;

import java.util.List;

class MusicChangeClickListener implements View.OnClickListener {
    final HomeFragment homeFragment;
    final View moreTagView;
    final int pageCount;
    final HomeRecommend recommend;
    final CardAdapter musicAdapter;

    MusicChangeClickListener(HomeFragment homeFragment, View view, int i, HomeRecommend homeRecommend, CardAdapter cardAdapter) {
        this.homeFragment = homeFragment;
        this.moreTagView = view;
        this.pageCount = i;
        this.recommend = homeRecommend;
        this.musicAdapter = cardAdapter;
    }

    @Override
    public void onClick(View view) {
        try {
            // The tag must already hold an Integer; a missing or non-Integer tag throws and is
            // caught below, so the click does nothing.
            int page = ((Integer) this.moreTagView.getTag()).intValue();
            // wrap around to the first page after the last one
            page = page + 1 > this.pageCount ? 1 : page + 1;
            // Example with pageCount 3: tag 3 becomes 1 and tag 1 becomes 2.
            this.moreTagView.setTag(Integer.valueOf(page));
            List musicAlbums = this.homeFragment.pageMusic(this.recommend.getListMusic(), page);
            this.musicAdapter.setItems(musicAlbums);
            this.musicAdapter.notifyDataSetChanged();
            AnalyticsManager.getInstance().track("music_home_action", "type", "change");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
