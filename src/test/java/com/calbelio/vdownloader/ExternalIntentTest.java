package com.calbelio.vdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.calbelio.vdownloader.browser.tabs.MultiPageBrowser;
import com.calbelio.vdownloader.newplayer.activity.NewPlayerActivity;
import com.calbelio.vdownloader.player.music.MusicPlayerActivity;
import com.calbelio.vdownloader.utils.Prefs;
import com.calbelio.vdownloader.utils.ShortcutUtils;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** Intents from outside reach the app through the manifest's entries. */
@RunWith(RobolectricTestRunner.class)
public class ExternalIntentTest {

    static String base() {
        return "http://" + StubServer.address();
    }

    /** The URL the browser tab on top loaded last. */
    static String shownUrl() {
        assertTrue(BasePage.top() instanceof MultiPageBrowser);
        WebView web = find(BasePage.top().getRootView(), WebView.class);
        return shadowOf(web).getLastLoadedUrl();
    }

    static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v) && v.isShown()) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The next activity the app asked for, as the intent it sent. */
    static Intent nextStarted() {
        AppStart.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aWebLinkOpensATabAndASharedMediaLinkAsksOpenOrDownload() {
        String page = base() + "/watch/v1";
        AppStart.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(page)));
        AppStart.idle(400);
        assertEquals(page, shownUrl());

        String video = base() + "/media/video/v2.mp4";
        AppStart.launch(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Look at this " + video));
        Dialog choice = AppStart.latestDialog();
        assertEquals("Do you want to download the video?", ((TextView) choice.findViewById(R.id.txtTitle)).getText());
        assertEquals("Download", ((Button) choice.findViewById(R.id.btnCancel)).getText());
        choice.findViewById(R.id.btnOK).performClick(); // "Open"
        AppStart.idle(400);
        assertEquals(video, shownUrl());

        // An opened .3gp link is asked about too.
        AppStart.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(base() + "/media/video/clip.3gp")));
        Dialog asked = AppStart.latestDialog();
        assertNotSame(choice, asked);
        assertEquals("Download", ((Button) asked.findViewById(R.id.btnCancel)).getText());
    }

    @Test
    public void mediaFilesAndClickMeFilesOpenThePlayers() throws Exception {
        AppStart.launch(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("file:///sdcard/Movies/clip.mp4"), "video/mp4"));
        Intent video = nextStarted();
        assertEquals(NewPlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("/sdcard/Movies/clip.mp4", video.getDataString());

        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("share");
        File html = new File(dir, "Click Me to Play Song.html");
        Files.write(html.toPath(), "<html></html>".getBytes());
        File vid = new File(dir, "Song.vid");
        Files.write(vid.toPath(), new byte[16]);
        AppStart.launch(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(html), "text/html"));
        Intent clickMe = nextStarted();
        assertEquals(vid.getAbsolutePath(), clickMe.getDataString());
        assertTrue(clickMe.getBooleanExtra("vid", false));
        AppStart.launch(new Intent(Intent.ACTION_VIEW,
                Uri.parse("vdownloader://invoke?file=" + URLEncoder.encode(html.getAbsolutePath(), "UTF-8"))));
        assertEquals(vid.getAbsolutePath(), nextStarted().getDataString());

        AppStart.launch(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("file:///sdcard/Music/song.mp3"), "audio/mpeg"));
        assertEquals(MusicPlayerActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aVideoOpenedByItsBarePathReachesThePlayerWhole() {
        // A path without a scheme lost its first two characters and the player could not open it.
        // Filters take no scheme-less data, so the sender names the exported video entry itself.
        Intent open = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("/sdcard/Movies/clip.mp4"), "video/mp4");
        AppStart.launch(open.setClassName(RuntimeEnvironment.getApplication(), "com.calbelio.vdownloader.ExternalNewPlayerActivity"));
        Intent video = nextStarted();
        assertEquals(NewPlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("/sdcard/Movies/clip.mp4", video.getDataString());
    }

    @Test
    public void notificationClipboardAndShortcutIntentsOpenWhatTheyCarry() {
        MainActivity main = AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("fource", "vidaos.Done"));
        assertTrue(main.getDownloadTabs().isTop());
        assertEquals(1, main.getDownloadTabs().getCurrentTab());

        String copied = base() + "/watch/v3";
        AppStart.launch(new Intent(main, MainActivity.class).putExtra("clipboard_data", copied));
        AppStart.idle(400);
        assertEquals(copied, shownUrl());
        assertEquals(copied, Prefs.getString("key_clipboardclick"));

        String site = base() + "/watch/v4";
        ShortcutUtils.addShortcut(main, ShortcutUtils.browserType, "127.0.0.1", site);
        Intent shortcut = null;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            shortcut = sent.hasExtra(Intent.EXTRA_SHORTCUT_INTENT) ? sent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT) : shortcut;
        }
        AppStart.launch(shortcut);
        AppStart.idle(400);
        assertEquals(site, shownUrl());
    }
}
