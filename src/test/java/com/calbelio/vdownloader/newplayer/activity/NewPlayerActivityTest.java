package com.calbelio.vdownloader.newplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.favhis.PlayHistoryStore;
import com.calbelio.vdownloader.meme.MemeCropActivity;
import com.calbelio.vdownloader.multicore.player.MediaPlayerCore;
import com.calbelio.vdownloader.player.PlayerFixtures;
import com.calbelio.vdownloader.player.PlayerLauncher;
import com.calbelio.vdownloader.player.music.MusicPlayerActivity;
import com.calbelio.vdownloader.utils.AppSettings;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import server.Catalogue;
import server.StubServer;

/**
 * The full-screen player, opened the way the app opens it (PlayerLauncher), on a finished
 * download and on an online video of the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class NewPlayerActivityTest {

    static NewPlayerActivity player() {
        NewPlayerActivity player = (NewPlayerActivity) AppStart.next();
        AppStart.idle(300);
        return player;
    }

    static void swipe(View view, float fromX, float toX, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void aFinishedDownloadPlaysPausesSeeksAndStopsForACall() throws Exception {
        MainActivity main = PlayerFixtures.start();
        File file = PlayerFixtures.videoFile("Sunset Drive.mp4");
        PlayerLauncher.getInstance().playTask(main, PlayerFixtures.finishedTask(7, "Sunset Drive", file, 0));
        NewPlayerActivity player = player();
        MediaPlayerCore core = PlayerFixtures.core(player);

        assertTrue(core.isPlaying());
        assertEquals("Sunset Drive", ((TextView) player.findViewById(R.id.title)).getText().toString());
        player.findViewById(R.id.turn_button).performClick();
        assertFalse(core.isPlaying());
        player.findViewById(R.id.turn_button).performClick();
        assertTrue(core.isPlaying());

        // A swipe to the right over the video seeks forward.
        int before = core.getCurrentPosition();
        swipe(player.findViewById(R.id.bottom_view), 100, 400, 200);
        AppStart.idle(50);
        assertTrue(core.getCurrentPosition() > before + 10000);
        assertTrue(core.isPlaying());

        shadowOf((TelephonyManager) player.getSystemService(TelephonyManager.class))
                .setCallState(TelephonyManager.CALL_STATE_RINGING);
        AppStart.idle(50);
        assertFalse(core.isPlaying());

        // Back leaves the player; the play history keeps where it stopped.
        int position = core.getCurrentPosition();
        player.onBackPressed();
        assertTrue(player.isFinishing());
        assertTrue(AppStart.until(() -> PlayHistoryStore.loadHistoryList() != null
                && lastPlayTo() == position, 5000));
    }

    static boolean downloading(String url) {
        for (VideoTask task : DownloadClient.getInstance().activeTasks) {
            if (url.equals(task.videoItem.getDownloadUrl())) {
                return true;
            }
        }
        return false;
    }

    static long lastPlayTo() {
        List<?> list = PlayHistoryStore.loadHistoryList().getListPlayHistory();
        return ((com.calbelio.vdownloader.favhis.PlayHistory) list.get(list.size() - 1)).getPlayTo();
    }

    @Test
    public void subtitlesLockCaptureAndTheHeadset() throws Exception {
        MainActivity main = PlayerFixtures.start();
        PlayerFixtures.memeModeOn();
        File file = PlayerFixtures.videoFile("Harbour.mp4");
        PlayerFixtures.file("Harbour.mp4.smi", ("<SAMI><BODY><SYNC Start=0><P Class=ENCC>Hello harbour\n"
                + "<SYNC Start=60000><P Class=ENCC>Boats at night\n</BODY></SAMI>").getBytes("UTF-8"));
        PlayerLauncher.getInstance().playTask(main, PlayerFixtures.finishedTask(9, "Harbour", file, 0));
        NewPlayerActivity player = player();
        MediaPlayerCore core = PlayerFixtures.core(player);

        // <path>.smi is the subtitle file: its line for the position shows, the CC button hides it.
        ViewGroup lines = player.findViewById(R.id.subtitle_layout);
        assertEquals("Hello harbour", ((TextView) lines.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, player.findViewById(R.id.cc).getVisibility());
        player.findViewById(R.id.cc).performClick();
        assertEquals(View.GONE, lines.getChildAt(0).getVisibility());

        // Locked, the player keeps the back key.
        player.findViewById(R.id.lock).performClick();
        player.onBackPressed();
        assertFalse(player.isFinishing());
        player.findViewById(R.id.lock).performClick();

        // Unplugging the headset or turning the screen off pauses; plugging it back in goes on.
        player.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        AppStart.idle(50);
        assertFalse(core.isPlaying());
        player.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        AppStart.idle(50);
        assertTrue(core.isPlaying());
        player.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        AppStart.idle(50);
        assertFalse(core.isPlaying());

        // The scissors capture the frame on screen, which leads to the meme crop screen.
        Bitmap frame = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.rgb(200, 80, 40));
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(file.getAbsolutePath()),
                core.getCurrentPosition() * 1000L, frame);
        assertEquals(View.VISIBLE, player.findViewById(R.id.cut).getVisibility());
        player.findViewById(R.id.cut).performClick();
        assertNotNull(((ImageView) player.findViewById(R.id.meme_img)).getDrawable());
        player.findViewById(R.id.meme_tis_layout).performClick();
        Intent crop = shadowOf(player).getNextStartedActivity();
        assertEquals(MemeCropActivity.class.getName(), crop.getComponent().getClassName());
        assertTrue(new File(crop.getData().getPath()).length() > 1);
    }

    @Test
    public void anOnlineVideoIsLikedDownloadedSharedAndPlayedAsMusic() throws Exception {
        MainActivity main = PlayerFixtures.start();
        Catalogue.Movie movie = StubServer.running().catalogue.movies.get(0);
        Catalogue.Resource resource = movie.resources.get(0);
        VideoItem item = new VideoItem();
        item.put("#title", resource.title);
        item.put("@url", "http://" + StubServer.running().getAddress() + resource.file);
        item.put("res_id", resource.id);
        int likes = resource.likes.get();
        PlayerLauncher.getInstance().playOnline(main, item);
        NewPlayerActivity player = player();
        assertTrue(PlayerFixtures.core(player).isPlaying());

        player.findViewById(R.id.like).performClick();
        assertEquals("Good +1", ShadowToast.getTextOfLatestToast());
        assertTrue(AppStart.until(() -> resource.likes.get() == likes + 1, 5000));
        // Rated once: dislike does nothing now.
        player.findViewById(R.id.unlike).performClick();
        assertEquals("Good +1", ShadowToast.getTextOfLatestToast());

        assertEquals(View.VISIBLE, player.findViewById(R.id.download).getVisibility());
        player.findViewById(R.id.download).performClick();
        assertEquals("Added to downloads", ShadowToast.getTextOfLatestToast());
        assertTrue(AppStart.until(() -> downloading(item.getDownloadUrl()), 5000));

        assertEquals(View.VISIBLE, player.findViewById(R.id.share).getVisibility());
        player.findViewById(R.id.share).performClick();
        assertFalse(PlayerFixtures.core(player).isPlaying());

        player.findViewById(R.id.music).performClick();
        assertTrue(player.isFinishing());
        assertEquals(MusicPlayerActivity.class.getName(),
                shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        assertEquals(item.getDownloadUrl(),
                PlayerFixtures.startedService("com.fuvally.MusicPlayerService").getStringExtra("url"));

        // A live channel offers the home-screen shortcut and no seek bar.
        item.put("@url", "http://" + StubServer.running().getAddress() + "/media/video/live1.mp4");
        PlayerLauncher.getInstance().playOnlineTv(main, item);
        NewPlayerActivity live = player();
        assertEquals(View.INVISIBLE, live.findViewById(R.id.seekbar).getVisibility());
        live.findViewById(R.id.shortcut).performClick();
        Intent shortcut = null;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
                shortcut = sent;
            }
        }
        assertEquals(resource.title, shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
    }
}
