package com.calbelio.vdownloader.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.calbelio.vdownloader.MainActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A downloaded .torrent file is handed to the torrent app of the phone; without one the user is
 * told.
 */
@RunWith(RobolectricTestRunner.class)
public class TorrentOpenerTest {

    @Test
    public void aTorrentGoesToTheTorrentAppOrTellsThereIsNone() throws Exception {
        MainActivity main = PlayerFixtures.start();
        File torrent = PlayerFixtures.file("ubuntu.torrent", "d8:announce0:e".getBytes("UTF-8"));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        // No app takes torrents yet.
        TorrentOpener.openTorrent(main, torrent.getAbsolutePath());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("New function in development", ShadowToast.getTextOfLatestToast());

        // A torrent app is installed.
        Intent view = new Intent(Intent.ACTION_VIEW);
        view.setDataAndType(Uri.fromFile(torrent), "application/x-bittorrent");
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "org.example.torrents";
        app.activityInfo.name = "org.example.torrents.Open";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(view, app);
        TorrentOpener.openTorrent(main, torrent.getAbsolutePath());
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals("application/x-bittorrent", sent.getType());
        assertEquals(Uri.fromFile(torrent), sent.getData());
    }
}
