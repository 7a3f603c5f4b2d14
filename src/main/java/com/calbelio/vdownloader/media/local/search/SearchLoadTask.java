package com.calbelio.vdownloader.media.local.search;

import android.os.AsyncTask;

import com.calbelio.vdownloader.media.local.common.model.MusicInfo;
import com.calbelio.vdownloader.media.local.common.model.VideoInfo;

import java.util.List;

/**
 * Searches for the adapter's current keyword off the main thread and fills its items on the main
 * thread.
 */
class SearchLoadTask extends AsyncTask<Void, Integer, Boolean> {
  final SearchResultAdapter adapter;
  private List<MusicInfo> musics;
  private List<VideoInfo> videos;

  SearchLoadTask(SearchResultAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  protected void onPreExecute() {
  }

  @Override
  protected Boolean doInBackground(Void... params) {
    boolean passed = true;
    try {
      if (this.adapter.items != null) {
        // If either searcher is missing, nothing is added and the result is false.
        if (this.adapter.musicSearcher == null || this.adapter.videoSearcher == null) {
          passed = false;
        } else {
          // musicPrior decides which kind comes first. Within each kind the searcher's order is
          // kept.
          if (this.adapter.musicPrior) {
            this.musics = this.adapter.musicSearcher.search(this.adapter.keyword);

            this.videos = this.adapter.videoSearcher.search(this.adapter.keyword);
          } else {
            this.videos = this.adapter.videoSearcher.search(this.adapter.keyword);

            this.musics = this.adapter.musicSearcher.search(this.adapter.keyword);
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
    // Notifies whatever the outcome, so the list refreshes even after a failed search. The Boolean
    // result is not read.
    if (this.adapter.musicPrior) {
      if (this.musics != null) {
        this.adapter.items.addAll(this.musics);
      }
      if (this.videos != null) {
        this.adapter.items.addAll(this.videos);
      }
    } else {
      if (this.videos != null) {
        this.adapter.items.addAll(this.videos);
      }
      if (this.musics != null) {
        this.adapter.items.addAll(this.musics);
      }
    }
    this.adapter.notifyDataSetChanged();
  }
}
