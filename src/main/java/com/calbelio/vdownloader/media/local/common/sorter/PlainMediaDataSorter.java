/*
 * Concrete sorter with no additions; it relies wholly on MediaDataSorter for comparator choice and
 * stored sort state.
 */
package com.calbelio.vdownloader.media.local.common.sorter;

import android.content.Context;

public class PlainMediaDataSorter extends MediaDataSorter {

    public PlainMediaDataSorter(Context context, String prefKey, SortType defaultSort){
        super(context, prefKey, defaultSort);
    }
}
