package com.calbelio.vdownloader.utils;

import java.io.File;

/**
 * File-system helpers.
 */
public class FileUtils {

    /** Deletes the directory with everything in it; a plain file is deleted too. */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return dir.delete();
    }
}
