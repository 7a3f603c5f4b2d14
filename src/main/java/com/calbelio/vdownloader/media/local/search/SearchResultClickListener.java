/*
 * Acts on a tapped search result unless a phone call is active: a music item is played as a
 * one-track list, a video is passed to MediaActions.addVideoTask, and each tap is tracked with its
 * type.
 */
package com.calbelio.vdownloader.media.local.search;

import android.view.View;
import android.widget.AdapterView;

import com.calbelio.vdownloader.media.local.common.actions.MediaActions;
import com.calbelio.vdownloader.media.local.common.model.MediaInfo;
import com.calbelio.vdownloader.media.local.common.model.MusicInfo;
import com.calbelio.vdownloader.media.local.common.model.VideoInfo;
import com.calbelio.vdownloader.media.local.common.util.CallStateUtils;
import com.calbelio.vdownloader.utils.AnalyticsManager;

import java.util.ArrayList;
import java.util.List;

class SearchResultClickListener implements AdapterView.OnItemClickListener {
  final LocalMediaSearchActivity activity;

  SearchResultClickListener(LocalMediaSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Taps during an active call do nothing, so playback does not start over the call.
    if (this.activity.resultAdapter != null && !CallStateUtils.isPhoneCallActive(this.activity)) {
      // A null item or one of another type is ignored.
      MediaInfo item = (MediaInfo) this.activity.resultAdapter.getItemAt(position);
      if (item != null) {
        if (item instanceof MusicInfo) {
          // playMusicList takes a list, so the tapped track is wrapped in a new single-item list.
          List<MusicInfo> list = new ArrayList<MusicInfo>();
          list.add((MusicInfo) item);
          MediaActions.playMusicList(this.activity, list, 1, 0, true);
          AnalyticsManager.getInstance().track("local_media_search_item", "type", "music");
        } else if (item instanceof VideoInfo) {
          MediaActions.addVideoTask(this.activity, (VideoInfo) item);
          AnalyticsManager.getInstance().track("local_media_search_item", "type", "video");
        }
      }
    }
  }
}
