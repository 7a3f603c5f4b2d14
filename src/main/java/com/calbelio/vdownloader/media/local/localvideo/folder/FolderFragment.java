/*
 * Provides the folder tab of the local video screen on top of LocalVideoBaseFragment. It supplies
 * only a FolderListAdapter built from the base's context, list view and sorter, the
 * "gVideoFolderSortType" list name and Name as the sort type.
 */
package com.calbelio.vdownloader.media.local.localvideo.folder;

import com.calbelio.vdownloader.media.local.common.sorter.MediaDataSorter;
import com.calbelio.vdownloader.media.local.localvideo.LocalVideoBaseFragment;
import com.calbelio.vdownloader.media.local.localvideo.VideoListAdapter;

public class FolderFragment extends LocalVideoBaseFragment {
    public FolderFragment() {
        this.title = "LocalVideoFolder";
    }

    @Override
    protected VideoListAdapter createAdapter() {
        return new FolderListAdapter(this.context, this.listView, this.sorter);
    }

    @Override
    protected String getListName() {
        return "gVideoFolderSortType";
    }

    @Override
    protected MediaDataSorter.SortType getSortType() {
        return MediaDataSorter.SortType.Name;
    }
}
