/*
 * Hides and restores videos by renaming them. encryptVideo appends the .vdmpvf suffix in the same
 * directory and decryptVideo strips it. Both delegate the move to FileNameUtils.renameFile and
 * judge success only by whether the target path exists afterward, reporting failures to
 * AnalyticsManager. getVideoDisplayName and getVideoExtension parse a hidden path back into its
 * inner name and its original extension for display.
 */
package com.calbelio.vdownloader.media.local.common.util;

import android.content.Context;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.model.PrivacyVideoInfo;
import com.calbelio.vdownloader.media.local.common.model.VideoInfo;
import com.calbelio.vdownloader.utils.AnalyticsManager;

import java.io.File;

public class PrivacyVideoUtils {

    /**
     * Returns false without renaming when info or its path is null, when the source is not an
     * existing regular file, or when a file already occupies the target name, so an existing file
     * is never overwritten.
     */
    public static boolean encryptVideo(VideoInfo info) {
        boolean isSuccess = false;

        if (info == null)
            return isSuccess;

        String oldPath = info.getMediaPath();
        if (oldPath == null)
            return isSuccess;

        File oldFile = new File(oldPath);
        if (!oldFile.exists() || !oldFile.isFile()) {
            return isSuccess;
        }

        try {
            String directory = oldFile.getParent();
            String fileName = oldFile.getName();
            String newPath = directory + File.separator + fileName + ".vdmpvf";
            File newFile = new File(newPath);
            if (!newFile.exists()) {
                FileNameUtils.renameFile(oldPath, newPath);
                // The existence check, not any return value from renameFile, decides success.
                if (new File(newPath).exists()) {
                    isSuccess = true;
                } else {
                    AnalyticsManager.getInstance().track("local_privacy_video_import_encrypt_error", "msg", "moveFile_error", "old_path", oldPath, "new_path", newPath);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsManager.getInstance().track("local_privacy_video_import_encrypt_exception", "msg", e.getMessage());
        }

        return isSuccess;
    }

    /**
     * Strips from the last .vdmpvf occurrence in the name, so clip.mp4.vdmpvf becomes clip.mp4 in
     * the same directory. A name without the suffix, or a target that already exists, leaves the
     * file untouched and returns false.
     */
    public static boolean decryptVideo(PrivacyVideoInfo info) {
        boolean isSuccess = false;

        if (info == null)
            return isSuccess;

        String oldPath = info.getMediaPath();
        if (oldPath == null)
            return isSuccess;

        File oldFile = new File(oldPath);
        if (!oldFile.exists() || !oldFile.isFile()) {
            return isSuccess;
        }

        try {
            String directory = oldFile.getParent();
            String fileName = oldFile.getName();
            int index = fileName.lastIndexOf(".vdmpvf");
            if (index != -1) {
                fileName = fileName.substring(0, index);
                String newPath = directory + File.separator + fileName;
                File newFile = new File(newPath);
                if (!newFile.exists()) {
                    FileNameUtils.renameFile(oldPath, newPath);
                    if (new File(newPath).exists()) {
                        isSuccess = true;
                    } else {
                        AnalyticsManager.getInstance().track("local_privacy_video_export_decrypt_error", "msg", "moveFile_error", "new_path", oldPath, "old_path", newPath);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsManager.getInstance().track("local_privacy_video_export_decrypt_exception", "msg", e.getMessage());
        }

        return isSuccess;
    }

    /**
     * Returns "" when context is null, and the localized default name when path is null or has no
     * .vdmpvf. For /sdcard/Movies/clip.mp4.vdmpvf, the inner name clip.mp4 lies between the last
     * separator and .vdmpvf. It passes isVideoFileName, so its extension is dropped, giving clip.
     * An inner name that is not a recognized video keeps its full text.
     */
    public static String getVideoDisplayName(Context context, String path) {
        String ret = "";

        if (context == null)
            return ret;

        ret = context.getString(R.string.media_local_private_video_default_file_name);
        if (path == null)
            return ret;

        try {
            int index = path.lastIndexOf(File.separator);
            // Requires a separator that is not the final character, so a bare name with no
            // directory keeps the default.
            if (index != -1 && index + 1 <= path.length() - 1) {
                // If .vdmpvf occurs only before the last separator, the substring call throws and
                // the catch leaves the default name.
                int endIndex = path.lastIndexOf(".vdmpvf");
                if (endIndex == -1)
                    return ret;
                ret = path.substring(index + 1, endIndex);

                if (MediaFileUtils.isVideoFileName(ret)) {
                    endIndex = ret.lastIndexOf(".");
                    if (endIndex != -1) {
                        ret = ret.substring(0, endIndex);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Parses the path the same way as getVideoDisplayName but returns the inner extension, so
     * clip.mp4.vdmpvf gives mp4. A path without .vdmpvf, or an inner name that is not a recognized
     * video, yields the default-name string resource. "" is returned only for a null context.
     */
    public static String getVideoExtension(Context context, String path) {
        String ret = "";

        if (context == null)
            return ret;

        ret = context.getString(R.string.media_local_private_video_default_file_name);
        if (path == null)
            return ret;

        try {
            int index = path.lastIndexOf(File.separator);
            if (index != -1 && index + 1 <= path.length() - 1) {
                int endIndex = path.lastIndexOf(".vdmpvf");
                if (endIndex == -1)
                    return ret;
                String filename = path.substring(index + 1, endIndex);

                if (MediaFileUtils.isVideoFileName(filename)) {
                    index = filename.lastIndexOf(".");
                    if (index != -1 && index + 1 < filename.length()) {
                        ret = filename.substring(index + 1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }
}
