/*
 * Orders MediaInfo items by the suffix PrivacyVideoUtils.getVideoExtension derives from each media
 * path with the stored context, comparing case-insensitively in the direction given at
 * construction.
 */
package com.calbelio.vdownloader.media.local.common.sorter.a;

import android.content.Context;

import com.calbelio.vdownloader.media.local.common.model.MediaInfo;
import com.calbelio.vdownloader.media.local.common.util.PrivacyVideoUtils;

public class TypeComparator<V extends MediaInfo> extends MediaComparator<V> {

    public TypeComparator(Context context, boolean ascending){
        super(context, ascending);
    }

    @Override
    public int compare(V mediaInfo1, V mediaInfo2) {
        return compareFileType(mediaInfo1, mediaInfo2);
    }

    /**
     * Returns a String.compareTo difference when both suffixes exist, otherwise -1, 0 or 1.
     */
    public int compareFileType(V mediaInfo1, V mediaInfo2) {
        int ret = -1;
        if(mediaInfo1 == null || mediaInfo2 == null){
            return ret;
        }
        try{
            // A null item or null path gives -1; a missing suffix sorts before any known one. A
            // caught exception also leaves -1, because ret starts there.
            if(mediaInfo1.getMediaPath() == null || mediaInfo2.getMediaPath() == null){
                ret = -1;
            }else{
                // The context kept by MediaComparator is needed here, since the suffix lookup
                // takes it along with the path.
                String suffix1 = PrivacyVideoUtils.getVideoExtension(context, mediaInfo1.getMediaPath());
                String suffix2 = PrivacyVideoUtils.getVideoExtension(context, mediaInfo2.getMediaPath());
                if(suffix1 == null || suffix2 == null){
                    // Only reached with at least one null suffix, so the reference test is true
                    // only when both are null; null suffixes sort first regardless of direction.
                    ret = suffix1 == suffix2 ? 0 : (suffix1 == null ? -1 : 1);
                }else if(ascending) {
                    ret = suffix1.toUpperCase().compareTo(suffix2.toUpperCase());
                }else{
                    ret = suffix2.toUpperCase().compareTo(suffix1.toUpperCase());
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

}
