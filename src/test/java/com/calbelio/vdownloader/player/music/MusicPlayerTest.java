package com.calbelio.vdownloader.player.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.player.PlayerFixtures;
import com.calbelio.vdownloader.utils.AppSettings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Catalogue;
import server.StubServer;

/**
 * The music player: a playlist of songs from the stand-in server played by MusicPlayerService
 * (started through its implicit action), its notification, the player screen and the mini bar.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {

    static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aPlaylistPlaysWithItsNotificationScreenAndMiniBar() throws Exception {
        MainActivity main = PlayerFixtures.start();
        AppSettings.setInt("music_player_mode", 1);
        List<Catalogue.Song> songs = StubServer.running().catalogue.albums.get(0).songs;
        List<PlaybackTrack> tracks = new ArrayList<>();
        tracks.add(PlayerFixtures.track(songs.get(0)));
        tracks.add(PlayerFixtures.track(songs.get(1)));
        MusicServiceHost host = new MusicServiceHost();

        MusicPlayerManager.getInstance().playList(main, tracks, 0);
        MusicPlayerActivity screen = (MusicPlayerActivity) AppStart.next();
        host.run(500);

        MusicPlayerService service = host.service();
        assertTrue(service.mediaPlayer.isPlaying());
        assertEquals(2, MusicPlayerManager.getInstance().getPlayState());
        assertEquals(songs.get(0).title, ((TextView) screen.findViewById(R.id.song_name)).getText().toString());
        assertEquals(R.drawable.music_player_pause_selector, icon(screen.findViewById(R.id.btnMusicPlay)));

        // The notification shows the song with its buttons.
        Notification n = shadowOf(screen.getSystemService(NotificationManager.class)).getNotification(-1);
        View shown = n.contentView.apply(screen, new FrameLayout(screen));
        assertEquals(songs.get(0).title, ((TextView) shown.findViewById(R.id.tv_music_name)).getText().toString());

        // Pause and resume from the screen: the song goes on where it was.
        screen.findViewById(R.id.btnMusicPlay).performClick();
        host.run(100);
        assertFalse(service.mediaPlayer.isPlaying());
        int at = service.mediaPlayer.getCurrentPosition();
        screen.findViewById(R.id.btnMusicPlay).performClick();
        host.run(100);
        assertTrue(service.mediaPlayer.isPlaying());
        assertTrue(service.mediaPlayer.getCurrentPosition() >= at);

        // Next plays the second song; the screen follows.
        screen.findViewById(R.id.btnMusicNext).performClick();
        host.run(500);
        assertEquals(tracks.get(1).getUrl(), MusicPlayerManager.getInstance().currentUrl);
        assertEquals(songs.get(1).title, ((TextView) screen.findViewById(R.id.song_name)).getText().toString());

        // Favourite, then the playlist sheet to go back to the first song.
        screen.findViewById(R.id.btn_favorite).performClick();
        assertTrue(AppStart.until(() -> FavoriteStore.isFavorite(tracks.get(1).getUrl()), 5000));
        screen.findViewById(R.id.btnMusicPlayList).performClick();
        AppStart.idle(100);
        Dialog sheet = AppStart.latestDialog();
        ListView list = sheet.findViewById(R.id.lvPlaylist);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        host.run(500);
        assertEquals(tracks.get(0).getUrl(), MusicPlayerManager.getInstance().currentUrl);

        // The mini bar of the main screen's menu shows the song too.
        TextView mini = main.findViewById(R.id.tv_music_name);
        assertEquals(songs.get(0).title, mini.getText().toString());
    }

    /** Sends the service a start command with the given MSG code, as the manager's senders do. */
    static void command(MainActivity main, int msg) {
        Intent intent = new Intent(MusicServiceHost.ACTION).setPackage(main.getPackageName());
        main.startService(intent.putExtra("MSG", msg));
    }

    @Test
    public void theMiniBarAndTheResumeAndStopCodesDoWhatTheySay() throws Exception {
        MainActivity main = PlayerFixtures.start();
        List<Catalogue.Song> songs = StubServer.running().catalogue.albums.get(0).songs;
        MusicServiceHost host = new MusicServiceHost();
        MusicPlayerManager.getInstance().playItem(main, PlayerFixtures.track(songs.get(0)));
        AppStart.next();
        host.run(500);
        MusicPlayerService service = host.service();

        // Paused, the mini bar's play button goes on where the song was, and so does the resume
        // code: playing at once, without preparing the song again (that takes 100 ms here).
        command(main, MusicPlayerManager.MSG_PAUSE);
        host.run(100);
        int at = service.mediaPlayer.getCurrentPosition();
        assertTrue(at > 0);
        main.findViewById(R.id.ib_play).performClick();
        host.run(50);
        assertTrue(service.mediaPlayer.isPlaying());
        assertTrue(service.mediaPlayer.getCurrentPosition() >= at);
        command(main, MusicPlayerManager.MSG_PAUSE);
        host.run(100);
        at = service.mediaPlayer.getCurrentPosition();
        command(main, MusicPlayerManager.MSG_RESUME);
        host.run(50);
        assertTrue(service.mediaPlayer.isPlaying());
        assertTrue(service.mediaPlayer.getCurrentPosition() >= at);

        // The stop code stops the song, and it stays stopped once prepared again.
        command(main, MusicPlayerManager.MSG_STOP);
        host.run(500);
        assertFalse(service.mediaPlayer.isPlaying());
    }
}
