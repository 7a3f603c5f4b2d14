package com.calbelio.vdownloader.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.download.service.DownloadHost;
import com.calbelio.vdownloader.player.decrypt.DecrypterSoUpdater;
import com.calbelio.vdownloader.utils.AppSettings;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.DownloadHandlers;

@RunWith(RobolectricTestRunner.class)
public class SimpleDownloadTest {

    /**
     * The decrypter updater fetches its library through DownloadManager and SimpleDownloadTask:
     * the file lands at its path (through a .tmp file) and the updater records the version.
     */
    @Test
    public void decrypterUpdateDownloadsTheLibrary() throws Exception {
        DownloadHost.launch();
        DecrypterSoUpdater.getInstance().checkAndUpdate("1700000000");
        File lib = new File(DecrypterSoUpdater.getLibPath());
        assertTrue(AppStart.until(() -> "1700000000000".equals(AppSettings.getSetting("decrypt_so_time")), 10000));
        String asked = null;
        for (String r : DownloadHandlers.requests) {
            if (r.contains("/libdecrypter.so ")) {
                asked = r.substring(0, r.indexOf(' '));
            }
        }
        assertArrayEquals(DownloadHandlers.library(asked), Files.readAllBytes(lib.toPath()));
        assertTrue(!new File(lib.getPath() + ".tmp").exists());
    }
}
