/*
 * Opens the album detail page when an album row in the music search results is tapped. It also
 * logs the tap for analytics with the keyword, the search source, the album id and the album's
 * index.
 */
package com.calbelio.vdownloader.search;

import android.view.View;
import android.widget.AdapterView;

import com.astudio.acta.Event;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.recommend.music.MusicAlbum;
import com.calbelio.vdownloader.recommend.music.MusicDetailPage;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class SearchAlbumClickListener implements AdapterView.OnItemClickListener {
    final SearchMusicFragment fragment;

    SearchAlbumClickListener(SearchMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position counts the "Albums" header row, so it is shifted down. For example,
        // with one header, position 3 is album index 2. The load-more footer lands one past the
        // last album, so it fails the bound check.
        int pos = position - fragment.albumList.getHeaderViewsCount();
        if (pos >= 0 && fragment.albums != null && pos < fragment.albums.size()) {
            MusicAlbum info = fragment.albums.get(pos);
            if (info != null) {
                Event.event("VM_clkSearchRes", "music");
                new MusicDetailPage(fragment.activity, info.getAlbum_id(),
                        MainActivity.Tab.music_search.toString()).hideAndShowPrevious(false);
                AnalyticsManager.getInstance().
                        track("searchx_result",
                                "key_word", fragment.keyword,
                                "type", "MusicAlbum",
                                "from", fragment.from,
                                "id", info.getAlbum_id(),
                                "position", pos);
            }
        }
    }
}
