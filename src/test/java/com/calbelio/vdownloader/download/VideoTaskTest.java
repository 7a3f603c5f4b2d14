package com.calbelio.vdownloader.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.calbelio.vdownloader.VideoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The app's Application class does not compile yet, so a plain one stands in.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoTaskTest {

    @Test
    public void storedStateAndCategoryReadBackAsWritten() {
        for (VideoTask.TaskState s : VideoTask.TaskState.values()) {
            assertSame(s, VideoTask.TaskState.fromValue(VideoTask.TaskState.toValue(s)));
        }
        // Values already in the "st" column of existing databases.
        assertEquals(3, VideoTask.TaskState.toValue(VideoTask.TaskState.DONE));
        assertEquals(4, VideoTask.TaskState.toValue(VideoTask.TaskState.FAILURE));
        // A row without "ct" reads as 0.
        assertSame(VideoTask.TaskCategory.NONE, VideoTask.TaskCategory.fromValue(0));
        assertSame(VideoTask.TaskCategory.COMBINING, VideoTask.TaskCategory.fromValue(1));
    }

    @Test
    public void parcelCarriesTheWholeTaskAndNothingMore() {
        VideoItem item = new VideoItem();
        item.put("#title", "clip");
        item.put("@format", "mp4");
        VideoTask t = new VideoTask(item, "/sdcard/d/clip.vdpvf.vm", 7);
        t.state = VideoTask.TaskState.DOWNLOADING;
        t.category = VideoTask.TaskCategory.COMBINING;
        t.stage = VideoTask.ProcessStage.COMBINING;
        t.totalSize = 1000L;
        t.downloadedSize = 250L;
        t.finishedPosition = 100L;
        t.speed = 512.5;
        t.segmentCount = 2;
        t.segmentProgress0 = 0.5F;
        t.segmentProgress1 = 0.25F;
        t.statusMessage = "retrying[3]";
        t.newFlag = 0;
        t.playPosition = 9000;

        Parcel p = Parcel.obtain();
        t.writeToParcel(p, 0);
        p.writeInt(42);
        p.setDataPosition(0);
        VideoTask r = VideoTask.CREATOR.createFromParcel(p);
        assertEquals(42, p.readInt());
        p.recycle();

        assertEquals(7, r.taskId);
        assertEquals("/sdcard/d/clip.vdpvf.vm", r.filePath);
        assertEquals(item, r.videoItem);
        assertSame(VideoTask.TaskState.DOWNLOADING, r.state);
        assertSame(VideoTask.TaskCategory.COMBINING, r.category);
        assertSame(VideoTask.ProcessStage.COMBINING, r.stage);
        assertEquals(1000L, r.totalSize);
        assertEquals(250L, r.downloadedSize);
        assertEquals(100L, r.finishedPosition);
        assertEquals(512.5, r.speed, 0.0);
        assertEquals(-1.0F, r.progress, 0.0F);
        assertEquals(2, r.segmentCount);
        assertEquals(0.5F, r.segmentProgress0, 0.0F);
        assertEquals(0.25F, r.segmentProgress1, 0.0F);
        assertEquals("retrying[3]", r.statusMessage);
        assertTrue(r.isViewed());
        assertEquals(9000, r.playPosition);

        // A player-only task (NewPlayerActivity wraps a bare item) has no path, state or stage.
        Parcel q = Parcel.obtain();
        new VideoTask().writeToParcel(q, 0);
        q.setDataPosition(0);
        VideoTask e = VideoTask.CREATOR.createFromParcel(q);
        q.recycle();
        assertNull(e.videoItem);
        assertNull(e.filePath);
        assertNull(e.state);
        assertNull(e.stage);
        assertSame(VideoTask.TaskCategory.NONE, e.category);
        assertFalse(e.isViewed());
    }

    @Test
    public void percentComesFromOneBarOrFromTheSizes() {
        VideoTask t = new VideoTask();
        assertEquals(0.0F, t.getProgressPercent(), 0.0F);
        t.totalSize = 1000L;
        t.downloadedSize = 250L;
        assertEquals(25.0F, t.getProgressPercent(), 0.001F);
        // An M3U8 task counts its playlist; its sizes only grow with the bytes fetched.
        t.progress = 40.0F;
        t.totalSize = t.downloadedSize;
        assertEquals(40.0F, t.getProgressPercent(), 0.0F);
    }
}
