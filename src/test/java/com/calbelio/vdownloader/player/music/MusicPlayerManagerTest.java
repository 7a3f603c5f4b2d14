package com.calbelio.vdownloader.player.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.player.TorrentOpener;
import com.calbelio.vdownloader.utils.AppSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The music playlist's play modes: 1 in order (wrapping round), 2 one song again, 3 at random; a
 * song that failed to play is skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerManagerTest {

    @Test
    public void playModesPickTheNextSong() {
        AppStart.application();
        Context context = RuntimeEnvironment.getApplication();
        List<PlaybackTrack> tracks = new ArrayList<>();
        for (String name : new String[] {"a", "b", "c"}) {
            tracks.add(new PlaybackTrack(name, "http://127.0.0.1:1/media/audio/" + name + ".mp3", "",
                    TorrentOpener.PlayingType.PlayingType_Onlive, null));
        }
        MusicPlayerManager m = MusicPlayerManager.getInstance();

        AppSettings.setInt("music_player_mode", 1);
        m.setPlaylist(context, tracks, 2);
        m.jumpToNext();
        assertEquals("a", m.currentName);
        m.playPrevious();
        assertEquals("c", m.currentName);

        // Single loop: the end of a song plays it again; next and previous still move.
        AppSettings.setInt("music_player_mode", 2);
        m.jumpToNext();
        assertEquals("c", m.currentName);
        m.playNext();
        assertEquals("a", m.currentName);
        m.playPrevious();
        assertEquals("c", m.currentName);

        AppSettings.setInt("music_player_mode", 3);
        for (int i = 0; i < 5; i++) {
            m.playNext();
            assertTrue(Arrays.asList("a", "b", "c").contains(m.currentName));
        }

        // The mode button cycles 1, 2, 3; an unset mode counts as 1.
        AppSettings.setInt("music_player_mode", -1);
        m.cycleplayMode();
        assertEquals(2, AppSettings.getInt("music_player_mode"));
        m.cycleplayMode();
        m.cycleplayMode();
        assertEquals(1, AppSettings.getInt("music_player_mode"));

        // A song that failed is passed over.
        m.setPlaylist(context, tracks, 2);
        tracks.get(0).setPaused(true);
        m.jumpToNext();
        assertEquals("b", m.currentName);
    }
}
