/*
 * Orders MediaInfo items by display name, ignoring case, in the direction given at construction.
 */
package com.calbelio.vdownloader.media.local.common.sorter.a;

import android.content.Context;

import com.calbelio.vdownloader.media.local.common.model.MediaInfo;

public class NameComparator<V extends MediaInfo> extends MediaComparator<V> {

    public NameComparator(Context context, boolean ascending){
        super(context, ascending);
    }

    @Override
    public int compare(V mediaInfo1, V mediaInfo2) {
        return compareName(mediaInfo1, mediaInfo2);
    }

    public int compareName(V mediaInfo1, V mediaInfo2) {
        int ret = -1;
        if(mediaInfo1 == null || mediaInfo2 == null){
            return -1;
        }
        try{
            // A null item gives -1, and a null name sorts before any other name. A caught
            // exception leaves -1, because ret starts there.
            if(mediaInfo1.getMediaDisplayName() == null || mediaInfo2.getMediaDisplayName() == null){
                ret = mediaInfo1.getMediaDisplayName() == null ? (mediaInfo2.getMediaDisplayName() == null ? 0 : -1) : 1;
            }else if(ascending) {
                // Upper-casing both names first matters: apple and Banana compare as APPLE and
                // BANANA, giving a negative result, while a raw compareTo would put Banana first
                // because B precedes lowercase a.
                ret = mediaInfo1.getMediaDisplayName().toUpperCase().compareTo(mediaInfo2.getMediaDisplayName().toUpperCase());
            }else{
                // Swapping the operands reverses the order; null names stay first either way,
                // since the branch above ignores the direction.
                ret = mediaInfo2.getMediaDisplayName().toUpperCase().compareTo(mediaInfo1.getMediaDisplayName().toUpperCase());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

}
