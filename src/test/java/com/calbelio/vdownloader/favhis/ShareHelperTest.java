package com.calbelio.vdownloader.favhis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.BasePage;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.download.service.DownloadHost;
import com.calbelio.vdownloader.player.PlayerFixtures;
import com.calbelio.vdownloader.recommend.fullmovie.MovieDetailPage;
import com.calbelio.vdownloader.utils.AppSettings;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Sharing: the share dialog's platforms, the server's short link, offline file shares. */
@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {
    private static final String APP_LINK = "http://www.share-mobi.example/download?p=Mg";

    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The share dialog once it shows (the link may come from the server first). */
    private static Dialog shareDialog() {
        AppStart.until(() -> AppStart.latestDialog() != null && AppStart.latestDialog().isShowing()
                && AppStart.latestDialog().findViewById(R.id.shareMore) != null, 8000);
        return AppStart.latestDialog();
    }

    /** What the app handed to the system last: the intent itself, or the one inside a chooser. */
    private static Intent sent(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Intent inner = intent == null ? null : intent.getParcelableExtra(Intent.EXTRA_INTENT);
        return inner != null ? inner : intent;
    }

    @Test
    public void movieShareSendsTheServersShortLinkToWhatsApp() {
        MainActivity main = FavhisScreens.launch();
        install("com.whatsapp");
        MovieDetailPage movie = new MovieDetailPage(main, "tt0000003", MainActivity.Tab.movie_search.toString());
        movie.hideAndShowPrevious(true);
        TextView title = (TextView) movie.findView(R.id.tvMovieName);
        assertTrue(AppStart.until(() -> "Monsoon Express".equals(title.getText().toString()), 8000));

        movie.findView(R.id.btn_share).performClick();
        shareDialog().findViewById(R.id.shareWhatsapp).performClick();

        Intent send = sent(main);
        assertEquals("com.whatsapp", send.getPackage());
        String p = Base64.getUrlEncoder().withoutPadding()
                .encodeToString("fullmovie:tt0000003".getBytes(StandardCharsets.UTF_8));
        assertEquals("http://" + StubServer.address() + "/share/download?p=" + p
                + "&ref=wa Monsoon Express | From Most powerful video downloader!",
                send.getStringExtra(Intent.EXTRA_TEXT));
        java.util.List<Map<String, String>> links = StubServer.running().catalogue.writes("share_link");
        Map<String, String> asked = links.get(links.size() - 1);
        assertEquals("tt0000003", asked.get("skey"));
    }

    @Test
    public void pageShareFromThePlayerOpensTheSideWindowWithItsShortLink() {
        MainActivity main = FavhisScreens.launch();
        String base = "http://" + StubServer.address();
        String page = base + "/watch/v5";
        // The player's share button shares the page it plays, beside the button.
        new ShareHelper(main, "Acoustic Rain Song Live", ShareHelper.ShareType.site.toString(), page,
                base + "/media/img/video_v5.png", "4:01", "3.2M").shareFromView("player", main.findViewById(R.id.container));
        Dialog window = shareDialog();
        assertTrue(window.findViewById(R.id.shareFacebookLike) == null);

        window.findViewById(R.id.shareCopyURL).performClick();
        String p = Base64.getUrlEncoder().withoutPadding().encodeToString(("site:" + page).getBytes(StandardCharsets.UTF_8));
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(base + "/share/download?p=" + p + "&ref=cu", clipboard.getText().toString());
        java.util.List<Map<String, String>> links = StubServer.running().catalogue.writes("share_link");
        Map<String, String> asked = links.get(links.size() - 1);
        assertEquals("Acoustic Rain Song Live", asked.get("title"));
        assertEquals("4:01", asked.get("duration"));
    }

    @Test
    public void appShareFromTheMenuTakesEachPlatformsRoute() throws Exception {
        MainActivity main = FavhisScreens.launch();
        install("com.twitter.android");
        main.findViewById(R.id.llyt_menu_share).performClick();
        Dialog dialog = shareDialog();

        // No Facebook app: its web share page opens in the app.
        dialog.findViewById(R.id.shareFacebook).performClick();
        Intent web = sent(main);
        assertEquals(ShareWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").startsWith("https://www.facebook.com/sharer/sharer.php?u="
                + URLEncoder.encode(APP_LINK + "&ref=fb&time=", "UTF-8")));

        dialog.findViewById(R.id.shareTwitter).performClick();
        Intent tweet = sent(main);
        assertEquals("com.twitter.android", tweet.getPackage());
        assertTrue(tweet.getStringExtra(Intent.EXTRA_TEXT).endsWith(" " + APP_LINK + "&ref=tw from Example Video Tool"));

        dialog.findViewById(R.id.shareSMS).performClick();
        Intent sms = sent(main);
        assertEquals(Uri.parse("smsto:"), sms.getData());
        assertTrue(sms.getStringExtra("sms_body").startsWith(APP_LINK + "&ref=ms "));

        dialog.findViewById(R.id.shareCopyURL).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(APP_LINK + "&ref=cu", clipboard.getText().toString());
        assertEquals("URL Copied", ShadowToast.getTextOfLatestToast());

        // Not installed: the link app is only named.
        dialog.findViewById(R.id.shareWhatsapp).performClick();
        assertEquals("Sorry, you have not installed this App", ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.shareMore).performClick();
        Intent any = sent(main);
        assertEquals(Intent.ACTION_SEND, any.getAction());
        assertTrue(any.getStringExtra(Intent.EXTRA_TEXT).startsWith(APP_LINK + " Great, ExampleApp!"));
    }

    @Test
    public void fileToAMissingTransferAppOffersItsInstallerAsADownload() throws Exception {
        MainActivity main = DownloadHost.launch();
        File file = PlayerFixtures.videoFile("Clip.mp4");
        // The downloads list shares a finished file this way.
        new ShareHelper(main, ShareHelper.ShareType.file.toString(), file.getAbsolutePath()).shareFrom("downloaded");
        shareDialog().findViewById(R.id.shareShareit).performClick();

        Dialog confirm = AppStart.latestDialog();
        assertEquals("SHAREit is not installed. Please install it first!",
                ((TextView) confirm.findViewById(R.id.txtTitle)).getText().toString());
        confirm.findViewById(R.id.btnOK).performClick();
        VideoTask task = DownloadClient.getInstance().activeTasks.get(0);
        assertEquals("http://cdn.ushareit.com/s/apk/vidmate/SHAREit.apk", task.videoItem.get("@url"));
        assertEquals("SHAREit", task.videoItem.get("#title"));
    }

    @Test
    public void finishedDownloadIsSharedOfflineFromItsOwnFolder() throws Exception {
        MainActivity main = DownloadHost.launch();
        install("cn.xender");
        AppSettings.setSetting("appid", "919");
        File file = PlayerFixtures.videoFile("Sunset Drive.mp4");
        VideoTask task = PlayerFixtures.finishedTask(7, "Sunset Drive", file, 0);
        String thumb = "http://" + StubServer.address() + "/media/img/movie_tt0000003.png";
        task.videoItem.put("#picture_default", thumb);
        task.videoItem.put("#id", "v7");

        ShareHelper.showShareTipDialog(main, "Sunset Drive", thumb, task);
        AppStart.latestDialog().findViewById(R.id.btnRight).performClick();

        // Moved into its share folder, with the page that says how to play it and a thumbnail.
        File folder = new File(file.getParentFile(), "ExampleApp_Sunset Drive");
        assertTrue(AppStart.until(() -> new File(folder, "Sunset Drive_v7.jpg").length() > 0, 8000));
        assertEquals(new File(folder, "Sunset Drive.mp4").getAbsolutePath(), task.filePath);
        String html = new String(java.nio.file.Files.readAllBytes(
                new File(folder, "Click Me to Play Sunset Drive.html").toPath()), StandardCharsets.UTF_8);
        assertTrue(html.contains("download?appid=919\""));

        Dialog files = AppStart.latestDialog();
        assertTrue(AppStart.until(() -> AppStart.latestDialog().findViewById(R.id.shareClose) != null, 8000));
        AppStart.latestDialog().findViewById(R.id.shareXender).performClick();
        Intent send = sent(main);
        assertEquals("cn.xender", send.getPackage());
        assertEquals(Uri.fromFile(folder), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void likePageOpensInTheAppWhenNothingTakesTheLink() {
        MainActivity main = FavhisScreens.launch();
        // No browser, and the app's own entry for web links is off: nothing takes the link.
        main.getPackageManager().setComponentEnabledSetting(new ComponentName(main, MainActivity.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        main.findViewById(R.id.llyt_menu_likeme).performClick();
        Activity like = AppStart.next();
        assertTrue(like instanceof LikeWebviewActivity);
        WebView web = (WebView) like.findViewById(R.id.likeWebview);
        assertEquals("http://app.example/like", shadowOf(web).getLastLoadedUrl());
        like.findViewById(R.id.btnCancel).performClick();
        assertTrue(like.isFinishing());
    }

    @Test
    public void webShareLoadsTheTweetAfterLoginAndClosesWhenFacebookReturns() {
        FavhisScreens.launch();
        String tweet = "https://mobile.twitter.com/compose/tweet?status=hello";
        Activity share = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), ShareWebviewActivity.class)
                .putExtra("url", tweet));
        WebView web = (WebView) share.findViewById(R.id.shareWebview);
        assertEquals(tweet, shadowOf(web).getLastLoadedUrl());

        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, "https://mobile.twitter.com/login");
        client.shouldOverrideUrlLoading(web, "https://mobile.twitter.com/home?login=1");
        assertEquals(tweet, shadowOf(web).getLastLoadedUrl());

        client.shouldOverrideUrlLoading(web, "https://www.facebook.com/dialog/return/close#_=_");
        assertEquals("Share Success", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
    }
}
