package com.calbelio.vdownloader.media.local.privatevideo;

import static com.calbelio.vdownloader.media.local.MediaTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.download.service.DownloadHost;
import com.calbelio.vdownloader.media.local.common.data.privacy.ImporterProvider;
import com.calbelio.vdownloader.media.local.common.data.privacy.PrivateVideoStore;
import com.calbelio.vdownloader.media.local.FakeMediaStore;
import com.calbelio.vdownloader.media.local.common.util.MediaSettings;
import com.calbelio.vdownloader.media.local.common.util.PasswordHasher;
import com.calbelio.vdownloader.newplayer.activity.NewPlayerActivity;
import com.calbelio.vdownloader.utils.AppSettings;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivateVideoTest {

    @Before
    public void mediaStore() {
        FakeMediaStore.install();
    }

    /** A PIN set on an earlier run: the salt and the salted hash, as the PIN screen stores them. */
    private static void storedPin(String pin) {
        RuntimeEnvironment.getApplication().getSharedPreferences("VMDownloader", 0).edit()
                .putString("#privacy_video_verify_salt", "5a1t")
                .putString("privacy_video_verify_key", PasswordHasher.hash("5a1t", pin)).commit();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void firstUseSetsThePinTwiceThenTheListScansSortsAndPlays() {
        File secret = put("Movies/secret.mp4.vdmpvf", 3000);
        put("Movies/alpha.mkv.vdmpvf", 1000);

        Activity verify = openModule(openMyVideo(), 2);
        assertEquals("Set a 4-digit PIN", text(verify, R.id.tv_enter_info));
        typePin(verify, "1357");
        assertEquals("Enter the PIN again", text(verify, R.id.tv_enter_info));
        typePin(verify, "1357");
        assertTrue(verify.isFinishing());
        String stored = AppSettings.getSetting("privacy_video_verify_key");
        assertEquals(PasswordHasher.hash(MediaSettings.getPasswordSalt(verify), "1357"), stored);
        assertFalse(stored.contains("1357"));

        PrivateVideoActivity list = (PrivateVideoActivity) AppStart.next();
        awaitScan(privateLoader());
        ListView rows = (ListView) list.findViewById(R.id.lv_private_video);
        tap(list, R.id.iv_refresh);
        awaitScan(privateLoader());
        assertEquals(Arrays.asList("alpha|1000 B   mkv|Menu", "secret|2.93 KB   mp4|Menu"), rows(rows));

        tap(list, R.id.iv_more);
        tapMenu(2); // sort by size: the largest first
        assertTrue(rows(rows).get(0).startsWith("secret|"));

        tapRow(rows, 0);
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(secret.getAbsolutePath(), ((VideoTask) play.getParcelableExtra("videoEntity")).filePath);
    }

    @Test
    public void aWrongPinIsRefusedAndDifferingEntriesStartTheSetupOver() {
        Activity verify = openModule(openMyVideo(), 2);
        typePin(verify, "1111");
        typePin(verify, "2222");
        assertEquals("The two PINs differ, please start again", toast());
        assertEquals("Set a 4-digit PIN", text(verify, R.id.tv_enter_info));
        assertNull(AppSettings.getSetting("privacy_video_verify_key"));
        verify.finish();

        storedPin("4321");
        verify = openModule(openMyVideo(), 2);
        assertEquals("Enter your PIN", text(verify, R.id.tv_enter_info));
        typePin(verify, "1234");
        assertEquals("Wrong PIN, please try again", text(verify, R.id.tv_enter_tips));
        assertFalse(verify.isFinishing());
        typePin(verify, "4321");
        assertTrue(verify.isFinishing());
        assertTrue(AppStart.next() instanceof PrivateVideoActivity);
    }

    @Test
    public void importHidesTheChosenVideoAndExportRestoresIt() {
        File beach = put("Movies/beach.mp4", 4096);
        File city = put("Movies/city.mp4", 2048);
        FakeMediaStore.addVideo(1, beach);
        FakeMediaStore.addVideo(2, city);
        storedPin("0000");
        Activity verify = openModule(openMyVideo(), 2);
        typePin(verify, "0000");
        PrivateVideoActivity list = (PrivateVideoActivity) AppStart.next();
        awaitScan(privateLoader());
        assertEquals(android.view.View.VISIBLE, list.findViewById(R.id.ll_empty_tips).getVisibility());

        tap(list, R.id.iv_add);
        PrivateVideoImportActivity pick = (PrivateVideoImportActivity) AppStart.next();
        awaitScan(videoLoader());
        ListView candidates = (ListView) pick.findViewById(R.id.lv_private_video);
        assertEquals(2, rows(candidates).size());
        tapRow(candidates, 0);
        tap(pick, R.id.tv_import_video);
        assertTrue(AppStart.until(() -> "Private videos: 1 hidden, 0 failed".equals(toast()), 5000));
        assertFalse(beach.exists());
        assertTrue(new File(beach.getPath() + ".vdmpvf").exists());
        assertEquals(Arrays.asList("city|2.00 KB   MP4"), rows(candidates));
        pick.finish();

        AppStart.idle(50);
        ListView rows = (ListView) list.findViewById(R.id.lv_private_video);
        assertEquals(Arrays.asList("beach|4.00 KB   mp4|Menu"), rows(rows));

        tap(list, R.id.iv_export);
        PrivateVideoExportActivity export = (PrivateVideoExportActivity) AppStart.next();
        tap(export, R.id.tv_select_all);
        tap(export, R.id.tv_export);
        assertTrue(AppStart.until(() -> "Restored 1 video(s), 0 failed".equals(toast()), 5000));
        assertTrue(beach.exists());
        assertFalse(new File(beach.getPath() + ".vdmpvf").exists());
        AppStart.idle(50);
        assertEquals(android.view.View.VISIBLE, list.findViewById(R.id.ll_empty_tips).getVisibility());
    }

    @Test
    public void aFinishedDownloadIsHiddenFromTheDownloadList() {
        storedPin("0000");
        String url = DownloadHost.base() + "/media/video/v1.mp4";
        MainActivity main = DownloadHost.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(url),
                RuntimeEnvironment.getApplication(), MainActivity.class));
        AppStart.idle(200);
        AppStart.latestDialog().findViewById(R.id.btnCancel).performClick();
        VideoTask task = DownloadClient.getInstance().activeTasks.get(0);
        assertTrue(DownloadHost.awaitState(task, VideoTask.TaskState.DONE, 10000));
        File file = new File(task.filePath);

        DownloadHost.openTabs(main);
        tapText(main.findViewById(R.id.tabs_download), main.getString(R.string.download_downloaded));
        AppStart.idle(200);
        DownloadHost.row(main, task.taskId).findViewById(R.id.btnVideoMore).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rlyt_dm_hide).performClick();
        Activity verify = AppStart.next();
        typePin(verify, "0000");
        returnResult(main, verify);

        assertFalse(file.exists());
        File hidden = new File(file.getPath() + ".vdmpvf");
        assertTrue(hidden.exists());
        assertTrue(((PrivateVideoStore) ImporterProvider.getInstance(main).getWorker()).containsKey(hidden.getAbsolutePath()));
        AppStart.idle(200);
        assertNull(DownloadHost.row(main, task.taskId));
    }
}
