// Stand-in for the Apollo player engine plug-in (com.UCMobile.Apollo.Apollo). It names the plug-in
// build for the device's ABI and unpacks a downloaded plug-in by copying its files; it loads no
// native code.
package com.UCMobile.Apollo;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public final class Apollo {
    private Apollo() {
    }

    /** 71 for ARMv7/ARM64, 61 for older ARM, -1 when no plug-in build fits the device. */
    public static int getApolloType() {
        for (String abi : Build.SUPPORTED_ABIS) {
            if ("arm64-v8a".equals(abi) || "armeabi-v7a".equals(abi)) {
                return 71;
            }
            if ("armeabi".equals(abi)) {
                return 61;
            }
        }
        return -1;
    }

    public static void initialize(Context context, int type) {
    }

    /**
     * Copies the libraries of the plug-in file into dir: each file of a zip archive, or the file
     * itself when it is not an archive.
     */
    public static boolean extractLibs(String file, String dir, String version) throws IOException {
        File outDir = new File(dir);
        outDir.mkdirs();
        File src = new File(file);
        ZipFile zip;
        try {
            zip = new ZipFile(src);
        } catch (ZipException e) {
            copy(new FileInputStream(src), new File(outDir, src.getName()));
            return true;
        }
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (!entry.isDirectory()) {
                    copy(zip.getInputStream(entry), new File(outDir, new File(entry.getName()).getName()));
                }
            }
        } finally {
            zip.close();
        }
        return true;
    }

    private static void copy(InputStream in, File dst) throws IOException {
        OutputStream out = new FileOutputStream(dst);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } finally {
            out.close();
            in.close();
        }
    }
}
