/*
 * Concrete sorter adding nothing to MediaDataSorter; it keeps the base comparator choices and
 * stored-preference handling.
 */
package com.calbelio.vdownloader.media.local.common.sorter;

import android.content.Context;

public class DefaultMediaDataSorter extends MediaDataSorter {

    public DefaultMediaDataSorter(Context context, String prefKey, SortType defaultSort){
        super(context, prefKey, defaultSort);
    }
}
