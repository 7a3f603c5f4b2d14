/*
 * Orders MediaInfo items by the isNewMedia flag alone, so new items form one block and the rest
 * another; items with the same flag compare as 0.
 */
package com.calbelio.vdownloader.media.local.common.sorter.a;

import android.content.Context;

import com.calbelio.vdownloader.media.local.common.model.MediaInfo;

public class StatusComparator<V extends MediaInfo> extends MediaComparator<V> {

    public StatusComparator(Context context, boolean ascending){
        super(context, ascending);
    }

    @Override
    public int compare(V mediaInfo1, V mediaInfo2) {
        return compareStatus(mediaInfo1, mediaInfo2);
    }

    // Descending puts new media first, ascending puts it last.
    public int compareStatus(V mediaInfo1, V mediaInfo2) {
        // Ascending trace: a first item that is not new against a second that is new gives -1, so
        // the item that is not new leads; the reverse pair gives 1. Descending mirrors this,
        // giving -1 when only the first item is new.
        int ret = 0;
        // A null item yields -1 without reading either flag.
        if (mediaInfo1 == null || mediaInfo2 == null) {
            ret = -1;
        } else {
            try {
                if (ascending) {
                    if (mediaInfo2.isNewMedia()) {
                        if (mediaInfo1.isNewMedia() == mediaInfo2.isNewMedia()) {
                            ret = 0;
                        } else {
                            ret = -1;
                        }
                    } else {
                        if (mediaInfo1.isNewMedia() == mediaInfo2.isNewMedia()) {
                            ret = 0;
                        } else {
                            ret = 1;
                        }
                    }
                } else {
                    // The descending branch tests the first item's flag and the ascending branch
                    // the second, which is why the two nested checks mirror each other.
                    if (mediaInfo1.isNewMedia()) {
                        if (mediaInfo2.isNewMedia() == mediaInfo1.isNewMedia()) {
                            ret = 0;
                        } else {
                            ret = -1;
                        }
                    } else {
                        if (mediaInfo2.isNewMedia() == mediaInfo1.isNewMedia()) {
                            ret = 0;
                        } else {
                            ret = 1;
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                ret = -1;
            }
        }
        return ret;
    }

}
