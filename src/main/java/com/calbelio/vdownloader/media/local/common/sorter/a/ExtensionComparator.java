/*
 * Orders MediaInfo items by the extension FileNameUtils takes from their media path, compared
 * case-insensitively in the direction given at construction.
 */
package com.calbelio.vdownloader.media.local.common.sorter.a;

import android.content.Context;

import com.calbelio.vdownloader.media.local.common.model.MediaInfo;
import com.calbelio.vdownloader.media.local.common.util.FileNameUtils;

public class ExtensionComparator<V extends MediaInfo> extends MediaComparator<V> {

    public ExtensionComparator(Context context, boolean ascending){
        super(context, ascending);
    }

    @Override
    public int compare(V mediaInfo1, V mediaInfo2) {
        return compareExtension(mediaInfo1, mediaInfo2);
    }

    /**
     * When both extensions exist it returns a String.compareTo difference, not just -1, 0 or 1.
     */
    public int compareExtension(V mediaInfo1, V mediaInfo2) {
        int ret = -1;
        if(mediaInfo1 == null || mediaInfo2 == null){
            return ret;
        }
        try{
            // A null item or null path gives -1; a missing extension sorts before any known one. A
            // caught exception also leaves -1, because ret starts there.
            if(mediaInfo1.getMediaPath() == null || mediaInfo2.getMediaPath() == null){
                ret = -1;
            }else{
                // Both sides go through toUpperCase so that case does not split otherwise equal
                // extensions: mp4 and MP4 compare as 0.
                String filename1 = FileNameUtils.getExtension(mediaInfo1.getMediaPath());
                String filename2 = FileNameUtils.getExtension(mediaInfo2.getMediaPath());
                if(filename1 == null || filename2 == null){
                    // Reached only when at least one extension is null, so the reference equality
                    // here is true only when both are null. This null ordering does not flip with
                    // the direction.
                    ret = filename1 == filename2 ? 0 : (filename1 == null ? -1 : 1);
                }else if(ascending) {
                    ret = filename1.toUpperCase().compareTo(filename2.toUpperCase());
                }else{
                    ret = filename2.toUpperCase().compareTo(filename1.toUpperCase());
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

}
