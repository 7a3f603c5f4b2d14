package com.calbelio.vdownloader.nav.editor;

import android.widget.ListAdapter;

/**
 * Adapter that tells the GridView which of its items may be rearranged.
 */
public interface ReorderableAdapter extends ListAdapter {

    /**
     * Gets whether or not the desired item should be reorderable.
     *
     */
    public boolean isItemReorderable(int position);
}
