package com.calbelio.vdownloader.download.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.download.VideoTask.TaskState;
import com.calbelio.vdownloader.utils.AppSettings;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.DownloadHandlers;

/** Multi-segment downloads: pause and resume from the row, the worker count, an expired link. */
@RunWith(RobolectricTestRunner.class)
public class SegmentedDownloadTest {

    @After
    public void open() {
        DownloadHandlers.openGate();
    }

    @Test
    public void pausedFromItsRowItResumesWithoutFetchingAgain() throws Exception {
        MainActivity main = DownloadHost.launch();
        AppSettings.setInt("@dxthc", 4);
        AppSettings.setInt("@dxthcw", 4);
        DownloadHost.openTabs(main);
        DownloadHandlers.closeGate();
        VideoTask task = DownloadClient.getInstance().addUrlTask(DownloadHost.base() + "/media/gated/g1.mp4", "search");
        // The first range arrives, the other three stall at the server.
        assertTrue(AppStart.until(() -> task.segmentCount == 4 && task.segmentProgress0 >= 1F, 10000));

        View row = DownloadHost.row(main, task.taskId);
        row.findViewById(R.id.btnVideoDownload).performClick();
        assertSame(TaskState.PAUSE, task.state);
        AppStart.idle(200);
        assertEquals("pause", ((TextView) DownloadHost.row(main, task.taskId).findViewById(R.id.tvDownloadSpeed)).getText());

        DownloadHandlers.openGate();
        DownloadHandlers.requests.clear();
        DownloadHost.row(main, task.taskId).findViewById(R.id.btnVideoDownload).performClick();
        assertTrue(DownloadHost.awaitState(task, TaskState.DONE, 10000));
        List<String> asked = DownloadHost.requestsFor("g1.mp4");
        assertTrue(asked.toString(), asked.contains("bytes=131072-262143"));
        assertTrue(asked.toString(), asked.contains("bytes=393216-524287"));
        assertFalse(asked.toString(), asked.contains("bytes=0-131071"));
        assertArrayEquals(DownloadHandlers.video("g1.mp4"), Files.readAllBytes(new File(task.filePath).toPath()));
    }

    /** The settings page's task count ("@dtc") limits how many tasks download at once. */
    @Test
    public void workerCountSettingLimitsTheRunningTasks() {
        DownloadHost.launch();
        AppSettings.setInt("@dtc", 1);
        DownloadHandlers.closeGate();
        DownloadClient client = DownloadClient.getInstance();
        VideoTask a = client.addUrlTask(DownloadHost.base() + "/media/gated/w1.mp4", "search");
        VideoTask b = client.addUrlTask(DownloadHost.base() + "/media/gated/w2.mp4", "search");
        assertTrue(AppStart.until(() -> a.state == TaskState.DOWNLOADING || b.state == TaskState.DOWNLOADING, 5000));
        AppStart.idle(300);
        assertTrue(a.state == TaskState.PENDING || b.state == TaskState.PENDING);

        AppSettings.setInt("@dtc", 2);
        assertTrue(AppStart.until(() -> a.state == TaskState.DOWNLOADING && b.state == TaskState.DOWNLOADING, 5000));
        DownloadHandlers.openGate();
        assertTrue(AppStart.until(() -> a.state == TaskState.DONE && b.state == TaskState.DONE, 10000));
    }

    /**
     * A signed link that expired (403) is refreshed once through cloud_retry with the item's page,
     * and the download goes on from the new link.
     */
    @Test
    public void expiredLinkIsRefreshedThroughTheCloudAndDownloads() throws Exception {
        DownloadHost.launch();
        String base = DownloadHost.base();
        VideoItem item = new VideoItem();
        item.put("#title", "Lakeside Camping Guide");
        item.put("#url", base + "/watch/v2");
        item.put("@format", "mp4");
        item.put("@url", base + "/media/signed/v2.mp4?expires=1");
        item.setSource("web");
        item.prepare();
        VideoTask task = DownloadClient.getInstance().addTask(item);

        assertTrue(DownloadHost.awaitState(task, TaskState.DONE, 10000));
        assertEquals(base + "/media/video/v2.mp4", task.videoItem.get("@url"));
        assertEquals("bytes=0-", DownloadHost.requestsFor("v2.mp4").get(0));
        assertArrayEquals(DownloadHandlers.video("v2.mp4"), Files.readAllBytes(new File(task.filePath).toPath()));
    }
}
