/*
 * Builds the rows of a multi-choice list of videos to import. getView reuses each row's views
 * through an ImportViewHolder kept in the view tag and fills thumbnail, name, size and format from
 * the VideoInfo at that position. It draws the check icon from the ListView's own checked state,
 * so selection lives in the ListView rather than in this adapter.
 */
package com.calbelio.vdownloader.media.local.localvideo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.thumbnail.FallbackVideoThumbnailLoader;
import com.calbelio.vdownloader.media.local.common.model.VideoInfo;
import com.calbelio.vdownloader.media.local.common.ui.adapter.ChoiceListViewAdapter;
import com.calbelio.vdownloader.media.local.common.util.FileNameUtils;

public class PrivateVideoImportAdapter extends ChoiceListViewAdapter<VideoInfo> {

    static class ImportViewHolder {

        public long videoId;

        public ImageView thumbnail;

        public ImageView newTipsIcon;

        public TextView durationText;

        public TextView nameText;

        public TextView sizeText;

        public ImageView optionIcon;
    }

    /**
     * @param context  所属上下文
     * @param listView 携带数据的绑定列表控件
     */
    public PrivateVideoImportAdapter(Context context, ListView listView) {
        super(context, listView);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 获取list_item布局文件的视图
        ImportViewHolder holder = null;
        // Inflating only when convertView is null, and otherwise reading the holder from the tag,
        // avoids repeated inflation and view lookups while scrolling.
        if (convertView == null) {
            holder = new ImportViewHolder();
            convertView = inflater.inflate(R.layout.media_private_video_import_list_item, parent, false);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_video_img);
            holder.newTipsIcon = (ImageView) convertView.findViewById(R.id.iv_new_tips);
            holder.durationText = (TextView) convertView.findViewById(R.id.tv_video_duration);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_video_name);
            holder.sizeText = (TextView) convertView.findViewById(R.id.tv_video_size);
            holder.optionIcon = (ImageView) convertView.findViewById(R.id.iv_option);
            convertView.setTag(holder);
        } else {
            holder = (ImportViewHolder) convertView.getTag();
        }

        VideoInfo videoInfo = items.get(position);
        holder.videoId = videoInfo.getId();
        FallbackVideoThumbnailLoader.getInstance(context).loadInto(videoInfo, holder.thumbnail);
        // The duration text is blanked on every bind, so a recycled row never shows an earlier
        // video's value.
        holder.durationText.setText("");
        holder.nameText.setText(videoInfo.getDisplayName());
        String fileType = FileNameUtils.getFormat(videoInfo.getData());
        // A null format from FileNameUtils.getFormat is shown as the unknown-format text.
        if (fileType == null) {
            fileType = context.getString(com.calbelio.vdownloader.R.string.media_local_video_unknown_format_tips);
        }
        // Bytes are shown in megabytes with two decimals: 5,242,880 / 1024 / 1024 = 5.0, shown as
        // 5.00 MB followed by three spaces and the format. String.format uses the default locale,
        // so the decimal separator follows the device language.
        holder.sizeText.setText(String.format("%.2f", videoInfo.getSize() / 1024.0 / 1024.0) + " MB"
                + "   " + fileType);

        setCheckIcon(position, holder.optionIcon);
        return convertView;

    }



    /**
     * With no ListView the icon is left as the recycled row had it.
     */
    public void setCheckIcon(int position, ImageView optionIcon) {
        if (listView != null) {
            if (listView.isItemChecked(position)) {
                optionIcon.setImageResource(com.calbelio.vdownloader.R.drawable.ic_selected);
            } else {
                optionIcon.setImageResource(com.calbelio.vdownloader.R.drawable.ic_unselect);
            }
        }
    }
}
