/*
 * Supplies the rows of a checkable list of videos for private import. reload reads every item from
 * the video repository and, unless the settings say to show all videos, keeps only files that
 * exist, are readable and writable and are not on external storage. It then sorts them with the
 * sorter's comparator and notifies the list; the constructor runs it once. getView fills each row
 * from the loaded list and draws the selection icon from the ListView's checked state, so
 * selection lives in the ListView and icons are redrawn through updateSelectionIcon.
 */
package com.calbelio.vdownloader.media.local.privatevideo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.data.video.DataStoreProvider;
import com.calbelio.vdownloader.media.local.common.data.video.VideoRepository;
import com.calbelio.vdownloader.media.local.common.model.VideoInfo;
import com.calbelio.vdownloader.media.local.common.sorter.MediaDataSorter;
import com.calbelio.vdownloader.media.local.common.thumbnail.FallbackVideoThumbnailLoader;
import com.calbelio.vdownloader.media.local.common.util.FileNameUtils;
import com.calbelio.vdownloader.media.local.common.util.MediaSettings;
import com.calbelio.vdownloader.media.local.common.util.SortUtils;
import com.calbelio.vdownloader.media.local.common.util.StoragePathUtils;
import com.calbelio.vdownloader.utils.FormatUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** 隐私视频列表的数据适配器 */
public class PrivateVideoAdapter2 extends BaseAdapter {
  /**
   * True when the last filtering pass dropped at least one video; only assigned on the filtering
   * path.
   */
  private boolean filtered;
  private Context context;
  private LayoutInflater inflater;
  /**
   * Rows in display order; reload clears and refills this same list.
   */
  private List<VideoInfo> videoList;
  /**
   * Source of checked state for selection icons; when null, updateSelectionIcon leaves icons
   * unchanged.
   */
  private ListView listView;
  /**
   * Optional; when null the repository order is kept.
   */
  private MediaDataSorter sorter;

  public PrivateVideoAdapter2(Context context, ListView listView, MediaDataSorter sorter) {
    this.context = context;
    this.inflater = LayoutInflater.from(this.context);
    this.listView = listView;
    this.sorter = sorter;
    this.videoList = new ArrayList<VideoInfo>();
    this.reload();
  }

  /**
   * Rebuilds the list on the calling thread, including the repository read and the per-file
   * checks. When the repository returns null the list stays empty but listeners are still
   * notified.
   */
  public void reload() {
    if (this.context != null && this.videoList != null) {
      this.videoList.clear();

      List<VideoInfo> items = ((VideoRepository)
              (DataStoreProvider.getInstance(this.context).getWorker())).getItems();
      if (items != null) {
        // On the show-all path filtered is not assigned and keeps its previous value.
        if (MediaSettings.showsAllVideos()) {
          this.videoList.addAll(items);
        } else {
          // The copy lets the size comparison below measure how many were dropped, e.g. 10 items
          // with 3 inaccessible gives 7 rows and filtered set to true.
          List<VideoInfo> original = new ArrayList<VideoInfo>();
          original.addAll(items);
          List<VideoInfo> filtered = this.filterAccessible(original);
          if (filtered != null) {
            this.videoList.addAll(filtered);
            this.filtered = (filtered.size() < original.size());
          } else {
            this.videoList.addAll(items);
            this.filtered = false;
          }
        }

        // Sorting runs after either branch, so filtered and unfiltered lists share the same order
        // rule.
        if (this.sorter != null) {
          SortUtils.sort(this.videoList, this.sorter.createComparator());
        }
      }

      this.notifyDataSetChanged();
    }
  }

  /**
   * Lets callers know whether the last filtering reload hid any videos.
   */
  public boolean isFiltered(){
    return this.filtered;
  }

  /**
   * Keeps a video only when its path exists, can be read and written, and StoragePathUtils does
   * not report it as external storage. Returns null only for null input, which reload answers by
   * falling back to the full list.
   */
  private List<VideoInfo> filterAccessible(List<VideoInfo> original) {
    if (original == null) {
      return null;
    }

    List<VideoInfo> filtered = new ArrayList<VideoInfo>();
    for (VideoInfo info : original) {
      File file = new File(info.getData());
      if (file.exists() && file.canRead() && file.canWrite()
              && !StoragePathUtils.isOnExternalStorage(info.getData())) {
        filtered.add(info);
      }
    }

    return filtered;
  }

  /**
   * ArrayList.get throws IndexOutOfBoundsException for a position outside the loaded list.
   */
  public VideoInfo getVideo(int position) {
    return this.videoList == null ? null : (VideoInfo) this.videoList.get(position);
  }

  @Override
  public int getCount() {
    return this.videoList == null ? 0 : this.videoList.size();
  }

  @Override
  public Object getItem(int position) {
    // Returns the boxed position rather than the video; getVideo returns the VideoInfo.
    return position;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A recycled row carries its holder in its tag, so the findViewById lookups run once per
    // inflated row.
    VideoItemHolder itemHodler = null;
    if (null == convertView) {
      itemHodler = new VideoItemHolder();
      convertView = this.inflater.inflate(
              R.layout.media_private_video_import_list_item, parent, false);
      itemHodler.videoImage = (ImageView) convertView.findViewById(R.id.iv_video_img);
      itemHodler.newTips = (ImageView) convertView.findViewById(R.id.iv_new_tips);
      itemHodler.duration = (TextView) convertView.findViewById(R.id.tv_video_duration);
      itemHodler.name = (TextView) convertView.findViewById(R.id.tv_video_name);
      itemHodler.size= (TextView) convertView.findViewById(R.id.tv_video_size);
      itemHodler.optionIcon = (ImageView) convertView.findViewById(R.id.iv_option);
      convertView.setTag(itemHodler);
    } else {
      itemHodler = (VideoItemHolder) convertView.getTag();
    }

    VideoInfo video = (VideoInfo) this.videoList.get(position);
    itemHodler.videoId = video.getId();
    FallbackVideoThumbnailLoader.getInstance(this.context).loadInto(video, itemHodler.videoImage);
    // Duration text is always blank, which also clears text a recycled row may still hold.
    itemHodler.duration.setText("");
    itemHodler.name.setText(video.getDisplayName());

    // Falls back to a localized placeholder when no format can be taken from the path; the line
    // then reads the formatted size, three spaces, and the format.
    String format = FileNameUtils.getFormat(video.getData());
    if (format == null) {
      format = this.context.getString(R.string.media_local_video_unknown_format_tips);
    }
    itemHodler.size.setText(FormatUtils.formatSize(video.getSize()) + "   " + format);

    // Recomputed on every bind because a recycled row still shows the icon of its previous
    // position.
    this.updateSelectionIcon(position, itemHodler.optionIcon);

    return convertView;
  }

  /**
   * Reads checked state from the ListView, so calling it after a row is toggled refreshes that
   * row's icon without rebinding the whole row.
   */
  public void updateSelectionIcon(int position, ImageView icon) {
    if (this.listView != null) {
      if (this.listView.isItemChecked(position)) {
        icon.setImageResource(R.drawable.ic_selected);
      } else {
        icon.setImageResource(R.drawable.ic_unselect);
      }
    }
  }

  /**
   * Cached row views, stored as the row's tag.
   */
  static class VideoItemHolder {
    public ImageView videoImage; // 视频略缩图
    public ImageView newTips; // 新增的图标
    public TextView duration; // 视频时长
    public TextView name; // 视频名字
    public TextView size; // 视频大小
    public ImageView optionIcon; // 操作图标（用来判断选中与否）
    public long videoId; // 视频编号
  }
}
