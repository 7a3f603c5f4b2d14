// Stand-in for the native 7z extractor (com.hu.andun7z.AndUn7z): extracts with commons-compress.
package com.hu.andun7z;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class AndUn7z {
    private AndUn7z() {
    }

    /** Extracts every entry of the 7z archive src below dstDir; false when that fails. */
    public static boolean extract7z(String src, String dstDir) {
        File outDir = new File(dstDir);
        try (SevenZFile archive = SevenZFile.builder().setFile(new File(src)).get()) {
            String root = outDir.getCanonicalPath() + File.separator;
            byte[] buf = new byte[8192];
            SevenZArchiveEntry entry;
            while ((entry = archive.getNextEntry()) != null) {
                File out = new File(outDir, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("Entry outside the target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = archive.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
