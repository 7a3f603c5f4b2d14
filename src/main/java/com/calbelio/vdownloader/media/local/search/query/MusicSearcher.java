/*
 * Searches music items from the MusicDataProvider worker, ignoring case. An item matches when the
 * query occurs in its display name or, failing that, in its artist.
 */
package com.calbelio.vdownloader.media.local.search.query;

import android.content.Context;

import com.calbelio.vdownloader.media.local.common.data.repository.MediaData;
import com.calbelio.vdownloader.media.local.common.data.repository.MusicDataProvider;
import com.calbelio.vdownloader.media.local.common.model.MusicInfo;

import java.util.List;

public class MusicSearcher extends MediaSearcher<MusicInfo> {

    public MusicSearcher(Context context) {
        super(context);
    }

    /**
     * Reads the items from the shared MusicDataProvider data store, cast to MediaData.
     */
    @Override
    protected List<MusicInfo> loadItems() {
        // A worker of another type throws ClassCastException here, which search catches and turns
        // into a null result.
        MediaData musicList = (MediaData) MusicDataProvider.getInstance(context).getWorker();
        return musicList.getItems();
    }

    @Override
    protected boolean matches(MusicInfo info, String query)
    {
        if (info == null || query == null)
            return false;

        try{
            if (info.getDisplayName() == null)
                return false;

            if (!info.getDisplayName().toLowerCase().contains(query.toLowerCase()))
            {
                // Reached only when the name misses. A null artist throws here and is caught
                // below, so the item counts as no match. Example: query "ROCK" matches the name
                // "Soft Rock Mix" without the artist being checked.
                if(!info.getArtist().toLowerCase().contains(query.toLowerCase()))
                    return false;
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
