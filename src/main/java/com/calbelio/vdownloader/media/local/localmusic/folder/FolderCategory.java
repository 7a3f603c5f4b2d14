/*
 * Configures the folder tab of the local-music list. It sets the title, returns the list name the
 * base fragment asks for, and fixes sorting to by-name. It also supplies a FolderListAdapter built
 * from the fragment's context, list view and sorter.
 */
package com.calbelio.vdownloader.media.local.localmusic.folder;

import com.calbelio.vdownloader.media.local.common.sorter.MediaDataSorter;
import com.calbelio.vdownloader.media.local.localmusic.BaseMusicAdapter;
import com.calbelio.vdownloader.media.local.localmusic.BaseMusicFragment;

public class FolderCategory extends BaseMusicFragment {

    public FolderCategory() {
        title = "LocalMusicFolder";
    }

    @Override
    protected String getListName() {
        return "gMusicFolderSortType";
    }

    @Override
    protected MediaDataSorter.SortType getSortType() {
        return MediaDataSorter.SortType.Name;
    }

    @Override
    protected BaseMusicAdapter createAdapter() {
        return new FolderListAdapter(context, listView, sorter);
    }

}
