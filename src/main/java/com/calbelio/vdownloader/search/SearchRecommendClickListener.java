/*
 * Handles taps on the recommended albums shown when a music search finds no songs or albums. It
 * opens the album detail page and logs the tap like an album result, but without a position.
 */
package com.calbelio.vdownloader.search;

import android.view.View;
import android.widget.AdapterView;

import com.astudio.acta.Event;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.recommend.music.MusicAlbum;
import com.calbelio.vdownloader.recommend.music.MusicDetailPage;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class SearchRecommendClickListener implements AdapterView.OnItemClickListener {
    final SearchMusicFragment fragment;

    SearchRecommendClickListener(SearchMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the list's own adapter, which accounts for the no-data header row,
        // so position needs no shift. The null check skips rows that yield no album.
        MusicAlbum info = (MusicAlbum) parent.getAdapter().getItem(position);
        if (info != null) {
            Event.event("VM_clkSearchRes", "music");
            new MusicDetailPage(fragment.activity, info.getAlbum_id(),
                    MainActivity.Tab.music_search.toString()).hideAndShowPrevious(false);
            AnalyticsManager.getInstance().
                    track("searchx_result",
                            "key_word", fragment.keyword,
                            "type", "MusicAlbum",
                            "from", fragment.from,
                            "id", info.getAlbum_id());
        }
    }
}
