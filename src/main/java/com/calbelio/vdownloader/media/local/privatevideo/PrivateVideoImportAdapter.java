/*
 * Supplies the rows of the import picker, a choice list built on ChoiceListViewAdapter. Each row
 * shows the thumbnail, name, size and file extension, and the row's check icon follows the
 * ListView's checked state for that position. getView ends every bind with updateCheckIcon, so a
 * recycled row picks up the checked state of its new position. updateCheckIcon is public, so one
 * row's icon can also be refreshed on its own, without a full rebind.
 */
package com.calbelio.vdownloader.media.local.privatevideo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.model.PrivacyVideoInfo;
import com.calbelio.vdownloader.media.local.common.thumbnail.VideoThumbnailLoader;
import com.calbelio.vdownloader.media.local.common.ui.adapter.ChoiceListViewAdapter;
import com.calbelio.vdownloader.media.local.common.util.PrivacyVideoUtils;
import com.calbelio.vdownloader.utils.FormatUtils;

public class PrivateVideoImportAdapter extends ChoiceListViewAdapter<PrivacyVideoInfo> {
    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        PrivateVideoImportViewHolder holder;
        // A row is inflated only when there is no view to reuse, and the holder is stored as the
        // tag for later binds.
        if (convertView == null) {
            holder = new PrivateVideoImportViewHolder();
            convertView = inflater.inflate(R.layout.media_private_video_import_list_item, parent, false);
            holder.thumbnail = (ImageView)convertView.findViewById(R.id.iv_video_img);
            holder.newTipsIcon = (ImageView)convertView.findViewById(R.id.iv_new_tips);
            holder.durationText = (TextView)convertView.findViewById(R.id.tv_video_duration);
            holder.nameText = (TextView)convertView.findViewById(R.id.tv_video_name);
            holder.sizeText = (TextView)convertView.findViewById(R.id.tv_video_size);
            holder.checkIcon = (ImageView)convertView.findViewById(R.id.iv_option);
            convertView.setTag(holder);
        } else {
            holder = (PrivateVideoImportViewHolder)convertView.getTag();
        }
        
        PrivacyVideoInfo mediaInfo = items.get(pos);
        holder.videoId = mediaInfo.getId();
        VideoThumbnailLoader.getInstance(context).loadInto(mediaInfo, holder.thumbnail);
        // The duration is emptied so a reused row keeps no earlier text.
        holder.durationText.setText("");
        holder.nameText.setText(mediaInfo.getDisplayName());
        // Unlike the main list, this line always shows the extension after the size, whatever the
        // sort; a null extension becomes the unknown-format text.
        String format = PrivacyVideoUtils.getVideoExtension(context, mediaInfo.getMediaPath());
        if (format == null) {
            format = context.getString(R.string.media_local_video_unknown_format_tips);
        }
        holder.sizeText.setText(FormatUtils.formatSize(mediaInfo.getSize()) + "   " + format);
        // This runs last so the icon matches the checked state of this position and not of the row
        // the view showed before.
        updateCheckIcon(pos, holder.checkIcon);
        
        return convertView;
    }
    
    public void updateCheckIcon(int pos, ImageView checkIcon) {
        // With no list attached the icon is left as it is, so a recycled view can still show the
        // previous row's image.
        if (this.listView != null) {
            if (this.listView.isItemChecked(pos)) {
                checkIcon.setImageResource(R.drawable.ic_selected);
            } else {
                checkIcon.setImageResource(R.drawable.ic_unselect);
            }
        }
    }
    
    /**
     * Caches the row's child views; checkIcon is the image that updateCheckIcon swaps between
     * selected and unselected.
     */
    static class PrivateVideoImportViewHolder {
        public long videoId;
        public ImageView thumbnail;
        public ImageView newTipsIcon;
        public TextView durationText;
        public TextView nameText;
        public TextView sizeText;
        public ImageView checkIcon;
    }
    
    public PrivateVideoImportAdapter(Context context, ListView list) {
        super(context, list);
    }
}
