/*
 * Chooses item comparators like its base sorter, but maps the Type sort to TypeComparator, which
 * orders by the suffix PrivacyVideoUtils.getVideoExtension returns, instead of the plain
 * file-extension comparator. Construction still loads the stored sort type and its default
 * direction in the base class.
 */
package com.calbelio.vdownloader.media.local.common.sorter;

import android.content.Context;

import com.calbelio.vdownloader.media.local.common.sorter.a.DateComparator;
import com.calbelio.vdownloader.media.local.common.sorter.a.MediaComparator;
import com.calbelio.vdownloader.media.local.common.sorter.a.NameComparator;
import com.calbelio.vdownloader.media.local.common.sorter.a.SizeComparator;
import com.calbelio.vdownloader.media.local.common.sorter.a.StatusComparator;
import com.calbelio.vdownloader.media.local.common.sorter.a.TypeComparator;

import java.util.Comparator;

public class ExtendedMediaDataSorter extends MediaDataSorter {

    public ExtendedMediaDataSorter(Context context, String prefKey, SortType defaultSort){
        super(context, prefKey, defaultSort);
    }

    /**
     * Reads sortType and ascending at call time, so the comparator reflects whatever setSortType
     * and setAscending last stored; later changes need a new call. Number has no item comparator,
     * so it falls to the default and sorts by name.
     */
    @Override
    public Comparator createComparator(){
        MediaComparator comparator = null;
        switch (sortType) {
            case Name:
                comparator = new NameComparator<>(context, ascending);
                break;
            case Date:
                comparator = new DateComparator<>(context, ascending);
                break;
            case Status:
                comparator = new StatusComparator<>(context, ascending);
                break;
            case Size:
                comparator = new SizeComparator<>(context, ascending);
                break;
            case Type:
                comparator = new TypeComparator<>(context, ascending);
                break;
            default:
                comparator = new NameComparator<>(context, ascending);
        }
        return comparator;
    }
}
