package com.calbelio.vdownloader.player.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.UCMobile.Apollo.Apollo;
import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.download.service.DownloadHost;
import com.calbelio.vdownloader.newplayer.activity.NewPlayerActivity;
import com.calbelio.vdownloader.player.PlayerFixtures;
import com.calbelio.vdownloader.player.PlayerLauncher;
import com.calbelio.vdownloader.player.decrypt.DecrypterSoUpdater;
import com.calbelio.vdownloader.utils.AppSettings;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.DownloadHandlers;
import server.StubServer;

/**
 * The player's plug-ins, fetched from the stand-in server under url_downloadso: the Apollo engine,
 * offered by the player and installed from a download task, and the decrypter library.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginInstallTest {

    @Test
    public void thePlayerOffersThePlugInWhichIsDownloadedAndInstalled() throws Exception {
        MainActivity main = PlayerFixtures.start();
        AppSettings.setInt("apollo", -1);
        File file = PlayerFixtures.videoFile("Sunset Drive.mp4");
        PlayerLauncher.getInstance().playTask(main, PlayerFixtures.finishedTask(7, "Sunset Drive", file, 0));
        NewPlayerActivity player = (NewPlayerActivity) AppStart.next();
        AppStart.idle(300);
        assertEquals(0, PlayerFixtures.core(player).getPlayerType());

        assertEquals(View.VISIBLE, player.findViewById(R.id.plugin_popup).getVisibility());
        player.findViewById(R.id.plugin_popup).performClick();
        Dialog confirm = AppStart.latestDialog();
        confirm.findViewById(R.id.btnOK).performClick();
        assertEquals("start downloading...", ShadowToast.getTextOfLatestToast());
        VideoTask task = DownloadClient.getInstance().activeTasks.get(DownloadClient.getInstance().activeTasks.size() - 1);
        assertTrue(task.videoItem.getDownloadUrl().endsWith("/libapollo2.so"));

        assertTrue(AppStart.until(() -> ApolloInstaller.isInstalled(main), 15000));
        assertTrue(AppStart.until(() -> "Video player plugin install success!".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // From now on the player plays on the plug-in.
        player.finish();
        PlayerLauncher.getInstance().playTask(main, PlayerFixtures.finishedTask(7, "Sunset Drive", file, 0));
        NewPlayerActivity next = (NewPlayerActivity) AppStart.next();
        AppStart.idle(300);
        assertEquals(2, PlayerFixtures.core(next).getPlayerType());
        assertTrue(PlayerFixtures.core(next).isPlaying());
    }

    /**
     * A plug-in whose libraries cannot be extracted (a file stands where their folder goes) is
     * not installed: once the user deletes the finished download, the player offers it again.
     */
    @Test
    public void aPlugInThatFailsToInstallIsOfferedAgainOnceItsDownloadIsDeleted() throws Exception {
        MainActivity main = PlayerFixtures.start();
        AppSettings.setInt("apollo", -1);
        File libs = new File(ApolloInstaller.getApolloSoPath(main));
        libs.getParentFile().mkdirs();
        assertTrue(libs.createNewFile());
        ApolloInstaller.downloadApolloSo(main);
        VideoTask task = DownloadClient.getInstance().activeTasks.get(DownloadClient.getInstance().activeTasks.size() - 1);
        assertTrue(DownloadHost.awaitState(task, VideoTask.TaskState.DONE, 15000));
        AppStart.idle(1000);
        assertFalse(ApolloInstaller.isInstalled(main));

        task.checked = true;
        DownloadClient.getInstance().deleteCheckedTasks(true, true);
        assertTrue(ApolloInstaller.isUpgradeNeeded(main));
        assertTrue(ApolloInstaller.needsDownload(main));
    }

    /**
     * The menu's update check names the decrypter's time (the release switch decrypt_so_time): a
     * time newer than the library's is fetched through DownloadManager and SimpleDownloadTask (a
     * .tmp file renamed once complete) and kept; one no newer fetches nothing.
     */
    @Test
    public void theUpdateCheckFetchesTheDecrypterLibraryWhenTheServerNamesANewerOne() throws Exception {
        MainActivity main = PlayerFixtures.start();
        File lib = new File(DecrypterSoUpdater.getLibPath());
        String time = StubServer.running().catalogue.release.switches.get("decrypt_so_time") + "000";
        main.findViewById(R.id.llyt_menu_cupdate).performClick();
        assertTrue(AppStart.until(() -> time.equals(AppSettings.getSetting("decrypt_so_time")), 10000));
        assertArrayEquals(DownloadHandlers.library("/so/" + Apollo.getApolloType() + "/libdecrypter.so"),
                Files.readAllBytes(lib.toPath()));
        assertFalse(new File(lib.getPath() + ".tmp").exists());

        lib.delete();
        main.findViewById(R.id.llyt_menu_cupdate).performClick();
        AppStart.idle(500);
        assertFalse(lib.exists());
    }

    @Test
    public void aLibraryTheServerDoesNotHaveIsNotInstalled() throws Exception {
        // The server's "not found" page was installed as the decrypter library and the update marked done.
        MainActivity main = PlayerFixtures.start();
        File lib = new File(DecrypterSoUpdater.getLibPath());
        lib.delete();
        AppSettings.setSetting("decrypt_so_time", "");
        AppSettings.setSetting("url_downloadso", "http://" + StubServer.address() + "/media/hls/gone");
        main.findViewById(R.id.llyt_menu_cupdate).performClick();
        // Each try (the first and three retries) gets a 404, unless the first is taken as the library.
        assertTrue(AppStart.until(() -> lib.exists() || DownloadHandlers.requests.stream()
                .filter(r -> r.contains("/gone/") && r.contains("libdecrypter.so")).count() == 4, 20000));
        AppStart.idle(500);
        assertFalse("the 404 reply was installed as the library", lib.exists());
        assertEquals("", AppSettings.getSetting("decrypt_so_time"));
    }
}
