/*
 * Shows one video's detail screen: a thumbnail or inline player, duration, title, counts, like and
 * dislike buttons, an auto-play toggle and a list of similar videos. Building the page starts the
 * similar-videos request and, when auto-play is on, playback. Playback takes two steps: playVideo
 * asks a CachedVideoDialog for sources, then VideoInfoCallback picks one and calls initVideoView,
 * which adds the shared player view to the page. removeVideoView undoes this and brings back the
 * thumbnail. It runs when the video stops, completes or fails, on pause, on leaving the page and
 * before any new playback.
 */
package com.calbelio.vdownloader.config;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.calbelio.vdownloader.ActivityLifecycleHub;
import com.calbelio.vdownloader.ClickablePage;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.browser.Playlist;
import com.calbelio.vdownloader.browser.download.CachedVideoDialog;
import com.calbelio.vdownloader.playerview.PlayerControlListener;
import com.calbelio.vdownloader.playerview.PlayerVideoView;
import com.calbelio.vdownloader.multicore.player.MediaPlayerCore;
import com.calbelio.vdownloader.multicore.player.log.DebugLog;
import com.calbelio.vdownloader.multicore.player.log.ToastUtil;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.CountFormatter;
import com.calbelio.vdownloader.utils.FormatUtils;
import com.calbelio.vdownloader.utils.ImageOptions;
import com.calbelio.vdownloader.utils.NoScrollListView;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.player.TorrentOpener;
import com.calbelio.vdownloader.player.music.MusicPlayerManager;
import com.calbelio.vdownloader.player.music.PlaybackTrack;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailPage extends ClickablePage implements View.OnClickListener, PlayerControlListener, ActivityLifecycleHub.LifecycleListener {
    static final String TAG;

    /**
     * Dialog for the current source lookup. Before it is replaced or dropped, its listener is set
     * to null, so only the newest lookup holds a link back to this page.
     */
    CachedVideoDialog cachedDialog;
    /**
     * Set only when showRecommendList gets a non-empty list. The expand branch of onClick uses it
     * without a null check. That holds because the expand button gets this page as its listener
     * only after the adapter is set.
     */
    VideoRecommendAdapter adapter;

    /**
     * Rows shown before the list is expanded. A list this long or longer also shows the expand
     * button.
     */
    private int pageSize = 10;
    VideoListItem videoItem;
    PlayerVideoView playerController;
    FrameLayout container;
    String pageUrl;

    private RelativeLayout videoViewContainer;
    private ImageView videoImage;
    private ImageView playButton;

    private ImageView expandButton;
    private ImageView backButton;
    private TextView downloadButton;
    private TextView timeText;
    private TextView descText;
    private TextView viewsText;
    private TextView likeText;
    private TextView dislikeText;
    private FrameLayout videoLayout;
    private ProgressBar videoLoading;
    /**
     * Package-visible so RecommendCallback can hide it when the response arrives.
     */
    ProgressBar recommendLoading;
    private NoScrollListView recommendList;

    private ToggleButton autoPlayToggle;
    private ImageView homeButton;

    static {
        TAG = VideoDetailPage.class.getSimpleName();
    }

    /**
     * The item, controller, container and URL are kept so that pages opened from the
     * recommendations list can reuse them.
     */
    public VideoDetailPage(Context context, VideoListItem videoListItem, PlayerVideoView playerVideoView, FrameLayout frameLayout, final String str) {
        super(context, R.layout.video_detail_page);
        this.videoItem = videoListItem;
        this.playerController = playerVideoView;
        this.container = frameLayout;
        this.pageUrl = str;
        // Registers for pause and destroy events. Only onLeave undoes this registration.
        ActivityLifecycleHub.getInstance().addListener(this);
        this.videoViewContainer = (RelativeLayout) findView(R.id.detail_video_view);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The video area fills the screen width, with a height of 5/9 of it. For example, a screen
        // 1080 pixels wide gives 1080 × 600 (5 × 1080 / 9).
        this.videoViewContainer.setLayoutParams(new LinearLayout.LayoutParams(displayMetrics.widthPixels, 5 * displayMetrics.widthPixels / 9));
        this.videoImage = (ImageView) findView(R.id.video_img);
        this.playButton = (ImageView) findView(R.id.play_btn);
        this.playButton.setOnClickListener(this);
        this.expandButton = (ImageView) findView(R.id.expand);
        this.backButton = (ImageView) findView(R.id.back);
        this.backButton.setOnClickListener(this);
        this.downloadButton = (TextView) findView(R.id.v_download);
        this.downloadButton.setOnClickListener(this);
        // The download button shows the formatted view count, for example 15000 becomes "15k". An
        // empty count is read as 0. A count that is not a whole number makes Integer.valueOf throw
        // NumberFormatException out of the constructor.
        this.downloadButton.setText(VideoUtils.formatCount(Integer.valueOf(TextUtils.isEmpty(videoListItem.getViewCount()) ? "0" : videoListItem.getViewCount()).intValue()));
        this.timeText = (TextView) findView(R.id.video_time);
        this.descText = (TextView) findView(R.id.video_desc);
        this.viewsText = (TextView) findView(R.id.view_icon);
        this.likeText = (TextView) findView(R.id.vlike_num);
        this.dislikeText = (TextView) findView(R.id.vdislike_num);
        this.videoLayout = (FrameLayout) findView(R.id.video_layout);
        this.videoLoading = (ProgressBar) findView(R.id.video_loading);
        this.recommendLoading = (ProgressBar) findView(R.id.rm_loading);
        // The player area, its spinner and the expand button start hidden (8 is View.GONE). The
        // thumbnail and play button stay visible until playback begins.
        this.videoLayout.setVisibility(8);
        this.videoLoading.setVisibility(8);
        this.expandButton.setVisibility(8);
        this.recommendList = (NoScrollListView) findView(R.id.rm_video_list);
        this.timeText.setText(FormatUtils.formatDuration(videoListItem.getDuration()));
        this.descText.setText(videoListItem.getTitle());
        this.viewsText.setText(CountFormatter.formatCount(videoListItem.getShareCount()) + " Views");
        // The stored like count gets one more if this device has already liked the item, so "41"
        // shows as 42. In that case the button gets the filled icon and is disabled, so it has no
        // click listener.
        int toTake = Integer.valueOf(TextUtils.isEmpty(videoListItem.getLikeCount()) ? "0" : videoListItem.getLikeCount());
        Drawable drawable;
        if (VideoRecommendUtils.isLiked(videoListItem.getId())) {
            toTake++;
            drawable = this.context.getResources().getDrawable(R.drawable.video_liked);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            this.likeText.setCompoundDrawables(drawable, null, null, null);
            this.likeText.setEnabled(false);
        } else {
            drawable = this.context.getResources().getDrawable(R.drawable.video_like);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            this.likeText.setCompoundDrawables(drawable, null, null, null);
            this.likeText.setEnabled(true);
            this.likeText.setOnClickListener(this);
        }
        this.likeText.setText(VideoUtils.formatCount(toTake));
        // Same rule for dislikes. Each counter reads its own local flag, so a video stored as both
        // liked and disliked would show both votes.
        toTake = Integer.valueOf(TextUtils.isEmpty(videoListItem.getUnlikeCount()) ? "0" : videoListItem.getUnlikeCount());
        if (VideoRecommendUtils.isDisliked(videoListItem.getId())) {
            toTake++;
            drawable = this.context.getResources().getDrawable(R.drawable.video_unliked);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            this.dislikeText.setCompoundDrawables(drawable, null, null, null);
            this.dislikeText.setEnabled(false);
        } else {
            drawable = this.context.getResources().getDrawable(R.drawable.video_unlike);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            this.dislikeText.setCompoundDrawables(drawable, null, null, null);
            this.dislikeText.setEnabled(true);
            this.dislikeText.setOnClickListener(this);
        }
        this.dislikeText.setText(VideoUtils.formatCount(toTake));
        // Auto-play counts as on when the setting has never been saved.
        boolean getBoolean = AppSettings.getBoolean("video_detail_auto_play", true);
        this.autoPlayToggle = (ToggleButton) findView(R.id.auto_play);
        this.autoPlayToggle.setChecked(getBoolean);
        this.autoPlayToggle.setOnClickListener(this);
        this.homeButton = (ImageView) findView(R.id.btn_home);
        this.homeButton.setOnClickListener(this);
        this.activity.getImageLoader().displayImage(videoListItem.getThumbnail(), this.videoImage, ImageOptions.buildDisplayOptions(R.drawable.image_default_fullmovie));
        // Recommendations are requested whether or not auto-play starts.
        loadSimilarVideos(videoListItem);
        if (getBoolean) {
            playVideo();
        }
    }

    /**
     * Copies the list into a new adapter that shows at most pageSize rows at first. A null or
     * empty list leaves the current list and expand button untouched. Each call replaces the
     * adapter and the item listener.
     */
    void showRecommendList(List<VideoListItem> list) {
        if (list != null && !list.isEmpty()) {
            List arrayList = new ArrayList();
            arrayList.addAll(list);
            this.adapter = new VideoRecommendAdapter(this.activity, arrayList);
            this.adapter.setMaxVisible(this.pageSize);
            this.recommendList.setAdapter(this.adapter);
            this.recommendList.setOnItemClickListener(new RecommendItemClickListener(this));
            // With pageSize 10, a list of 10 or more items shows the expand button. A list of 7
            // hides the button and removes its listener.
            if (list.size() >= this.pageSize) {
                this.expandButton.setVisibility(0);
                this.expandButton.setOnClickListener(this);
                return;
            }
            this.expandButton.setVisibility(8);
            this.expandButton.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.play_btn) {
            playVideo();
        } else if (id == R.id.expand) {
            // Expanding shows every row and then hides the button. Nothing here shows it again.
            this.adapter.setShowAll(true);
            this.adapter.notifyDataSetChanged();
            this.expandButton.setVisibility(8);
        } else if (id == R.id.back) {
            super.goBack();
        } else if (id == R.id.vlike_num) {
            // A like is accepted only if the item is not disliked on this device. The shown count
            // is the stored count plus one ("41" becomes 42). Disabling the button blocks a second
            // like from this page, and addLike makes later pages show the vote too.
            if (this.videoItem != null && !VideoRecommendUtils.isDisliked(this.videoItem.getId())) {
                ToastUtil.showShortToast(this.context, "Like +1");
                int intValue = Integer.valueOf(TextUtils.isEmpty(this.videoItem.getLikeCount()) ? "0" : this.videoItem.getLikeCount()).intValue() + 1;
                this.likeText.setText(VideoUtils.formatCount(intValue));
                Drawable drawable = this.context.getResources().getDrawable(R.drawable.video_liked);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                this.likeText.setCompoundDrawables(drawable, null, null, null);
                view.setEnabled(false);
                VideoRecommendUtils.addLike(this.videoItem.getId());
                VideoUtils.sendVideoAction("video_recommend_like", this.videoItem.getId());
                AnalyticsManager.getInstance().track("video_action", new Object[]{"action", "like", "id", this.videoItem.getId()});
            }
        } else if (id == R.id.vdislike_num) {
            // Mirror of the like branch. It is refused once the item has been liked on this
            // device.
            if (this.videoItem != null && !VideoRecommendUtils.isLiked(this.videoItem.getId())) {
                ToastUtil.showShortToast(this.context, "Dislike +1");
                int intValue = Integer.valueOf(TextUtils.isEmpty(this.videoItem.getUnlikeCount()) ? "0" : this.videoItem.getUnlikeCount()).intValue() + 1;
                this.dislikeText.setText(VideoUtils.formatCount(intValue));
                Drawable drawable = this.context.getResources().getDrawable(R.drawable.video_unliked);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                this.dislikeText.setCompoundDrawables(drawable, null, null, null);
                view.setEnabled(false);
                VideoRecommendUtils.addDislike(this.videoItem.getId());
                VideoUtils.sendVideoAction("video_recommend_dislike", this.videoItem.getId());
                AnalyticsManager.getInstance().track("video_action", new Object[]{"action", "dislike", "id", this.videoItem.getId()});
            }
        } else if (id == R.id.v_download) {
            // Download drops any lookup and player, then runs a new lookup for the item URL. This
            // dialog is not kept in cachedDialog and gets no listener here. It is also reported
            // with the same click action that onPlayStarted sends.
            if (this.cachedDialog != null) {
                this.cachedDialog.listener2 = null;
                this.cachedDialog = null;
            }
            removeVideoView();
            AnalyticsManager.getInstance().track("video_action", new Object[]{"action", "download"});
            new CachedVideoDialog(this.context).init(this.videoItem.getUrl(), this.pageUrl, null, null, null, null, null, null, null);
            VideoUtils.sendVideoAction("video_recommend_click", this.videoItem.getId());
        } else if (id == R.id.auto_play) {
            // ToggleButton flips its checked state before the click listener runs, so the value
            // saved here is the new one. Only the constructor reads it, so it affects pages built
            // later.
            Boolean valueOf = Boolean.valueOf(this.autoPlayToggle.isChecked());
            AppSettings.setBoolean("video_detail_auto_play", valueOf.booleanValue());
            AnalyticsManager.getInstance().track("video_auto_setting", new Object[]{"type", valueOf});
        } else if (id == R.id.btn_home) {
            this.activity.getHomeHelper().showAsRoot();
        }
    }

    /**
     * Does nothing without both a controller and an item. It clears any earlier player and swaps
     * the thumbnail and play button for the loading spinner. It then starts a source lookup whose
     * result reaches VideoInfoCallback, which either calls initVideoView or resets through
     * removeVideoView.
     */
    private void playVideo() {
        if (this.playerController != null && this.videoItem != null) {
            removeVideoView();
            AnalyticsManager.getInstance().track("video_analytics", new Object[]{"type", "begin", "id", this.videoItem.getId()});
            this.videoLoading.setVisibility(0);
            this.videoLayout.setVisibility(0);
            this.videoImage.setVisibility(8);
            this.playButton.setVisibility(8);
            // Detaches this page from the earlier lookup before a new dialog replaces it.
            if (this.cachedDialog != null) {
                this.cachedDialog.listener2 = null;
                this.cachedDialog = null;
            }
            this.cachedDialog = new CachedVideoDialog(this.context);
            this.cachedDialog.listener2 = new VideoInfoCallback(this);
            this.cachedDialog.init(this.videoItem.getUrl(), this.pageUrl, null, null, null, null, null, null, null);
        }
    }

    /**
     * Asks for videos similar to the item by its id. RecommendCallback handles the response and
     * fills the list through showRecommendList.
     */
    private void loadSimilarVideos(VideoListItem videoListItem) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setup("url_video_similar", 12, new RecommendCallback(this));
        apiRequest.params.addParam("id", videoListItem.getId());
        apiRequest.execute2();
    }

    /**
     * Brings back the thumbnail state: hides and empties the player layout, shows the image and
     * play button, releases the controller, and empties whatever parent still holds the player
     * view. Every step is a hide, a clear or a null-checked call, so it can run when nothing is
     * playing.
     */
    public void removeVideoView() {
        DebugLog.logDebug(TAG, "removeVideoView");
        this.videoLoading.setVisibility(8);
        this.videoLayout.setVisibility(8);
        this.videoLayout.removeAllViews();
        this.videoImage.setVisibility(0);
        this.playButton.setVisibility(0);
        if (this.playerController != null) {
            this.playerController.release();
            MediaPlayerCore player = this.playerController.getPlayer();
            if (player != null) {
                // A view can have only one parent, and addView throws if the child is already
                // attached. Emptying the player's current parent lets initVideoView or
                // restorePlayer add it again.
                ViewGroup viewGroup = (ViewGroup) player.getParent();
                if (viewGroup != null) {
                    viewGroup.removeAllViews();
                }
            }
        }
    }

    /**
     * Arguments are the item id (used only for analytics), the stream URL, the title and the id
     * handed to setVideoUrl. The controller is released and set up again with this page as its
     * listener, and its player view plays from position 0. If getPlayer returns null, the spinner
     * shown by playVideo stays visible.
     */
    void initVideoView(String str, String str2, String str3, String str4) {
        DebugLog.logDebug(TAG, "initVideoView");
        if (this.playerController != null) {
            this.playerController.release();
            this.playerController.setListener(this);
            this.playerController.initPlayer();
            this.playerController.setVideoUrl(str4);
            MediaPlayerCore player = this.playerController.getPlayer();
            if (player != null) {
                AnalyticsManager.getInstance().track("video_play", new Object[]{"type", "prepare", "id", str});
                this.videoLoading.setVisibility(8);
                this.videoLayout.setVisibility(0);
                this.videoLayout.addView(player);
                player.setVideoPath(str2);
                player.setTitle(str3);
                player.requestFocus();
                player.play(str2, 0);
            }
        }
    }

    /**
     * Besides the page's own player area, this also empties and hides the shared container.
     */
    public void destroyVideoView() {
        DebugLog.logDebug(TAG, "destroyVideoView");
        removeVideoView();
        if (this.container != null) {
            this.container.removeAllViews();
            this.container.setVisibility(8);
        }
        if (this.playerController != null) {
            this.playerController.release();
        }
    }

    /**
     * Runs when the player goes full screen. INVISIBLE (4) keeps the layout's space in the page
     * while the player view is emptied out and detached.
     */
    private void removePlayer() {
        DebugLog.logDebug(TAG, "removePlayer");
        this.videoLayout.setVisibility(4);
        this.videoLayout.removeAllViews();
        if (this.playerController != null) {
            MediaPlayerCore player = this.playerController.getPlayer();
            if (player != null) {
                player.detach();
            }
        }
    }

    /**
     * Puts the player view back after full screen. removeAllViews runs first so the player is
     * never added twice.
     */
    private void restorePlayer() {
        DebugLog.logDebug(TAG, "restorePlayer");
        if (this.playerController != null) {
            MediaPlayerCore player = this.playerController.getPlayer();
            if (player != null) {
                this.videoLayout.setVisibility(0);
                this.videoLayout.removeAllViews();
                this.videoLayout.addView(player);
            }
        }
    }

    @Override
    public void goBack() {
        DebugLog.logDebug(TAG, "onKeyBack");
        // When the controller reports mode 1, back only exits full screen and the page stays.
        // Otherwise it navigates back.
        if (this.playerController == null || this.playerController.getMode() != 1) {
            super.goBack();
            return;
        }
        this.playerController.exitFullscreen();
        DebugLog.logDebug(TAG, "onKeyBack restoreDefaultView");
    }

    @Override
    public void onLeave() {
        DebugLog.logDebug(TAG, "onPop");
        // Removes the page from the hub's listener list directly, undoing the constructor's
        // registration, before tearing down the player.
        ActivityLifecycleHub.getInstance().listeners.remove(this);
        destroyVideoView();
        if (this.playerController != null) {
            this.playerController.startTimer();
        }
        super.onLeave();
    }

    @Override
    public void onCreate(Bundle bundle) {
    }

    @Override
    public void onDestroy() {
        DebugLog.logDebug(TAG, "onDestroy");
        // Unlike onLeave, this does not unregister from the lifecycle hub.
        destroyVideoView();
        if (this.playerController != null) {
            this.playerController.startTimer();
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
        DebugLog.logDebug(TAG, "onPause");
        // Pausing tears playback down completely. On return the page shows the thumbnail, and play
        // must be pressed again.
        destroyVideoView();
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onStart() {
    }

    // screenType 0 puts the player back into the page, 1 takes it out for full screen
    @Override
    public void onDisplayModeChanged(int i) {
        DebugLog.logDebug(TAG, "onZoomClickListener screenType = " + i);
        switch (i) {
            case 0:
                restorePlayer();
                break;
            case 1:
                removePlayer();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayStopped() {
        DebugLog.logDebug(TAG, "onCloseClickListener");
        // Stop, error and completion all return to the thumbnail state. Only the error path adds a
        // toast and analytics.
        removeVideoView();
    }

    @Override
    public void onPlayError() {
        DebugLog.logDebug(TAG, "onErrorListener");
        removeVideoView();
        if (this.videoItem != null) {
            AnalyticsManager.getInstance().track("video_play", new Object[]{"type", "error", "id", this.videoItem.getId()});
            ToastUtil.showShortToast(this.context, "Play error, Please try again!");
        }
    }

    @Override
    public void onPlayCompleted() {
        DebugLog.logDebug(TAG, "OnCompletionListener");
        removeVideoView();
    }

    @Override
    public void onPlayStarted() {
        DebugLog.logDebug(TAG, "OnPreparedListener");
        // The click action is sent when playback actually starts, so auto-played videos are
        // counted as well as tapped ones.
        if (this.videoItem != null) {
            VideoUtils.sendVideoAction("video_recommend_click", this.videoItem.getId());
            AnalyticsManager.getInstance().track("video_play", new Object[]{"type", "start", "id", this.videoItem.getId()});
        }
    }

    @Override
    public void onPortrait() {
        DebugLog.logDebug(TAG, "onConfigurationChanged2Portrait");
        if (this.playerController != null) {
            this.playerController.notifyState();
        }
    }

    @Override
    public void onDownloadClick() {
        DebugLog.logDebug(TAG, "onDownloadClickListener");
        // Queues the VideoItem stored on the list item. After a successful lookup that is the file
        // VideoInfoCallback picked. If isDuplicate reports it is already queued, a toast appears
        // and nothing is added.
        if (this.videoItem == null) {
            ToastUtil.showLongToast(this.activity, "Download fail!");
            return;
        }
        VideoItem videoItem = this.videoItem.videoItem;
        if (DownloadClient.getInstance().isDuplicate(videoItem)) {
            ToastUtil.showLongToastRes(this.activity, R.string.download_exist);
            return;
        }
        DownloadClient.getInstance().addTask(videoItem);
        ToastUtil.showLongToastRes(this.activity, R.string.download_add);
        AnalyticsManager.getInstance().track("video_action", new Object[]{"action", "download", "url", this.videoItem.getUrl()});
    }

    @Override
    public void onMusicClick() {
        DebugLog.logDebug(TAG, "onMusicClickListener");
        if (this.videoItem != null) {
            VideoItem videoItem = this.videoItem.videoItem;
            // Sends the same stored VideoItem to the music player, using its name, download URL
            // and default picture.
            MusicPlayerManager.getInstance().playItem(this.activity, new PlaybackTrack(videoItem.getName(), videoItem.getDownloadUrl(), videoItem.getPictureDefault(), TorrentOpener.PlayingType.PlayingType_Onlive, videoItem));
        }
    }

    // Prefers the first file whose id contains a known quality id, otherwise falls back to the first file
    Playlist.PlaylistFile pickBestSource(Playlist playlist) {
        if (playlist != null && !playlist.isEmpty()) {
            // Files are checked in playlist order, and each file against the quality ids in their
            // order. So an earlier file beats a later one with a more preferred id. For example,
            // files "a_720" and "b_1080" with ids {"1080","720"} give "a_720".
            String[] qualityIds = VideoRecommendUtils.getQualityIds();
            int i = 0;
            while (i < playlist.getFileCount()) {
                Playlist.PlaylistFile file = playlist.getFile(i);
                if (file != null && file.getFileId() != null) {
                    for (String contains : qualityIds) {
                        if (file.getFileId().contains(contains)) {
                            return file;
                        }
                    }
                }
                i++;
            }
            // If no file id matches, or all ids are null, file 0 is returned, even when that entry
            // is null.
            return playlist.getFile(0);
        }
        return null;
    }
}
