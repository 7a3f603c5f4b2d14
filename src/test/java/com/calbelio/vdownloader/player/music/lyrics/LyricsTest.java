package com.calbelio.vdownloader.player.music.lyrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.player.PlayerFixtures;
import com.calbelio.vdownloader.player.music.MusicPlayerActivity;
import com.calbelio.vdownloader.player.music.MusicPlayerManager;
import com.calbelio.vdownloader.player.music.MusicServiceHost;
import com.calbelio.vdownloader.player.music.PlaybackTrack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Catalogue;
import server.StubServer;

/**
 * Lyrics in the music player: fetched for the playing song, reported when missing, and searched
 * and picked in LrcSearchActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class LyricsTest {

    static String lyrics(Activity screen) {
        return ((TextView) screen.findViewById(R.id.lrc)).getText().toString();
    }

    @Test
    public void lyricsAreFetchedReportedAndPicked() throws Exception {
        MainActivity main = PlayerFixtures.start();
        Catalogue catalogue = StubServer.running().catalogue;
        List<PlaybackTrack> tracks = new ArrayList<>();
        tracks.add(PlayerFixtures.track(catalogue.song("s1")));
        tracks.add(PlayerFixtures.track(catalogue.song("s2")));
        MusicServiceHost host = new MusicServiceHost();
        MusicPlayerManager.getInstance().playList(main, tracks, 0);
        MusicPlayerActivity screen = (MusicPlayerActivity) AppStart.next();
        host.run(300);

        // The lyrics button shows the song's lyrics from the server.
        screen.findViewById(R.id.btn_lrc).performClick();
        assertTrue(AppStart.until(() -> lyrics(screen).contains("Rain on the window"), 5000));
        assertEquals("Nila Varma", ((TextView) screen.findViewById(R.id.singer)).getText().toString());

        // The next song has none: the panel offers the search.
        screen.findViewById(R.id.btnMusicNext).performClick();
        host.run(300);
        assertTrue(AppStart.until(() -> screen.findViewById(R.id.search_lrc).getVisibility() == View.VISIBLE, 5000));
        screen.findViewById(R.id.search_lrc).performClick();
        Intent opened = shadowOf(screen).peekNextStartedActivity();
        LrcSearchActivity search = (LrcSearchActivity) AppStart.next();
        assertEquals("Umbrella Street", ((EditText) search.findViewById(R.id.song_et)).getText().toString());
        assertTrue(AppStart.until(() -> search.findViewById(R.id.no_lrc_view).getVisibility() == View.VISIBLE, 5000));

        // "I want the lyrics" reports the song once.
        search.findViewById(R.id.no_lrc2).performClick();
        assertTrue(AppStart.until(() -> "Report success!".equals(ShadowToast.getTextOfLatestToast()), 5000));
        Map<String, String> report = last(catalogue.writes("url_music_need_lyrics"));
        assertEquals("Umbrella Street", report.get("song_title"));

        // Searching by another title finds lyrics; using them brings them back to the player.
        ((EditText) search.findViewById(R.id.song_et)).setText("monsoon");
        search.findViewById(R.id.search_btn).performClick();
        ViewPager pages = search.findViewById(R.id.vp_song);
        assertTrue(AppStart.until(() -> pages.getAdapter() != null, 5000));
        AppStart.idle(100);
        assertEquals("Total: 1", ((TextView) search.findViewById(R.id.song_num)).getText().toString());
        pages.getChildAt(0).findViewById(R.id.apply_song).performClick();
        assertTrue(search.isFinishing());
        assertTrue(AppStart.until(() -> !catalogue.writes("url_music_ok_lyrics").isEmpty(), 5000));
        assertEquals("Monsoon Letters", last(catalogue.writes("url_music_ok_lyrics")).get("ret_title"));
        shadowOf(screen).receiveResult(opened, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertTrue(lyrics(screen).contains("letters in the wind"));
    }

    static Map<String, String> last(List<Map<String, String>> list) {
        return list.get(list.size() - 1);
    }
}
