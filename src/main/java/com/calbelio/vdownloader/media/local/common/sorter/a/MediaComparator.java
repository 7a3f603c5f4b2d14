/*
 * Base for the item comparators: it stores the context and the direction flag that subclasses read
 * on every compare.
 */
package com.calbelio.vdownloader.media.local.common.sorter.a;

import android.content.Context;

import com.calbelio.vdownloader.media.local.common.model.MediaInfo;

import java.util.Comparator;

public abstract class MediaComparator<V extends MediaInfo> implements Comparator<V> {

    protected Context context = null;
    protected boolean ascending = true;

    public MediaComparator(Context context, boolean ascending){
        this.context = context;
        this.ascending = ascending;
    }

}
