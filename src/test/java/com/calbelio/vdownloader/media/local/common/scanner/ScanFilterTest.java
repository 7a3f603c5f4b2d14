package com.calbelio.vdownloader.media.local.common.scanner;

import static com.calbelio.vdownloader.media.local.MediaTestSupport.*;
import static org.junit.Assert.*;

import android.content.Context;

import com.calbelio.vdownloader.media.local.common.model.MediaInfo;
import com.calbelio.vdownloader.utils.AppSettings;

import java.io.File;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanFilterTest {

    private static TreeSet<String> found(MediaScanProgress<?> scanner) {
        scanner.setScanning(true);
        List<?> list = scanner.scanAll();
        scanner.setScanning(false);
        TreeSet<String> names = new TreeSet<String>();
        for (Object info : list) {
            names.add(new File(((MediaInfo) info).getMediaPath()).getName());
        }
        return names;
    }

    @Test
    public void theWalkSkipsHiddenAndNoMediaFoldersExceptTheAppFolder() {
        Context app = freshApp();
        put("Movies/a.mp4", 10);
        put("Movies/A.MP4", 10);
        put("Movies/.b.mp4", 10);
        put(".cache/c.mp4", 10);
        put("Private/.nomedia", 0);
        put("Private/d.mp4", 10);
        put("Android/data/com.calbelio.vdownloader/files/.nomedia", 0);
        put("Android/data/com.calbelio.vdownloader/files/e.mkv", 10);
        put("Movies/f.mp4.vdmpvf", 10);
        put("Movies/g.txt", 10);
        put("Music/h.mp3", 10);

        VideoScanProgress videos = VideoScanProgress.getInstance(app);
        assertEquals(new TreeSet<String>(java.util.Arrays.asList("a.mp4", "e.mkv")), found(videos));

        AppSettings.setBoolean("recognize_no_media", false);
        AppSettings.setBoolean("show_hidden_files", true);
        assertEquals(new TreeSet<String>(java.util.Arrays.asList(".b.mp4", "a.mp4", "c.mp4", "d.mp4", "e.mkv")), found(videos));

        assertEquals(new TreeSet<String>(java.util.Arrays.asList("h.mp3")), found(MusicScanProgress.getInstance(app)));
        // Hidden videos are found in hidden and .nomedia folders alike.
        put(".cache/i.avi.vdmpvf", 10);
        put("Private/j.mp4.vdmpvf", 10);
        AppSettings.setBoolean("recognize_no_media", true);
        AppSettings.setBoolean("show_hidden_files", false);
        assertEquals(new TreeSet<String>(java.util.Arrays.asList("f.mp4.vdmpvf", "i.avi.vdmpvf", "j.mp4.vdmpvf")),
                found(PrivacyVideoScanProgress.getInstance(app)));
    }

    @Test
    public void aStoppedScanAddsNothingMore() {
        Context app = freshApp();
        put("Movies/a.mp4", 10);
        VideoScanProgress videos = VideoScanProgress.getInstance(app);
        videos.setScanning(false);
        assertTrue(videos.scanAll().isEmpty());
        assertNull(videos.getCurrentFile());
    }
}
