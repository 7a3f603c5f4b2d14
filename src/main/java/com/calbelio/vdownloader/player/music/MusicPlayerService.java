/*
 * Runs music playback in a started foreground service around the MediaPlayer that
 * MusicPlayerManager supplies. Commands arrive as intents whose MSG extra picks play, pause,
 * resume, stop, seek or completion handling. Notification buttons come back as NMUSIC_* broadcasts
 * to a receiver registered in onCreate. Playback changes set the manager's playState (1 preparing
 * or stopped, 2 playing, 3 paused) and broadcast a MUSIC_* action. The notification is rebuilt
 * once playback starts, pauses, resumes or stops. Cover art loads asynchronously and reaches the
 * notification later through applyCoverBitmap and applyCoverResource.
 */
package com.calbelio.vdownloader.player.music;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.thumbnail.AlbumThumbnailLoader;
import com.calbelio.vdownloader.media.local.common.model.MediaType;
import com.calbelio.vdownloader.media.local.common.model.MusicInfo;
import com.calbelio.vdownloader.player.TorrentOpener.PlayingType;
import com.calbelio.vdownloader.utils.CallStateListener;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The type Music player service.
 */
public class MusicPlayerService extends Service
{
    /**
     * The Notification manager.
     */
    private NotificationManager notificationManager;
    /**
     * The Notification.
     */
    private Notification notification;
    /**
     * The Action receiver.
     */
    private NotificationActionReceiver actionReceiver;
    /**
     * The Media player.
     */
    MediaPlayer mediaPlayer;

    /**
     * The Track url.
     */
    private String trackUrl;
    /**
     * The Track name.
     */
    private String trackName;
    /**
     * The Duration.
     */
    int duration;
    /**
     * The Progress.
     */
    int progress;
    /**
     * The Audio monitor.
     */
    private CallStateListener audioMonitor = new CallStateListener();

    /**
     * The Handler.
     */
    Handler handler = new ProgressHandler(this);

    /**
     * Lets the image loading callbacks put a bitmap into the notification.
     *
     * @param service the service
     * @param bitmap  the bitmap
     */
    static void applyCoverBitmap(MusicPlayerService service, Bitmap bitmap)
    {
        // Static bridge so image-loading callbacks outside this class can reach the private
        // setNotificationImage, which ignores a null bitmap.
        service.setNotificationImage(bitmap);
    }

    /**
     * Lets the image loading callbacks put a drawable resource into the notification.
     *
     * @param service the service
     * @param resId   the drawable resource id
     */
    static void applyCoverResource(MusicPlayerService service, int resId)
    {
        // Same bridge for setNotificationImageRes, which applies a drawable resource instead of a
        // bitmap.
        service.setNotificationImageRes(resId);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // The receiver handles the broadcasts sent by the notification buttons; it is registered
        // for exactly the five actions those buttons send and unregistered in onDestroy.
        actionReceiver = new NotificationActionReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.calbelio.vdownloader.action.NMUSIC_RESUME");
        intentFilter.addAction("com.calbelio.vdownloader.action.NMUSIC_PAUSE");
        intentFilter.addAction("com.calbelio.vdownloader.action.NMUSIC_PLAY_PREVIOUS");
        intentFilter.addAction("com.calbelio.vdownloader.action.NMUSIC_PLAY_NEXT");
        intentFilter.addAction("com.calbelio.vdownloader.action.NMUSIC_SERVICE_STOP");
        registerReceiver(actionReceiver, intentFilter);
        // initNotification runs first so the notification manager and a notification object exist
        // before any command rebuilds or posts the notification.
        initNotification();
        setupPlayer();
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Returning null means clients cannot bind; they drive the service with start intents and
        // broadcasts.
        return null;
    }

    /**
     * Init notification.
     */
    private void initNotification()
    {
        notificationManager = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
        // An empty placeholder lets startForeground run before any track is shown; each show
        // method replaces it with a built notification.
        notification = new Notification();
    }

    /**
     * Setup player.
     */
    final void setupPlayer()
    {
        // The player object is shared with MusicPlayerManager; setting listeners here replaces any
        // listeners set on it before.
        mediaPlayer = MusicPlayerManager.getInstance().getMediaPlayer();
        mediaPlayer.setOnCompletionListener(new ServiceCompletionListener(this));
        mediaPlayer.setOnErrorListener(new ServiceErrorListener(this));
        // audioMonitor gets a StatePollRunnable bound to this service and is unregistered in
        // onDestroy.
        audioMonitor.register(this, new StatePollRunnable(this));
    }

    /**
     * Start foreground notification.
     */
    private void startForegroundNotification()
    {
        try
        {
            if (null != mediaPlayer && notification != null)
            {
                // Id -1 is also used by every notify and by cancel in onDestroy, so there is a
                // single notification entry that each rebuild replaces.
                startForeground(-1, notification);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // A null intent arrives when the system restarts the service; nothing is done, and the
        // last intent is asked to be redelivered.
        if (intent == null)
        {
            return Service.START_REDELIVER_INTENT;
        }
        startForegroundNotification();
        // Both extras are overwritten by every command and become null when the intent lacks them.
        // Only startPlayback reads trackUrl, and trackName goes into the ticker and title of the
        // next rebuilt notification.
        trackUrl = intent.getStringExtra("url");
        trackName = intent.getStringExtra("name");
        // A missing MSG extra yields 0, which selects a branch only if one of the MSG_ constants
        // equals 0.
        int msg = intent.getIntExtra("MSG", 0);
        if (msg == MusicPlayerManager.MSG_PLAY)
        {
            startPlayback();
        }
        else if (msg == MusicPlayerManager.MSG_PAUSE)
        {
            pausePlayback();
        }
        else if (msg == MusicPlayerManager.MSG_RESUME)
        {
            resumePlayback();
        }
        else if (msg == MusicPlayerManager.MSG_STOP)
        {
            stopPlayback();
        }
        else if (msg == MusicPlayerManager.MSG_SEEK)
        {
            progress = intent.getIntExtra("progress", 0);
            // The progress extra is a position in milliseconds passed straight to seekTo;
            // playState and the notification are not changed.
            mediaPlayer.seekTo(progress);
        }
        else if (msg == MusicPlayerManager.MSG_COMPLETE)
        {
            // Completion is handed to the handler as message 1, the same message startPlayback
            // sends.
            handler.sendEmptyMessage(1);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Start playback.
     */
    private void startPlayback()
    {
        try
        {
            MusicPlayerManager.getInstance().playState = 1;
            // reset returns the shared player to the idle state, so setDataSource is allowed even
            // while another track is loaded or playing.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(trackUrl);
            // prepareAsync returns at once. When preparation finishes, PlayOnPrepared(0) starts
            // the track from the beginning and sets playState to 2.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new PlayOnPrepared(0));
            handler.sendEmptyMessage(1);
            MusicPlayerManager.getInstance().broadcastAction(this, "com.calbelio.vdownloader.action.MUSIC_PREPARE");
            MusicPlayerManager.getInstance().reportPlayEvent();
        }
        catch (Exception e)
        {
            // Failures such as a bad URL land here; playState stays 1, and MUSIC_PREPARE is not
            // sent when the failure came before it.
            e.printStackTrace();
        }
    }

    /**
     * Pause playback.
     */
    final void pausePlayback()
    {
        try
        {
            // Pausing a player that is not playing does nothing: playState, the notification and
            // broadcasts stay unchanged.
            if (null != mediaPlayer && isPlaying())
            {
                MusicPlayerManager.getInstance().playState = 3;
                mediaPlayer.pause();
                // The rebuilt notification now shows the play icon wired to RESUME, because
                // isPlaying has turned false.
                updateNotification();
                MusicPlayerManager.getInstance().broadcastAction(this, "com.calbelio.vdownloader.action.MUSIC_PAUSE");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Resume playback.
     */
    private void resumePlayback()
    {
        try
        {
            // Resume acts only when the player is not playing. Calling start on a player that is
            // not prepared throws IllegalStateException, which the catch below prints.
            if (null != mediaPlayer && !isPlaying())
            {
                MusicPlayerManager.getInstance().playState = 2;
                mediaPlayer.start();
                updateNotification();
                MusicPlayerManager.getInstance().broadcastAction(this, "com.calbelio.vdownloader.action.MUSIC_RESUME");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Stop playback.
     */
    private void stopPlayback()
    {
        try
        {
            if (null != mediaPlayer)
            {
                MusicPlayerManager.getInstance().playState = 1;
                mediaPlayer.stop();
                // A stopped MediaPlayer has to be prepared again before start() is allowed. State
                // goes back to 1, and the listener startPlayback set is dropped so that preparing
                // does not start the song again.
                mediaPlayer.setOnPreparedListener(null);
                mediaPlayer.prepareAsync();
                updateNotification();
                MusicPlayerManager.getInstance().broadcastAction(this, "com.calbelio.vdownloader.action.MUSIC_STOP");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Is playing boolean.
     *
     * @return the boolean
     */
    private boolean isPlaying()
    {
        // A null player counts as not playing.
        return null != mediaPlayer ? mediaPlayer.isPlaying() : false;

    }

    @Override
    public void onDestroy()
    {
        try
        {
            // All steps run in sequence inside one try, so an exception from any of them skips the
            // rest, including release and stopForeground; super.onDestroy runs regardless.
            unregisterReceiver(actionReceiver);
            audioMonitor.unregister(this);
            notificationManager.cancel(-1);
            if (null != mediaPlayer)
            {
                mediaPlayer.stop();
                mediaPlayer.release();
                // Nulling the field makes isPlaying and the null checks in the playback methods
                // treat the player as gone.
                mediaPlayer = null;
                MusicPlayerManager.getInstance().releasePlayer();
            }
            stopForeground(true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Update notification.
     */
    final void updateNotification()
    {
        String title = getResources().getString(R.string.app_name);
        // The API level picks the layout: below 11 only the track name, 11 to 15 the compact
        // layout with controls, and 16 and up an expanded layout plus the compact one. On API 14,
        // for example, showSmallCompleteNotification runs.
        if (Build.VERSION.SDK_INT < 16)
        {
            if (Build.VERSION.SDK_INT < 11)
            {
                showSmallSimpleNotification(-1, title, trackName);
            }
            else
            {
                showSmallCompleteNotification(-1, title, trackName);
            }
        }
        else
        {
            showBigNotification(-1, title, trackName);
        }
    }

    /**
     * Show small simple notification.
     *
     * @param msgId   the msg id
     * @param title   the title
     * @param content the content
     */
    public void showSmallSimpleNotification(int msgId, String title, String content)
    {
        try
        {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("notification", "music_player");
            // Tapping opens MainActivity with notification=music_player. Request code msgId with
            // FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its extras.
            PendingIntent p = PendingIntent.getActivity(this, msgId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            // A new Notification is built on every rebuild and stored in the field; the image
            // callbacks later change that object and post it again.
            notification = builder.setSmallIcon(R.drawable.ic_notification).setTicker(content).setContentTitle(content).setContentIntent(p).setWhen(System.currentTimeMillis()).setOngoing(true).setAutoCancel(true).build();
            RemoteViews content2 = new RemoteViews(getPackageName(), R.layout.music_player_small_simple_notification);
            bindTrackName(content2);
            // Assigning flags replaces those the builder set, including auto-cancel, so the entry
            // stays ongoing and cannot be swiped away.
            this.notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_HIGH_PRIORITY;
            this.notification.contentView = content2;
            // The image load is asynchronous: the notification is posted below without a cover and
            // updated again when the loader calls back.
            loadTrackImage();
            notificationManager.notify(msgId, this.notification);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Bind track name.
     *
     * @param remoteViews the remote views
     */
    private void bindTrackName(RemoteViews remoteViews)
    {
        PlaybackTrack track = MusicPlayerManager.getInstance().getCurrentItem();
        if (track != null)
        {
            // The text comes from the manager's current item, not trackName; with no current item
            // the layout's own text stays.
            remoteViews.setTextViewText(R.id.tv_music_name, track.getName());
        }
    }

    /**
     * Show small complete notification.
     *
     * @param msgId   the msg id
     * @param title   the title
     * @param content the content
     */
    public void showSmallCompleteNotification(int msgId, String title, String content)
    {
        try
        {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("notification", "music_player");
            PendingIntent p = PendingIntent.getActivity(this, msgId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            notification = builder.setSmallIcon(R.drawable.ic_notification).setTicker(content).setContentTitle(content).setContentIntent(p).setWhen(System.currentTimeMillis()).setOngoing(true).setAutoCancel(true).build();
            RemoteViews content2 = new RemoteViews(getPackageName(), R.layout.music_player_small_complete_notification);
            // The compact layout gets play/pause, next and close buttons but no previous button.
            bindCompleteControls(content2);
            notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_HIGH_PRIORITY;
            notification.contentView = content2;
            loadTrackImage();
            notificationManager.notify(msgId, notification);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Bind complete controls.
     *
     * @param remoteViews the remote views
     */
    private void bindCompleteControls(RemoteViews remoteViews)
    {
        PlaybackTrack track = MusicPlayerManager.getInstance().getCurrentItem();
        if (track != null)
        {
            Intent intent;
            remoteViews.setTextViewText(R.id.tv_music_name, track.getName());
            intent = new Intent();
            // The button reflects the player state at build time: when not playing it shows the
            // play icon and sends RESUME, and when playing it shows the pause icon and sends
            // PAUSE.
            if (!isPlaying())
            {
                remoteViews.setImageViewResource(R.id.iv_play, R.drawable.music_player_nplay_selector);
                intent.setAction("com.calbelio.vdownloader.action.NMUSIC_RESUME");
            }
            else
            {
                remoteViews.setImageViewResource(R.id.iv_play, R.drawable.music_player_npause_selector);
                intent.setAction("com.calbelio.vdownloader.action.NMUSIC_PAUSE");
            }
            // The request codes (0 play, 1 previous, 2 next, 3 close) are the same in the compact
            // and expanded layouts, so each action keeps a single PendingIntent.
            PendingIntent pendingIntent2 = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.iv_play, pendingIntent2);
            intent = new Intent();
            intent.setAction("com.calbelio.vdownloader.action.NMUSIC_PLAY_NEXT");
            remoteViews.setOnClickPendingIntent(R.id.iv_forward, PendingIntent.getBroadcast(this, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            intent = new Intent();
            intent.setAction("com.calbelio.vdownloader.action.NMUSIC_SERVICE_STOP");
            // Close sends NMUSIC_SERVICE_STOP, which the receiver turns into a MUSIC_SERVICE_STOP
            // broadcast, stopSelf and a cleared playlist.
            remoteViews.setOnClickPendingIntent(R.id.iv_close, PendingIntent.getBroadcast(this, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
    }

    /**
     * Show big notification.
     *
     * @param msgId   the msg id
     * @param title   the title
     * @param content the content
     */
    public void showBigNotification(int msgId, String title, String content)
    {
        try
        {
            Intent intent3 = new Intent(this, MainActivity.class);
            intent3.putExtra("notification", "music_player");
            PendingIntent p = PendingIntent.getActivity(this, msgId, intent3, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            notification = builder.setSmallIcon(R.drawable.ic_notification).setTicker(content).setContentTitle(content).setContentIntent(p).setWhen(System.currentTimeMillis()).setOngoing(true).setAutoCancel(true).build();
            RemoteViews content2 = new RemoteViews(getPackageName(), R.layout.music_player_big_notification);
            // The expanded view is bound first and a compact view is then attached too, because
            // setNotificationImage writes into both on API 16 and up.
            bindBigControls(content2);
            this.notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_HIGH_PRIORITY;
            this.notification.bigContentView = content2;
            content2 = new RemoteViews(getPackageName(), R.layout.music_player_small_complete_notification);
            bindCompleteControls(content2);
            this.notification.contentView = content2;
            loadTrackImage();
            notificationManager.notify(msgId, this.notification);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Bind big controls.
     *
     * @param remoteViews the remote views
     */
    private void bindBigControls(RemoteViews remoteViews)
    {
        PlaybackTrack track = MusicPlayerManager.getInstance().getCurrentItem();
        if (track != null)
        {
            Intent intent;
            remoteViews.setTextViewText(R.id.tv_music_name, track.getName());
            intent = new Intent();
            if (!isPlaying())
            {
                remoteViews.setImageViewResource(R.id.iv_play, R.drawable.music_player_nplay_selector);
                intent.setAction("com.calbelio.vdownloader.action.NMUSIC_RESUME");
            }
            else
            {
                remoteViews.setImageViewResource(R.id.iv_play, R.drawable.music_player_npause_selector);
                intent.setAction("com.calbelio.vdownloader.action.NMUSIC_PAUSE");
            }
            PendingIntent pendingIntent2 = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.iv_play, pendingIntent2);
            intent = new Intent();
            intent.setAction("com.calbelio.vdownloader.action.NMUSIC_PLAY_PREVIOUS");
            // Only the expanded layout has a previous button.
            remoteViews.setOnClickPendingIntent(R.id.iv_backward, PendingIntent.getBroadcast(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            intent = new Intent();
            intent.setAction("com.calbelio.vdownloader.action.NMUSIC_PLAY_NEXT");
            remoteViews.setOnClickPendingIntent(R.id.iv_forward, PendingIntent.getBroadcast(this, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            intent = new Intent();
            intent.setAction("com.calbelio.vdownloader.action.NMUSIC_SERVICE_STOP");
            remoteViews.setOnClickPendingIntent(R.id.iv_close, PendingIntent.getBroadcast(this, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
    }

    /**
     * Load track image.
     */
    private void loadTrackImage()
    {
        PlaybackTrack track = MusicPlayerManager.getInstance().getCurrentItem();
        if (track != null)
        {
            // SD-card tracks get album art from the local file through AlbumThumbnailLoader, using
            // a MusicInfo filled from the track; other tracks load their image URL with Universal
            // Image Loader.
            if (track.getPlayingType() == PlayingType.PlayingType_Sdcard)
            {
                MusicInfo info = new MusicInfo();
                info.setId(track.getId());
                info.setDisplayName(track.getName());
                info.setData(track.getUrl());
                info.setMediaType(MediaType.Local);
                AlbumThumbnailLoader.getInstance(this).load(info, new ServiceCoverListener(this));
            }
            else if (track.getImageUrl() != null && !track.getImageUrl().equals(""))
            {
                // With a null or empty image URL nothing is loaded and no cover is set.
                ImageLoader.getInstance().loadImage(track.getImageUrl(), new ImageLoadCallback(this));
            }
        }
    }

    /**
     * Sets notification image.
     *
     * @param bitmap the bitmap
     */
    private void setNotificationImage(Bitmap bitmap)
    {
        try
        {
            // A null bitmap is ignored, leaving whatever image the views already hold.
            if (notification != null && bitmap != null)
            {
                // bigContentView is set only by showBigNotification, which runs only on API 16 and
                // up, so older versions must not touch it.
                if (Build.VERSION.SDK_INT >= 16)
                {
                    this.notification.bigContentView.setImageViewBitmap(R.id.iv_music_img, bitmap);
                }
                this.notification.contentView.setImageViewBitmap(R.id.iv_music_img, bitmap);
                // RemoteViews changes show only after the notification is posted again, so the
                // same id -1 is notified again.
                notificationManager.notify(-1, this.notification);
            }
        }
        catch (Exception e)
        {
            // On the placeholder from initNotification contentView is null; the resulting
            // exception is printed and ignored.
            e.printStackTrace();
        }
    }

    /**
     * Sets notification image res.
     *
     * @param resId the drawable resource id
     */
    private void setNotificationImageRes(int resId)
    {
        try
        {
            // Unlike setNotificationImage there is no value check here; the resource id is applied
            // as given.
            if (notification != null)
            {
                if (Build.VERSION.SDK_INT >= 16)
                {
                    this.notification.bigContentView.setImageViewResource(R.id.iv_music_img, resId);
                }
                this.notification.contentView.setImageViewResource(R.id.iv_music_img, resId);
                notificationManager.notify(-1, this.notification);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The type Play on prepared.
     */
    private final class PlayOnPrepared implements MediaPlayer.OnPreparedListener
    {
        /**
         * The Start position.
         */
        private int startPosition;

        /**
         * Instantiates a new Play on prepared.
         *
         * @param paramInt the param int
         */
        public PlayOnPrepared(int paramInt)
        {
            this.startPosition = paramInt;
        }

        @Override
        public void onPrepared(MediaPlayer paramMediaPlayer)
        {
            // Runs from the player's callback once prepareAsync has finished.
            MusicPlayerManager.getInstance().playState = 2;
            mediaPlayer.start();
            // A zero or negative position plays from the start; startPlayback always passes 0.
            if (this.startPosition > 0)
            {
                mediaPlayer.seekTo(this.startPosition);
            }
            // The duration is read only now because getDuration gives no valid value before the
            // player is prepared.
            duration = mediaPlayer.getDuration();
            // The rebuild now sees isPlaying as true and shows the pause button.
            updateNotification();
            MusicPlayerManager.getInstance().broadcastAction(MusicPlayerService.this, "com.calbelio.vdownloader.action.MUSIC_PLAY");
        }
    }


    /**
     * The type Notification action receiver.
     */
    private class NotificationActionReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            // The intent filter from onCreate means action is one of the five NMUSIC actions.
            if (action.equals("com.calbelio.vdownloader.action.NMUSIC_RESUME"))
            {
                resumePlayback();
            }
            else if (action.equals("com.calbelio.vdownloader.action.NMUSIC_PAUSE"))
            {
                pausePlayback();
            }
            else if (action.equals("com.calbelio.vdownloader.action.NMUSIC_PLAY_PREVIOUS"))
            {
                // Previous and next are delegated to the manager.
                MusicPlayerManager.getInstance().playPrevious();
            }
            else if (action.equals("com.calbelio.vdownloader.action.NMUSIC_PLAY_NEXT"))
            {
                MusicPlayerManager.getInstance().playNext();
            }
            else if (action.equals("com.calbelio.vdownloader.action.NMUSIC_SERVICE_STOP"))
            {
                // MUSIC_SERVICE_STOP goes out before stopSelf, and onDestroy runs later, so
                // listeners hear of the stop while the service still exists.
                MusicPlayerManager.getInstance().broadcastAction(MusicPlayerService.this, "com.calbelio.vdownloader.action.MUSIC_SERVICE_STOP");
                stopSelf();
                MusicPlayerManager.getInstance().clearPlaylist();
            }
        }
    }
}
