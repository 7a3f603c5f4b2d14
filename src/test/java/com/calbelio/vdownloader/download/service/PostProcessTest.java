package com.calbelio.vdownloader.download.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.download.VideoTask.TaskState;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.DownloadHandlers;

@RunWith(RobolectricTestRunner.class)
public class PostProcessTest {

    /**
     * A video whose sound comes apart gets its audio track, then the merge through the codec
     * plug-in; an M4A saved as MP3 is converted. Without the plug-in's native library both end in
     * the code's own failure (-9030) and the downloaded parts stay.
     */
    @Test
    public void mergeAndMp3ConversionRunToTheMissingCodec() throws Exception {
        DownloadHost.launch();
        String base = DownloadHost.base();
        VideoItem video = new VideoItem();
        video.put("#title", "Clip 1080p");
        video.put("@format", "mp4");
        video.put("@url", base + "/media/video/m1.mp4");
        video.put("#url_audio", base + "/media/audio/m1.mp3");
        video.setSource("web");
        video.prepare();
        VideoItem song = new VideoItem();
        song.put("#title", "Song");
        song.put("@format", "mp3");
        song.put("@src_format", "m4a");
        song.put("@url", base + "/media/audio/s1.mp3");
        song.setSource("web");
        song.prepare();
        VideoTask merge = DownloadClient.getInstance().addTask(video);
        VideoTask convert = DownloadClient.getInstance().addTask(song);

        assertTrue(DownloadHost.awaitState(merge, TaskState.FAILURE, 10000));
        assertTrue(DownloadHost.awaitState(convert, TaskState.FAILURE, 10000));
        assertEquals("merging ret=-1", video.get("errorinfo"));
        assertEquals("toMp3 ret=-1", song.get("errorinfo"));
        assertEquals(-9030, video.getErrorCode());
        assertFalse(video.canRetry());
        assertEquals(DownloadHandlers.video("m1.mp4").length, new File(merge.filePath).length());
        assertFalse(DownloadHost.requestsFor("m1.mp3").isEmpty());
        assertTrue(new File(merge.filePath + ".audio").length() > 0);
        assertFalse(CombinTask.isSupported());
    }

    /** A finished file is handed to the media scanner; a finished APK opens the installer. */
    @Test
    public void finishedFilesGoToTheScannerAndApksToTheInstaller() {
        DownloadHost.launch();
        String base = DownloadHost.base();
        VideoTask clip = DownloadClient.getInstance().addUrlTask(base + "/media/video/p1.mp4", "search");
        VideoTask apk = DownloadClient.getInstance().addUrlTask(base + "/media/apk/tool.apk", "search");
        assertTrue(DownloadHost.awaitState(clip, TaskState.DONE, 10000));
        assertTrue(DownloadHost.awaitState(apk, TaskState.DONE, 10000));

        boolean scanned = false;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            scanned |= Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())
                    && new File(clip.filePath).getPath().equals(i.getData().getPath());
        }
        assertTrue(scanned);
        Intent install = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
            if ("application/vnd.android.package-archive".equals(i.getType())) {
                install = i;
            }
        }
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(new File(apk.filePath).getPath(), install.getData().getPath());
    }
}
