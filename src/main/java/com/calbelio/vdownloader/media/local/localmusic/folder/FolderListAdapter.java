/*
 * Lists tracks grouped by the parent directory of their file path, one row per directory. The
 * group keys in titles are full paths. Rows show the folder name and size from FileNameUtils, the
 * track count and the full path. The section index is keyed by the first letter of the folder
 * name, and sorting compares folder names rather than full paths, ignoring case.
 */
package com.calbelio.vdownloader.media.local.localmusic.folder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.model.MusicInfo;
import com.calbelio.vdownloader.media.local.common.sorter.DefaultMediaDataSorter;
import com.calbelio.vdownloader.media.local.common.ui.layout.IndexListView;
import com.calbelio.vdownloader.media.local.common.util.FileNameUtils;
import com.calbelio.vdownloader.media.local.common.util.SortUtils;
import com.calbelio.vdownloader.media.local.localmusic.BaseMusicAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class FolderListAdapter extends BaseMusicAdapter {

    @Override
    public int compare(Object musicInfo1, Object musicInfo2) {
        return compareItems((MusicInfo) musicInfo1, (MusicInfo) musicInfo2);
    }

    public FolderListAdapter(Context context, IndexListView listView, DefaultMediaDataSorter sorter) {
        super(context, listView, sorter);
    }

    // Maps the first letter of each folder name to the first position where it appears.
    @Override
    protected void buildSectionIndex() {
        // Does nothing until titles and sectionPositions have been created.
        if (titles == null || sectionPositions == null) {
            return;
        }

        sectionPositions.clear();
        for (int i = 0; i < titles.size(); i++) {
            String title = titles.get(i);
            if (title == null || title.equals("")) {
                continue;
            }

            String name = FileNameUtils.getFolderName(title);
            if (name == null) {
                continue;
            }

            String firstLetter = name.substring(0, 1);
            // Upper-cased with Locale.US so section keys do not change with the device locale.
            firstLetter = firstLetter.toUpperCase(Locale.US);

            // Keeps only the first index per letter: names "rock" then "Rap" both map R to the
            // earlier row. That row is the start of the letter's rows only if titles is sorted by
            // folder name.
            if (!sectionPositions.containsKey(firstLetter)) {
                sectionPositions.put(firstLetter, i);
            }
        }

        // Section titles are the letters in SortUtils order, not the order in which they were
        // found.
        Set<String> keys = sectionPositions.keySet();
        List<String> keyList = new ArrayList<String>(keys);
        SortUtils.sort(keyList);

        sectionTitles = new String[keyList.size()];
        keyList.toArray(sectionTitles);
    }

    @Override
    protected void bindItem(MusicItemHolder holder, String key) {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder = null;
        if (convertView == null) {
            holder = new FolderViewHolder();
            convertView = inflater.inflate(R.layout.media_local_music_folder_list_item, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_music_name);
            holder.newTipsView = (ImageView) convertView.findViewById(R.id.iv_new_tips);
            holder.amountView = (TextView) convertView.findViewById(R.id.tv_music_amount);
            holder.sizeView = (TextView) convertView.findViewById(R.id.tv_music_folder_size);
            holder.folderView = (TextView) convertView.findViewById(R.id.tv_music_folder);
            convertView.setTag(holder);
        } else {
            holder = (FolderViewHolder) convertView.getTag();
        }

        // Rows stay as inflated or recycled until titles has been filled.
        if (titles != null) {

            String key = titles.get(position);
            if (key != null) {
                List<MusicInfo> musicInfos = itemsByTitle.get(key);
                if (musicInfos == null) {
                    // A key with no group blanks the row, so a recycled view keeps no text from
                    // its previous folder.
                    clearItem(holder, key);
                } else {
                    holder.itemId = 0;
                    holder.nameView.setText(FileNameUtils.getFolderName(key));
                    holder.amountView.setText(musicInfos.size() + " " + title);
                    holder.sizeView.setText(FileNameUtils.getFolderSize(key));
                    holder.folderView.setText(key);
                }
            }
        }
        return convertView;
    }

    protected void clearItem(FolderViewHolder holder, String key) {
        if (holder == null || key == null) {
            return;
        }
        holder.itemId = 0;
        holder.nameView.setText("");
        holder.amountView.setText("");
        holder.sizeView.setText("");
        holder.folderView.setText("");
    }

    @Override
    protected String getSortKey(MusicInfo item) {
        // Null when the item or its data path is null, so such a track has no folder key.
        return (item == null || item.getData() == null) ? null : FileNameUtils.getParentPath(item.getData());
    }

    @Override
    public  int compareItems(MusicInfo paramMusicInfo1, MusicInfo paramMusicInfo2) {
        // Returns -1 whenever an item, its folder key or its folder name is null, or a call
        // throws. Only two non-null names are compared, case-insensitively in the default locale.
        int result = -1;
        if ((paramMusicInfo1 == null) || (paramMusicInfo2 == null)) {
            return result;
        }
        try {
            if ((getSortKey(paramMusicInfo1) != null) && (getSortKey(paramMusicInfo2) != null)) {
                String str1 = FileNameUtils.getFolderName(getSortKey(paramMusicInfo1));
                String str2 = FileNameUtils.getFolderName(getSortKey(paramMusicInfo2));
                if ((str1 != null) && (str2 != null)) {
                    return  str1.toUpperCase().compareTo(str2.toUpperCase());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Caches a folder row's child views in its tag; itemId is set to 0 for every bound or cleared
     * row.
     */
    static class FolderViewHolder {
        public long itemId;
        public TextView nameView;
        public TextView folderView;
        public TextView sizeView;
        public TextView amountView;
        public ImageView newTipsView;
    }
}
