package com.calbelio.vdownloader.playerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.multicore.player.MediaPlayerCore;
import com.calbelio.vdownloader.newplayer.controller.danmaku.DanmakuController;
import com.calbelio.vdownloader.player.PlayerFixtures;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/**
 * The inline player of the video lists: plays in its row, goes full screen in the page's container
 * with comments, comes back, and closes when a call comes in.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerVideoViewTest {

    /** What the list page does on the player's events (as config.VideoListAdapter does). */
    static class Page implements PlayerControlListener {
        final List<String> events = new ArrayList<>();
        final FrameLayout row;
        PlayerVideoView view;

        Page(FrameLayout row) {
            this.row = row;
        }

        @Override
        public void onDisplayModeChanged(int mode) {
            events.add("mode " + mode);
            if (mode == 1) {
                // The row lets the player go: it is shown in the page's full-screen container.
                view.getPlayer().stop();
                row.removeAllViews();
            }
        }

        @Override
        public void onPlayCompleted() {
            events.add("completed");
        }

        @Override
        public void onPlayError() {
            events.add("error");
        }

        @Override
        public void onPlayStopped() {
            events.add("stopped");
        }

        @Override
        public void onPlayStarted() {
            events.add("started");
        }

        @Override
        public void onDownloadClick() {
            events.add("download");
        }

        @Override
        public void onMusicClick() {
            events.add("music");
        }
    }

    /** The system's part: a surface for the player's video view, as when it is shown anew. */
    static void surfaceShown(MediaPlayerCore core) {
        SurfaceView surface = (SurfaceView) core.getChildAt(0);
        for (SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(surface.getHolder());
        }
    }

    @Test
    public void playsInItsRowGoesFullScreenWithCommentsAndClosesForACall() throws Exception {
        MainActivity main = PlayerFixtures.start();
        List<String[]> comments = new CopyOnWriteArrayList<>();
        comments.add(new String[] {"201", "1000", "so smooth", "0"});
        StubServer.running().catalogue.danmaku.put("inline-harbour", comments);
        String url = "http://" + StubServer.running().getAddress() + "/media/video/harbour.mp4";
        ViewGroup content = main.findViewById(android.R.id.content);
        FrameLayout row = new FrameLayout(main);
        FrameLayout full = new FrameLayout(main);
        full.setVisibility(View.GONE);
        content.addView(row, new FrameLayout.LayoutParams(-1, 400));
        content.addView(full);

        // As the list does for a row's play button.
        PlayerVideoView view = new PlayerVideoView(main);
        Page page = new Page(row);
        page.view = view;
        view.setContainer(full);
        view.setListener(page);
        view.initPlayer();
        view.setVideoUrl("inline-harbour");
        MediaPlayerCore core = view.getPlayer();
        row.addView(core);
        core.setTitle("Harbour walk");
        core.play(url, 0);
        AppStart.idle(300);
        assertTrue(core.isPlaying());
        assertTrue(page.events.contains("started"));
        assertEquals("Harbour walk", ((TextView) core.findViewById(R.id.title)).getText().toString());

        // Full screen: the player moves to the page's container, the screen turns.
        DanmakuController.danmakuEnabled = true;
        core.findViewById(R.id.scale_button).performClick();
        assertEquals(1, view.getMode());
        assertTrue(page.events.contains("mode 1"));
        assertEquals(full, core.getParent());
        assertEquals(View.VISIBLE, full.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, main.getRequestedOrientation());
        surfaceShown(core);
        AppStart.idle(700);
        assertTrue(core.isPlaying());
        assertTrue(core.isFullScreen());
        assertTrue(view.isDanmakuOpen());
        assertEquals(View.VISIBLE, core.findViewById(R.id.danmaku_btn).getVisibility());

        // Back leaves full screen, paused.
        core.findViewById(R.id.back_btn).performClick();
        assertEquals(0, view.getMode());
        assertEquals(View.GONE, full.getVisibility());
        assertFalse(core.isPlaying());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, main.getRequestedOrientation());

        // A call closes the player.
        shadowOf(main.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        AppStart.idle(50);
        assertTrue(page.events.contains("stopped"));
        assertNull(view.getPlayer());
    }
}
