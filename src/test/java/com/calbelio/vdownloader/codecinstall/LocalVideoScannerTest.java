package com.calbelio.vdownloader.codecinstall;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.download.service.DownloadHost;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalVideoScannerTest {

    /** Two seconds after the main screen, .vid files shared into SHAREit's folder become finished downloads. */
    @Test
    public void sharedVidFilesBecomeFinishedDownloads() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(Environment.getExternalStorageDirectory(), "SHAREit/videos");
        dir.mkdirs();
        File vid = new File(dir, "Holiday.vid");
        FileOutputStream out = new FileOutputStream(vid);
        out.write(new byte[] { 0x56, 0x49, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 });
        out.close();

        DownloadHost.launch();
        assertTrue(AppStart.until(() -> find(vid) != null, 6000));
        VideoTask task = find(vid);
        assertTrue(task.state == VideoTask.TaskState.DONE && task.videoItem.isVid());
    }

    private static VideoTask find(File file) {
        for (VideoTask t : DownloadClient.getInstance().completedTasks) {
            if (file.getAbsolutePath().equals(t.filePath)) {
                return t;
            }
        }
        return null;
    }
}
