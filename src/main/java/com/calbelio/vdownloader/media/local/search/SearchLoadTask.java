/*
 * Collects music and video matches into a private list in the background, then appends them to the
 * adapter's items and notifies on the main thread. Order follows musicPrior: music first when
 * true, videos first otherwise. A task cancelled by a newer search does not reach onPostExecute,
 * so its results are dropped.
 */
package com.calbelio.vdownloader.media.local.search;

import android.os.AsyncTask;

import com.calbelio.vdownloader.media.local.common.model.MediaInfo;
import com.calbelio.vdownloader.media.local.common.model.MusicInfo;
import com.calbelio.vdownloader.media.local.common.model.VideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches for the adapter's current keyword off the main thread and fills its items on the main
 * thread.
 */
class SearchLoadTask extends AsyncTask<Void, Integer, Boolean> {
  final SearchResultAdapter adapter;
  /**
   * Filled only in the background and read only in onPostExecute, so the adapter's list is changed
   * on the main thread alone.
   */
  private final List<MediaInfo> found = new ArrayList<MediaInfo>();

  SearchLoadTask(SearchResultAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  protected void onPreExecute() {
  }

  @Override
  protected Boolean doInBackground(Void... params) {
    // False when items or either searcher is missing or a search throws. Matches found before an
    // exception remain in found and are still appended.
    boolean passed = true;
    try {
      if (this.adapter.items != null) {
        if (this.adapter.musicSearcher == null || this.adapter.videoSearcher == null) {
          passed = false;
        } else {
          if (this.adapter.musicPrior) {
            // Each search reads the adapter's keyword field at the time it runs.
            List<MusicInfo> musics = this.adapter.musicSearcher.search(this.adapter.keyword);
            if (musics != null) {
              this.found.addAll(musics);
            }

            List<VideoInfo> videos = this.adapter.videoSearcher.search(this.adapter.keyword);
            if (videos != null) {
              this.found.addAll(videos);
            }
          } else {
            List<VideoInfo> videos = this.adapter.videoSearcher.search(this.adapter.keyword);
            if (videos != null) {
              this.found.addAll(videos);
            }

            List<MusicInfo> musics = this.adapter.musicSearcher.search(this.adapter.keyword);
            if (musics != null) {
              this.found.addAll(musics);
            }
          }
        }
      } else {
        passed = false;
      }
    } catch (Exception e) {
      passed = false;
      e.printStackTrace();
    }

    return passed;
  }

  @Override
  protected void onPostExecute(Boolean passed) {
    // The passed flag is not checked here; whatever was collected is appended.
    if (this.adapter.items != null) {
      this.adapter.items.addAll(this.found);
    }
    this.adapter.notifyDataSetChanged();
  }
}
