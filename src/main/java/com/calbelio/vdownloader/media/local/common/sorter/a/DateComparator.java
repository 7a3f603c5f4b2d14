/*
 * Orders MediaInfo items by the value of getMediaDateModified, with the direction fixed by the
 * ascending flag it was built with.
 */
package com.calbelio.vdownloader.media.local.common.sorter.a;

import android.content.Context;

import com.calbelio.vdownloader.media.local.common.model.MediaInfo;

public class DateComparator<V extends MediaInfo> extends MediaComparator<V> {

    public DateComparator(Context context, boolean ascending){
        super(context, ascending);
    }

    @Override
    public int compare(V mediaInfo1, V mediaInfo2) {
        return compareDate(mediaInfo1, mediaInfo2);
    }

    /**
     * Ascending returns 1 when the first item's date is larger: dates 100 and 200 give -1, so 100
     * sorts first; descending turns that into 1 and puts 200 first. A null item or any caught
     * exception gives -1.
     */
    public int compareDate(V mediaInfo1, V mediaInfo2) {
      int ret = 0;
        if(mediaInfo1 == null || mediaInfo2 == null) {
            return -1;
        }

        try {
            if (ascending) {
                if (mediaInfo2.getMediaDateModified() == mediaInfo1.getMediaDateModified()) {
                    ret = 0;
                } else if (mediaInfo2.getMediaDateModified() < mediaInfo1.getMediaDateModified()) {
                    ret = 1;
                } else {
                    ret = -1;
                }
            } else {
                if (mediaInfo1.getMediaDateModified() == mediaInfo2.getMediaDateModified()) {
                    ret = 0;
                } else if (mediaInfo1.getMediaDateModified() < mediaInfo2.getMediaDateModified()) {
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
