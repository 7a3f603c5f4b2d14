package com.calbelio.vdownloader.newplayer.controller.danmaku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.browser.BrowserScreens;
import com.calbelio.vdownloader.browser.PageWebView;
import com.calbelio.vdownloader.danmaku.model.Danmaku;
import com.calbelio.vdownloader.danmaku.view.ZGDanmakuView;
import com.calbelio.vdownloader.newplayer.activity.NewPlayerActivity;
import com.calbelio.vdownloader.newplayer.danmaku2.DanmakuBatch;
import com.calbelio.vdownloader.newplayer.danmaku2.DanmakuModel;
import com.calbelio.vdownloader.newplayer.danmaku2.DanmakuPlayer;
import com.calbelio.vdownloader.player.PlayerFixtures;
import com.calbelio.vdownloader.player.PlayerLauncher;
import com.calbelio.vdownloader.player.music.parser.Md5Util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StubServer;

/**
 * Comments over the full-screen player: loaded from the server in windows of the timeline, sent
 * by the user, shown and hidden with the danmaku button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageWebView.class)
public class DanmakuTest {

    /** An online video of the stand-in server, with the comments of seed(). */
    static VideoItem video(String name) {
        VideoItem item = new VideoItem();
        item.put("#title", name);
        item.put("@url", "http://" + StubServer.running().getAddress() + "/media/video/" + name + ".mp4");
        item.put("pageUrl", "http://" + StubServer.running().getAddress() + "/watch/" + name);
        item.put("#id", name);
        item.put("@f_id", "18");
        seed(Md5Util.md5Hex((item.getPageUrl() + "_" + name + "_18").getBytes()));
        return item;
    }

    /** The server keeps comments of the movie at 2 s, 9 s and 30 s. */
    static void seed(String movieId) {
        List<String[]> comments = new CopyOnWriteArrayList<>();
        comments.add(new String[] {"101", "2000", "first!", "0"});
        comments.add(new String[] {"102", "9000", "nice view", "2"});
        comments.add(new String[] {"103", "30000", "later on", "0"});
        StubServer.running().catalogue.danmaku.put(movieId, comments);
    }

    static NewPlayerActivity play(MainActivity main, VideoItem item) {
        DanmakuController.danmakuEnabled = true;
        PlayerLauncher.getInstance().playOnline(main, item);
        NewPlayerActivity player = (NewPlayerActivity) AppStart.next();
        AppStart.idle(500);
        return player;
    }

    /** The comments the danmaku view holds, waiting or on screen. */
    static List<String> comments(NewPlayerActivity player) {
        ZGDanmakuView view = player.findViewById(R.id.danmaku);
        List<String> texts = new ArrayList<>();
        try {
            for (String name : new String[] {"pending", "active"}) {
                Field f = ZGDanmakuView.class.getDeclaredField(name);
                f.setAccessible(true);
                for (Object d : new ArrayList<>((List<?>) f.get(view))) {
                    texts.add(((Danmaku) d).text);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return texts;
    }

    static boolean shown(NewPlayerActivity player) throws Exception {
        Field f = ZGDanmakuView.class.getDeclaredField("shown");
        f.setAccessible(true);
        return f.getBoolean(player.findViewById(R.id.danmaku));
    }

    /** From a page in the browser: its format dialog's Play opens the player on the page's video. */
    @Test
    public void commentsOfAPagesVideoLoadInWindowsAreSentAndHidden() throws Exception {
        Dialog formats = BrowserScreens.formatDialog("v5");
        PlayerFixtures.defaults();
        String movieId = Md5Util.md5Hex((BrowserScreens.base() + "/watch/v5_v5_watch_v5_sd").getBytes());
        seed(movieId);
        DanmakuController.danmakuEnabled = true;
        formats.findViewById(R.id.btnPlay).performClick();
        NewPlayerActivity player = (NewPlayerActivity) AppStart.next();
        AppStart.idle(500);

        // The first window is the 10 s from where playback starts.
        assertTrue(AppStart.until(() -> comments(player).contains("nice view"), 5000));
        assertTrue(comments(player).contains("first!"));
        assertFalse(comments(player).contains("later on"));

        // The input button opens the box; what is sent goes to the server and onto the screen.
        player.findViewById(R.id.danmaku_input).performClick();
        AppStart.idle(300);
        assertEquals(View.VISIBLE, player.findViewById(R.id.damaku_et_view).getVisibility());
        ((EditText) player.findViewById(R.id.damaku_et)).setText("what a walk");
        player.findViewById(R.id.damaku_send).performClick();
        assertTrue(comments(player).contains("what a walk"));
        assertTrue(AppStart.until(() -> "what a walk".equals(last(movieId)[2]), 5000));

        // The danmaku button hides the comments and shows them again; the choice is kept.
        player.findViewById(R.id.danmaku_btn).performClick();
        assertFalse(shown(player));
        assertFalse(DanmakuController.danmakuEnabled);
        player.findViewById(R.id.danmaku_btn).performClick();
        assertTrue(shown(player));
        assertTrue(DanmakuController.danmakuEnabled);
    }

    static String[] last(String movieId) {
        List<String[]> list = StubServer.running().catalogue.danmaku.get(movieId);
        return list.get(list.size() - 1);
    }

    /** Paused while a window of comments loads, then played again: the windows keep coming. */
    @Test
    public void aPauseWhileAWindowLoadsHoldsTheFetchingUntilPlayResumes() throws Exception {
        PlayerFixtures.start();
        seed("paused_mid_load");
        int[] state = {3};
        List<DanmakuBatch> batches = new ArrayList<>();
        DanmakuModel model = new DanmakuModel(RuntimeEnvironment.getApplication(), "paused_mid_load",
                new DanmakuPlayer() {
                    public long getPosition() { return 0; }
                    public int getState() { return state[0]; }
                    public void pushBatch(DanmakuBatch batch) { batches.add(batch); }
                });
        model.onStart();
        shadowOf(Looper.getMainLooper()).idle();
        state[0] = 4;
        model.onPause();
        assertTrue(AppStart.until(() -> batches.size() == 1, 5000));
        state[0] = 3;
        model.onResume();
        assertTrue(AppStart.until(() -> batches.size() == 2, 15000));
    }

    @Test
    public void withoutANetworkAllCommentsComeAtOnce() throws Exception {
        MainActivity main = PlayerFixtures.start();
        VideoItem item = video("night_market");
        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        NewPlayerActivity player = play(main, item);
        assertTrue(AppStart.until(() -> comments(player).contains("later on"), 5000));
        assertTrue(comments(player).contains("first!"));
    }
}
