/*
 * Holds a sort choice for lists of MediaInfo items and builds comparators both for items and for
 * named groups of items. The constructor reads a stored enum index from AppSettings under prefKey,
 * then sets the direction that suits that type; setSortType writes the new ordinal back. Each
 * comparator keeps the type and direction it was built with, so callers set both first and then
 * create the comparator.
 */
package com.calbelio.vdownloader.media.local.common.sorter;

import android.content.Context;

import com.calbelio.vdownloader.media.local.common.model.MediaInfo;
import com.calbelio.vdownloader.media.local.common.sorter.a.DateComparator;
import com.calbelio.vdownloader.media.local.common.sorter.a.ExtensionComparator;
import com.calbelio.vdownloader.media.local.common.sorter.a.NameComparator;
import com.calbelio.vdownloader.media.local.common.sorter.a.SizeComparator;
import com.calbelio.vdownloader.media.local.common.sorter.a.StatusComparator;
import com.calbelio.vdownloader.media.local.common.sorter.b.GroupSizeComparator;
import com.calbelio.vdownloader.utils.AppSettings;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public abstract class MediaDataSorter<V extends MediaInfo> {

    /**
     * Ordinals are what get stored, so reordering constants or inserting one before existing ones
     * changes the meaning of saved values: Name is 0 and Number is 5.
     */
    public enum SortType {Name,Date,Status,Size,Type,Number};

    protected Context context = null;

    /**
     * A null key turns off persistence: loading picks Name and saving is skipped.
     */
    protected String prefKey = null;
    protected SortType sortType = SortType.Name;
    protected boolean ascending = true;

    /**
     * Read only while loading, when the stored index is negative or unusable.
     */
    protected SortType defaultSortType = null;

    public MediaDataSorter(Context context, String prefKey, SortType defaultSort){
        this.context = context;
        this.prefKey = prefKey;
        this.defaultSortType = defaultSort;
        loadSortType();
        updateAscending();
    }

    public SortType getSortType(){
        return sortType;
    }

    /**
     * Changing the type leaves ascending as it was, because the per-type direction from
     * updateAscending is applied only in the constructor. A null argument is ignored and not
     * saved.
     */
    public void setSortType(SortType sortType){
        if(sortType != null){
            this.sortType = sortType;
            saveSortType();
        }
    }

    public void setAscending(boolean ascending){
        this.ascending = ascending;
    }

    /**
     * Number has no item comparator and falls to the default name ordering; Type compares plain
     * file extensions here.
     */
    public Comparator<V> createComparator(){
        Comparator<V> comparator = null;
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
                comparator = new ExtensionComparator<>(context, ascending);
                break;
            default:
                comparator = new NameComparator<>(context, ascending);
        }
        return comparator;
    }

    /**
     * Every sort type yields a GroupSizeComparator, which orders group keys by the size of their
     * lists in groups, read at compare time.
     */
    public Comparator<String> createGroupComparator(HashMap<String, List<V>> groups){
        Comparator<String> groupComparator = null;
        switch (sortType) {
            case Number:
                groupComparator = new GroupSizeComparator<>(context, groups, ascending);
                break;
            default:
                groupComparator = new GroupSizeComparator<>(context, groups, ascending);
        }
        return groupComparator;
    }

    // Falls back to the default sort type when no valid stored index is found.
    private void loadSortType(){
        if(prefKey != null && defaultSortType != null){
            try{
                // An index at or above the number of constants, such as 6, throws in the array
                // access below and is caught, giving the default.
                int index = AppSettings.getInt(prefKey);
                if(index >= 0){
                    sortType = SortType.values()[index];
                }else{
                    sortType = defaultSortType;
                }
            }catch(Exception e){
                e.printStackTrace();
                sortType = defaultSortType;
            }
        }else{
            sortType = SortType.Name;
        }
    }

    /**
     * A failed write is only logged, so the in-memory sort type can then differ from the stored
     * one.
     */
    private void saveSortType(){
        if(prefKey != null && sortType != null){
            try {
                AppSettings.setInt(prefKey, sortType.ordinal());
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Names and extensions start ascending, while date, status, size and group count start
     * descending, so for example the newest and largest items come first.
     */
    private void updateAscending(){
        if(sortType == null){
            ascending = true;
            return;
        }
        switch (sortType) {
            case Name:
                ascending = true;
                break;
            case Date:
                ascending = false;
                break;
            case Status:
                ascending = false;
                break;
            case Size:
                ascending = false;
                break;
            case Type:
                ascending = true;
                break;
            case Number:
                ascending = false;
                break;
            default:
                ascending = true;
                break;
        }
    }

}
