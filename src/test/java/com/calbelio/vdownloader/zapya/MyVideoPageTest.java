package com.calbelio.vdownloader.zapya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.BasePage;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.nineapps.StoreScreens;
import com.calbelio.vdownloader.utils.AppSettings;

import java.io.File;
import java.io.ObjectInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The "My videos" page, opened by a share link of the zapya kind. */
@RunWith(RobolectricTestRunner.class)
public class MyVideoPageTest {

    static File file(String path, int size, long modified) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), new byte[size]);
        f.setLastModified(modified);
        return f;
    }

    /** The kept list holds each path once, and an emptied list leaves no file. */
    @Test
    public void keptListHoldsEachPathOnceAndAnEmptyListNoFile() throws Exception {
        AppStart.application();
        VideoStore.saveVideos(new VideoInfos());
        VideoStore.addVideos(Arrays.asList(new VideoInfo(-1, "a.mp4", "/v/a.mp4", "1", 1),
                new VideoInfo(-1, "b.mp4", "/v/b.mp4", "1", 2)));
        VideoStore.addVideos(Arrays.asList(new VideoInfo(-1, "a.mp4", "/v/a.mp4", "5", 3),
                new VideoInfo(-1, "c.mp4", "/v/c.mp4", "1", 4)));
        try (ObjectInputStream in = new ObjectInputStream(AppSettings.openInput("myvideo.db"))) {
            assertEquals(3, ((VideoInfos) in.readObject()).getListVideo().size());
        }
        VideoStore.saveVideos(new VideoInfos());
        assertNull(VideoStore.loadVideos());
        assertTrue(VideoStore.isVideoFile(new File("CLIP.MP4")));
        assertFalse(VideoStore.isVideoFile(new File(".mp4")));
        assertFalse(VideoStore.isVideoFile(new File("clip.")));
    }

    /**
     * The page scans the storage (hidden folders and other files skipped), lists the videos newest
     * first and keeps them; select mode deletes the chosen files and the kept list follows.
     */
    @Test
    public void zapyaLinkOpensMyVideosWhichScansListsAndDeletes() throws Exception {
        AppStart.application();
        VideoStore.saveVideos(new VideoInfos());
        File older = file("zapya/video/trip.mp4", 300, 1700000000000L);
        File newer = file("Movies/party.MKV", 2048, 1710000000000L);
        file("zapya/video/notes.txt", 10, 1710000000000L);
        file(".hidden/secret.mp4", 10, 1710000000000L);
        String link = Base64.getUrlEncoder().withoutPadding()
                .encodeToString("zapya:received".getBytes(StandardCharsets.UTF_8));
        MainActivity main = AppStart.launch(new Intent(Intent.ACTION_MAIN).setClass(AppStart.application(),
                MainActivity.class).putExtra("fbOpenData", link));

        assertTrue(AppStart.until(() -> BasePage.top() instanceof MyVideoActivity, 8000));
        MyVideoActivity page = (MyVideoActivity) BasePage.top();
        assertTrue(AppStart.until(() -> page.videos.size() == 2 && page.moreButton.isEnabled(), 8000));
        assertEquals("Scanning complete", ShadowToast.getTextOfLatestToast());
        ListView list = (ListView) page.findView(R.id.lv);
        View row = StoreScreens.row(list, 0);
        assertEquals("party.MKV", StoreScreens.text(row, R.id.item_name));
        assertEquals("2.00 KB", StoreScreens.text(row, R.id.item_des));
        assertEquals("300 B", StoreScreens.text(StoreScreens.row(list, 1), R.id.item_des));
        assertEquals(2, VideoStore.loadVideos().getListVideo().size());

        page.findView(R.id.btnMore).performClick();
        page.popupWindow.getContentView().findViewById(R.id.popupDelete).performClick();
        assertEquals(View.VISIBLE, page.bottomBar.getVisibility());
        page.findView(R.id.btnDelete).performClick();
        assertEquals(main.getString(R.string.select_video), ShadowToast.getTextOfLatestToast());
        page.findView(R.id.btnSelect).performClick();
        assertEquals(main.getString(R.string.delete) + "(2)", StoreScreens.text(page.getRootView(), R.id.btnDelete));
        page.videos.get(1).setSelect(false);
        page.findView(R.id.btnDelete).performClick();

        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertEquals(1, page.videos.size());
        assertEquals(View.GONE, page.bottomBar.getVisibility());
        try (ObjectInputStream in = new ObjectInputStream(AppSettings.openInput("myvideo.db"))) {
            VideoInfos kept = (VideoInfos) in.readObject();
            assertEquals(1, kept.getListVideo().size());
            assertEquals(older.getAbsolutePath(), kept.getListVideo().get(0).getPath());
        }
    }
}
