package com.calbelio.vdownloader.media.local;

import static com.calbelio.vdownloader.media.local.MediaTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.GridView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.download.service.DownloadHost;
import com.calbelio.vdownloader.media.local.localmusic.LocalMusicActivity;
import com.calbelio.vdownloader.media.local.localvideo.LocalVideoActivity;
import com.calbelio.vdownloader.media.local.privatevideo.PrivateVideoVerifyActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalMediaGridTest {

    @Test
    public void myVideoShowsTheStoredFiguresThenTheScannedOnes() {
        FakeMediaStore.install();
        FakeMediaStore.addVideo(1, put("Movies/beach.mp4", 3 * 1024 * 1024));
        FakeMediaStore.addVideo(2, put("Movies/city.mp4", 1024 * 1024));
        // What the last run's music scan stored; no video scan has run yet.
        RuntimeEnvironment.getApplication().getSharedPreferences("VMDownloader", 0).edit()
                .putString("gLocalMusicDataCount", "12")
                .putString("gLocalMusicDataSize", String.valueOf(5L * 1024 * 1024)).commit();

        LocalMediaActivity grid = openMyVideo();
        GridView cells = (GridView) grid.findViewById(R.id.gv_module);
        assertEquals(Arrays.asList("Videos", "Music|12 in total|5.00 MB in total",
                "Private videos|Private space|PIN protected"), rows(cells));

        Activity videos = openModule(grid, 0);
        assertTrue(videos instanceof LocalVideoActivity);
        awaitScan(videoLoader());
        assertEquals("Videos|2 in total|4.00 MB in total", rows(cells).get(0));

        assertTrue(openModule(grid, 2) instanceof PrivateVideoVerifyActivity);
    }

    @Test
    public void theDownloadTabsFilesTabHoldsTheGrid() {
        MainActivity main = DownloadHost.launch();
        DownloadHost.openTabs(main);
        tapText(main.findViewById(R.id.tabs_download), main.getString(R.string.download_files));
        AppStart.idle(200);
        GridView cells = (GridView) main.findViewById(R.id.gv_module);
        assertEquals(3, rows(cells).size());
        assertTrue(rows(cells).get(1).startsWith("Music"));
        assertTrue(openModule(main, 1) instanceof LocalMusicActivity);
    }
}
