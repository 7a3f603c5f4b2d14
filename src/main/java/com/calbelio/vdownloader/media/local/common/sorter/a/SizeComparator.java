/*
 * Orders MediaInfo items by getMediaSize, smaller first when ascending and larger first otherwise.
 */
package com.calbelio.vdownloader.media.local.common.sorter.a;

import android.content.Context;

import com.calbelio.vdownloader.media.local.common.model.MediaInfo;

public class SizeComparator<V extends MediaInfo> extends MediaComparator<V> {

    public SizeComparator(Context context, boolean ascending){
        super(context, ascending);
    }

    @Override
    public int compare(V mediaInfo1, V mediaInfo2) {
        return compareSize(mediaInfo1, mediaInfo2);
    }

    /**
     * Returns only -1, 0 or 1: ascending, sizes 10 and 20 give -1 so 10 comes first; descending,
     * the same pair gives 1 so 20 comes first. A null item or a caught exception gives -1.
     */
    public int compareSize(V mediaInfo1, V mediaInfo2) {
        int ret = 0;
        // The null check returns before the try, so a null item never reaches the size getters.
        if(mediaInfo1 == null || mediaInfo2 == null) {
            return -1;
        }

        try {
            if (ascending) {
                if (mediaInfo2.getMediaSize() == mediaInfo1.getMediaSize()) {
                    ret = 0;
                } else if (mediaInfo2.getMediaSize() < mediaInfo1.getMediaSize()) {
                    ret = 1;
                } else {
                    ret = -1;
                }
            } else {
                if (mediaInfo1.getMediaSize() == mediaInfo2.getMediaSize()) {
                    ret = 0;
                } else if (mediaInfo1.getMediaSize() < mediaInfo2.getMediaSize()) {
                    ret = 1;
                } else {
                    ret = -1;
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
            ret = -1;
        }
        return ret;
    }
}
