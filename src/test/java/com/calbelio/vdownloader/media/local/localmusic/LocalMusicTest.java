package com.calbelio.vdownloader.media.local.localmusic;

import static com.calbelio.vdownloader.media.local.MediaTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.FakeMediaStore;
import com.calbelio.vdownloader.player.music.MusicPlayerManager;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalMusicTest {

    private File again;
    private File blue;
    private File calm;

    @Before
    public void songs() {
        FakeMediaStore.install();
        again = put("Music/Rock/again.mp3", 3000);
        blue = put("Music/Rock/blue.mp3", 2000);
        calm = put("Music/Pop/calm.mp3", 1000);
        again.setLastModified(1000000000000L);
        blue.setLastModified(1300000000000L);
        calm.setLastModified(1200000000000L);
        FakeMediaStore.addAudio(1, again, "Again", "Alpha", "One");
        FakeMediaStore.addAudio(2, blue, "Blue", "Alpha", "Two");
        FakeMediaStore.addAudio(3, calm, "Calm", "Beta", "Two");
    }

    private static LocalMusicActivity openMusic() {
        LocalMusicActivity music = (LocalMusicActivity) openModule(openMyVideo(), 1);
        awaitScan(musicLoader());
        return music;
    }

    private static ListView tab(Activity music, int position) {
        return (ListView) page(music, position).findViewById(R.id.lv_local_music);
    }

    @Test
    public void songsArtistsAlbumsAndFoldersAreListedAndSorted() {
        LocalMusicActivity music = openMusic();

        assertEquals(Arrays.asList("again|Alpha|Menu", "blue|Alpha|Menu", "calm|Beta|Menu"), rows(tab(music, 0)));
        assertEquals("/3", text(music, R.id.tv_tab_song_count));
        assertEquals("/2", text(music, R.id.tv_tab_artist_count));
        assertEquals("/2", text(music, R.id.tv_tab_album_count));
        assertEquals("/2", text(music, R.id.tv_tab_folder_count));
        assertEquals(1, ((FrameLayout) music.findViewById(R.id.fl_music_mini_player)).getChildCount());

        tap(music, R.id.iv_more);
        tapMenu(1); // sort by date: the latest first
        assertEquals(Arrays.asList("blue|Alpha|Menu", "calm|Beta|Menu", "again|Alpha|Menu"), rows(tab(music, 0)));

        tap(music, R.id.ll_tab_album);
        assertEquals(Arrays.asList("One|1 songs", "Two|2 songs"), rows(tab(music, 2)));
        tap(music, R.id.iv_more);
        tapMenu(1); // sort by number: the fullest album first
        assertEquals(Arrays.asList("Two|2 songs", "One|1 songs"), rows(tab(music, 2)));
    }

    @Test
    public void artistDetailPlaysTheListRenamesAndDeletes() {
        LocalMusicActivity music = openMusic();
        tap(music, R.id.ll_tab_artist);
        tapRow(tab(music, 1), 0);
        LocalMusicDetailActivity detail = (LocalMusicDetailActivity) AppStart.next();
        ListView list = (ListView) detail.findViewById(R.id.lv_local_music);
        assertEquals("Alpha", text(detail, R.id.tv_header));
        assertEquals("Shuffle play all (2 songs)", text(detail, R.id.tv_play_all));

        tapRow(list, 1);
        assertEquals(2, MusicPlayerManager.getInstance().getPlaylistSize());
        assertEquals(blue.getAbsolutePath(), MusicPlayerManager.getInstance().getCurrentItem().getUrl());

        list.getChildAt(0).findViewById(R.id.ib_option).performClick();
        tapMenu(0); // rename
        answerDialog("anew");
        assertFalse(again.exists());
        assertTrue(new File(again.getParentFile(), "anew.mp3").exists());
        assertEquals("anew|Alpha|Menu", rows(list).get(0));

        list.getChildAt(1).findViewById(R.id.ib_option).performClick();
        tapMenu(1); // delete
        answerDialog(null);
        assertFalse(blue.exists());
        assertEquals("Song deleted", toast());
        assertEquals(1, rows(list).size());
    }

    @Test
    public void multiSelectDeletesTheCheckedSongs() {
        LocalMusicActivity music = openMusic();
        tap(music, R.id.iv_more);
        tapMenu(2); // select
        LocalMusicChoiceListActivity choice = (LocalMusicChoiceListActivity) AppStart.next();
        ListView list = (ListView) choice.findViewById(R.id.lv_choice_list);
        tapRow(list, 0);
        tapRow(list, 2);
        assertEquals("Select all (2)", text(choice, R.id.tv_select_all));

        tap(choice, R.id.tv_delete);
        AppStart.until(() -> toast() != null && toast().startsWith("Deleted"), 5000);
        assertEquals("Deleted 2 song(s), 0 failed", toast());
        assertFalse(again.exists());
        assertTrue(blue.exists());
        assertFalse(calm.exists());
        assertEquals(Arrays.asList("blue|Alpha"), rows(list));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
