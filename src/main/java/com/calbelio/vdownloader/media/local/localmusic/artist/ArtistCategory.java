/*
 * Configures the artist tab of the local-music list. It sets the title, returns the list name the
 * base fragment asks for, and fixes sorting to by-name. It also supplies an ArtistListAdapter
 * built from the fragment's context, list view and sorter.
 */
package com.calbelio.vdownloader.media.local.localmusic.artist;

import com.calbelio.vdownloader.media.local.common.sorter.MediaDataSorter;
import com.calbelio.vdownloader.media.local.localmusic.BaseMusicAdapter;
import com.calbelio.vdownloader.media.local.localmusic.BaseMusicFragment;

public class ArtistCategory extends BaseMusicFragment {

    public ArtistCategory() {
        title = "LocalMusicArtist";
    }

    @Override
    protected String getListName() {
        return "gMusicArtistSortType";
    }

    @Override
    protected MediaDataSorter.SortType getSortType() {
        return MediaDataSorter.SortType.Name;
    }

    @Override
    protected BaseMusicAdapter createAdapter() {
        return new ArtistListAdapter(context, listView, sorter);
    }
}
