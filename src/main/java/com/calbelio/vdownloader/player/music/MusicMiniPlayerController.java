/*
 * Shows a small music player bar: the current track's title and cover, a progress bar, and buttons
 * for the playlist, play/pause and next. All of this is read from the MusicPlayerManager
 * singleton. setupView must be called once with the host activity. It inflates the child layout,
 * wires the click listeners, registers a broadcast receiver for the player's actions and paints
 * the first state. After that, state broadcasts refresh visibility, track info, the play button
 * and the playlist dialog, and current-time broadcasts move the progress bar. release unregisters
 * that receiver, so it pairs with setupView.
 */
package com.calbelio.vdownloader.player.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.thumbnail.AlbumThumbnailLoader;
import com.calbelio.vdownloader.media.local.common.model.MediaType;
import com.calbelio.vdownloader.media.local.common.model.MusicInfo;
import com.calbelio.vdownloader.player.TorrentOpener;
import com.calbelio.vdownloader.skin.SkinResources;
import com.calbelio.vdownloader.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MusicMiniPlayerController extends FrameLayout implements View.OnClickListener {

    /**
     * Set only by setupView and used only to host the playlist dialog, so showPlayingList does
     * nothing before setup.
     */
    private FragmentActivity activity;

    /**
     * Kept from whichever constructor ran. It is used for inflation, skin icon lookups,
     * registering the receiver and starting the full player.
     */
    private Context context;
    private View view;
    private ProgressBar progressBar;
    private TextView titleView;
    private TextView artistView;
    /**
     * Filled either asynchronously through AlbumThumbnailLoader and MiniPlayerImageListener, or
     * through ImageLoader, depending on where the track comes from.
     */
    ImageView albumCover;
    private ImageButton playingListButton;
    private ImageButton playButton;
    private ImageButton nextButton;
    /**
     * Created once in setupView and reused for every tap on the list button and every playlist
     * refresh from the receiver.
     */
    private PlaylistDialogFragment playingList;

    public MusicMiniPlayerController(Context context) {
        super(context);
        this.context = context;
    }

    public MusicMiniPlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MusicMiniPlayerController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * The view fields are looked up before the update calls run, because each update method skips
     * its work while the fields it touches are still null.
     */
    public void setupView(FragmentActivity activity) {
        this.activity = activity;
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflated with no parent, so the layout root's own layout params are ignored; the view is
        // attached at the end with MATCH_PARENT in both directions.
        view = inflater.inflate(R.layout.music_player_mini_controller, null);

        titleView = (TextView) view.findViewById(R.id.tv_music_name);
        artistView = (TextView) view.findViewById(R.id.tv_artist_name);
        albumCover = (ImageView) view.findViewById(R.id.iv_album_cover);
        playingListButton = (ImageButton) view.findViewById(R.id.ib_playing_list);
        playButton = (ImageButton) view.findViewById(R.id.ib_play);
        nextButton = (ImageButton) view.findViewById(R.id.ib_next);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_music_timeline);

        view.findViewById(R.id.ll_music_playing_info).setOnClickListener(this);
        view.findViewById(R.id.ib_playing_list).setOnClickListener(this);
        view.findViewById(R.id.ib_play).setOnClickListener(this);
        view.findViewById(R.id.ib_next).setOnClickListener(this);

        // A TextView only runs a marquee while selected, so this lets long names scroll without
        // focus.
        titleView.setSelected(true);
        artistView.setSelected(true);

        playingList = new PlaylistDialogFragment();
        // The receiver is registered before the first paint, and the paint reads the manager
        // directly instead of waiting for a broadcast.
        registerMusicReceiver();
        updateTrackInfo();
        updatePlayButton();
        updateButtonIcons();

        addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Only unregisters the receiver; the inflated views stay attached. If setupView never ran,
     * actionReceiver is null and this does nothing.
     */
    public void release() {
        if (context != null && actionReceiver != null) {
            context.unregisterReceiver(actionReceiver);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by the ids wired in setupView; any other id falls through to default and is
        // ignored.
        switch (v.getId()) {
            case R.id.ll_music_playing_info:
                openPlayerActivity();
                break;
            case R.id.ib_playing_list:
                showPlayingList();
                break;
            case R.id.ib_play:
                togglePlayback();
                break;
            case R.id.ib_next:
                // Skipping ahead goes straight to the manager with no play-state check, unlike the
                // play button.
                MusicPlayerManager.getInstance().playNext();
                break;

            default:
                break;
        }
    }

    /**
     * Shown only while the manager's playlist holds at least one track. For example, size 0 gives
     * GONE and size 3 gives VISIBLE. setupView does not call this, so the layout's own visibility
     * holds until the first state broadcast.
     */
    public synchronized void updateVisibility() {
        if (MusicPlayerManager.getInstance().getPlaylistSize() > 0) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Icon ids come from SkinResources, so the drawables follow the active skin. States 1 and 3
     * show the pause selector, state 2 shows the play selector, and any other state leaves the
     * current icon.
     */
    public synchronized void updateButtonIcons() {
        if (playingListButton != null && playButton != null && nextButton != null) {
            int playListIconId = SkinResources.getMiniPlayerListSelector(context);
            playingListButton.setImageResource(playListIconId);

            int currentPlayState = MusicPlayerManager.getInstance().getPlayState();
            switch (currentPlayState) {
                case 1:
                    int pauseIconId = SkinResources.getMiniPlayerPauseSelector(context);
                    playButton.setImageResource(pauseIconId);
                    break;
                case 2:
                    int playIconId = SkinResources.getMiniPlayerPlaySelector(context);
                    playButton.setImageResource(playIconId);
                    break;
                case 3:
                    pauseIconId = SkinResources.getMiniPlayerPauseSelector(context);
                    playButton.setImageResource(pauseIconId);
                    break;
                default:
                    break;
            }

            int nextIconId = SkinResources.getMiniPlayerNextSelector(context);
            nextButton.setImageResource(nextIconId);
        }
    }

    /**
     * Opens the full player screen through the view's own context.
     */
    private synchronized void openPlayerActivity() {
        if (context != null) {
            Intent intent = new Intent(context, MusicPlayerActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Requires both setupView and a non-null activity, because the dialog is shown inside that
     * activity.
     */
    private synchronized void showPlayingList() {
        if (playingList != null && activity != null) {
            playingList.showIn(activity);
        }
    }

    /**
     * Reads the play state at tap time, so the action follows the manager's current state and not
     * the icon last drawn.
     */
    private synchronized void togglePlayback() {
        if (context != null) {
            int currentPlayState = MusicPlayerManager.getInstance().getPlayState();
            switch (currentPlayState) {
                // State 1 restarts at the current index, state 2 sends pause, state 3 sends resume.
                // Other states are ignored.
                case 1:
                    MusicPlayerManager.getInstance().playAt(MusicPlayerManager.getInstance().getCurrentIndex());
                    break;
                case 2:
                    MusicPlayerManager.getInstance().sendPauseCommand(context);
                    break;
                case 3:
                    MusicPlayerManager.getInstance().sendResumeCommand(context);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Uses the same state-to-icon mapping as updateButtonIcons but touches only the play button.
     * The receiver calls this on state changes because the list and next icons do not depend on
     * play state.
     */
    private synchronized void updatePlayButton() {
        if (playButton != null) {
            int currentPlayState = MusicPlayerManager.getInstance().getPlayState();
            switch (currentPlayState) {
                case 1:
                    int pauseIconId = SkinResources.getMiniPlayerPauseSelector(context);
                    playButton.setImageResource(pauseIconId);
                    break;
                case 2:
                    int playIconId = SkinResources.getMiniPlayerPlaySelector(context);
                    playButton.setImageResource(playIconId);
                    break;
                case 3:
                    pauseIconId = SkinResources.getMiniPlayerPauseSelector(context);
                    playButton.setImageResource(pauseIconId);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The artist line is always cleared. If there is no current item, every view keeps its
     * previous content.
     */
    private synchronized void updateTrackInfo() {
        if (titleView != null && artistView != null && albumCover != null && context != null) {
            PlaybackTrack item = MusicPlayerManager.getInstance().getCurrentItem();
            if (item != null) {
                titleView.setText(item.getName());
                artistView.setText("");
                // Tracks played from the sdcard are wrapped in a MusicInfo so the local album-art
                // loader can find their cover. The track id, name and URL become the id, display
                // name and data path, and the media type is set to Local.
                if (item.getPlayingType() == TorrentOpener.PlayingType.PlayingType_Sdcard) {
                    MusicInfo musicInfo = new MusicInfo();
                    musicInfo.setId(item.getId());
                    musicInfo.setDisplayName(item.getName());
                    musicInfo.setData(item.getUrl());
                    musicInfo.setMediaType(MediaType.Local);

                    AlbumThumbnailLoader.getInstance(context).load(musicInfo, new MiniPlayerImageListener(this));
                } else {
                    // Other tracks use the image URL with the small default cover as placeholder.
                    // A null or empty URL sets that default directly, so a stale cover from the
                    // previous track is not left behind.
                    if (item.getImageUrl() != null && !item.getImageUrl().equals("")) {
                        ImageLoader.getInstance().displayImage(item.getImageUrl(),
                                albumCover,
                                ImageOptions.buildDisplayOptions(R.drawable.image_default_musicplayer_small),
                                null);
                    } else {
                        albumCover.setImageResource(R.drawable.image_default_musicplayer_small);
                    }
                }
            }
        }
    }

    /**
     * Both values are taken as sent, in whatever unit the sender uses. For example, currentTime
     * 30000 with duration 120000 fills a quarter of the bar. A missing extra reads as 0, so a
     * missing duration gives a max of 0.
     */
    private synchronized void updateProgress(Intent intent) {
        if (progressBar != null && intent != null) {
            int currentTime = intent.getIntExtra("currentTime", 0);
            int totalTime = intent.getIntExtra("duration", 0);

            progressBar.setMax(totalTime);
            progressBar.setProgress(currentTime);
        }
    }

    /**
     * Thirteen actions are registered, and onReceive handles each one: eleven state changes, the
     * periodic current-time update and the service-stop notice.
     */
    private void registerMusicReceiver() {
        if (context != null) {
            actionReceiver = new MusicActionReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.calbelio.vdownloader.action.MUSIC_PREPARE");
            filter.addAction("com.calbelio.vdownloader.action.MUSIC_PLAY");
            filter.addAction("com.calbelio.vdownloader.action.MUSIC_PAUSE");
            filter.addAction("com.calbelio.vdownloader.action.MUSIC_RESUME");
            filter.addAction("com.calbelio.vdownloader.action.MUSIC_STOP");
            filter.addAction("com.calbelio.vdownloader.action.MUSIC_PLAY_SELECT");
            filter.addAction("com.calbelio.vdownloader.action.MUSIC_PLAY_JUMP");
            filter.addAction("com.calbelio.vdownloader.action.MUSIC_PLAY_PREVIOUS");
            filter.addAction("com.calbelio.vdownloader.action.MUSIC_PLAY_NEXT");
            filter.addAction("com.calbelio.vdownloader.action.MUSIC_CURRENT");
            filter.addAction("com.calbelio.vdownloader.action.MUSIC_COMPLETION");
            filter.addAction("com.calbelio.vdownloader.action.MUSIC_PLAY_ERROR");
            filter.addAction("com.calbelio.vdownloader.action.MUSIC_SERVICE_STOP");

            context.registerReceiver(actionReceiver, filter);
        }
    }

    /**
     * Null until registerMusicReceiver runs with a non-null context, which is why release checks
     * it first.
     */
    private MusicActionReceiver actionReceiver;

    /**
     * An inner class, so it calls the controller's synchronized update methods directly.
     */
    private class MusicActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            if (action == null) {
                return;
            }

            // Any of these eleven state changes can change the track, the play state or the
            // playlist size, so all three are repaired together.
            if (action.equals("com.calbelio.vdownloader.action.MUSIC_PREPARE")
                    || action.equals("com.calbelio.vdownloader.action.MUSIC_PLAY")
                    || action.equals("com.calbelio.vdownloader.action.MUSIC_PAUSE")
                    || action.equals("com.calbelio.vdownloader.action.MUSIC_RESUME")
                    || action.equals("com.calbelio.vdownloader.action.MUSIC_STOP")
                    || action.equals("com.calbelio.vdownloader.action.MUSIC_PLAY_SELECT")
                    || action.equals("com.calbelio.vdownloader.action.MUSIC_PLAY_JUMP")
                    || action.equals("com.calbelio.vdownloader.action.MUSIC_PLAY_PREVIOUS")
                    || action.equals("com.calbelio.vdownloader.action.MUSIC_PLAY_NEXT")
                    || action.equals("com.calbelio.vdownloader.action.MUSIC_COMPLETION")
                    || action.equals("com.calbelio.vdownloader.action.MUSIC_PLAY_ERROR")) {
                updateVisibility();
                updateTrackInfo();
                updatePlayButton();

                if (playingList != null) {
                    playingList.refreshPlaylist(true);
                }
            } else if (action.equals("com.calbelio.vdownloader.action.MUSIC_CURRENT")) {
                updateProgress(intent);
            } else if (action.equals("com.calbelio.vdownloader.action.MUSIC_SERVICE_STOP")) {
                // Hides the bar without checking the playlist size. A later state broadcast can
                // show it again through updateVisibility.
                setVisibility(View.GONE);
            }
        }

    }
}
