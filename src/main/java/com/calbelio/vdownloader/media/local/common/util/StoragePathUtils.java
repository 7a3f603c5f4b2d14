/*
 * Guesses storage roots from fixed directory conventions. getPrimaryStoragePath uses Environment's
 * primary external directory. getExternalStoragePath looks for a removable card under /storage/,
 * scanning mounts through listStorageMounts when sdcard1 is absent, and falls back to /mnt/sdcard/
 * on layouts without /storage/. isOnExternalStorage applies a prefix test to that guess. Every
 * method returns null or false rather than throwing.
 */
package com.calbelio.vdownloader.media.local.common.util;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StoragePathUtils {

    /**
     * Returns the path with a trailing separator so callers can append names directly. Only when
     * that directory is missing does it return /mnt/, and it returns null if neither exists.
     */
    public static String getPrimaryStoragePath() {
        String ret = null;

        try {
            // The device's primary external storage (on older devices /storage/sdcard0).
            File file = Environment.getExternalStorageDirectory();
            if (file.exists()) {
                ret = file.getAbsolutePath() + File.separator;
            } else {
                file = new File("/mnt/");
                if (file.exists()) {
                    ret = "/mnt/";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    public static String getExternalStoragePath() {
        String ret = null;

        try {
            File file = new File("/storage/");
            if (file.exists()) {
                file = new File("/storage/sdcard1/");
                if (file.exists()) {
                    ret = "/storage/sdcard1/";
                } else {
                    // Reached when /storage/ exists but has no sdcard1. The first listed mount
                    // whose lowercase path contains sdcard and exists wins.
                    List<String> paths = StoragePathUtils.listStorageMounts();
                    if (paths != null) {
                        String checkPath = null;
                        for (String path : paths) {
                            checkPath = path.toLowerCase();
                            if (checkPath.contains("sdcard")) {
                                file = new File(path);
                                if (file.exists()) {
                                    ret = path;
                                    break;
                                }
                            }
                        }
                        // Fall back to the first mount when no sdcard entry exists
                        if (ret == null && paths.size() > 0) {
                            ret = paths.get(0);
                        }
                    }
                }
            } else {
                // Without /storage/, the card path is assumed to be /mnt/sdcard/ whenever /mnt/
                // exists, without checking that directory itself.
                file = new File("/mnt/");
                if (file.exists()) {
                    ret = "/mnt/sdcard/";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Lists candidate card directories under /storage/, skipping regular files, sdcard0, emulated
     * and entries whose File.length() is 0. The order follows listFiles, which is unspecified.
     * Returns an empty list when nothing qualifies and null only on an exception.
     */
    private static List<String> listStorageMounts() {
        List<String> ret = null;

        try {
            ret = new ArrayList<String>();
            File root = null;
            File[] list = null;
            if (new File("/storage/").exists()) {
                root = new File("/storage/");
                if (root.exists()) {
                    list = root.listFiles();
                    if (list != null) {
                        for (int i = 0; i < list.length; ++i) {
                            if (!list[i].isFile() && !list[i].getName().equals("sdcard0") && !list[i].getName().equals("emulated") && list[i].length() > 0) {
                                ret.add(list[i].getAbsolutePath());
                            }
                        }
                    }
                }
            } else if (new File("/mnt/").exists()) {
                ret.add("/mnt/sdcard/");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = null;
        }

        return ret;
    }

    /**
     * Plain string prefix test against the detected card root, false for a null path or when no
     * root is found. Each call reruns the filesystem probing in getExternalStoragePath.
     */
    public static boolean isOnExternalStorage(String path) {
        boolean ret = false;

        try {
            if (path == null)
                return ret;

            String externalRootPath = StoragePathUtils.getExternalStoragePath();
            if (externalRootPath != null) {
                ret = path.startsWith(externalRootPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }
}
