/*
 * Holds music and video search results in one list and builds each row from a shared layout with a
 * music section and a video section, showing the section for the item's type. search clears the
 * items and starts a SearchLoadTask, which reads keyword, musicPrior and both searchers straight
 * from this adapter's fields and appends its matches. The keyword is highlighted in names and
 * artists each time a row is bound.
 */
package com.calbelio.vdownloader.media.local.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.model.MediaInfo;
import com.calbelio.vdownloader.media.local.common.model.MusicInfo;
import com.calbelio.vdownloader.media.local.common.model.VideoInfo;
import com.calbelio.vdownloader.media.local.common.thumbnail.FallbackVideoThumbnailLoader;
import com.calbelio.vdownloader.media.local.common.ui.adapter.BaseDataAdapter;
import com.calbelio.vdownloader.media.local.common.util.FileNameUtils;
import com.calbelio.vdownloader.media.local.common.util.TaskExecutor;
import com.calbelio.vdownloader.media.local.common.util.TextHighlightUtils;
import com.calbelio.vdownloader.media.local.search.query.MusicSearcher;
import com.calbelio.vdownloader.media.local.search.query.VideoSearcher;

public class SearchResultAdapter extends BaseDataAdapter<MediaInfo> {
  /**
   * When true, the load task adds music matches before videos.
   */
  boolean musicPrior;
  String keyword;
  MusicSearcher musicSearcher;
  VideoSearcher videoSearcher;
  /**
   * Latest load task, cancelled when the next search starts.
   */
  SearchLoadTask loadTask;

  public SearchResultAdapter(Context context, boolean musicPrior) {
    super(context);
    this.musicPrior = musicPrior;
    this.musicSearcher = new MusicSearcher(this.context);
    this.videoSearcher = new VideoSearcher(this.context);

    // The first call with null leaves the list empty and notifies.
    this.search(null);
  }

  /**
   * A null or empty keyword clears the results at once. Any other keyword clears the list now, and
   * SearchLoadTask fills it in the background and notifies afterwards. A task of an earlier search
   * is cancelled first, so its results are not added.
   */
  public void search(String keyword) {
    if (this.items != null) {
      if (this.loadTask != null) {
        // cancel(false) lets running background work finish but keeps onPostExecute from adding
        // its results.
        this.loadTask.cancel(false);
      }
      this.keyword = keyword;
      this.items.clear();

      if (this.keyword == null) {
        this.notifyDataSetChanged();
      } else {
        if (this.keyword.equals("")) {
          this.notifyDataSetChanged();
        } else {
          SearchLoadTask task = new SearchLoadTask(this);
          this.loadTask = task;
          new TaskExecutor<Void>().execute(task, true, new Void[0]);
        }
      }
    }
  }

  /**
   * Overridden with an empty body, so calls to clearItems leave results in place; search clears
   * them itself.
   */
  @Override
  public void clearItems() {
  }

  @Override
  protected void onClear() {
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    MediaInfo media = this.items.get(position);
    if (media instanceof MusicInfo) {
      // Both branches inflate the same layout with the same holder, so a row recycled from one
      // type can show the other after its section visibility is switched.
      SearchItemHolder holder = null;
      if (convertView == null) {
        holder = new SearchItemHolder();

        convertView = this.inflater.inflate(
                R.layout.media_local_search_list_item, parent, false);
        this.bindItemViews(convertView, holder);

        convertView.setTag(holder);
      } else {
        holder = (SearchItemHolder) convertView.getTag();
      }

      MusicInfo music = (MusicInfo) media;
      // Visibility is set on every bind because a recycled row may have shown a video.
      holder.musicLayout.setVisibility(View.VISIBLE);
      holder.videoLayout.setVisibility(View.GONE);
      holder.musicId = music.getId();

      // 高亮显示关键字
      TextHighlightUtils.highlightKeyword(this.context, music.getDisplayName(),
              this.keyword, R.color.blue, holder.musicName, false);
      TextHighlightUtils.highlightKeyword(this.context, music.getArtist(),
              this.keyword, R.color.blue, holder.singerName, false);
    } else if (media instanceof VideoInfo) {
      SearchItemHolder holder = null;
      if (convertView == null) {
        holder = new SearchItemHolder();

        convertView = this.inflater.inflate(
                R.layout.media_local_search_list_item, parent, false);
        this.bindItemViews(convertView, holder);

        convertView.setTag(holder);
      } else {
        holder = (SearchItemHolder) convertView.getTag();
      }

      VideoInfo video = (VideoInfo) media;
      holder.musicLayout.setVisibility(View.GONE);
      holder.videoLayout.setVisibility(View.VISIBLE);
      holder.videoId = video.getId();
      FallbackVideoThumbnailLoader.getInstance(this.context).loadInto(video, holder.videoImage);
      holder.videoDuration.setText("");

      // 高亮显示关键字
      TextHighlightUtils.highlightKeyword(this.context, video.getDisplayName(),
              this.keyword, R.color.blue, holder.videoName, false);

      // Bytes to megabytes; 1.0 forces double math, e.g. 5,242,880 bytes gives 5.00 and "5.00 MB".
      // String.format uses the default locale, so the decimal separator can differ.
      double temp = 1.0 * video.getSize() / 1024 / 1024;
      String size = String.format("%.2f", temp);
      holder.videoSize.setText(size + " MB");

      // Falls back to a localized placeholder when no format can be taken from the path.
      String format = FileNameUtils.getFormat(video.getData());
      if (format == null) {
        format = this.context.getString(R.string.media_local_video_unknown_format_tips);
      }
      holder.videoType.setText(format);
    }

    return convertView;
  }

  /**
   * Looks up the views of both sections so either can be shown when the row is reused; null
   * arguments leave the holder untouched.
   */
  private void bindItemViews(View view, SearchItemHolder holder) {
    if (view != null && holder != null) {
      holder.musicLayout = (RelativeLayout) view.findViewById(R.id.rl_search_music);
      holder.videoLayout = (RelativeLayout) view.findViewById(R.id.rl_search_video);
      holder.playMark = (TextView) view.findViewById(R.id.tv_play_mark);
      holder.albumImage = (ImageView) view.findViewById(R.id.iv_album_img);
      holder.musicName = (TextView) view.findViewById(R.id.tv_music_name);
      holder.singerName = (TextView) view.findViewById(R.id.tv_singer_name);
      holder.musicNewTips = (ImageView) view.findViewById(R.id.iv_music_new_tips);

      holder.musicLayout = (RelativeLayout) view.findViewById(R.id.rl_search_music);
      holder.videoLayout = (RelativeLayout) view.findViewById(R.id.rl_search_video);
      holder.videoImage = (ImageView) view.findViewById(R.id.iv_video_img);
      holder.videoNewTips = (ImageView) view.findViewById(R.id.iv_video_new_tips);
      holder.videoDuration = (TextView) view.findViewById(R.id.tv_video_duration);
      holder.videoName = (TextView) view.findViewById(R.id.tv_video_name);
      holder.videoSize = (TextView) view.findViewById(R.id.tv_video_size);
      holder.videoType = (TextView) view.findViewById(R.id.tv_video_type);
    }
  }

  /**
   * One holder type for both sections; only the fields of the visible section are refreshed on
   * each bind.
   */
  static class SearchItemHolder {
    public long musicId; // 音乐编号
    public RelativeLayout musicLayout; // 音乐信息的容器
    public TextView playMark; // 正在播放标记
    public ImageView albumImage; // 专辑图片
    public TextView musicName; // 音乐名
    public TextView singerName; // 歌手名
    public ImageView musicNewTips; // 新增音乐提示

    public long videoId; // 视频编号
    public RelativeLayout videoLayout; // 视频信息的容器
    public ImageView videoImage; // 视频略缩图
    public ImageView videoNewTips; // 新增视频提示
    public TextView videoDuration; // 视频时长
    public TextView videoName; // 视频名字
    public TextView videoSize; // 视频大小
    public TextView videoType; // 视频后缀
  }
}
