/*
 * Backs the local video list with data pushed in from outside. loadItems returns null and
 * clearItems does nothing, so the list changes only through refreshData. That method drops missing
 * files, sorts the rest with compareByName, rebuilds the section index and then redraws the index
 * bar and the list. getView binds each row from the sorted items and gives the row's option button
 * a listener tied to its position.
 */
package com.calbelio.vdownloader.media.local.localvideo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.model.VideoInfo;
import com.calbelio.vdownloader.media.local.common.thumbnail.FallbackVideoThumbnailLoader;
import com.calbelio.vdownloader.media.local.common.ui.adapter.MediaDataAdapter;
import com.calbelio.vdownloader.media.local.common.ui.layout.IndexListView;
import com.calbelio.vdownloader.media.local.common.ui.popup.ActionMenuPopup;
import com.calbelio.vdownloader.media.local.common.util.FileNameUtils;
import com.calbelio.vdownloader.media.local.common.util.SortUtils;
import com.calbelio.vdownloader.utils.FormatUtils;

import java.util.Comparator;
import java.util.List;

/**
 * Uses the raw Comparator type; compare casts both arguments to VideoInfo, so sorting any other
 * element type throws ClassCastException.
 */
public class LocalVideoListAdapter extends MediaDataAdapter<VideoInfo> implements Comparator {
    @Override
    public int compare(Object left, Object right) {
        return this.compareByName((VideoInfo) left, (VideoInfo) right);
    }

    public LocalVideoListAdapter(Context context, IndexListView listView, MediaDataAdapter.PositionListener positionListener,
            ActionMenuPopup menuPopup) {
        super(context, listView, positionListener, null, menuPopup);
    }

    public void refreshData(List<VideoInfo> videos) {
        // All three base-class holders must already exist; otherwise the call returns without
        // clearing or redrawing anything.
        if (this.items != null && this.sectionPositions != null && this.indexListView != null) {
            this.items.clear();
            this.sectionPositions.clear();
            // A null list still leaves the items and section positions cleared and redraws, so the
            // list shows as empty.
            if (videos != null) {
                // Missing files are removed from the caller's list before copying, and sorting
                // comes before buildSectionIndex so the index is built over the final order.
                this.removeMissingFiles(videos);
                this.items.addAll(videos);
                SortUtils.sort(this.items, this);
                this.buildSectionIndex();
            }

            this.indexListView.refreshIndex(this);
            this.notifyDataSetChanged();
        }

    }

    /**
     * Left empty so that nothing but refreshData changes the items.
     */
    @Override
    public void clearItems() {
    }

    @Override
    protected List<VideoInfo> loadItems() {
        // This adapter never loads items itself; data arrives only through refreshData.
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LocalVideoListAdapter.LocalVideoListHolder holder;
        // Child views are looked up once at inflation and kept in a holder stored as the view tag;
        // a recycled row reuses that holder.
        if (convertView == null) {
            holder = new LocalVideoListAdapter.LocalVideoListHolder();
            convertView = this.inflater.inflate(R.layout.media_local_video_video_list_item, parent, false);
            holder.thumbView = (ImageView)convertView.findViewById(R.id.iv_video_img);
            holder.newTipView = (ImageView)convertView.findViewById(R.id.iv_new_tips);
            holder.durationView = (TextView)convertView.findViewById(R.id.tv_video_duration);
            holder.nameView = (TextView)convertView.findViewById(R.id.tv_video_name);
            // The selected state lets a TextView scroll marquee-ellipsized text, if the layout
            // asks for marquee.
            holder.nameView.setSelected(true);
            holder.sizeView = (TextView)convertView.findViewById(R.id.tv_video_size);
            holder.sizeView.setSelected(true);
            holder.optionButton = (ImageButton)convertView.findViewById(R.id.ib_option);
            convertView.setTag(holder);
        } else {
            holder = (LocalVideoListAdapter.LocalVideoListHolder)convertView.getTag();
        }

        // A new listener is set on every bind because a recycled view may now show a different
        // position.
        holder.optionButton.setOnClickListener(new LocalVideoItemClickListener(this, position));
        VideoInfo video = this.items.get(position);
        holder.videoId = video.getId();
        FallbackVideoThumbnailLoader.getInstance(this.context).loadInto(video, holder.thumbView);
        // The duration field is always blanked, so rows show no duration.
        holder.durationView.setText("");
        holder.nameView.setText(video.getDisplayName());
        // A null format falls back to the localized "unknown" text; the size line is the formatted
        // size, three spaces, then the format.
        String formatName = FileNameUtils.getFormat(video.getData());
        if (formatName == null) {
            formatName = this.context.getString(R.string.media_local_video_unknown_format_tips);
        }

        holder.sizeView.setText(FormatUtils.formatSize(video.getSize()) + "   " + formatName);
        return convertView;
    }

    /**
     * Case-insensitive order by display name. A null video or an exception gives -1, so that item
     * sorts before the other; a null name sorts before any other name.
     */
    public int compareByName(VideoInfo left, VideoInfo right) {
        int result = -1;
        if (left != null && right != null) {
            try {
                if (left.getDisplayName() != null && right.getDisplayName() != null) {
                    // For example, "apple" and "Banana" compare as "APPLE" and "BANANA", giving a
                    // negative result, so apple sorts first whatever the case.
                    result = left.getDisplayName().toUpperCase().compareTo(right.getDisplayName().toUpperCase());
                } else {
                    result = left.getDisplayName() == null ? (right.getDisplayName() == null ? 0 : -1) : 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Caches one row's child views; videoId records the id of the video the row was last bound to.
     */
    static class LocalVideoListHolder {
        public long videoId;
        public ImageView thumbView;
        public ImageView newTipView;
        public TextView durationView;
        public TextView nameView;
        public TextView sizeView;
        public ImageButton optionButton;
    }
}
