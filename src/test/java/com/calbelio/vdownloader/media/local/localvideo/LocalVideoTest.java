package com.calbelio.vdownloader.media.local.localvideo;

import static com.calbelio.vdownloader.media.local.MediaTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.media.local.FakeMediaStore;
import com.calbelio.vdownloader.media.local.common.data.video.DataStoreProvider;
import com.calbelio.vdownloader.media.local.common.data.video.VideoRepository;
import com.calbelio.vdownloader.newplayer.activity.NewPlayerActivity;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalVideoTest {

    @Before
    public void mediaStore() {
        FakeMediaStore.install();
    }

    /** Opens "Videos" on the grid and lets its first load (the media store's rows) end. */
    private static LocalVideoActivity openVideos() {
        LocalVideoActivity videos = (LocalVideoActivity) openModule(openMyVideo(), 0);
        awaitScan(videoLoader());
        return videos;
    }

    private static ListView videoList(Activity videos) {
        return (ListView) page(videos, 0).findViewById(R.id.lv_local_video);
    }

    @Test
    public void scanFindsTheVideosOfTheStorageAndSortsThem() {
        File beach = put("Movies/beach.mp4", 4096);
        put("Movies/Old/ant.mkv", 1024);
        put("Download/cats.avi", 2048);
        put("Download/notes.txt", 10);
        FakeMediaStore.addVideo(7, beach);

        LocalVideoActivity videos = openVideos();
        assertEquals(1, rows(videoList(videos)).size());

        tap(videos, R.id.iv_refresh);
        awaitScan(videoLoader());
        assertEquals(Arrays.asList("ant|1.00 KB   MKV|Menu", "beach|4.00 KB   MP4|Menu", "cats|2.00 KB   AVI|Menu"),
                rows(videoList(videos)));
        assertEquals("/3", text(videos, R.id.tv_tab_video_count));
        assertEquals("/3", text(videos, R.id.tv_tab_folder_count));

        tap(videos, R.id.iv_more);
        tapMenu(2); // sort by size
        assertTrue(rows(videoList(videos)).get(0).startsWith("beach|4.00 KB"));
        assertTrue(rows(videoList(videos)).get(2).startsWith("ant|"));
    }

    @Test
    public void cancelStopsTheScanAndShowsTheEmptyScreen() {
        FakeMediaStore.hold();
        LocalVideoActivity videos = (LocalVideoActivity) openModule(openMyVideo(), 0);
        AppStart.idle(50);
        assertTrue(videoLoader().isBusy());
        assertEquals(View.VISIBLE, videos.findViewById(R.id.ll_scanning_tips).getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.media_local_video_loading_tips),
                text(videos, R.id.tv_scan_folder));

        tap(videos, R.id.tv_cancel_scan);
        assertTrue(AppStart.until(() -> !videoLoader().isBusy(), 5000));
        assertEquals(View.GONE, videos.findViewById(R.id.ll_scanning_tips).getVisibility());
        assertEquals(View.VISIBLE, videos.findViewById(R.id.ll_empty_tips).getVisibility());
    }

    @Test
    public void folderDetailPlaysRenamesAndDeletes() {
        File beach = put("Movies/beach.mp4", 4096);
        File city = put("Movies/city.mp4", 2048);
        FakeMediaStore.addVideo(1, beach);
        FakeMediaStore.addVideo(2, city);
        LocalVideoActivity videos = openVideos();

        tap(videos, R.id.ll_tab_folder);
        ListView folders = (ListView) page(videos, 1).findViewById(R.id.lv_local_video);
        assertTrue(rows(folders).get(0).startsWith("Movies|2 videos"));
        tapRow(folders, 0);
        LocalVideoDetailActivity detail = (LocalVideoDetailActivity) AppStart.next();
        ListView list = (ListView) detail.findViewById(R.id.lv_local_video);
        assertEquals("Movies", text(detail, R.id.tv_header));

        tapRow(list, 0);
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(beach.getAbsolutePath(), ((VideoTask) play.getParcelableExtra("videoEntity")).filePath);

        list.getChildAt(1).findViewById(R.id.ib_option).performClick();
        tapMenu(0); // rename
        answerDialog("town");
        assertFalse(city.exists());
        assertTrue(new File(city.getParentFile(), "town.mp4").exists());
        assertTrue(rows(list).get(1).startsWith("town|"));

        list.getChildAt(0).findViewById(R.id.ib_option).performClick();
        tapMenu(2); // delete
        answerDialog(null);
        assertFalse(beach.exists());
        assertEquals(1, rows(list).size());
        assertEquals(1, ((VideoRepository) DataStoreProvider.getInstance(detail).getWorker()).size());
    }

    @Test
    public void hideAsksForThePinAndMovesTheVideoToPrivate() {
        File beach = put("Movies/beach.mp4", 4096);
        FakeMediaStore.addVideo(1, beach);
        LocalVideoActivity videos = openVideos();
        tap(videos, R.id.ll_tab_folder);
        tapRow((ListView) page(videos, 1).findViewById(R.id.lv_local_video), 0);
        LocalVideoDetailActivity detail = (LocalVideoDetailActivity) AppStart.next();

        ((ListView) detail.findViewById(R.id.lv_local_video)).getChildAt(0).findViewById(R.id.ib_option).performClick();
        tapMenu(1); // hide
        Activity verify = AppStart.next();
        typePin(verify, "2468");
        typePin(verify, "2468");
        returnResult(detail, verify);

        assertFalse(beach.exists());
        assertTrue(new File(beach.getPath() + ".vdmpvf").exists());
    }

    @Test
    public void multiSelectMarksAsNewAndDeletes() {
        File beach = put("Movies/beach.mp4", 4096);
        File city = put("Movies/city.mp4", 2048);
        FakeMediaStore.addVideo(1, beach);
        FakeMediaStore.addVideo(2, city);
        LocalVideoActivity videos = openVideos();
        VideoRepository store = (VideoRepository) DataStoreProvider.getInstance(videos).getWorker();

        tap(videos, R.id.iv_more);
        tapMenu(4); // select
        LocalVideoChoiceListActivity choice = (LocalVideoChoiceListActivity) AppStart.next();
        tap(choice, R.id.tv_select_all);
        assertEquals("Unselect all (2)", text(choice, R.id.tv_select_all));
        tap(choice, R.id.tv_mark_as_new);
        assertEquals(2, store.countNewMedia());
        assertTrue(choice.isFinishing());

        tap(videos, R.id.iv_more);
        tapMenu(4);
        choice = (LocalVideoChoiceListActivity) AppStart.next();
        tapRow((ListView) choice.findViewById(R.id.lv_choice_list), 1);
        assertEquals("Unmark new", text(choice, R.id.tv_mark_as_new));
        tap(choice, R.id.tv_delete);
        AppStart.until(() -> !city.exists() && toast() != null && toast().startsWith("Deleted"), 5000);
        assertEquals("Deleted 1 video(s), 0 failed", toast());
        assertTrue(beach.exists());
        assertEquals(1, rows((ListView) choice.findViewById(R.id.lv_choice_list)).size());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
