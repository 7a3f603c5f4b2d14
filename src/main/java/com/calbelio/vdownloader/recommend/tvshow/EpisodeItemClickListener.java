/*
 * Plays the tapped row of the episode list through the owning detail page and logs a click event.
 */
package com.calbelio.vdownloader.recommend.tvshow;

import android.view.View;
import android.widget.AdapterView;

import com.astudio.acta.Event;

import java.util.List;

class EpisodeItemClickListener implements AdapterView.OnItemClickListener {
    final TvShowDetailPage page;
    final List episodes;

    EpisodeItemClickListener(TvShowDetailPage page, List episodes) {
        this.page = page;
        this.episodes = episodes;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // Positions at or past the list size are ignored, so neither playback nor the event fires.
        if (position < episodes.size()) {
            page.playEpisode((Episode) episodes.get(position));
            Event.event("VM_tvShow", "clkItem");
        }
    }
}
