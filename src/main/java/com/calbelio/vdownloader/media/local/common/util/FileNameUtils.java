package com.calbelio.vdownloader.media.local.common.util;

import com.calbelio.vdownloader.utils.FormatUtils;

import java.io.File;

/**
 * Path and file helpers for the local media pages. Paths are compared in java.io.File's
 * normalised form, so "/a//b/" and "/a/b" are the same path.
 */
public class FileNameUtils {

    /**
     * The last segment of a path, e.g. "/sdcard/Music" gives "Music". Null gives null.
     */
    public static String getFolderName(String path) {
        if (path == null) {
            return null;
        }
        return new File(path).getName();
    }

    /**
     * The formatted total size of the files directly inside the folder (sub-folders are their own
     * groups in the lists), e.g. "3.2 MB".
     */
    public static String getFolderSize(String path) {
        long size = 0;
        if (path != null) {
            File[] files = new File(path).listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) {
                        size += file.length();
                    }
                }
            }
        }
        return FormatUtils.formatSize(size);
    }

    /**
     * Bytes of every file under path, sub-folders included. A missing path gives 0.
     */
    public static long getDirectorySize(String path) {
        if (path == null) {
            return 0;
        }
        return sizeOf(new File(path));
    }

    private static long sizeOf(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * The extension with its dot, e.g. "/m/a.mp3" gives ".mp3". A name without one gives null.
     */
    public static String getExtension(String path) {
        if (path == null) {
            return null;
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(dot) : null;
    }

    /**
     * The format shown next to a size: the extension without its dot, in upper case, e.g. "MP4".
     * A name without an extension gives null.
     */
    public static String getFormat(String path) {
        String extension = getExtension(path);
        return extension == null ? null : extension.substring(1).toUpperCase();
    }

    public static String getParentPath(String path) {
        if (path == null) {
            return null;
        }
        return new File(path).getParent();
    }

    /**
     * A name or path shown as a title: its last segment without the extension, e.g.
     * "/m/song.mp3" gives "song".
     */
    public static String getDisplayName(String nameOrPath) {
        if (nameOrPath == null) {
            return null;
        }
        String name = new File(nameOrPath).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * Renames or moves a file. False when the source is missing, the target exists or the move
     * fails.
     */
    public static boolean renameFile(String oldPath, String newPath) {
        if (oldPath == null || newPath == null) {
            return false;
        }
        File oldFile = new File(oldPath);
        File newFile = new File(newPath);
        if (!oldFile.exists() || newFile.exists()) {
            return false;
        }
        return oldFile.renameTo(newFile);
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /**
     * Whether the folder directly holds an entry with this name, e.g. ".nomedia".
     */
    public static boolean containsFileNamed(File dir, String name) {
        return dir != null && name != null && dir.isDirectory() && new File(dir, name).exists();
    }

    public static boolean isSamePath(String path1, String path2) {
        if (path1 == null || path2 == null) {
            return false;
        }
        return new File(path1).getPath().equals(new File(path2).getPath());
    }
}
