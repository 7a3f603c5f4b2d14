package com.calbelio.vdownloader.media.local.common.util;

import android.content.Context;

import com.calbelio.vdownloader.utils.AppSettings;

import java.security.SecureRandom;

/**
 * Fixed switches of the local media pages and the private-video PIN salt.
 */
public class MediaSettings {

    private static final String SALT_KEY = "privacy_video_verify_salt";

    /**
     * Artist and album tags are read from the files when MediaStore has none.
     */
    public static boolean isMetadataExtractionDisabled() {
        return false;
    }

    /**
     * The import list leaves out videos that cannot be moved into the private folder.
     */
    public static boolean showsAllVideos() {
        return false;
    }

    /**
     * The import list explains the left-out videos once (see showsAllVideos).
     */
    public static boolean isFilterDisabled() {
        return false;
    }

    /**
     * The salt is made once per install (16 random bytes as hex) and kept in the settings file.
     */
    public static synchronized String getPasswordSalt(Context context) {
        String salt = AppSettings.getHidden(SALT_KEY);
        if (salt == null || salt.equals("")) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            salt = sb.toString();
            AppSettings.setHidden(SALT_KEY, salt);
        }
        return salt;
    }
}
