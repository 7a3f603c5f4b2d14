/*
 * Passes a click on a row's download button to the adapter's EpisodeClickListener, together with
 * the Episode at the saved position. Nothing happens when no listener is set.
 */
package com.calbelio.vdownloader.recommend.tvshow;

import android.view.View;

class EpisodeDownloadClickListener implements View.OnClickListener {
    final int position;
    final EpisodeAdapter adapter;

    EpisodeDownloadClickListener(EpisodeAdapter episodeAdapter, int i) {
        adapter = episodeAdapter;
        position = i;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            // The episode is looked up when the click happens, so it comes from the adapter's list
            // as it is at that moment.
            adapter.listener.onEpisodeClick(adapter.episodes.get(position));
        }
    }
}
