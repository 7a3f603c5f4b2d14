/*
 * Supplies the rows of the private video list. loadItems takes the current entries from the store
 * held by ImporterProvider, and getView binds each entry to a row that may be recycled. The second
 * text line shows the size followed either by the modified date, when the sorter's current type is
 * Date, or by the file extension for any other type. Each row's option button gets a
 * PrivateVideoItemClickListener. That listener reports the row's position to the adapter's
 * listener and then shows the adapter's callback as a drop-down.
 */
package com.calbelio.vdownloader.media.local.privatevideo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.data.privacy.ImporterProvider;
import com.calbelio.vdownloader.media.local.common.data.privacy.PrivateVideoStore;
import com.calbelio.vdownloader.media.local.common.model.PrivacyVideoInfo;
import com.calbelio.vdownloader.media.local.common.sorter.MediaDataSorter;
import com.calbelio.vdownloader.media.local.common.thumbnail.VideoThumbnailLoader;
import com.calbelio.vdownloader.media.local.common.ui.adapter.MediaDataAdapter;
import com.calbelio.vdownloader.media.local.common.ui.layout.IndexListView;
import com.calbelio.vdownloader.media.local.common.ui.popup.ActionMenuPopup;
import com.calbelio.vdownloader.media.local.common.util.DateFormatUtils;
import com.calbelio.vdownloader.media.local.common.util.PrivacyVideoUtils;
import com.calbelio.vdownloader.utils.FormatUtils;

import java.util.List;

/**
 * 管理私密视频列表
 */
public class PrivateVideoAdapter extends MediaDataAdapter<PrivacyVideoInfo> {

    /**
     * The sorter given here is read again on every bind, so after a re-sort the second text line
     * switches between date and extension without any other change.
     */
    public PrivateVideoAdapter(Context context, IndexListView listView, MediaDataAdapter.PositionListener listener, MediaDataSorter sorter, ActionMenuPopup popup) {
        super(context, listView, listener, sorter, popup);
    }

    @Override
    protected List<PrivacyVideoInfo> loadItems() {
        // The cast assumes the provider's worker is a PrivateVideoStore; a worker of any other
        // type throws ClassCastException here.
        ImporterProvider provider = ImporterProvider.getInstance(context);
        PrivateVideoStore store = (PrivateVideoStore)provider.getWorker();
        return store.getItems();
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        PrivateVideoViewHolder holder;
        // A row is inflated only when the list offers no view to reuse. The holder is kept as the
        // view's tag so that later binds skip the findViewById lookups.
        if (convertView == null) {
            holder = new PrivateVideoViewHolder();
            convertView = inflater.inflate(R.layout.media_private_video_list_item, parent, false);
            holder.thumbnail = (ImageView)convertView.findViewById(R.id.iv_video_img);
            holder.newTipsIcon = (ImageView)convertView.findViewById(R.id.iv_new_tips);
            holder.durationText = (TextView)convertView.findViewById(R.id.tv_video_duration);
            holder.nameText = (TextView)convertView.findViewById(R.id.tv_video_name);
            holder.sizeText = (TextView)convertView.findViewById(R.id.tv_video_size);
            holder.optionButton = (ImageButton)convertView.findViewById(R.id.ib_option);
            convertView.setTag(holder);
        } else {
            holder = (PrivateVideoViewHolder)convertView.getTag();
        }

        // A fresh listener is attached on every bind because a recycled row can now stand for a
        // different position; keeping the old listener would report the old position.
        holder.optionButton.setOnClickListener(new PrivateVideoItemClickListener(this,pos));
        
        PrivacyVideoInfo info = items.get(pos);
        holder.videoId = info.getId();
        VideoThumbnailLoader.getInstance(context).loadInto(info, holder.thumbnail);
        // The duration is set to empty rather than filled in, so a recycled row never keeps the
        // text of the row it showed before.
        holder.durationText.setText("");
        holder.nameText.setText(info.getDisplayName());
        if (sorter.getSortType() == MediaDataSorter.SortType.Date) {
            // The text is the formatted size, three spaces, then the modification date in
            // yyyy-MM-dd form.
            holder.sizeText.setText(FormatUtils.formatSize(info.getSize()) + "   " + DateFormatUtils.formatDate(info.getDateModified(), "yyyy-MM-dd"));
        } else {
            String format = PrivacyVideoUtils.getVideoExtension(context, info.getMediaPath());
            // A null extension is replaced by the localized unknown-format text, so the line
            // always has something after the size.
            if (format == null) {
                format = context.getString(R.string.media_local_video_unknown_format_tips);
            }
            holder.sizeText.setText(FormatUtils.formatSize(info.getSize()) + "   " + format);
        }

        return convertView;
    }

    /**
     * Caches the row's child views so that rebinding a recycled row needs no lookups; videoId
     * records which entry the row is showing now.
     */
    static class PrivateVideoViewHolder {
        public long videoId;
        public ImageView thumbnail;
        public ImageView newTipsIcon;
        public TextView durationText;
        public TextView nameText;
        public TextView sizeText;
        public ImageButton optionButton;
    }
    
}
