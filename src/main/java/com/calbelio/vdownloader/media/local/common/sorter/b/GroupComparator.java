/*
 * Base for comparators that order group names rather than items. It keeps a reference to the map
 * from each name to its item list, so subclasses look groups up at compare time and later changes
 * to that map affect the ordering.
 */
package com.calbelio.vdownloader.media.local.common.sorter.b;

import android.content.Context;

import com.calbelio.vdownloader.media.local.common.model.MediaInfo;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public abstract class GroupComparator<V extends MediaInfo> implements Comparator<String> {

    protected Context context = null;
    protected boolean ascending = true;

    protected HashMap<String, List<V>> groups = null;

    public GroupComparator(Context context, HashMap<String, List<V>> groups, boolean ascending){
        this.context = context;
        this.groups = groups;
        this.ascending = ascending;
    }

}
