package com.calbelio.vdownloader.codecinstall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.download.service.CombinTask;
import com.calbelio.vdownloader.download.service.DownloadHost;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.PathUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.DownloadHandlers;

@RunWith(RobolectricTestRunner.class)
public class VideoSoManagerTest {

    /**
     * The install prompt's Install downloads the Media Converter as a task; once done it is
     * copied into the app's applibs folder. The stand-in file holds no native code, so the codec
     * stays unsupported (the code's missing-library path).
     */
    @Test
    public void installPromptDownloadsAndInstallsThePlugin() throws Exception {
        MainActivity main = DownloadHost.launch();
        assertTrue(VideoSoManager.isSoMissing(main));
        VideoSoManager.showInstallDialog(main, null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.btnOK).performClick();

        VideoTask task = DownloadClient.getInstance().findTaskByKey(VideoSoManager.buildSoItem().getHashKey());
        assertTrue(DownloadHost.awaitState(task, VideoTask.TaskState.DONE, 10000));
        File installed = new File(PathUtils.getAppDataDir(main) + "applibs/libvidmatecodec.so");
        assertTrue(AppStart.until(installed::exists, 5000));
        AppStart.idle(200);
        assertEquals("Media converter install success!", ShadowToast.getTextOfLatestToast());
        assertEquals(2, AppSettings.getInt("videoso_status"));
        String path = new java.net.URL(task.videoItem.getDownloadUrl()).getPath();
        assertArrayEquals(DownloadHandlers.library(path), Files.readAllBytes(installed.toPath()));
        assertFalse(CombinTask.isSupported());
        assertFalse(VideoSoManager.isSoMissing(main));
    }
}
