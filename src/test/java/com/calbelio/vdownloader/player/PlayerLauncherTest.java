package com.calbelio.vdownloader.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.favhis.PlayHistory;
import com.calbelio.vdownloader.favhis.PlayHistoryList;
import com.calbelio.vdownloader.favhis.PlayHistoryStore;
import com.calbelio.vdownloader.newplayer.activity.NewPlayerActivity;
import com.calbelio.vdownloader.player.music.MusicPlayerActivity;
import com.calbelio.vdownloader.utils.AppSettings;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Play routing: a finished download, a local file, an online video or a live channel goes to
 * another app (setting @ppt), to the player screen in its mode, or to the music player.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerLauncherTest {

    @Test
    public void aFinishedDownloadAsksToResumeAndIsPlayedFromWhereItStopped() throws Exception {
        MainActivity main = PlayerFixtures.start();
        File file = PlayerFixtures.videoFile("Sunset Drive.mp4");
        VideoTask task = PlayerFixtures.finishedTask(7, "Sunset Drive", file, 42000);

        PlayerLauncher.getInstance().playTask(main, task);

        Dialog dialog = AppStart.latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Do you wish to resume from where you stopped?",
                ((TextView) dialog.findViewById(R.id.txtTitle)).getText().toString());
        Button resume = (Button) dialog.findViewById(R.id.btnCancel);
        assertEquals("Resume", resume.getText().toString());
        resume.performClick();

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(NewPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0, started.getIntExtra("videoType", -1));
        VideoTask sent = started.getParcelableExtra("videoEntity");
        assertEquals(42000, sent.playPosition);

        assertTrue(AppStart.until(() -> historyEntry(file.getAbsolutePath()) != null, 5000));
        assertEquals("Sunset Drive", historyEntry(file.getAbsolutePath()).getName());
        assertEquals(TorrentOpener.PlayingType.PlayingType_Local,
                historyEntry(file.getAbsolutePath()).getPlayingType());
    }

    static PlayHistory historyEntry(String url) {
        PlayHistoryList list = PlayHistoryStore.loadHistoryList();
        if (list != null) {
            for (PlayHistory h : list.getListPlayHistory()) {
                if (url.equals(h.getUrl())) {
                    return h;
                }
            }
        }
        return null;
    }

    @Test
    public void eachSourceGoesToItsPlayer() throws Exception {
        MainActivity main = PlayerFixtures.start();
        PlayerLauncher launcher = PlayerLauncher.getInstance();
        File file = PlayerFixtures.videoFile("clip.3gp");

        // "Start over" stored as the answer: no dialog, the player starts at the beginning.
        AppSettings.setInt("playResumeSetting", 1);
        Dialog before = AppStart.latestDialog();
        launcher.playTask(main, PlayerFixtures.finishedTask(8, "clip", file, 5000));
        assertEquals(before, AppStart.latestDialog());
        Intent local = shadowOf(main).getNextStartedActivity();
        assertEquals(0, local.getIntExtra("videoType", -1));
        assertEquals(-1, ((VideoTask) local.getParcelableExtra("videoEntity")).playPosition);

        launcher.playSdcardVideo(main, PlayerFixtures.finishedTask(0, "clip", file, 0));
        assertEquals(4, shadowOf(main).getNextStartedActivity().getIntExtra("videoType", -1));
        launcher.playTaskVideo(main, PlayerFixtures.finishedTask(0, "clip", file, 0));
        assertEquals(5, shadowOf(main).getNextStartedActivity().getIntExtra("videoType", -1));

        VideoItem online = new VideoItem();
        online.put("#title", "Harbour Lights");
        online.put("@url", "http://127.0.0.1:1/media/video/harbour.mp4");
        launcher.playOnline(main, online);
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("videoType", -1));
        launcher.playOnlineTv(main, online);
        assertEquals(2, shadowOf(main).getNextStartedActivity().getIntExtra("videoType", -1));

        // An online mp3 goes to the music player: its service gets the play command.
        VideoItem song = new VideoItem();
        song.put("#title", "Monsoon Letters");
        song.put("@url", "http://127.0.0.1:1/media/audio/monsoon.mp3");
        song.put("@format", "MP3");
        launcher.playOnline(main, song);
        Intent service = PlayerFixtures.startedService("com.fuvally.MusicPlayerService");
        assertEquals("http://127.0.0.1:1/media/audio/monsoon.mp3", service.getStringExtra("url"));
        assertEquals(MusicPlayerActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The external-player setting hands files and links to another app.
        AppSettings.setInt("@ppt", 1);
        launcher.playSdcardVideo(main, PlayerFixtures.finishedTask(0, "clip", file, 0));
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/3gp", view.getType());
        assertEquals(file.getAbsolutePath(), view.getData().toString());
        launcher.playOnline(main, online);
        view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertNull(view.getType());
    }

    @Test
    public void tappingASongWhileANewerSongsFileIsGonePlaysTheTappedSong() throws Exception {
        // The user taps a downloaded song and the music player starts on a different one.
        MainActivity main = PlayerFixtures.start();
        VideoTask[] songs = new VideoTask[3];
        for (int i = 0; i < 3; i++) {
            File file = PlayerFixtures.file("song" + i + ".mp3", new byte[2048]);
            songs[i] = PlayerFixtures.finishedTask(0, "Song " + i, file, 0);
            songs[i].videoItem.put("@format", "mp3");
            DownloadClient.getInstance().addCompletedTask(songs[i]);
        }
        assertTrue(new File(songs[2].filePath).delete());

        PlayerLauncher.getInstance().playTask(main, songs[1]);

        Intent service = PlayerFixtures.startedService("com.fuvally.MusicPlayerService");
        assertEquals(songs[1].filePath, service.getStringExtra("url"));
        assertEquals(MusicPlayerActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
