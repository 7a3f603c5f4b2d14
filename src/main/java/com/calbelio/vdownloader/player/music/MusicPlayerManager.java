/*
 * Keeps one shared playback state for the music player: a private copy of the current playlist,
 * the current track and the context last passed in. Entry points such as playList, playAt,
 * jumpToNext and playPrevious pick a track, and startItem turns that choice into a play intent for
 * the music service, skipping paused tracks or stopping once all are paused. Which track comes
 * next depends on a mode stored in AppSettings that cycleplayMode rotates. Broadcasts with fixed
 * action strings tell other components what happened, and analytics events record plays and
 * failures by track type.
 */
package com.calbelio.vdownloader.player.music;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.Toast;

import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MusicPlayerManager {
    /**
     * Values put into the MSG extra of the service intents below; of these, only PLAY, PAUSE,
     * RESUME, STOP and SEEK are sent from this class.
     */
    public static int MSG_COMPLETE = 4;
    public static int MSG_ERROR = 5;
    public static int MSG_PAUSE = 1;
    public static int MSG_PLAY = 0;
    public static int MSG_RESUME = 2;
    public static int MSG_SEEK = 6;
    public static int MSG_STOP = 3;
    public static int MSG_UPDATE = 7;
    /**
     * Created on the first getInstance call and reused for every later call.
     */
    private static MusicPlayerManager instance = null;
    private Context context;
    /**
     * Set by startItem before any skip decision, so it can point at a paused track;
     * getCurrentIndex finds it in the playlist by equality.
     */
    private PlaybackTrack currentItem;
    public String currentName;
    public String currentUrl;
    private MediaPlayer mediaPlayer;
    /**
     * Reset to 1 whenever the player is created or released; StatePollRunnable pauses playback
     * when it reads 2.
     */
    public int playState = 1;
    private List<PlaybackTrack> playlist;

    public static MusicPlayerManager getInstance() {
        if (instance == null) {
            instance = new MusicPlayerManager();
        }
        return instance;
    }

    /**
     * Creates the MediaPlayer on first use and resets playState to 1 along with it; later calls
     * return the same instance until releasePlayer drops it.
     */
    public MediaPlayer getMediaPlayer() {
        if (this.mediaPlayer == null) {
            this.mediaPlayer = new MediaPlayer();
            this.playState = 1;
        }
        return this.mediaPlayer;
    }

    /**
     * Only forgets this manager's reference and resets the state; the next getMediaPlayer call
     * builds a fresh player.
     */
    public void releasePlayer() {
        this.mediaPlayer = null;
        this.playState = 1;
    }

    public int getPlayState() {
        return this.playState;
    }

    /**
     * Wraps one track in a one-element list, so it plays at index 0 and opens the player screen
     * just as playList does.
     */
    public void playItem(Context context, PlaybackTrack audio) {
        List<PlaybackTrack> playList = new ArrayList<>();
        playList.add(audio);
        playList(context, playList, 0);
    }

    /**
     * Copies the given list, so later changes by the caller do not reach the playlist. A null or
     * empty list, or an index outside 0 to size-1, does nothing, not even opening the activity.
     * For example, three tracks with position 3 fail the size-1 check and are ignored.
     */
    public void playList(Context context, List<PlaybackTrack> audios, int position) {
        try {
            this.context = context;
            if (audios != null && !audios.isEmpty() && position >= 0 && position <= audios.size() - 1) {
                List<PlaybackTrack> list = new ArrayList<>();
                list.addAll(audios);
                this.playlist = list;
                startItem(this.playlist.get(position));
                // The player screen is launched only after startItem has sent its command.
                context.startActivity(new Intent(context, MusicPlayerActivity.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same checks and copy as playList, but the player screen is not launched, so the caller's
     * screen stays in front.
     */
    public void setPlaylist(Context context, List<PlaybackTrack> audios, int position) {
        try {
            this.context = context;
            if (audios != null && !audios.isEmpty() && position >= 0 && position <= audios.size() - 1) {
                List<PlaybackTrack> list = new ArrayList<>();
                list.addAll(audios);
                this.playlist = list;
                startItem(this.playlist.get(position));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<PlaybackTrack> getPlaylist() {
        return this.playlist;
    }

    public int getPlaylistSize() {
        return this.playlist == null ? 0 : this.playlist.size();
    }

    public PlaybackTrack getCurrentItem() {
        return this.currentItem;
    }

    /**
     * Returns -1 when there is no playlist, it is empty, or no track has been started. Otherwise
     * it uses List.indexOf, which also gives -1 if the current track was removed, and gives the
     * first match when a track occurs twice.
     */
    public int getCurrentIndex() {
        if (this.playlist == null || this.playlist.isEmpty() || this.currentItem == null) {
            return -1;
        }
        return this.playlist.indexOf(this.currentItem);
    }

    /**
     * Out-of-range positions and a missing playlist are ignored; removing a track does not change
     * currentItem.
     */
    public void removeAt(int position) {
        try {
            if (this.playlist != null && position >= 0 && position < this.playlist.size()) {
                this.playlist.remove(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the list in place before dropping it, so any view still holding the same list object,
     * such as the playlist adapter, sees it empty.
     */
    public void clearPlaylist() {
        if (this.playlist != null) {
            this.playlist.clear();
            this.playlist = null;
        }
    }

    /**
     * Sets currentItem first, even for a paused track, because playNext then steps from that
     * track's index.
     */
    private void startItem(PlaybackTrack item) {
        try {
            this.currentItem = item;
            if (item.isPaused()) {
                // stop when every item is paused, otherwise skip to the next one
                boolean allItemPaused = true;
                // For example, tracks A(paused), B and C, starting at A, find B not paused, so
                // playNext moves on rather than stopping.
                for (PlaybackTrack i : this.playlist) {
                    if (!i.isPaused()) {
                        allItemPaused = false;
                        break;
                    }
                }
                if (allItemPaused) {
                    stopPlayback(this.context);
                    return;
                } else {
                    // playNext calls back into startItem, so the skip repeats through consecutive
                    // paused tracks until one plays or all are found paused.
                    playNext();
                    return;
                }
            }
            this.currentName = this.currentItem.getName();
            this.currentUrl = this.currentItem.getUrl();
            // name and url are copied into the public fields first because every send method reads
            // them from there.
            sendPlayCommand(this.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // direction 2 steps back, any other direction steps forward, wrapping around the list
    private int getNextIndex(int currentIndex, int direction) {
        // With three tracks: index 0 with direction 2 wraps to 2, index 2 with direction 1 or 3
        // wraps to 0, and index 1 with direction 3 gives 2.
        if (direction == 2) {
            if (currentIndex - 1 < 0) {
                return this.playlist.size() - 1;
            }
            return currentIndex - 1;
        } else if (currentIndex + 1 > this.playlist.size() - 1) {
            return 0;
        } else {
            return currentIndex + 1;
        }
    }

    // mode 1 walks the list, mode 2 stays on the current item unless direction is 2 or 3, mode 3 picks at random
    private int getIndexByMode(int currentIndex, int direction) {
        int mode = AppSettings.getInt("music_player_mode");
        // -1 means no mode is stored yet; it is replaced by 1 and saved, so later reads agree.
        if (mode == -1) {
            mode = 1;
            AppSettings.setInt("music_player_mode", 1);
        }
        int index = currentIndex;
        // A stored mode other than 1, 2 or 3 leaves the index unchanged, which replays the current
        // track.
        switch (mode) {
            case 1:
                index = getNextIndex(currentIndex, direction);
                break;
            case 2:
                // In mode 2 only direction 1, which jumpToNext uses after a track completes, keeps
                // the same index; playPrevious and playNext still move.
                if (direction == 2 || direction == 3) {
                    index = getNextIndex(currentIndex, direction);
                }
                break;
            case 3:
                // The random pick covers every index, so it may return the current track or a
                // paused one; a paused one is then skipped by startItem.
                index = new Random().nextInt(this.playlist.size());
                break;
        }
        return index;
    }

    /**
     * Unlike jumpToNext, this ignores the play mode and targets the exact position; a paused
     * target shows a toast and then startItem skips past it.
     */
    public void playAt(int position) {
        try {
            if (position >= 0 && position < this.playlist.size()) {
                if (this.playlist.get(position).isPaused()) {
                    Toast.makeText(this.context, "error,play next song", 0).show();
                }
                startItem(this.playlist.get(position));
                getInstance().broadcastAction(this.context, "com.calbelio.vdownloader.action.MUSIC_PLAY_SELECT");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses direction 1, so in mode 2 it replays the current track; the range check rejects any
     * index outside the list.
     */
    public void jumpToNext() {
        try {
            int index = getCurrentIndex();
            if (index != -1) {
                index = getIndexByMode(index, 1);
                if (index >= 0 && index < this.playlist.size()) {
                    startItem(this.playlist.get(index));
                    getInstance().broadcastAction(this.context, "com.calbelio.vdownloader.action.MUSIC_PLAY_JUMP");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Direction 2 steps back with wrap-around in modes 1 and 2; in mode 3 it picks at random like
     * the other moves.
     */
    public void playPrevious() {
        try {
            int index = getCurrentIndex();
            if (index != -1) {
                index = getIndexByMode(index, 2);
                if (index >= 0 && index < this.playlist.size()) {
                    startItem(this.playlist.get(index));
                    getInstance().broadcastAction(this.context, "com.calbelio.vdownloader.action.MUSIC_PLAY_PREVIOUS");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Direction 3 advances in both modes 1 and 2, which is why startItem and the error listener
     * use it to get past a track.
     */
    public void playNext() {
        try {
            int index = getCurrentIndex();
            if (index != -1) {
                index = getIndexByMode(index, 3);
                if (index >= 0 && index < this.playlist.size()) {
                    startItem(this.playlist.get(index));
                    getInstance().broadcastAction(this.context, "com.calbelio.vdownloader.action.MUSIC_PLAY_NEXT");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the service by action within this package, with MSG_PLAY plus the current name and
     * url. The other send methods differ only in the MSG value and, for seek, a progress extra.
     */
    public void sendPlayCommand(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.fuvally.MusicPlayerService");
        // Android 5+ starts services only from intents that name their package.
        intent.setPackage(context.getPackageName());
        intent.putExtra("name", this.currentName);
        intent.putExtra("url", this.currentUrl);
        intent.putExtra("MSG", MSG_PLAY);
        context.startService(intent);
    }

    public void sendPauseCommand(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.fuvally.MusicPlayerService");
        intent.setPackage(context.getPackageName());
        intent.putExtra("name", this.currentName);
        intent.putExtra("url", this.currentUrl);
        intent.putExtra("MSG", MSG_PAUSE);
        context.startService(intent);
    }

    public void sendResumeCommand(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.fuvally.MusicPlayerService");
        intent.setPackage(context.getPackageName());
        intent.putExtra("name", this.currentName);
        intent.putExtra("url", this.currentUrl);
        intent.putExtra("MSG", MSG_RESUME);
        context.startService(intent);
    }

    public void sendStopCommand(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.fuvally.MusicPlayerService");
        intent.setPackage(context.getPackageName());
        intent.putExtra("name", this.currentName);
        intent.putExtra("url", this.currentUrl);
        intent.putExtra("MSG", MSG_STOP);
        context.startService(intent);
    }

    public void sendSeekCommand(Context context, int progress) {
        Intent intent = new Intent();
        intent.setAction("com.fuvally.MusicPlayerService");
        intent.setPackage(context.getPackageName());
        intent.putExtra("name", this.currentName);
        intent.putExtra("url", this.currentUrl);
        // progress is passed through unchanged in the progress extra.
        intent.putExtra("progress", progress);
        intent.putExtra("MSG", MSG_SEEK);
        context.startService(intent);
    }

    /**
     * Static and working through getInstance. The order is: broadcast stop first, then remove the
     * notification, stop the service, and finally clear the playlist.
     */
    public static void stopPlayback(Context context) {
        try {
            getInstance().broadcastAction(context, "com.calbelio.vdownloader.action.MUSIC_SERVICE_STOP");
            cancelNotification(context);
            Intent intent = new Intent();
            intent.setAction("com.fuvally.MusicPlayerService");
            intent.setPackage(context.getPackageName());
            context.stopService(intent);
            // Clearing last also empties the list that any open playlist adapter shares.
            getInstance().clearPlaylist();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any failure in the system service lookup is printed and swallowed.
     */
    public static void cancelNotification(Context context) {
        try {
            ((NotificationManager) context.getSystemService("notification")).cancel(-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an implicit broadcast that carries only the action; errors are printed, not thrown.
     */
    public void broadcastAction(Context context, String action) {
        try {
            Intent intent = new Intent();
            intent.setAction(action);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rotates the mode 1 to 2 to 3 and back to 1. An unset value counts as 1, so the first call
     * stores 2, and any other value is saved back unchanged.
     */
    public void cycleplayMode() {
        int mode = AppSettings.getInt("music_player_mode");
        if (mode == -1) {
            mode = 1;
        }
        switch (mode) {
            case 1:
                mode = 2;
                break;
            case 2:
                mode = 3;
                break;
            case 3:
                mode = 1;
                break;
        }
        AppSettings.setInt("music_player_mode", mode);
    }

    /**
     * Tracks one analytics event per play, named by the current track's type; a type outside the
     * four listed, or a null current track, sends nothing.
     */
    public void reportPlayEvent() {
        PlaybackTrack item = getInstance().getCurrentItem();
        if (item != null) {
            switch (item.getPlayingType()) {
                case PlayingType_Local:
                    AnalyticsManager.getInstance().track("mplayer_local", "name", item.getName(), "url", item.getUrl());
                    return;
                case PlayingType_Sdcard:
                    AnalyticsManager.getInstance().track("mplayer_sdcard", "name", item.getName(), "url", item.getUrl());
                    return;
                case PlayingType_Onlive:
                    AnalyticsManager.getInstance().track("mplayer_online", "name", item.getName(), "url", item.getUrl());
                    return;
                case PlayingType_External:
                    AnalyticsManager.getInstance().track("mplayer_external", "name", item.getName(), "url", item.getUrl());
                    return;
                default:
                    return;
            }
        }
    }

    public void reportPlayError(String errorstring) {
        PlaybackTrack item = getInstance().getCurrentItem();
        if (item != null) {
            // Read raw, so it is reported as -1 if no mode has ever been stored.
            int mode = AppSettings.getInt("music_player_mode");
            switch (item.getPlayingType()) {
                case PlayingType_Local:
                    AnalyticsManager.getInstance().track("mplayer_local_fail", "name", item.getName(), "url", item.getUrl(), "errorinfo", errorstring, "playmode", String.valueOf(mode));
                    return;
                case PlayingType_Sdcard:
                    AnalyticsManager.getInstance().track("mplayer_sdcard_fail", "name", item.getName(), "url", item.getUrl(), "errorinfo", errorstring, "playmode", String.valueOf(mode));
                    return;
                case PlayingType_Onlive:
                    AnalyticsManager.getInstance().track("mplayer_online_fail", "name", item.getName(), "url", item.getUrl(), "errorinfo", errorstring, "playmode", String.valueOf(mode));
                    return;
                case PlayingType_External:
                    AnalyticsManager.getInstance().track("mplayer_external_fail", "name", item.getName(), "url", item.getUrl(), "errorinfo", errorstring, "playmode", String.valueOf(mode));
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Single-track form of playListWithDownloadFlag, playing at index 0.
     */
    public void playItemWithDownloadFlag(Context context, PlaybackTrack audio, boolean isDownload) {
        List<PlaybackTrack> playList = new ArrayList<>();
        playList.add(audio);
        playListWithDownloadFlag(context, playList, 0, isDownload);
    }

    /**
     * Same as playList, but also passes the download flag to the player screen in the download
     * extra.
     */
    public void playListWithDownloadFlag(Context context, List<PlaybackTrack> audios, int position, boolean isDownload) {
        try {
            this.context = context;
            if (audios != null && !audios.isEmpty() && position >= 0 && position <= audios.size() - 1) {
                List<PlaybackTrack> list = new ArrayList<>();
                list.addAll(audios);
                this.playlist = list;
                startItem(this.playlist.get(position));
                Intent intent = new Intent(context, MusicPlayerActivity.class);
                intent.putExtra("download", isDownload);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
