/*
 * Handles taps on song rows in the music search. It opens the song's video dialog through the
 * activity and logs the tap with the keyword, the source, the song id and the song's index.
 */
package com.calbelio.vdownloader.search;

import android.view.View;
import android.widget.AdapterView;

import com.astudio.acta.Event;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.favhis.ShareHelper;
import com.calbelio.vdownloader.recommend.music.MusicSong;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class SearchMusicSongClickListener implements AdapterView.OnItemClickListener {
    final SearchMusicFragment fragment;

    SearchMusicSongClickListener(SearchMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Shifts past the "Songs" header row. For example, with one header, position 1 is the
        // first song at index 0. The footer's position equals the header count plus the list size,
        // so it fails the bound check.
        int pos = position - fragment.songList.getHeaderViewsCount();
        if (pos >= 0 && fragment.songs != null && pos < fragment.songs.size()) {
            MusicSong s = fragment.songs.get(pos);
            if (s != null) {
                Event.event("VM_clkSearchRes", "music");
                fragment.activity.showVideoDialogForwarded(s.getSong_id(), s.getUrl(),
                        MainActivity.Tab.music_search.toString(),
                        ShareHelper.ShareType.music.toString(), s.getAlbum_id(), null);
                AnalyticsManager.getInstance().
                        track("searchx_result",
                                "key_word", fragment.keyword,
                                "type", "MusicSong",
                                "from", fragment.from,
                                "id", s.getSong_id(),
                                "position", pos);
            }
        }
    }
}
