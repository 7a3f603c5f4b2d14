package com.calbelio.vdownloader.media.local.common.util;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts lists in place. A null list or comparator leaves the list as it is.
 */
public class SortUtils {

    public static <T extends Comparable<? super T>> void sort(List<T> list) {
        if (list != null) {
            Collections.sort(list);
        }
    }

    public static <T> void sort(List<T> list, Comparator<? super T> comparator) {
        if (list != null && comparator != null) {
            Collections.sort(list, comparator);
        }
    }
}
