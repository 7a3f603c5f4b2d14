/*
 * Filters a loaded media list by a text query; subclasses supply how items are loaded and how one
 * item is matched. search calls loadItems once, then calls matches on each item, and keeps the
 * hits in load order.
 */
package com.calbelio.vdownloader.media.local.search.query;

import android.content.Context;

import com.calbelio.vdownloader.media.local.common.model.MediaInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class MediaSearcher<V extends MediaInfo> {

    protected Context context;

    public MediaSearcher(Context context)
    {
        this.context = context;
    }

    /**
     * Returns null, not an empty list, for a null or empty query, a null load, or any exception
     * from loading or matching. A query with no hits gives an empty list.
     */
    public List<V> search(String query)
    {
        if (query == null) {
            return null;
        }

        if (query.equals("")) {
            return null;
        }

        List<V> tmpItems;

        try
        {
            List<V> items = loadItems();

            if(items == null) {
                return null;
            }

            tmpItems = new ArrayList<V>();
            for (V videoInfo : items)
            {
                if(matches(videoInfo, query))
                {
                    tmpItems.add(videoInfo);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
            return null;
        }

        return tmpItems;
    }

    protected abstract List<V> loadItems();

    protected abstract boolean matches(V info, String query);
}
