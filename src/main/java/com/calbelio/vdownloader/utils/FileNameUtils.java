package com.calbelio.vdownloader.utils;

/**
 * File-name rules.
 */
public class FileNameUtils {

    /**
     * A file's title: its name without the last extension, e.g. "a.b.mp4" gives "a.b". A name
     * without a dot, or whose only dot is the first character, is returned whole. Null gives "".
     */
    public static String getTitle(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }
}
