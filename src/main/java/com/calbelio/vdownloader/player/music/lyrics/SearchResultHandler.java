/*
 * Applies a finished lyrics search to LrcSearchActivity's views and fields. It hides the progress
 * bar and chooses the result list: the server hits, the Intent's current lyrics as a fallback, or
 * nothing. For a non-empty list it appends a blank entry for the wrong-lyrics page and installs a
 * new LrcPagerAdapter.
 */
package com.calbelio.vdownloader.player.music.lyrics;

import android.text.TextUtils;
import android.view.View;

import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;

import java.util.ArrayList;
import java.util.List;

class SearchResultHandler implements LrcSearcher.SearchCallback {
    final LrcSearchActivity activity;
    final String songTitle;
    final String artist;

    SearchResultHandler(LrcSearchActivity activity, String title, String singer) {
        this.activity = activity;
        songTitle = title;
        artist = singer;
    }

    @Override
    public void onResult(java.util.List<LrcEntity> entities) {
        activity.progressBar.setVisibility(View.GONE);
        // With no hits, the pager is cleared first so old pages disappear. If the launching Intent
        // carried non-empty lyrics, they become a one-item list in a new ArrayList, which stays
        // mutable for the append below. Otherwise the empty view (online) or the network error
        // text (offline) is shown with zero counters, and the method returns without setting an
        // adapter.
        if (entities == null || entities.isEmpty()) {
            activity.viewPager.setAdapter(null);
            activity.results = null;
            if (activity.currentLrc != null && !TextUtils.isEmpty(activity.currentLrc.lyrics)) {
                List<LrcEntity> list = new ArrayList<>();
                list.add(activity.currentLrc);
                activity.results = list;
                // Track music lyrics fail
                if (AppSettings.isNetworkConnected()) {
                    AnalyticsManager.getInstance().track("music_lrc_search", "action", "search_lrc_fail", "song_title", songTitle, "artist", artist);
                }
            } else {
                if (AppSettings.isNetworkConnected()) {
                    activity.noLrcView.setVisibility(View.VISIBLE);
                    activity.netErrText.setVisibility(View.GONE);
                } else {
                    activity.noLrcView.setVisibility(View.GONE);
                    activity.netErrText.setVisibility(View.VISIBLE);
                }
                activity.noLrcText.setText("No lyrics of this song for now.");
                activity.songNumText.setText("Total: 0");
                activity.selectorText.setText("0");
                activity.selectorTotalText.setText("/0");
                return;
            }
        } else {
            activity.results = entities;
            // Track music lyrics succ
            if (AppSettings.isNetworkConnected()) {
                AnalyticsManager.getInstance().track("music_lrc_search", "action", "search_lrc_succ", "song_title", songTitle, "artist", artist);
            }
        }
        activity.noLrcView.setVisibility(View.GONE);
        activity.netErrText.setVisibility(View.GONE);
        // Appends the wrong-lyrics page, so the counts exclude it: 2 hits give results of size 3,
        // "Total: 2" and "/3". The list from SearchResponseListener is a Gson-built ArrayList, so
        // add works on it.
        activity.results.add(new LrcEntity());
        activity.songNumText.setText("Total: " + (activity.results.size() - 1));
        activity.selectorText.setText("1");
        activity.selectorTotalText.setText("/" + activity.results.size());
        // LrcPagerAdapter is an inner class, so it is created on the activity instance.
        LrcSearchActivity.LrcPagerAdapter adapter = activity.new LrcPagerAdapter(activity, activity.songName, activity.results, songTitle);
        activity.viewPager.setAdapter(adapter);
    }
}
