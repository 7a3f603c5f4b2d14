/*
 * Backs the plain video list with items loaded from the shared VideoRepository that
 * DataStoreProvider supplies. clearItems runs the base class's clearing and then broadcasts an
 * action asking the video tab to refresh its count. getView binds each row from the item at its
 * position and attaches a VideoItemClickListener, so the option button selects that video and
 * opens the menu. The row's second line shows the modification date when the sorter is in Date
 * mode and the file format in every other mode.
 */
package com.calbelio.vdownloader.media.local.localvideo.video;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.data.video.DataStoreProvider;
import com.calbelio.vdownloader.media.local.common.data.video.VideoRepository;
import com.calbelio.vdownloader.media.local.common.model.VideoInfo;
import com.calbelio.vdownloader.media.local.common.sorter.MediaDataSorter;
import com.calbelio.vdownloader.media.local.common.thumbnail.FallbackVideoThumbnailLoader;
import com.calbelio.vdownloader.media.local.common.ui.adapter.MediaDataAdapter;
import com.calbelio.vdownloader.media.local.common.ui.layout.IndexListView;
import com.calbelio.vdownloader.media.local.common.ui.popup.ActionMenuPopup;
import com.calbelio.vdownloader.media.local.common.util.DateFormatUtils;
import com.calbelio.vdownloader.media.local.common.util.FileNameUtils;
import com.calbelio.vdownloader.utils.FormatUtils;

import java.util.List;

public class VideoListAdapter extends MediaDataAdapter<VideoInfo> {
    public VideoListAdapter(Context context, IndexListView listView, MediaDataAdapter.PositionListener positionListener,
            MediaDataSorter sorter, ActionMenuPopup menuPopup) {
        super(context, listView, positionListener, sorter, menuPopup);
    }

    @Override
    public void clearItems() {
        // The broadcast is sent only after the base class has finished its clearing.
        super.clearItems();
        this.sendRefreshBroadcast();
    }

    @Override
    protected List<VideoInfo> loadItems() {
        // The cast assumes the provider's worker is a VideoRepository; any other type throws
        // ClassCastException.
        VideoRepository repository = (VideoRepository) DataStoreProvider.getInstance(this.context).getWorker();
        return repository.getItems();
    }

    // Asks the video tab to refresh its item count
    private void sendRefreshBroadcast() {
        if (this.context != null) {
            try {
                Intent intent = new Intent();
                // The intent carries only an action and no extras, so any receiver registered for
                // that action gets it.
                intent.setAction("com.calbelio.vdownloader.action.REFRESH_VIDEO_TAB_COUNT");
                this.context.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoListAdapter.VideoListHolder holder;
        // Child views are looked up once and kept in the view tag; recycled rows reuse that
        // holder.
        if (convertView == null) {
            holder = new VideoListAdapter.VideoListHolder();
            convertView = this.inflater.inflate(R.layout.media_local_video_video_list_item, parent, false);
            holder.thumbView = (ImageView)convertView.findViewById(R.id.iv_video_img);
            holder.newTipView = (ImageView)convertView.findViewById(R.id.iv_new_tips);
            holder.durationView = (TextView)convertView.findViewById(R.id.tv_video_duration);
            holder.nameView = (TextView)convertView.findViewById(R.id.tv_video_name);
            holder.sizeView = (TextView)convertView.findViewById(R.id.tv_video_size);
            holder.optionButton = (ImageButton)convertView.findViewById(R.id.ib_option);
            convertView.setTag(holder);
        } else {
            holder = (VideoListAdapter.VideoListHolder)convertView.getTag();
        }

        // The listener is replaced on every bind because a recycled view may now show another
        // position.
        holder.optionButton.setOnClickListener(new VideoItemClickListener(this, position));
        VideoInfo video = this.items.get(position);
        holder.videoId = video.getId();
        FallbackVideoThumbnailLoader.getInstance(this.context).loadInto(video, holder.thumbView);
        holder.durationView.setText("");
        holder.nameView.setText(video.getDisplayName());
        // The sort mode is checked on each bind, so after a sort change the rows show the new
        // second line once they are redrawn.
        if (this.sorter.getSortType() == MediaDataSorter.SortType.Date) {
            // In Date mode the line is the formatted size, three spaces, and the modification time
            // formatted as yyyy-MM-dd.
            holder.sizeView.setText(FormatUtils.formatSize(video.getSize()) + "   " + DateFormatUtils.formatDate(video.getDateModified(), "yyyy-MM-dd"));
        } else {
            String formatName = FileNameUtils.getFormat(video.getData());
            // A null format falls back to the localized "unknown format" text.
            if (formatName == null) {
                formatName = this.context.getString(R.string.media_local_video_unknown_format_tips);
            }

            holder.sizeView.setText(FormatUtils.formatSize(video.getSize()) + "   " + formatName);
        }

        return convertView;
    }

    /**
     * Caches one row's child views; videoId is the id of the video last bound to the row.
     */
    static class VideoListHolder {
        public long videoId;
        public ImageView thumbView;
        public ImageView newTipView;
        public TextView durationView;
        public TextView nameView;
        public TextView sizeView;
        public ImageButton optionButton;
    }
}
