/*
 * Shows one row per folder that holds videos, built on VideoListAdapter's titles list and
 * itemsByTitle map. Each video is keyed by the parent path of its file, and videos are ordered by
 * that folder's name regardless of case. buildSectionIndex maps the upper-cased first letter of
 * each folder name to the first title position starting with that letter, and stores the sorted
 * letters in sectionTitles for the fast-scroll index. getView looks up each title's videos to show
 * the folder name, video count, folder size and path, and blanks the row when a title has no video
 * list.
 */
package com.calbelio.vdownloader.media.local.localvideo.folder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.model.VideoInfo;
import com.calbelio.vdownloader.media.local.common.sorter.PlainMediaDataSorter;
import com.calbelio.vdownloader.media.local.common.ui.layout.IndexListView;
import com.calbelio.vdownloader.media.local.common.util.FileNameUtils;
import com.calbelio.vdownloader.media.local.common.util.SortUtils;
import com.calbelio.vdownloader.media.local.localvideo.VideoListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class FolderListAdapter extends VideoListAdapter {
    @Override
    public int compare(Object left, Object right) {
        // Raw Comparator method; both arguments are cast to VideoInfo.
        return this.compareByKey((VideoInfo) left, (VideoInfo) right);
    }

    public FolderListAdapter(Context context, IndexListView listView, PlainMediaDataSorter sorter) {
        super(context, listView, sorter);
    }

    @Override
    protected void buildSectionIndex() {
        // Old positions are cleared only when both collections exist; otherwise the previous index
        // and sectionTitles stay as they were.
        if (this.titles != null && this.sectionPositions != null) {
            this.sectionPositions.clear();

            for (int i = 0; i < this.titles.size(); ++i) {
                String title = this.titles.get(i);
                // Null and empty titles get no section entry.
                if (title != null && !title.equals("")) {
                    String key = FileNameUtils.getFolderName(title);
                    if (key != null) {
                        // Locale.US keeps upper-casing independent of the device language. Only
                        // the first position per letter is kept: folders "movies" at 0 and "Music"
                        // at 1 both give "M", which maps to 0.
                        String firstChar = key.substring(0, 1).toUpperCase(Locale.US);
                        if (!this.sectionPositions.containsKey(firstChar)) {
                            this.sectionPositions.put(firstChar, i);
                        }
                    }
                }
            }

            Set keys = this.sectionPositions.keySet();
            List sectionKeys = new ArrayList<>(keys);
            // Sorting puts the index letters in alphabetical order rather than title order.
            SortUtils.sort(sectionKeys);
            // The array is sized to the key count, so toArray fills it in place.
            this.sectionTitles = new String[sectionKeys.size()];
            sectionKeys.toArray(this.sectionTitles);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderListHolder holder;
        if (convertView == null) {
            holder = new FolderListHolder();
            convertView = this.inflater.inflate(R.layout.media_local_video_folder_list_item, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_video_name);
            holder.newTipView = (ImageView) convertView.findViewById(R.id.iv_new_tips);
            holder.amountView = (TextView) convertView.findViewById(R.id.tv_video_amount);
            holder.sizeView = (TextView) convertView.findViewById(R.id.tv_video_folder_size);
            holder.pathView = (TextView) convertView.findViewById(R.id.tv_video_folder);
            holder.optionView = (ImageView) convertView.findViewById(R.id.iv_option);
            convertView.setTag(holder);
        } else {
            holder = (FolderListHolder) convertView.getTag();
        }

        if (this.titles != null) {
            String title = this.titles.get(position);
            if (title != null) {
                List items = this.itemsByTitle.get(title);
                if (items == null) {
                    // A title with no video list blanks the row's text instead of leaving a
                    // recycled row's old values.
                    this.clearHolder(holder, title);
                } else {
                    // Folder rows do not stand for a single item, so itemId is reset to 0.
                    holder.itemId = 0L;
                    holder.nameView.setText(FileNameUtils.getFolderName(title));
                    // e.g. a folder holding 5 items shows "5 " followed by defaultTitle.
                    holder.amountView.setText(String.valueOf(items.size()) + " " + this.defaultTitle);
                    holder.sizeView.setText(FileNameUtils.getFolderSize(title));
                    holder.pathView.setText(title);
                }
            }
        }

        return convertView;
    }

    protected void clearHolder(FolderListHolder holder, String title) {
        if (holder != null && title != null) {
            holder.itemId = 0L;
            holder.nameView.setText("");
            holder.amountView.setText("");
            holder.sizeView.setText("");
            holder.pathView.setText("");
        }
    }

    /**
     * Does nothing; this adapter binds its rows in its own getView.
     */
    @Override
    protected void bindViewHolder(VideoListAdapter.VideoViewHolder viewHolder, String title) {
    }

    @Override
    protected String getVideoSortKey(VideoInfo videoInfo) {
        // A null video or a null file path gives a null key.
        return videoInfo != null && videoInfo.getData() != null ? FileNameUtils.getParentPath(videoInfo.getData()) : null;
    }

    @Override
    public int compareByKey(VideoInfo left, VideoInfo right) {
        // Starts at -1, which stays the result for null videos, null keys or folder names, or an
        // exception. "Clips" and "clips" compare as equal (0).
        int result = -1;
        if (left != null && right != null) {
            try {
                if (this.getVideoSortKey(left) != null && this.getVideoSortKey(right) != null) {
                    String leftName = FileNameUtils.getFolderName(this.getVideoSortKey(left));
                    String rightName = FileNameUtils.getFolderName(this.getVideoSortKey(right));
                    if (leftName != null && rightName != null) {
                        result = leftName.toUpperCase().compareTo(rightName.toUpperCase());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Caches one folder row's child views.
     */
    static class FolderListHolder {
        public long itemId;
        public TextView nameView;
        public ImageView newTipView;
        public TextView amountView;
        public TextView sizeView;
        public TextView pathView;
        public ImageView optionView;
    }
}
