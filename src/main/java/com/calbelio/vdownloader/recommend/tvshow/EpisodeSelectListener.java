/*
 * Forwards an episode picked inside the episode adapter to the detail page, which opens it and
 * records playback.
 */
package com.calbelio.vdownloader.recommend.tvshow;

class EpisodeSelectListener implements EpisodeAdapter.EpisodeClickListener {
    final TvShowDetailPage page;

    EpisodeSelectListener(TvShowDetailPage page) {
        this.page = page;
    }

    @Override
    public void onEpisodeClick(Episode episode) {
        page.playEpisode(episode);
    }
}
