package com.calbelio.vdownloader.download.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.download.VideoTask.TaskState;
import com.calbelio.vdownloader.utils.AppSettings;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.DownloadHandlers;
import server.StubServer;

/**
 * The rules the downloads rest on, on the service side: ranges laid out by the thread setting and
 * the size, a stored task resuming from its ranges, and the state a failure leaves for the retry
 * pass of the timer.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskSchedulerRulesTest {
    private static final int SIZE = 512 * 1024;
    private String base;
    private TaskScheduler scheduler;

    @Before
    public void start() {
        DownloadHost.freshProcess();
        AppStart.application();
        base = "http://" + StubServer.address();
        AppSettings.setInt("@dxthc", 4);
        AppSettings.setInt("@dxthcw", 4);
        AppSettings.setBoolean("@pad", true);
        scheduler = newScheduler();
    }

    @After
    public void stop() {
        scheduler.timer.cancel();
        for (MTDownloadTask w : new ArrayList<>(scheduler.runningWorkers)) {
            w.stop(true);
        }
    }

    private TaskScheduler newScheduler() {
        TaskScheduler s = new TaskScheduler(AppStart.application());
        s.timer.cancel();
        return s;
    }

    private MTVideoTask add(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1).replaceAll("\\?.*", "");
        VideoItem item = new VideoItem();
        item.put("#title", name);
        item.put("@format", "mp4");
        item.put("@url", base + path);
        VideoTask t = new VideoTask(item, AppSettings.getSetting("gPathDonload") + name + ".vdpvf.vm", 0);
        t.state = TaskState.PENDING;
        return scheduler.findTaskById((int) scheduler.addTask(t));
    }

    @Test
    public void rangesFollowTheThreadSettingButNeverGetSmallerThan64K() {
        MTDownloadTask worker = new MTDownloadTask(scheduler, new MTVideoTask());
        assertEquals(4, worker.segmentCount(SIZE));
        assertEquals(2, worker.segmentCount(130 * 1024));
        assertEquals(1, worker.segmentCount(1000));
        AppSettings.setInt("@dxthc", 9);
        AppSettings.setInt("@dxthcw", 9);
        assertEquals(6, worker.segmentCount(100L * SIZE));
    }

    /**
     * A paused task keeps its ranges in the "pp" column; after a restart the worker asks only for
     * what each range still lacks and keeps the bytes on disk.
     */
    @Test
    public void storedRangesResumeWhereEachStopped() throws Exception {
        byte[] video = DownloadHandlers.video("resume.mp4");
        MTVideoTask t = storePartial("resume.mp4", video, true);

        TaskScheduler restarted = newScheduler();
        MTVideoTask loaded = restarted.findTaskById(t.taskId);
        assertSame(TaskState.PAUSE, loaded.state);
        assertEquals(4, loaded.segmentCount);
        assertEquals(SIZE / 4 + 1000, loaded.downloadedSize);

        DownloadHandlers.requests.clear();
        restarted.startTask(loaded, false);
        assertTrue(DownloadHost.awaitState(loaded, TaskState.DONE, 10000));
        List<String> asked = DownloadHost.requestsFor("resume.mp4");
        assertTrue(asked.toString(), asked.contains("bytes=" + (SIZE / 4 + 1000) + "-" + (SIZE / 2 - 1)));
        assertFalse(asked.toString(), asked.contains("bytes=0-" + (SIZE / 4 - 1)));
        assertArrayEquals(video, Files.readAllBytes(new File(loaded.filePath).toPath()));
        restarted.timer.cancel();
    }

    @Test
    public void storedRangesWithoutTheirFileStartOver() throws Exception {
        byte[] video = DownloadHandlers.video("lost.mp4");
        MTVideoTask t = storePartial("lost.mp4", video, false);

        TaskScheduler restarted = newScheduler();
        MTVideoTask loaded = restarted.findTaskById(t.taskId);
        assertNull(loaded.segments);
        assertEquals(0, loaded.downloadedSize);

        restarted.startTask(loaded, false);
        assertTrue(DownloadHost.awaitState(loaded, TaskState.DONE, 10000));
        assertTrue(DownloadHost.requestsFor("lost.mp4").contains("bytes=0-" + (SIZE / 4 - 1)));
        assertArrayEquals(video, Files.readAllBytes(new File(loaded.filePath).toPath()));
        restarted.timer.cancel();
    }

    /** A paused task whose first range is complete and whose second has 1000 bytes. */
    private MTVideoTask storePartial(String name, byte[] video, boolean withFile) throws Exception {
        MTVideoTask t = add("/media/video/" + name);
        scheduler.stopTask(t);
        t.setSize(SIZE);
        t.splitSegments(4);
        t.segments.get(0).position = SIZE / 4;
        t.segments.get(1).position = SIZE / 4 + 1000;
        if (withFile) {
            RandomAccessFile f = new RandomAccessFile(t.filePath, "rw");
            f.write(video, 0, SIZE / 4 + 1000);
            f.close();
        }
        scheduler.tasks.updateTask(t);
        scheduler.tasks.updateTaskPart(t);
        TaskStore.database.close();
        TaskStore.database = null;
        return t;
    }

    /** 403 marks the link expired: the task fails at once and the timer's pass leaves it. */
    @Test
    public void expiredLinkFailsAtOnceAndTheTimerLeavesIt() {
        MTVideoTask t = add("/media/signed/gone.mp4?expires=1");
        assertTrue(DownloadHost.awaitState(t, TaskState.FAILURE, 5000));
        assertTrue(t.videoItem.isLinkExpired());
        assertFalse(t.videoItem.canRetry());

        DownloadHandlers.requests.clear();
        new FillTimerTask(scheduler).run();
        AppStart.idle(300);
        assertSame(TaskState.FAILURE, t.state);
        assertTrue(DownloadHost.requestsFor("gone.mp4").isEmpty());
    }

    /**
     * A failure a later try can get past (here the file could not be opened) is retried by the
     * timer's pass, unless auto-retry ("@pad") is off.
     */
    @Test
    public void retryableFailureIsRetriedByTheTimerWhenAutoRetryIsOn() throws Exception {
        MTVideoTask t = add("/media/video/blocked.mp4");
        File blocker = new File(t.filePath);
        assertTrue(blocker.mkdirs());
        assertTrue(DownloadHost.awaitState(t, TaskState.FAILURE, 5000));
        assertEquals(-9009, t.videoItem.getErrorCode());
        assertTrue(blocker.delete());

        AppSettings.setBoolean("@pad", false);
        new FillTimerTask(scheduler).run();
        AppStart.idle(300);
        assertSame(TaskState.FAILURE, t.state);

        AppSettings.setBoolean("@pad", true);
        new FillTimerTask(scheduler).run();
        assertTrue(DownloadHost.awaitState(t, TaskState.DONE, 10000));
        assertArrayEquals(DownloadHandlers.video("blocked.mp4"), Files.readAllBytes(new File(t.filePath).toPath()));
    }
}
