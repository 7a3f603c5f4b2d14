package com.calbelio.vdownloader.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.download.service.DownloadHost;
import com.calbelio.vdownloader.utils.AppSettings;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.DownloadHandlers;

@RunWith(RobolectricTestRunner.class)
public class AddDownloadTest {

    /**
     * A video link opened from another app asks whether to open or download it; Download queues a
     * task that lands under the download folder with the name rules (name.format.vdpvf) and is
     * stored among the finished tasks.
     */
    @Test
    public void externalLinksDownloadChoiceSavesTheFile() throws Exception {
        String url = DownloadHost.base() + "/media/video/v1.mp4";
        DownloadHost.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        Dialog dialog = AppStart.latestDialog();
        dialog.findViewById(R.id.btnCancel).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.download_add),
                ShadowToast.getTextOfLatestToast());

        VideoTask task = DownloadClient.getInstance().activeTasks.get(0);
        assertEquals(url, task.videoItem.getDownloadUrl());
        assertTrue(DownloadHost.awaitState(task, VideoTask.TaskState.DONE, 10000));
        assertEquals(AppSettings.getSetting("gPathDonload") + "v1.mp4.mp4.vdpvf", task.filePath);
        assertArrayEquals(DownloadHandlers.video("v1.mp4"), Files.readAllBytes(new File(task.filePath).toPath()));

        SQLiteDatabase db = SQLiteDatabase.openDatabase(AppSettings.getSetting("gPathConfig") + "task", null,
                SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("SELECT st FROM vlDone WHERE fp = ?", new String[] { task.filePath });
        assertTrue(c.moveToFirst());
        assertEquals(VideoTask.TaskState.toValue(VideoTask.TaskState.DONE), c.getInt(0));
        c.close();
        db.close();
    }
}
