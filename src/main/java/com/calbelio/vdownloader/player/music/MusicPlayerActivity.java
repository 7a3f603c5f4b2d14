/*
 * Shows the music player screen for whatever track the shared MusicPlayerManager singleton
 * currently holds, and sends that manager the user's commands. onCreate reads the current track to
 * set the isLocalAudio and isDownload flags, binds the views, then registers a receiver; from then
 * on, playback broadcasts drive the title, progress bar, play/pause icon and lyrics panel. The
 * cover view and the lyrics view take turns in one area. The switch is kept by Integer tags (0
 * cover, 1 lyrics) on lrcButton and diskImage and by the static lyricsMode, which outlives the
 * activity instance. A LyricsPanel is built lazily for the lyrics view and rebuilt when the track
 * changes; a result for request code 311 hands a lyrics entity back to it.
 */
package com.calbelio.vdownloader.player.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.astudio.acta.Activity;
import com.astudio.acta.Event;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.favhis.ShareHelper;
import com.calbelio.vdownloader.media.local.common.thumbnail.AlbumThumbnailLoader;
import com.calbelio.vdownloader.media.local.common.model.MediaType;
import com.calbelio.vdownloader.media.local.common.model.MusicInfo;
import com.calbelio.vdownloader.multicore.player.log.ToastUtil;
import com.calbelio.vdownloader.player.music.lyrics.LrcEntity;
import com.calbelio.vdownloader.player.music.lyrics.LyricsPanel;
import com.calbelio.vdownloader.player.TorrentOpener.PlayingType;
import com.calbelio.vdownloader.player.vitamio.TimeUtils;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.ImageOptions;
import com.calbelio.vdownloader.view.MarqueeTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Every button shares this one click listener, and onClick tells them apart by comparing view
 * references against the fields below.
 */
public class MusicPlayerActivity extends FragmentActivity implements View.OnClickListener {

    private static final String TAG = MusicPlayerActivity.class.getSimpleName();
    private MusicPlayerManager playerManager;
    private PlaybackReceiver receiver;

    //UI
    private ImageView backButton;
    private TextView downloadButton;
    private ImageView shareButton;
    ImageView coverImage, backgroundImage;
    private TextView currentTimeView;
    private TextView totalTimeView;
    private SeekBar seekBar;
    private ImageView playButton;
    private ImageView previousButton;
    private ImageView nextButton;
    private ImageView playModeButton;
    private ImageView playlistButton;
    /**
     * Created on the first playlist tap and kept, so the receiver can ask the same instance to
     * refresh after a track change.
     */
    private PlaylistDialogFragment playlistFragment;
    int pendingIndex;

    private LyricsPanel lyricsController;
    private MarqueeTextView songNameView;
    private TextView artistView;

    private View coverView;
    private View lyricsView;
    private TextView lrcButton;
    private TextView favoriteButton;
    private View diskView;
    ImageView diskImage;
    private TextView lrcTextView;
    private View noLyricsView;

    View lyricsGuideView;
    ImageView lyricsGuideImage;

    /**
     * Set only in resolvePlayingFlags from the launching intent's "download" extra; with an
     * External track it makes the download button visible.
     */
    private boolean isDownload = false;
    /**
     * True when the track is audio, by its item or by its file suffix; every LyricsPanel built
     * here receives this value.
     */
    private boolean isLocalAudio = false;

    /**
     * 1 means lyrics were showing. Being static, it survives the activity being closed, and
     * initViews passes it as changeToLyricMode so a reopened screen comes back in lyrics mode.
     */
    public static int lyricsMode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_player_activity);
        playerManager = MusicPlayerManager.getInstance();

        // Must run before initViews, because refreshPlaybackState, called from initViews, reads
        // isDownload and isLocalAudio to pick the download button state and to build the lyrics
        // panel.
        resolvePlayingFlags(getIntent());
        initViews();
        // Registered after the views exist because onReceive writes to them; it stays registered
        // until onDestroy, so updates also arrive while the screen is paused.
        registerMusicReceiver();
    }

    /**
     * With a null intent or no current track both flags stay false. An item that reports isAudio
     * sets isLocalAudio and skips the rest. Otherwise External, Sdcard and Local tracks take
     * isDownload from the intent and become local audio when the URL ends in a listed suffix. For
     * example, "/x/song.m4a" or "/x/SONG.AAC" gives true, while an Onlive track is never checked.
     */
    private void resolvePlayingFlags(Intent intent) {
        if (intent != null) {
            PlaybackTrack track = playerManager.getCurrentItem();
            if (track == null)
                return;
            if (track.getVideoItem() != null) {
                if (track.getVideoItem().isAudio())
                {
                    isLocalAudio = true;
                }
            }
            if (track.getPlayingType() != null) {
                if (!isLocalAudio) {
                    if (track.getPlayingType() == PlayingType.PlayingType_External || track.getPlayingType() == PlayingType.PlayingType_Sdcard || track.getPlayingType() == PlayingType.PlayingType_Local) {
                        isDownload = intent.getBooleanExtra("download", false);

                        String path = track.getUrl();
                        // Only all-lowercase or all-uppercase suffixes are compared, so a URL
                        // ending in "Mp3" leaves isLocalAudio false.
                        if (!TextUtils.isEmpty(path) && (path.endsWith("mp3") || path.endsWith("m4a") || path.endsWith("aac")
                                    || path.endsWith("MP3") || path.endsWith("M4A") || path.endsWith("AAC"))) {
                            isLocalAudio = true;
                        }
                    }
                }
            }
        }
    }

    private void initViews() {
        MainActivity mainActivity = WapkaApplication.getInstance().getMainActivity();
        // When the main activity is absent, the share button stays visible; when it reports exit
        // disabled, the share button is hidden, though it still gets its listener below.
        if (mainActivity != null && mainActivity.isExitDisabled()) {
            findViewById(R.id.btn_share).setVisibility(View.GONE);
        }

        backButton = (ImageView) findViewById(R.id.btnBack);
        backButton.setImageResource(R.drawable.ic_back);

        backButton.setOnClickListener(this);

        shareButton = (ImageView) findViewById(R.id.btn_share);
        shareButton.setImageResource(R.drawable.btn_hshare_selector);
        shareButton.setOnClickListener(this);
        downloadButton = (TextView) findViewById(R.id.btn_download);
        downloadButton.setOnClickListener(this);
        coverImage = (ImageView) findViewById(R.id.iv_music_img);
        coverImage.setImageResource(R.drawable.image_default_musicplayer);
        backgroundImage = (ImageView) findViewById(R.id.iv_music_bg);

        currentTimeView = (TextView) findViewById(R.id.tvMusicCurrent);
        totalTimeView = (TextView) findViewById(R.id.tvMusicTotal);
        seekBar = (SeekBar) findViewById(R.id.seekbarMusic);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener());

        playButton = (ImageView) findViewById(R.id.btnMusicPlay);
        playButton.setImageResource(R.drawable.music_player_play_selector);
        playButton.setOnClickListener(this);

        previousButton = (ImageView) findViewById(R.id.btnMusicPrevious);
        previousButton.setImageResource(R.drawable.music_player_backward_selector);
        previousButton.setOnClickListener(this);

        nextButton = (ImageView) findViewById(R.id.btnMusicNext);
        nextButton.setImageResource(R.drawable.music_player_forward_selector);
        nextButton.setOnClickListener(this);

        playModeButton = (ImageView) findViewById(R.id.btnMusicPlayMode);
        playModeButton.setImageResource(R.drawable.music_player_mode_sequence);
        playModeButton.setOnClickListener(this);
        // Passing true means no toast, since updatePlayModeIcon shows a toast only when its
        // argument is false; this just syncs the icon to the saved mode.
        updatePlayModeIcon(true);

        playlistButton = (ImageView) findViewById(R.id.btnMusicPlayList);
        playlistButton.setImageResource(R.drawable.music_player_playlist_selector);
        playlistButton.setOnClickListener(this);


        songNameView = (MarqueeTextView) findViewById(R.id.song_name);
        artistView = (TextView) findViewById(R.id.artist);

        coverView = findViewById(R.id.cover_view);
        coverView.setVisibility(View.VISIBLE);

        lyricsView = findViewById(R.id.lrc_view);
        lyricsView.setVisibility(View.GONE);

        lrcButton = (TextView) findViewById(R.id.btn_lrc);
        // Tag 0 means the cover is showing. onClick reads and flips the tags on lrcButton and
        // diskImage together, so tapping either view toggles the same state.
        lrcButton.setTag(0);
        lrcButton.setOnClickListener(this);

        favoriteButton = (TextView) findViewById(R.id.btn_favorite);
        favoriteButton.setTag(0);
        favoriteButton.setOnClickListener(this);

        diskView = findViewById(R.id.disk_view);
        diskView.setTag(0);

        diskImage = (ImageView) findViewById(R.id.disk_img);
        diskImage.setImageResource(R.drawable.music_disk_bg);
        diskImage.setOnClickListener(this);

        lrcTextView = (TextView) findViewById(R.id.lrc);
        lrcTextView.setOnClickListener(this);

        noLyricsView = findViewById(R.id.no_lrc_view);
        noLyricsView.setVisibility(View.GONE);
        noLyricsView.setOnClickListener(this);

        lyricsGuideView = findViewById(R.id.lyrics_guide_view);
        lyricsGuideView.setVisibility(View.GONE);
        lyricsGuideImage = (ImageView) findViewById(R.id.lyrics_guide);
        lyricsGuideView.setOnClickListener(this);

        // keepLyricMode 0 skips the rebuild of an existing panel; the saved lyricsMode decides
        // whether the screen opens on lyrics or on the cover.
        refreshPlaybackState(0, lyricsMode);
        // state 2 means playing
        updatePlayPauseIcon(playerManager.getPlayState() == 2);
    }

    /**
     * keepLyricMode 1, used on track changes, throws away the old panel and, if lyrics are on
     * screen, builds one for the new track. changeToLyricMode 1 forces the lyrics view with a
     * fresh panel. Both tags are reset to 0 first, and the cover is made visible and hidden again
     * when lyrics apply. A null current track returns early from either lyrics branch, skipping
     * the title update.
     */
    private void refreshPlaybackState(int keepLyricMode, int changeToLyricMode) {

        lrcButton.setTag(0);
        diskImage.setTag(0);
        coverView.setVisibility(View.VISIBLE);

        // Without an existing panel nothing is rebuilt here, even if the lyrics view is visible.
        if (keepLyricMode == 1 && lyricsController != null) {
            lyricsController.clearViews();
            lyricsController = null;

            if (lyricsView.getVisibility() == View.VISIBLE) {

                PlaybackTrack track = playerManager.getCurrentItem();
                if (track == null)
                    return;
                coverView.setVisibility(View.GONE);
                String singer = "";
                if (track.getVideoItem() != null) {
                    singer = track.getVideoItem().get("#singer");
                }
                // The singer comes from the item's "#singer" value, or stays "" when the track has
                // no item.
                lyricsController = new LyricsPanel(this, lyricsView, track.getName(), singer, track.getUrl(), isLocalAudio);
                lyricsController.initViews();
            }
        }

        // The old panel is cleared first so that only one LyricsPanel is ever attached to
        // lyricsView.
        if (changeToLyricMode == 1) {
            if (lyricsController != null) {
                lyricsController.clearViews();
                lyricsController = null;
            }
            PlaybackTrack track = playerManager.getCurrentItem();
            if (track == null)
                return;
            coverView.setVisibility(View.GONE);
            lyricsView.setVisibility(View.VISIBLE);
            String singer = "";
            if (track.getVideoItem() != null) {
                singer = track.getVideoItem().get("#singer");
            }
            lyricsController = new LyricsPanel(this, lyricsView, track.getName(), singer, track.getUrl(), isLocalAudio);
            lyricsController.initViews();
        }

        PlaybackTrack track = playerManager.getCurrentItem();
        if (track != null) {

            // A null or empty name keeps the previous marquee text rather than blanking it.
            if (track.getName() != null && !track.getName().equals("")) {
                songNameView.setMarqueeText(track.getName());
            }

            // Without an item the artist line keeps its last text and visibility.
            if (track.getVideoItem() != null) {
                String singer = track.getVideoItem().get("#singer");
                if (TextUtils.isEmpty(singer)) {
                    artistView.setText("");
                    artistView.setVisibility(View.GONE);
                } else {
                    artistView.setText(singer);
                    artistView.setVisibility(View.VISIBLE);
                }
            }

            // Download shows for online tracks, or for External tracks opened with the download
            // extra; every other type hides it.
            if (track.getPlayingType() != null && (track.getPlayingType() == PlayingType.PlayingType_Onlive || (track.getPlayingType() == PlayingType.PlayingType_External && isDownload))) {
                downloadButton.setVisibility(View.VISIBLE);
            } else {
                downloadButton.setVisibility(View.GONE);
            }

            if (track.getPlayingType() == PlayingType.PlayingType_External) {
                // External tracks lose the share listener, so share taps do nothing for them.
                shareButton.setOnClickListener(null);
            }

            // Both branches set the same "Like" text; only the top drawable tells liked from not
            // liked. setBounds is needed because setCompoundDrawables, unlike the intrinsic-bounds
            // variant, draws using the drawable's own bounds.
            if (FavoriteStore.isFavorite(track.getUrl())) {
                Drawable drawable = getResources().getDrawable(R.drawable.song_liked);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                favoriteButton.setCompoundDrawables(null, drawable, null, null);
                favoriteButton.setText("Like");
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.btn_song_like);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                favoriteButton.setCompoundDrawables(null, drawable, null, null);
                favoriteButton.setText("Like");
            }

            // post queues the runnable on the UI thread so that it runs after this method and the
            // pending layout work.
            diskImage.post(new PlayerLayoutRunnable(this));
        }
    }

    /**
     * Sdcard tracks get their art from AlbumThumbnailLoader through a MusicInfo built from the
     * track's id, name and path, marked Local. Other tracks with no image URL get both default
     * images. The rest load the URL into coverImage with the default as placeholder and report to
     * CoverImageListener. Only the empty-URL case sets backgroundImage directly here.
     */
    final void loadCover() {
        PlaybackTrack track = playerManager.getCurrentItem();
        if (track == null)
            return;

        if (track.getPlayingType() == PlayingType.PlayingType_Sdcard) {

            MusicInfo musicInfo = new MusicInfo();
            musicInfo.setId(track.getId());
            musicInfo.setDisplayName(track.getName());
            musicInfo.setData(track.getUrl());
            musicInfo.setMediaType(MediaType.Local);

            AlbumThumbnailLoader loader = AlbumThumbnailLoader.getInstance(this);
            loader.load(musicInfo, new PlayerCoverListener(this));
            return;
        }

        if (track.getImageUrl() == null || track.getImageUrl().equals("")) {
            backgroundImage.setImageResource(R.drawable.music_player_background);
            coverImage.setImageResource(R.drawable.image_default_musicplayer);
            return;
        }
        ImageLoader.getInstance().displayImage(track.getImageUrl(), coverImage, ImageOptions.buildDisplayOptions(R.drawable.image_default_musicplayer), new CoverImageListener(this));
    }

    private void registerMusicReceiver() {
        receiver = new PlaybackReceiver();
        IntentFilter filter = new IntentFilter();
        // These twelve action strings must match the ones the playback side broadcasts, or
        // onReceive never sees them.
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

        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with registration in onCreate; unregistering here keeps the receiver from
        // outliving the activity.
        unregisterReceiver(receiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the matching call in onResume; each resume also logs a "VM_musicPlayer"
        // enter event.
        Activity.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Activity.onResume(this);
        Event.event("VM_musicPlayer", "enter");
    }

    @Override
    public void onClick(View v) {

        if (v == playButton) {
            // state 2 is playing, 3 is paused
            if (playerManager.getPlayState() == 2) {
                playerManager.sendPauseCommand(this);
            } else if (playerManager.getPlayState() == 3) {
                // Resume goes on where the song was paused; the play command would start it over.
                playerManager.sendResumeCommand(this);
            } else {
                // Any state other than playing or paused sends no command and only shows the
                // loading toast.
                Toast.makeText(MusicPlayerActivity.this, "Loading, please wait...", Toast.LENGTH_SHORT).show();
            }
        } else if (v == previousButton) {
            playerManager.playPrevious();
        } else if (v == nextButton) {
            playerManager.playNext();
        } else if (v == backButton) {
            finish();
        } else if (v == playModeButton) {
            // The mode is cycled first so that updatePlayModeIcon reads the new saved value; false
            // makes it toast the new mode's name.
            MusicPlayerManager.getInstance().cycleplayMode();
            updatePlayModeIcon(false);
        } else if (v == playlistButton) {

            if (playlistFragment == null) {
                playlistFragment = PlaylistDialogFragment.newInstance();
            }
            // Showing a fragment that is already added throws IllegalStateException, so repeated
            // taps while the dialog is open are ignored.
            if (playlistFragment != null && !playlistFragment.isAdded()) {
                playlistFragment.show(getSupportFragmentManager(), "MusicPlayerPlaylistFragment");
            }

        } else if (v == shareButton) {
            PlaybackTrack track = playerManager.getCurrentItem();
            if (track != null) {
                VideoItem videoItem = track.getVideoItem();
                if (videoItem != null) {
                    // Share order: an explicit share_type and share_value pair wins; otherwise a
                    // page URL gives a site share with picture, duration and size; otherwise the
                    // app itself is shared. A track with no item shares nothing.
                    String shareType = videoItem.get("share_type");
                    String shareValue = videoItem.get("share_value");
                    if (shareType != null && !shareType.equals("") && shareValue != null && !shareValue.equals("")) {
                        ShareHelper shareHelper = new ShareHelper(this, shareType, shareValue, videoItem.getExtension());
                        shareHelper.shareFrom("music_player");
                    } else if (videoItem.getPageUrl() != null && !videoItem.getPageUrl().equals("")) {
                        ShareHelper shareHelper = new ShareHelper(this, videoItem.getExtension(), ShareHelper.ShareType.site.toString(), videoItem.getPageUrl(), videoItem.getPictureDefault(), videoItem.getDuration(), videoItem.getSizeText());
                        shareHelper.shareFrom("music_player");
                    } else {
                        ShareHelper shareHelper = new ShareHelper(this, ShareHelper.ShareType.app.toString());
                        shareHelper.shareFrom("music_player");
                    }
                }
            }

        } else if (v == downloadButton) {
            PlaybackTrack track = playerManager.getCurrentItem();
            if (track != null) {
                // External tracks have their item built from the URL and name, while others are
                // queued from their own item after a duplicate check.
                if (track.getPlayingType() == PlayingType.PlayingType_External) {
                    downloadExternalMusic(track.getUrl(), track.getName());
                } else {
                    if (DownloadClient.getInstance().isDuplicate(track.getVideoItem())) {
                        Toast.makeText(MusicPlayerActivity.this, "Task exists", Toast.LENGTH_LONG).show();
                    } else {
                        DownloadClient.getInstance().addTask(track.getVideoItem());
                        Toast.makeText(MusicPlayerActivity.this, R.string.download_add, Toast.LENGTH_LONG).show();
                    }

                }
            }

        } else if (v == lrcButton || v == diskImage) {
            // Tag 0 switches to lyrics: both tags become 1, the panel is built if missing or has
            // its search state reset if present, and lyricsMode 1 is remembered. Any other tag
            // value returns to the cover. A NullPointerException anywhere in this block is
            // swallowed, leaving the views as far as they got.
            try {
                Object tag = v.getTag();
                if (tag != null && (tag instanceof Integer)) {
                    int value = (Integer) tag;
                    if (value == 0) {
                        lrcButton.setTag(1);
                        diskImage.setTag(1);

                        coverView.setVisibility(View.GONE);
                        lyricsView.setVisibility(View.VISIBLE);

                        if (lyricsController == null) {
                            PlaybackTrack track = playerManager.getCurrentItem();
                            if (track == null)
                                return;
                            String singer = "";
                            if (track.getVideoItem() != null) {
                                singer = track.getVideoItem().get("#singer");
                            }
                            lyricsController = new LyricsPanel(this, lyricsView, track.getName(), singer, track.getUrl(), isLocalAudio);
                            lyricsController.initViews();
                        } else {
                            lyricsController.resetSearchState();
                        }

                        lyricsMode = 1;
                        AnalyticsManager.getInstance().track("music_player", "action", "lrc_btn_click");

                    } else {
                        lrcButton.setTag(0);
                        diskImage.setTag(0);
                        coverView.setVisibility(View.VISIBLE);
                        lyricsView.setVisibility(View.GONE);
                        lyricsMode = 0;
                    }
                }
            } catch (NullPointerException e) {

            }
        } else if (v == favoriteButton) {
            PlaybackTrack track = playerManager.getCurrentItem();
            if (track != null) {
                // Already a favorite: the icon reverts before removal. Otherwise the track is
                // stored first and then the liked icon shows. Both paths log an analytics event
                // with the track id.
                if (FavoriteStore.isFavorite(track.getUrl())) {
                    Drawable drawable = getResources().getDrawable(R.drawable.btn_song_like);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    favoriteButton.setCompoundDrawables(null, drawable, null, null);
                    favoriteButton.setText("Like");

                    Toast.makeText(this, "Canceled", Toast.LENGTH_SHORT).show();
                    FavoriteStore.removeFavorite(track.getUrl());
                    AnalyticsManager.getInstance().track("music_fav", "action", "delete", "id", track.getId(), "from", MusicPlayerActivity.class.getName());
                } else {
                    FavoriteStore.addCurrentTrack(track);
                    Drawable drawable = getResources().getDrawable(R.drawable.song_liked);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    favoriteButton.setCompoundDrawables(null, drawable, null, null);
                    favoriteButton.setText("Like");
                    Toast.makeText(this, "Added to sidebar-Favorite", Toast.LENGTH_SHORT).show();
                    AnalyticsManager.getInstance().track("music_fav", "action", "add", "id", track.getId(), "from", MusicPlayerActivity.class.getName());
                }
            }
        } else if (v == lrcTextView || v == noLyricsView) {
            // Tapping the lyrics text or the no-lyrics placeholder returns to the cover, the same
            // result as a second tap on the lyrics toggle.
            lrcButton.setTag(0);
            diskImage.setTag(0);
            coverView.setVisibility(View.VISIBLE);
            lyricsView.setVisibility(View.GONE);
            lyricsMode = 0;
        } else if (v == lyricsGuideView) {
            // Only hides the guide; no code here ever makes it visible.
            lyricsGuideView.setVisibility(View.GONE);
        }
    }

    /**
     * A saved -1 is read as mode 1, sequence. Any value outside 1 to 3 changes neither the icon
     * nor shows a toast. The toast appears only when the argument is false.
     */
    private void updatePlayModeIcon(boolean displayAsToast) {
        int mode = AppSettings.getInt("music_player_mode");
        if (mode == -1) {
            mode = 1;
        }
        // 1 = sequence, 2 = single loop, 3 = random
        switch (mode) {
            case 1:
                playModeButton.setImageResource(R.drawable.music_player_mode_sequence);
                if (!displayAsToast) {
                    Toast.makeText(MusicPlayerActivity.this, "Sequence", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                playModeButton.setImageResource(R.drawable.music_player_mode_single);
                if (!displayAsToast) {
                    Toast.makeText(MusicPlayerActivity.this, "Single Loop", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                playModeButton.setImageResource(R.drawable.music_player_mode_random);
                if (!displayAsToast) {
                    Toast.makeText(MusicPlayerActivity.this, "Random", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * True means music is playing, so the pause image is shown; false shows the play image. The
     * null check guards calls made before initViews has bound the button.
     */
    private void updatePlayPauseIcon(boolean pause) {
        if (playButton != null) {
            if (pause) {
                playButton.setImageResource(R.drawable.music_player_pause_selector);
            } else {
                playButton.setImageResource(R.drawable.music_player_play_selector);
            }
        }
    }

    private class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only drags by the user send a seek. Progress set by the MUSIC_CURRENT broadcast
            // arrives with fromUser false, which avoids seeking back to the position just
            // reported. Each progress step while dragging sends its own command.
            if (fromUser) {
                playerManager.sendSeekCommand(MusicPlayerActivity.this, progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

    }

    private class PlaybackReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Any track change rebuilds the lyrics panel for the new song if lyrics are showing,
            // and refreshes the playlist dialog once it has been created.
            if (action.equals("com.calbelio.vdownloader.action.MUSIC_PLAY_SELECT") || action.equals("com.calbelio.vdownloader.action.MUSIC_PLAY_JUMP") || action.equals("com.calbelio.vdownloader.action.MUSIC_PLAY_PREVIOUS") || action.equals("com.calbelio.vdownloader.action.MUSIC_PLAY_NEXT")) {

                refreshPlaybackState(1, 0);

                if (playlistFragment != null) {
                    playlistFragment.refreshPlaylist(true);
                }

            } else if (action.equals("com.calbelio.vdownloader.action.MUSIC_CURRENT")) {
                // The bar's max is set to the duration, so progress and the seek values sent back
                // share the broadcast's unit. For example, currentTime 30000 with duration 180000
                // puts the thumb at one sixth; missing extras default to -1.
                int currentTime = intent.getIntExtra("currentTime", -1);
                int duration = intent.getIntExtra("duration", -1);

                currentTimeView.setText(TimeUtils.formatDuration(currentTime));
                totalTimeView.setText(TimeUtils.formatDuration(duration));
                seekBar.setMax(duration);
                seekBar.setProgress(currentTime);

            } else if (action.equals("com.calbelio.vdownloader.action.MUSIC_PLAY") || action.equals("com.calbelio.vdownloader.action.MUSIC_RESUME")) {

                updatePlayPauseIcon(true);
            } else if (action.equals("com.calbelio.vdownloader.action.MUSIC_PAUSE") || action.equals("com.calbelio.vdownloader.action.MUSIC_STOP") || action.equals("com.calbelio.vdownloader.action.MUSIC_COMPLETION")) {

                updatePlayPauseIcon(false);

            } else if (action.equals("com.calbelio.vdownloader.action.MUSIC_SERVICE_STOP")) {
                // Closing the screen when the playback service stops keeps it from showing a track
                // that no longer plays.
                finish();
            } else if (action.equals("com.calbelio.vdownloader.action.MUSIC_PLAY_ERROR")) {
                // Only informs the user; this screen does not itself move to another track.
                Toast.makeText(MusicPlayerActivity.this, "error,play next song", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * An empty path or name fails with a toast and queues nothing. A trailing "bak" is cut off, so
     * "song.mp3bak" becomes "song.mp3", which then ends in "mp3" and gets the "mp3" format. The
     * item is marked external and prepared before the duplicate check and the add.
     */
    private void downloadExternalMusic(String path, String name) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(name)) {
            ToastUtil.showShortToast(this, "Download fail!");
            return;
        }
        if (name.endsWith("bak")) {
            name = name.substring(0, name.length() - 3);
        }

        VideoItem video = new VideoItem();
        video.put("#title", name);
        video.put("@url", path);
        if (name.toLowerCase().endsWith("mp3")) {
            video.put("@format", "mp3");
        }

        video.setSource("external");
        video.prepare();

        if (DownloadClient.getInstance().isDuplicate(video)) {
            ToastUtil.showLongToastRes(this, R.string.download_exist);
        } else {
            DownloadClient.getInstance().addTask(video);
            ToastUtil.showLongToastRes(this, R.string.download_add);
            AnalyticsManager.getInstance().track("external_music", "action", "download", "url", path);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 311, and only when a lyrics panel exists to receive the
        // result.
        if (resultCode == RESULT_OK && requestCode == 311) {
            if (lyricsController != null && data != null) {
                PlaybackTrack track = playerManager.getCurrentItem();
                if (track == null)
                    return;
                LrcEntity lrcMode = (LrcEntity) data.getSerializableExtra("lrcMode");

                String songName = data.getStringExtra("songName");
                // The returned lyrics are shown only if the returned songName matches the current
                // track's name, so a result for a song that has since changed is dropped.
                if (!TextUtils.isEmpty(songName) && songName.equals(track.getName())) {
                    lyricsController.showLyrics(lrcMode);
                }
            }
        }
    }
}
