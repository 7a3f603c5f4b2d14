package com.calbelio.vdownloader.media.local.common.util;

import java.security.MessageDigest;

/**
 * Hashes a PIN with its salt (SHA-256 over salt then PIN, as lower-case hex), so only the hash
 * needs storing.
 */
public class PasswordHasher {

    public static String hash(String salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update((salt == null ? "" : salt).getBytes("UTF-8"));
            byte[] bytes = digest.digest((password == null ? "" : password).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
