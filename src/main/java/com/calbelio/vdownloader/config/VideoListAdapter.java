/*
 * Binds VideoListItem rows into recycled list views and plays videos inline in one shared player.
 * getView tags each row's subviews with strings such as "item_lay&3", so listeners, startPlayback
 * and stopPlaying find a row's views through listView.findViewWithTag instead of keeping
 * references. selectedPosition names the row that owns the player, with -1 for none. The player
 * carries the same position under R.id.video_adapter_item_position_key so display-mode changes can
 * find its row. PlayerControlListener callbacks end playback through stopPlaying, report events,
 * and start downloads or audio playback for the selected item.
 */
package com.calbelio.vdownloader.config;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.astudio.autil.VDUtil;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.browser.Playlist;
import com.calbelio.vdownloader.browser.download.CachedVideoDialog;
import com.calbelio.vdownloader.playerview.PlayerControlListener;
import com.calbelio.vdownloader.playerview.PlayerVideoView;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.multicore.player.MediaPlayerCore;
import com.calbelio.vdownloader.multicore.player.log.DebugLog;
import com.calbelio.vdownloader.multicore.player.log.ToastUtil;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.player.TorrentOpener;
import com.calbelio.vdownloader.player.music.MusicPlayerManager;
import com.calbelio.vdownloader.player.music.PlaybackTrack;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.FormatUtils;
import com.calbelio.vdownloader.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class VideoListAdapter extends BaseAdapter implements PlayerControlListener {
    static final String TAG = VideoListAdapter.class.getSimpleName();
    Activity activity;
    List<VideoListItem> items;
    /**
     * Shared by every row; the constructor registers this adapter as its listener, so playback
     * events arrive at the PlayerControlListener methods below.
     */
    PlayerVideoView playerController;
    ListView listView;
    CachedVideoDialog playerHost;
    /**
     * The row that owns the player, or -1 when nothing plays. stopPlaying resets it, and
     * startPlayback reads it to find the row's views, so it must be set before startPlayback runs.
     */
    int selectedPosition = -1;
    /**
     * One size for every row, built once in the constructor from the screen width.
     */
    private LinearLayout.LayoutParams itemLayoutParams;
    private LayoutInflater inflater;

    public VideoListAdapter(Activity activity, List<VideoListItem> items, PlayerVideoView playerController, ListView listView) {

        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.items = items;
        this.playerController = playerController;
        this.playerController.setListener(this);
        this.listView = listView;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Rows keep a 9:5 width-to-height ratio using integer division; a display 1080 pixels wide
        // gives 1080 * 5 / 9 = 600 pixels.
        int height = displayMetrics.widthPixels * 5 / 9;
        itemLayoutParams = new LinearLayout.LayoutParams(displayMetrics.widthPixels, height);
    }

    /**
     * Counts data rows only; the footer VideoPageFragment adds sits just past this count, which
     * the fragment uses to detect that the footer is visible.
     */
    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds one row. It reuses the ViewHolder of a recycled view, resets all overlay state, retags
     * every subview with the current position, then fills in the text, thumbnail and vote state.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            try {
                convertView = inflater.inflate(R.layout.video_list_item_new, null);
            } catch (InflateException | OutOfMemoryError e1) {
                convertView = null;
            }
            // When inflation fails, an empty placeholder View is returned so the list keeps
            // working; it has no tag, so if it comes back as convertView the branch below replaces
            // it again.
            if (convertView == null) {
                return new View(activity);
            }
            convertView.setTag(holder);

            holder.itemMain = (RelativeLayout) convertView.findViewById(R.id.item_main);
            holder.itemImage = (ImageView) convertView.findViewById(R.id.item_img);
            holder.itemName = (TextView) convertView.findViewById(R.id.item_name);
            holder.itemTime = (TextView) convertView.findViewById(R.id.item_time);
            holder.itemLayout = (FrameLayout) convertView.findViewById(R.id.item_lay);
            holder.itemButton = (ImageButton) convertView.findViewById(R.id.item_btn);
            holder.itemLoading = (ProgressBar) convertView.findViewById(R.id.item_loading);
            holder.likeButton = (ImageButton) convertView.findViewById(R.id.item_vlike);
            holder.unlikeButton = (ImageButton) convertView.findViewById(R.id.item_vunlike);
            holder.shareButton = (ImageButton) convertView.findViewById(R.id.item_vshare);
            holder.downloadButton = (ImageButton) convertView.findViewById(R.id.item_vdownload);
            VDUtil.checkDownloadView(activity, convertView, R.id.item_vdownload);
            holder.likeCountView = (TextView) convertView.findViewById(R.id.item_vlike_num);
            holder.unlikeCountView = (TextView) convertView.findViewById(R.id.item_vunlike_num);
        } else {
            Object tag = convertView.getTag();
            // Only views built by this method carry a ViewHolder tag, and anything else is not
            // reused.
            if (tag == null || !(tag instanceof ViewHolder)) {
                return new View(activity);
            }
            holder = (ViewHolder) convertView.getTag();
        }
        holder.itemMain.setLayoutParams(itemLayoutParams);

        final VideoListItem videoItem = items.get(position);
        // A recycled row may still show another row's player state, so the frame is hidden and
        // emptied and the title, duration and play button are shown again before binding.
        holder.itemLayout.setVisibility(View.INVISIBLE);
        holder.itemLayout.removeAllViews();
        holder.itemButton.setVisibility(View.VISIBLE);
        holder.itemName.setVisibility(View.VISIBLE);
        holder.itemTime.setVisibility(View.VISIBLE);
        holder.itemLoading.setVisibility(View.INVISIBLE);

        // String tags are rewritten on every bind, so findViewWithTag("item_lay&" + n) reaches
        // only the view now showing row n, and finds nothing once that row scrolls off.
        holder.itemLayout.setTag("item_lay&" + position);
        holder.itemName.setTag("item_name&" + position);
        holder.itemButton.setTag("item_btn&" + position);
        // A plain tag and a keyed tag are separate slots on a view; listeners read the keyed
        // Integer to get the position.
        holder.itemButton.setTag(R.id.video_adapter_item_position_key, position);
        holder.itemImage.setTag("item_img&" + position);
        holder.itemTime.setTag("item_time&" + position);
        holder.itemLoading.setTag("item_loading&" + position);

        holder.likeCountView.setTag("item_like_num&" + position);
        holder.likeButton.setTag(R.id.video_adapter_item_position_key, position);
        holder.unlikeCountView.setTag("item_unlike_num&" + position);
        holder.unlikeButton.setTag(R.id.video_adapter_item_position_key, position);
        holder.shareButton.setTag(R.id.video_adapter_item_position_key, position);
        holder.downloadButton.setTag(R.id.video_adapter_item_position_key, position);

        holder.itemName.setText(videoItem.getTitle());
        holder.itemTime.setText(FormatUtils.formatDuration(videoItem.getDuration()));
        ImageLoader.getInstance().displayImage(videoItem.getThumbnail(),
                holder.itemImage,
                ImageOptions.buildDisplayOptions(R.drawable.image_default_fullmovie));

        // Counts arrive as strings; Integer.valueOf throws NumberFormatException for text that is
        // not a decimal integer.
        int likeNum = Integer.valueOf(videoItem.getLikeCount());
        // A locally recorded like is shown as one more than the server count; for example "41"
        // shows 42.
        if (VideoRecommendUtils.isLiked(videoItem.getId())) {
            ++likeNum;
            holder.likeCountView.setText(formatCount(likeNum));
            holder.likeButton.setImageResource(R.drawable.video_liked);
            holder.likeButton.setEnabled(false);
        } else {
            holder.likeCountView.setText(formatCount(likeNum));
            holder.likeButton.setImageResource(R.drawable.video_like);
            holder.likeButton.setEnabled(true);
            // A listener is attached only in the enabled state; a disabled button receives no
            // clicks.
            holder.likeButton.setOnClickListener(new LikeClickListener(this));
        }

        int unlikeNum = Integer.valueOf(videoItem.getUnlikeCount());
        // Dislikes follow the same rule as likes: a local dislike adds one to the shown count and
        // disables the button.
        if (VideoRecommendUtils.isDisliked(videoItem.getId())) {
            holder.unlikeCountView.setText(formatCount(unlikeNum + 1));
            holder.unlikeButton.setImageResource(R.drawable.video_unliked);
            holder.unlikeButton.setEnabled(false);
        } else {
            holder.unlikeCountView.setText(formatCount(unlikeNum));
            holder.unlikeButton.setImageResource(R.drawable.video_unlike);
            holder.unlikeButton.setEnabled(true);
            holder.unlikeButton.setOnClickListener(new DislikeClickListener(this));
        }

        // New listeners are made on every bind; each holds only the adapter and reads the position
        // from the tapped view's keyed tag at click time.
        holder.shareButton.setOnClickListener(new ShareClickListener(this));
        holder.downloadButton.setOnClickListener(new DownloadClickListener(this));
        holder.itemButton.setOnClickListener(new PlayClickListener(this));
        return convertView;
    }

    /**
     * Picks the playlist file to play. Files are scanned in order, and the first whose id contains
     * any quality id from VideoRecommendUtils wins, so file order outranks the order of the
     * quality ids. For ids {"720","360"} and files "a_360", "b_720" the result is "a_360". A null
     * or empty playlist gives null.
     */
    Playlist.PlaylistFile findPlayableSource(Playlist playlist) {
        Playlist.PlaylistFile playlistFile = null;
        if (playlist != null && !playlist.isEmpty()) {
            String[] qualityIds = VideoRecommendUtils.getQualityIds();
            for (int k = 0; k < playlist.getFileCount(); k++) {
                playlistFile = playlist.getFile(k);
                if (playlistFile != null && playlistFile.getFileId() != null)
                    for (String id : qualityIds) {
                        if (playlistFile.getFileId().contains(id))
                            return playlistFile;
                    }
            }

            // No file matched, so the first file is the fallback.
            playlistFile = playlist.getFile(0);
        }
        return playlistFile;
    }

    /**
     * Plays a video inline in the row at selectedPosition. The player is rebuilt, tagged with the
     * row position, placed into that row's frame and started at offset 0; playUrl goes to the
     * player and sourceUrl to the controller.
     */
    final void startPlayback(String videoId, String playUrl, String videoTitle, String sourceUrl) {
        if (playerController != null) {
            // Release comes before initPlayer so the previous player is torn down before a new one
            // is made.
            playerController.release();
            playerController.initPlayer();
            playerController.setVideoUrl(sourceUrl);
            MediaPlayerCore player = playerController.getPlayer();
            if (player != null) {
                // Without the list there is no row frame to host the player, so it stays
                // initialized but unattached.
                if (listView == null) {
                    return;
                }
                // hideCurrentPlayer and restorePlayer read this tag later to find the row again.
                player.setTag(R.id.video_adapter_item_position_key, selectedPosition);
                AnalyticsManager.getInstance().track("video_play", "type", "prepare", "id", videoId);
                View loadingView = listView.findViewWithTag("item_loading&" + selectedPosition);
                if (loadingView != null && loadingView instanceof ProgressBar) {
                    ((ProgressBar) loadingView).setVisibility(View.INVISIBLE);
                }
                View frameView = listView.findViewWithTag("item_lay&" + selectedPosition);
                // If the row's frame is not on screen, the player is neither attached nor started.
                if (frameView != null && frameView instanceof FrameLayout) {
                    FrameLayout frame = (FrameLayout) frameView;
                    frame.addView(player);

                    player.setVideoPath(playUrl);
                    player.setTitle(videoTitle);
                    player.requestFocus();
                    player.play(playUrl, 0);
                }
            }
        }
    }

    /**
     * Ends inline playback and puts the playing row back to its idle look. Row views are looked up
     * by tag, so a row that has scrolled away is skipped; getView resets it anyway when it is
     * rebound.
     */
    public void stopPlaying() {

        if (listView != null && selectedPosition != -1) {
            int position = selectedPosition;
            View nameView = listView.findViewWithTag("item_name&" + position);
            if (nameView != null && nameView instanceof TextView) {
                ((TextView) nameView).setVisibility(View.VISIBLE);
            }
            View timeView = listView.findViewWithTag("item_time&" + position);
            if (timeView != null && timeView instanceof TextView) {
                ((TextView) timeView).setVisibility(View.VISIBLE);
            }
            View buttonView = listView.findViewWithTag("item_btn&" + position);
            if (buttonView != null && buttonView instanceof ImageButton) {
                ((ImageButton) buttonView).setVisibility(View.VISIBLE);
            }
            View frameView = listView.findViewWithTag("item_lay&" + position);
            if (frameView != null && frameView instanceof FrameLayout) {
                FrameLayout frame = (FrameLayout) frameView;
                frame.setVisibility(View.INVISIBLE);
                frame.removeAllViews();
            }
            View loadingView = listView.findViewWithTag("item_loading&" + position);
            if (loadingView != null && loadingView instanceof ProgressBar) {
                ((ProgressBar) loadingView).setVisibility(View.INVISIBLE);
            }
        }
        // Cleared even when the list is missing, so after this call no row is selected.
        selectedPosition = -1;
        if (playerController != null) {
            MediaPlayerCore playerCore = playerController.getPlayer();
            if (playerCore != null) {
                playerCore.stop();
                // Every child of the player's parent is removed, not just the player, which
                // detaches the player so another frame can take it later.
                ViewGroup group = (ViewGroup) playerCore.getParent();
                if (group != null) {
                    group.removeAllViews();
                }
            }
        }

    }


    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Counts of 10000 and above are shown in thousands using integer division: 12345 becomes "12k"
     * and 10999 becomes "10k", while 9999 stays "9999".
     */
    String formatCount(int count) {
        String likeShow = String.valueOf(count);
        if (count >= 10000) {
            likeShow = count / 1000 + "k";
        }
        return likeShow;
    }

    /**
     * Caches a row's subviews so recycled rows skip findViewById; it is stored as the row view's
     * plain tag.
     */
    public static class ViewHolder {
        RelativeLayout itemMain;
        ImageView itemImage;
        TextView itemName;
        TextView itemTime;
        FrameLayout itemLayout;
        ImageButton itemButton;
        ProgressBar itemLoading;
        ImageButton likeButton;
        ImageButton unlikeButton;
        ImageButton shareButton;
        ImageButton downloadButton;
        TextView likeCountView;
        TextView unlikeCountView;
    }

    /**
     * Sends an action for one video id through ApiRequest, with the response going to
     * VideoActionCallback2; callers pass "video_recommend_like" and "video_recommend_click".
     */
    final void fetchVideoDetail(String action, String videoId) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setup(action, 0,
                new VideoActionCallback2(this));
        apiRequest.params.addParam("videoid", videoId);
        apiRequest.execute2();
    }

    @Override
    public void onDisplayModeChanged(int type) {

        // Mode 0 puts the player back into its row and mode 1 takes it out; other values are
        // ignored.
        switch (type) {
            case 0:
                restorePlayer();
                break;
            case 1:
                hideCurrentPlayer();
                break;

        }
    }

    /**
     * Stops the player and empties the frame of the row named by the player's position tag;
     * selectedPosition is left unchanged.
     */
    private void hideCurrentPlayer() {

        if (playerController != null) {
            MediaPlayerCore player = playerController.getPlayer();
            if (player != null) {
                player.stop();
                Object tag = player.getTag(R.id.video_adapter_item_position_key);
                if (tag != null && tag instanceof Integer && listView != null) {
                    int selectedPost = (Integer) tag;
                    View frameView = listView.findViewWithTag("item_lay&" + selectedPost);
                    if (frameView != null && frameView instanceof FrameLayout) {
                        FrameLayout frameLayout = (FrameLayout) frameView;
                        frameLayout.setVisibility(View.INVISIBLE);
                        frameLayout.removeAllViews();
                    }
                }
            }
        }
    }

    /**
     * Shows the tagged row's frame again and puts the player back into it; addView throws
     * IllegalStateException if the player still has a parent, so it must be detached first.
     */
    private void restorePlayer() {

        DebugLog.logError("PlayerVideoView", "restorePlayer");
        if (playerController != null) {
            MediaPlayerCore player = playerController.getPlayer();
            if (player != null) {
                Object tag = player.getTag(R.id.video_adapter_item_position_key);
                if (tag != null && tag instanceof Integer && listView != null) {
                    int selectedPost = (Integer) tag;
                    View frameView = listView.findViewWithTag("item_lay&" + selectedPost);
                    if (frameView != null && frameView instanceof FrameLayout) {
                        FrameLayout frameLayout = (FrameLayout) frameView;
                        frameLayout.setVisibility(View.VISIBLE);
                        frameLayout.addView(player);
                    }
                }
            }
        }
    }

    @Override
    public void onPlayCompleted() {
        // A finished video returns the row to its idle state.
        stopPlaying();
    }

    @Override
    public void onPlayError() {
        // Every branch ends in stopPlaying; the error is reported and a toast shown only when
        // selectedPosition maps to an item.
        if (selectedPosition == -1) {
            stopPlaying();
        } else {
            VideoListItem item = null;
            try {
                // items.get throws for an out-of-range position, including -1, and the catch turns
                // that into a null item.
                item = items.get(selectedPosition);
            } catch (Exception e) {
            }
            if (item == null) {
                stopPlaying();
            } else {
                AnalyticsManager.getInstance().track("video_play",
                        "type", "error", "id", item.getId());
                if (activity != null) {
                    ToastUtil.showShortToast(activity, "Play error, Please try again!");
                }
                stopPlaying();
            }
        }
    }

    @Override
    public void onPlayStopped() {
        stopPlaying();
    }


    @Override
    public void onPlayStarted() {
        VideoListItem item = null;
        try {
            item = items.get(selectedPosition);
        } catch (Exception e) {
        }
        if (item != null) {
            fetchVideoDetail("video_recommend_click", item.getId());
            AnalyticsManager.getInstance().track("video_play", "type", "start", "id", item.getId());
        }


    }

    @Override
    public void onDownloadClick() {
        DebugLog.logDebug(TAG, "onDownloadClickListener");

        VideoListItem item = null;
        try {
            item = items.get(selectedPosition);
        } catch (Exception e) {
        }
        if (item == null) {
            ToastUtil.showLongToast(activity, "Download fail!");
        } else {
            VideoItem videoItem = item.videoItem;
            if (DownloadClient.getInstance().isDuplicate(videoItem)) {
                ToastUtil.showLongToastRes(activity, R.string.download_exist);
            } else {
                DownloadClient.getInstance().addTask(videoItem);
                ToastUtil.showLongToastRes(activity, R.string.download_add);
                AnalyticsManager.getInstance().track("video_action", "action", "download", "url", item.getUrl());
            }
        }
    }


    @Override
    public void onMusicClick() {
        DebugLog.logDebug(TAG, "onMusicClickListener");
        VideoListItem item = null;
        try {
            item = items.get(selectedPosition);
        } catch (Exception e) {
        }
        if (item != null) {
            VideoItem data = item.videoItem;
            PlaybackTrack playbackTrack = new PlaybackTrack(data.getName(),
                    data.getDownloadUrl(), data.getPictureDefault(),
                    TorrentOpener.PlayingType.PlayingType_Onlive, data);
            MusicPlayerManager.getInstance().playItem(activity, playbackTrack);
        }
    }
}
