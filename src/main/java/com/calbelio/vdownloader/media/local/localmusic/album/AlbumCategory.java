/*
 * Configures the album tab of the local-music list. It sets the title, returns the list name the
 * base fragment asks for, and fixes sorting to by-name. It also supplies an AlbumListAdapter built
 * from the fragment's context, list view and sorter.
 */
package com.calbelio.vdownloader.media.local.localmusic.album;

import com.calbelio.vdownloader.media.local.common.sorter.MediaDataSorter;
import com.calbelio.vdownloader.media.local.localmusic.BaseMusicAdapter;
import com.calbelio.vdownloader.media.local.localmusic.BaseMusicFragment;

public class AlbumCategory extends BaseMusicFragment {

    public AlbumCategory() {
        title = "LocalMusicAlbum";
    }

    @Override
    protected String getListName() {
        return "gMusicAlbumSortType";
    }

    @Override
    protected MediaDataSorter.SortType getSortType() {
        return MediaDataSorter.SortType.Name;
    }

    @Override
    protected BaseMusicAdapter createAdapter() {
        return new AlbumListAdapter(context, listView, sorter);
    }
}
