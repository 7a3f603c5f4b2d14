package com.calbelio.vdownloader.download.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.download.VideoTask.TaskState;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.DownloadHandlers;

@RunWith(RobolectricTestRunner.class)
public class HlsDownloadTest {

    /** Playlist, then its AES key, then each segment, stored decrypted in a folder beside it. */
    @Test
    public void playlistKeyAndSegmentsAreFetchedAndDecrypted() throws Exception {
        DownloadHost.launch();
        VideoTask task = DownloadClient.getInstance().addUrlTask(DownloadHost.base() + "/media/hls/s1.m3u8", "search");
        assertTrue(task.videoItem.isM3u8());
        assertTrue(DownloadHost.awaitState(task, TaskState.DONE, 20000));

        List<String> asked = new ArrayList<>();
        for (String r : DownloadHandlers.requests) {
            if (r.startsWith("/media/hls/s1")) {
                asked.add(r.substring("/media/hls/".length(), r.indexOf(' ')));
            }
        }
        assertEquals(Arrays.asList("s1.m3u8", "s1.key", "s1/1.ts", "s1/2.ts", "s1/3.ts"), asked);
        String dir = M3u8DownloadTask.M3u8Playlist.getDirectory(task.filePath);
        assertArrayEquals(DownloadHandlers.hlsKey("s1"), Files.readAllBytes(new File(dir + "key").toPath()));
        for (int i = 1; i <= DownloadHandlers.SEGMENTS; i++) {
            assertArrayEquals(DownloadHandlers.hlsSegment("s1", i), Files.readAllBytes(new File(dir + i + ".ts").toPath()));
        }
        assertTrue(new String(Files.readAllBytes(new File(task.filePath).toPath())).startsWith("#EXTM3U"));
    }

    /** A playlist that names no IV: each segment's IV is its media sequence number. */
    @Test
    public void aPlaylistWithoutAnIvDecryptsEachSegmentWithItsSequenceNumber() throws Exception {
        DownloadHost.launch();
        VideoTask task = DownloadClient.getInstance().addUrlTask(DownloadHost.base() + "/media/hls/live1.m3u8", "search");
        assertTrue(DownloadHost.awaitState(task, TaskState.DONE, 20000));

        String dir = M3u8DownloadTask.M3u8Playlist.getDirectory(task.filePath);
        for (int i = 1; i <= DownloadHandlers.SEGMENTS; i++) {
            assertArrayEquals(DownloadHandlers.hlsSegment("live1", i), Files.readAllBytes(new File(dir + i + ".ts").toPath()));
        }
    }
}
