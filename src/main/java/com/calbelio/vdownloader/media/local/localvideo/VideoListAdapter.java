/*
 * Base adapter for lists where each row is a group key of videos. Items come from the
 * VideoRepository held by DataStoreProvider, and subclasses supply getVideoSortKey and
 * bindViewHolder. The getSortKey, compare and compareItems hooks all route through compareByKey.
 * Whenever context is set, clearItems also sends REFRESH_VIDEO_TAB_COUNT, and VideoListWrapper
 * carries a group's videos through a Bundle to the detail screen.
 */
package com.calbelio.vdownloader.media.local.localvideo;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.model.VideoInfo;
import com.calbelio.vdownloader.media.local.common.data.video.DataStoreProvider;
import com.calbelio.vdownloader.media.local.common.data.video.VideoRepository;
import com.calbelio.vdownloader.media.local.common.sorter.MediaDataSorter;
import com.calbelio.vdownloader.media.local.common.ui.adapter.SortedMediaAdapter;
import com.calbelio.vdownloader.media.local.common.ui.layout.IndexListView;

import java.io.Serializable;
import java.util.List;

public abstract class VideoListAdapter extends SortedMediaAdapter<VideoInfo> {

    /**
     * Field initializers run after the superclass constructor returns, so context here is what
     * SortedMediaAdapter's constructor left in that field.
     */
    protected String defaultTitle = context.getString(com.calbelio.vdownloader.R.string.media_local_video_tab_video_tips);

    /**
     * Holds the list by reference with no copy; Java serialization of the bundle needs every
     * VideoInfo in it to be serializable as well.
     */
    static class VideoListWrapper implements Serializable {
        private List<VideoInfo> videoList;

        public List<VideoInfo> getVideoList() {
            return videoList;
        }

        public void setVideoList(List<VideoInfo> values) {
            videoList = values;
        }
    }

    public VideoListAdapter(Context context, IndexListView listView, MediaDataSorter mediaSorter) {
        super(context, listView, null, mediaSorter);

        // This goes to the override below, so building an adapter already sends a tab-count
        // broadcast.
        clearItems();
    }

    @Override
    protected List<VideoInfo> loadItems() {
        return ((VideoRepository) DataStoreProvider.getInstance(context).getWorker()).getItems();
    }

    @Override
    public void clearItems() {
        super.clearItems();
        groupItems();
    }

    private void groupItems() {

        // Only sends the REFRESH_VIDEO_TAB_COUNT broadcast; an exception from sendBroadcast is
        // printed and does not stop clearItems.
        if (context != null) {
            try {
                Intent intent = new Intent();
                intent.setAction("com.calbelio.vdownloader.action.REFRESH_VIDEO_TAB_COUNT");
                context.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 获取list_item布局文件的视图
        VideoViewHolder holder = null;
        if (convertView == null) {
            holder = new VideoViewHolder();
            convertView = inflater.inflate(R.layout.media_local_video_base_list_item, parent, false);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_video_img);
            holder.newTipsIcon = (ImageView) convertView.findViewById(R.id.iv_new_tips);
            holder.durationText = (TextView) convertView.findViewById(R.id.tv_video_duration);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_video_name);
            // The selected state is set once at inflation, so recycled rows keep it.
            holder.nameText.setSelected(true);
            holder.sizeText = (TextView) convertView.findViewById(R.id.tv_video_size);
            holder.sizeText.setSelected(true);
            holder.optionIcon = (ImageView) convertView.findViewById(R.id.iv_option);
            convertView.setTag(holder);
        } else {
            holder = (VideoViewHolder) convertView.getTag();
        }

        // Rows are bound by group key from titles, not by a single VideoInfo.
        bindViewHolder(holder, titles.get(position));
        return convertView;
    }


    /**
     * Compares upper-cased sort keys; for example, abc against ABD gives ABC.compareTo(ABD) = 'C'
     * - 'D' = -1. A null item, a null key or an exception while comparing returns -1.
     */
    public int compareByKey(VideoInfo file1, VideoInfo file2) {
        int reCode = -1;

        if (file1 == null || file2 == null) {
            return reCode;
        }

        try {

            if (getVideoSortKey(file1) != null && getVideoSortKey(file2) != null) {
                reCode = getVideoSortKey(file1).toUpperCase().compareTo(getVideoSortKey(file2).toUpperCase());
            }
        } catch (Exception e) {
                e.printStackTrace();
            }

        return reCode;
    }

    protected abstract String getVideoSortKey(VideoInfo file);

    protected abstract void bindViewHolder(VideoViewHolder holder, String key);

    public static class VideoViewHolder {

        public ImageView thumbnail;

        public ImageView newTipsIcon;

        public TextView durationText;

        public TextView nameText;

        public TextView sizeText;

        public ImageView optionIcon;

        protected VideoViewHolder() {
        }
    }

    @Override
    protected String getSortKey(VideoInfo item) {
        return getVideoSortKey(item);
    }

    /**
     * Both compare entry points end in compareByKey; compare casts its arguments, so a
     * non-VideoInfo argument throws ClassCastException.
     */
    @Override
    public int compare(Object item1, Object item2) {
        return compareByKey((VideoInfo) item1, (VideoInfo) item2);
    }

    @Override
    public int compareItems(VideoInfo item1, VideoInfo item2) {
        return compareByKey(item1, item2);
    }
}
