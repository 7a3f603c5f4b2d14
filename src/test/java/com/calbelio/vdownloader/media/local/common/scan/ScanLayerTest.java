package com.calbelio.vdownloader.media.local.common.scan;

import static com.calbelio.vdownloader.media.local.MediaTestSupport.*;
import static org.junit.Assert.*;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.media.local.FakeMediaStore;
import com.calbelio.vdownloader.media.local.common.actions.MediaActions;
import com.calbelio.vdownloader.media.local.common.data.privacy.ImporterProvider;
import com.calbelio.vdownloader.media.local.common.data.privacy.PrivateVideoStore;
import com.calbelio.vdownloader.media.local.common.data.repository.MediaData;
import com.calbelio.vdownloader.media.local.common.data.repository.MusicDataProvider;
import com.calbelio.vdownloader.media.local.common.data.video.DataStoreProvider;
import com.calbelio.vdownloader.media.local.common.data.video.VideoRepository;
import com.calbelio.vdownloader.media.local.common.listener.MediaProvider;
import com.calbelio.vdownloader.media.local.common.model.VideoInfo;
import com.calbelio.vdownloader.utils.AppSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanLayerTest {

    private Context app;

    @Before
    public void process() {
        app = freshApp();
        FakeMediaStore.install();
    }

    @Test
    public void eachProviderJoinsItsLoaderRepositoryAndNotifier() {
        MediaProvider[] providers = {MusicDataProvider.getInstance(app), DataStoreProvider.getInstance(app),
                ImporterProvider.getInstance(app)};
        Class<?>[] stores = {MediaData.class, VideoRepository.class, PrivateVideoStore.class};
        for (int i = 0; i < providers.length; i++) {
            assertTrue(providers[i].getComponent() instanceof MediaListLoader);
            assertTrue(stores[i].isInstance(providers[i].getWorker()));
            assertTrue(providers[i].getRegistry() instanceof MediaScanNotifier);
        }
        assertSame(providers[1], DataStoreProvider.getInstance(app));

        int[] changes = new int[1];
        providers[1].getRegistry().addListener(() -> changes[0]++);
        ((VideoRepository) providers[1].getWorker()).addByKey(put("Movies/a.mp4", 10).getAbsolutePath());
        assertTrue(changes[0] > 0);
        assertTrue(((VideoRepository) providers[1].getWorker()).findByKey(
                new File(android.os.Environment.getExternalStorageDirectory(), "Movies/a.mp4").getAbsolutePath()).isNewMedia());
    }

    @Test
    public void scansBroadcastStoreTheirFiguresAndCacheTheList() {
        File beach = put("Movies/beach.mp4", 3000);
        File city = put("Movies/city.mp4", 1000);
        FakeMediaStore.addVideo(1, beach);
        MediaListLoader loader = videoLoader();
        List<String> heard = new ArrayList<String>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction().replace("com.calbelio.vdownloader.action.", ""));
            }
        }, loader.createScanFilter());

        ((MediaScanNotifier) DataStoreProvider.getInstance(app).getRegistry()).ensureCacheLoaded(); // first load: the media store
        awaitScan(loader);
        assertEquals("[RESPONSE_START_SCAN_VIDEO, RESPONSE_FINISH_SCAN_VIDEO]", heard.toString());
        assertEquals(1, AppSettings.getInt("gLocalVideoDataCount"));

        ((MediaScanNotifier) DataStoreProvider.getInstance(app).getRegistry()).ensureCacheLoaded(); // then the storage walk
        assertTrue(loader.isBusy());
        awaitScan(loader);
        VideoRepository store = (VideoRepository) DataStoreProvider.getInstance(app).getWorker();
        assertEquals(2, store.size());
        assertFalse(store.findByKey(beach.getAbsolutePath()).isNewMedia()); // known from the first load
        assertTrue(store.findByKey(city.getAbsolutePath()).isNewMedia());
        assertEquals(2, AppSettings.getInt("gLocalVideoDataCount"));
        assertEquals(4000, AppSettings.getLong("gLocalVideoDataSize"));
        assertEquals(4000, loader.getTotalSize());

        // A new process lists the cached videos before any scan, and drops a file that is gone.
        city.delete();
        com.calbelio.vdownloader.AppStart.newProcess();
        FakeMediaStore.install();
        ((MediaScanNotifier) DataStoreProvider.getInstance(app).getRegistry()).ensureCacheLoaded();
        awaitScan(videoLoader());
        List<VideoTask> tasks = MediaActions.getVideoTasks(app);
        assertEquals(1, tasks.size());
        assertEquals(beach.getAbsolutePath(), tasks.get(0).filePath);
        assertEquals(beach.getAbsolutePath().hashCode(), tasks.get(0).taskId);
    }

    @Test
    public void renameAndDeleteReportWhatHappened() {
        File beach = put("Movies/beach.mp4", 3000);
        put("Movies/city.mp4", 1000);
        VideoRepository store = (VideoRepository) DataStoreProvider.getInstance(app).getWorker();
        store.addByKey(beach.getAbsolutePath());
        VideoInfo info = store.findByKey(beach.getAbsolutePath());

        assertEquals(4, store.renameMedia(info, ""));
        assertEquals(3, store.renameMedia(info, "city"));
        assertEquals(2, store.renameMedia(null, "x"));
        assertEquals(1, store.renameMedia(info, "sea"));
        File sea = new File(beach.getParentFile(), "sea.mp4");
        assertTrue(sea.exists());
        assertNull(store.findByKey(beach.getAbsolutePath()));

        assertTrue(store.deleteMedia(store.findByKey(sea.getAbsolutePath())));
        assertFalse(sea.exists());
        assertEquals(0, store.size());
        assertTrue(MediaActions.isM3u8Video(store.findByPath("/m/LIST.M3U8")));
    }
}
