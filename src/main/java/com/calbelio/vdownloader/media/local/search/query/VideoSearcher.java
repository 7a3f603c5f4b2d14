/*
 * Searches videos from the DataStoreProvider worker, cast to VideoRepository. It keeps those whose
 * display name contains the query, ignoring case, and unlike music search it checks no other
 * field.
 */
package com.calbelio.vdownloader.media.local.search.query;

import android.content.Context;

import com.calbelio.vdownloader.media.local.common.model.VideoInfo;
import com.calbelio.vdownloader.media.local.common.data.video.DataStoreProvider;
import com.calbelio.vdownloader.media.local.common.data.video.VideoRepository;

import java.util.List;

/**
 * 查询视频
 *
 */
public class VideoSearcher extends MediaSearcher<VideoInfo> {

    public VideoSearcher(Context context) {
        super(context);
    }

    @Override
    protected List<VideoInfo> loadItems()
    {
        return ((VideoRepository) DataStoreProvider.getInstance(context).getWorker()).getItems();
    }

    @Override
    protected boolean matches(VideoInfo info, String query) {
        if (info == null || query == null)
            return false;

        try
        {
            if (info.getDisplayName() == null)
                return false;

            // Both sides are lowercased with the default locale, so the query "cat" matches "My
            // CAT.mp4". A null name was already rejected above.
            if (!info.getDisplayName().toLowerCase().contains(query.toLowerCase()))
                return false;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

}
