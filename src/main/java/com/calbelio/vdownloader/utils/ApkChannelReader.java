/*
 * Opens the installed APK at the application's sourceDir as a zip archive and scans its entries
 * for a name that begins with "META-INF/" plus a caller-given prefix. getChannelFromApk returns
 * the text after the first underscore of that entry's name. readApkEntry returns the entry's
 * contents, decoded as UTF-8 by readStream. Each call opens and closes its own ZipFile, so calls
 * share no state, and any error is printed and gives an empty result.
 */
package com.calbelio.vdownloader.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ApkChannelReader {

    /**
     * Only the first matching entry counts. Example: prefix "channel" and entry
     * "META-INF/channel_gp_01" give "gp_01", because everything after the first underscore is
     * kept.
     */
    public static String getChannelFromApk(Context context, String channelPrefix) {
        ZipFile zipFile = null;
        String channel = "";
        try {
            ApplicationInfo appinfo = context.getApplicationInfo();
            String sourceDir = appinfo.sourceDir;
            zipFile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry item = (ZipEntry) entries.nextElement();
                String name = item.getName();
                if (name.startsWith("META-INF/" + channelPrefix)) {
                    channel = name;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception ze) {
                    ze.printStackTrace();
                }
            }
        }
        try {
            // With no match, channel stays "", split yields one element and the method falls
            // through to return "". A matching name without an underscore is rejected the same
            // way.
            String[] strings = channel.split("_");
            if (strings != null && strings.length >= 2) {
                // Adding 1 to the length of strings[0] skips the text before the first underscore
                // and the underscore itself.
                channel = channel.substring(strings[0].length() + 1);
                return channel;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Returns "" when no entry matches or a read fails. The stream is read before the finally
     * block closes the archive.
     */
    public static String readApkEntry(Context context, String entryName) {
        ZipFile zipFile = null;
        String content = "";
        try {
            ApplicationInfo appinfo = context.getApplicationInfo();
            String sourceDir = appinfo.sourceDir;
            zipFile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry item = (ZipEntry) entries.nextElement();
                String name = item.getName();
                if (name.startsWith("META-INF/" + entryName)) {
                    InputStream in = zipFile.getInputStream(item);
                    content = readStream(in);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception ze) {
                    ze.printStackTrace();
                }
            }
        }
        return content;
    }

    /**
     * Reads the whole stream in 1024-char chunks until read returns -1. On an exception it returns
     * "" rather than the part already read.
     */
    private static String readStream(InputStream is) {
        String content = "";
        try {
            char[] buffer = new char[1024];
            StringBuilder out = new StringBuilder();
            Reader in = new InputStreamReader(is, "UTF-8");
            for (; ; ) {
                int rsz = in.read(buffer, 0, buffer.length);
                if (rsz < 0)
                    break;
                out.append(buffer, 0, rsz);
            }
            content = out.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }
}
