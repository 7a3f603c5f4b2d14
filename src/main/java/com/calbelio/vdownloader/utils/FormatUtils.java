package com.calbelio.vdownloader.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Text formats shown in lists and players, lenient number parsing, small file helpers, the request
 * signature and the HLS segment decryption.
 */
public class FormatUtils {

    /**
     * Bytes as B, KB, MB or GB with two decimals above 1 KB, e.g. 512 gives "512 B" and 1572864
     * gives "1.50 MB".
     */
    public static String formatSize(long size) {
        if (size < 1024L) {
            return size + " B";
        }
        if (size < 1024L * 1024L) {
            return String.format(Locale.US, "%.2f KB", size / 1024.0);
        }
        if (size < 1024L * 1024L * 1024L) {
            return String.format(Locale.US, "%.2f MB", size / 1024.0 / 1024.0);
        }
        return String.format(Locale.US, "%.2f GB", size / 1024.0 / 1024.0 / 1024.0);
    }

    /**
     * A duration in seconds, as the server sends it, in the player's clock form ("03:25",
     * "1:02:03"). Text that is not a number is shown as it is; null gives "".
     */
    public static String formatDuration(String seconds) {
        if (seconds == null) {
            return "";
        }
        long value = parseLongOrDefault(seconds.trim(), -1L);
        if (value < 0) {
            return seconds;
        }
        return formatTime(value * 1000L);
    }

    /**
     * A play position or length in milliseconds as mm:ss, or h:mm:ss from one hour on, e.g. 65000
     * gives "01:05" and 3723000 gives "1:02:03".
     */
    public static String formatTime(long millis) {
        long totalSeconds = millis / 1000L;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /** The current time of day as HH:mm, for the player's clock. */
    public static String formatClock() {
        return new SimpleDateFormat("HH:mm", Locale.US).format(new Date());
    }

    /** Null, blank or malformed text gives defValue. */
    public static long parseLongOrDefault(String s, long defValue) {
        if (s == null) {
            return defValue;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /** Null, blank or malformed text gives defValue. */
    public static int parseIntOrDefault(String s, int defValue) {
        if (s == null) {
            return defValue;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /** The whole file as UTF-8 text, or null when it is missing or unreadable. */
    public static String readFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            return new String(readBytes(file), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Replaces the file with the text as UTF-8; false when it can't be written. */
    public static boolean writeFile(File file, String text) {
        OutputStream out = null;
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            out = new FileOutputStream(file);
            out.write(text.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /** Copies until the end of in; neither stream is closed. */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    /**
     * Characters that file systems refuse (\ / : * ? " < > | and control characters) become "_";
     * surrounding spaces are dropped. Null gives "".
     */
    public static String sanitizeFileName(String name) {
        if (name == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(name.length());
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c < 0x20 || "\\/:*?\"<>|".indexOf(c) >= 0) {
                sb.append('_');
            } else {
                sb.append(c);
            }
        }
        return sb.toString().trim();
    }

    /**
     * A format as a file extension: a MIME type keeps its subtype without "x-" ("video/x-flv" gives
     * "flv"), and "3gpp" becomes "3gp". Anything else is returned as it is.
     */
    public static String normalizeFormat(String format) {
        String f = format;
        int slash = f.lastIndexOf('/');
        if (slash >= 0) {
            f = f.substring(slash + 1);
        }
        if (f.toLowerCase(Locale.US).startsWith("x-")) {
            f = f.substring(2);
        }
        if (f.equalsIgnoreCase("3gpp")) {
            f = "3gp";
        }
        return f;
    }

    /**
     * The value of one attribute of an M3U8 tag line, without quotes, e.g. "URI" of
     * #EXT-X-KEY:METHOD=AES-128,URI="key.bin",IV=0x1 gives "key.bin". Null when it is absent.
     */
    public static String getAttribute(String tag, String name) {
        if (tag == null || name == null) {
            return null;
        }
        int colon = tag.indexOf(':');
        String list = colon >= 0 ? tag.substring(colon + 1) : tag;
        int i = 0;
        while (i < list.length()) {
            int eq = list.indexOf('=', i);
            if (eq < 0) {
                return null;
            }
            String key = list.substring(i, eq).trim();
            String value;
            int next;
            if (eq + 1 < list.length() && list.charAt(eq + 1) == '"') {
                int close = list.indexOf('"', eq + 2);
                if (close < 0) {
                    close = list.length();
                }
                value = list.substring(eq + 2, close);
                next = list.indexOf(',', close);
            } else {
                next = list.indexOf(',', eq);
                value = list.substring(eq + 1, next < 0 ? list.length() : next);
            }
            if (key.equals(name)) {
                return value;
            }
            if (next < 0) {
                return null;
            }
            i = next + 1;
        }
        return null;
    }

    /**
     * The request signature: the MD5 of the UTF-8 text as 32 lower-case hex digits. ApiRequest
     * passes its params sorted by name, joined as name=value with '&', plus the secret.
     */
    public static String digest(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] hash = md.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16));
                sb.append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Decrypts an AES-128-CBC (PKCS7-padded) HLS segment from srcPath into dstPath with the 16-byte
     * key stored at keyPath. The IV is the key tag's IV attribute (hex), else the segment's media
     * sequence number, as HLS gives it. The source is deleted on success; on failure no
     * destination file is left. Returns whether it worked.
     */
    public static boolean decryptAesCbc(String srcPath, String dstPath, String keyPath, String keyTag, long sequence) {
        File dst = new File(dstPath);
        OutputStream out = null;
        boolean ok = false;
        try {
            byte[] key = readBytes(new File(keyPath));
            byte[] data = readBytes(new File(srcPath));
            String ivHex = getAttribute(keyTag, "IV");
            byte[] given = ivHex != null ? new BigInteger(ivHex.substring(2), 16).toByteArray()
                    : BigInteger.valueOf(sequence).toByteArray();
            byte[] iv = new byte[16];
            int n = Math.min(given.length, 16);
            System.arraycopy(given, given.length - n, iv, 16 - n, n);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"), new IvParameterSpec(iv));
            byte[] plain = cipher.doFinal(data);
            out = new FileOutputStream(dst);
            out.write(plain);
            ok = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(out);
        }
        if (ok) {
            new File(srcPath).delete();
        } else {
            dst.delete();
        }
        return ok;
    }

    /** The whole file's bytes. */
    public static byte[] readBytes(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copyStream(in, out);
            return out.toByteArray();
        } finally {
            closeQuietly(in);
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }
}
