/*
 * Orders group names by how many items each name maps to in the shared groups map, fewest first
 * when ascending and most first otherwise.
 */
package com.calbelio.vdownloader.media.local.common.sorter.b;

import android.content.Context;

import com.calbelio.vdownloader.media.local.common.model.MediaInfo;

import java.util.HashMap;
import java.util.List;

public class GroupSizeComparator<V extends MediaInfo> extends GroupComparator<V> {

    public GroupSizeComparator(Context context, HashMap<String, List<V>> groups, boolean ascending){
        super(context, groups, ascending);
    }

    @Override
    public int compare(String groupName1, String groupName2) {
        return compareGroupSize(groupName1, groupName2);
    }

    /**
     * Returns only -1, 0 or 1. Ascending, with group A holding 3 items and B holding 5, gives -1,
     * so A leads; descending gives 1, putting B first.
     */
    public int compareGroupSize(String groupName1, String groupName2){
        int ret = -1;
        try {
            if (groupName1 == null || groupName2 == null) {
                ret = -1;
            } else if (!groups.containsKey(groupName1) || !groups.containsKey(groupName2)) {
                ret = -1;
            } else {
                if (ascending) {
                    if (groups.get(groupName2).size() == groups.get(groupName1).size()) {
                        ret = 0;
                    } else if (groups.get(groupName2).size() < groups.get(groupName1).size()) {
                        ret = 1;
                    } else {
                        ret = -1;
                    }
                } else {
                    if (groups.get(groupName1).size() == groups.get(groupName2).size()) {
                        ret = 0;
                    } else if (groups.get(groupName1).size() < groups.get(groupName2).size()) {
                        ret = 1;
                    } else {
                        ret = -1;
                    }
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
            ret = -1;
        }
        return ret;
    }

}
