package com.calbelio.vdownloader.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.download.service.DownloadHost;
import com.calbelio.vdownloader.multicore.player.MediaPlayerCore;
import com.calbelio.vdownloader.player.music.PlaybackTrack;
import com.calbelio.vdownloader.utils.AppSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import server.Catalogue;
import server.StubServer;

/**
 * What the player tests share: the app started with the player settings at their defaults, files
 * put in storage, finished downloads, and Robolectric's media player standing in for the device's
 * (every source is ready 0.1 s after it is opened and plays for two minutes).
 */
public final class PlayerFixtures {
    public static final int DURATION = 120000;

    private PlayerFixtures() {
    }

    /**
     * The app started with its download service bound (DownloadHost). Settings live on between
     * the tests of one run: the ones the player reads are reset.
     */
    public static MainActivity start() {
        MainActivity main = DownloadHost.launch();
        defaults();
        return main;
    }

    /** The player settings at their defaults and the device's media player, in an app started otherwise. */
    public static void defaults() {
        AppSettings.setInt("@ppt", 0);
        AppSettings.setInt("playResumeSetting", 0);
        AppSettings.setSetting("guide_player", "OK");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION, 100));
    }

    /**
     * The meme mode turned on in the settings, as it applies after the restart the settings ask
     * for (the tab set is worked out once per process).
     */
    public static void memeModeOn() throws Exception {
        AppSettings.setBoolean("meme_mode", true);
        java.lang.reflect.Field store = AppSettings.class.getDeclaredField("store");
        store.setAccessible(true);
        ((com.calbelio.vdownloader.utils.HomeTabManager) store.get(null))
                .initRegion(RuntimeEnvironment.getApplication());
    }

    public static File file(String name, byte[] data) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    public static File videoFile(String name) throws IOException {
        return file(name, new byte[4096]);
    }

    public static VideoTask finishedTask(int id, String title, File file, int position) {
        VideoItem item = new VideoItem();
        item.put("#title", title);
        VideoTask task = new VideoTask(item, file.getAbsolutePath(), id);
        task.state = VideoTask.TaskState.DONE;
        task.playPosition = position;
        return task;
    }

    /** A song of the stand-in server's catalogue as the music pages hand it to the player. */
    public static PlaybackTrack track(Catalogue.Song song) {
        VideoItem item = new VideoItem();
        item.put("#title", song.title);
        item.put("#singer", song.album.singer);
        item.put("@url", "http://" + StubServer.running().getAddress() + song.file());
        item.put("@format", "mp3");
        return new PlaybackTrack(song.title, item.getDownloadUrl(), "",
                TorrentOpener.PlayingType.PlayingType_Onlive, item);
    }

    /** The player view of a player screen (its whole content). */
    public static MediaPlayerCore core(Activity player) {
        return (MediaPlayerCore) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The last service the app started with the given action, or null. */
    public static Intent startedService(String action) {
        Intent found = null;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (action.equals(next.getAction())) {
                found = next;
            }
        }
        return found;
    }
}
