/*
 * Applies a lyrics search result to the panel's views on the UI thread, switching between the
 * lyrics display and the no-lyrics state with its manual search button.
 */
package com.calbelio.vdownloader.player.music.lyrics;

import android.text.TextUtils;
import android.view.View;

import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;

class LyricsUiUpdater implements Runnable {
    final LyricsLoadCallback listener;
    final LrcEntity entity;

    LyricsUiUpdater(LyricsLoadCallback listener, LrcEntity entity) {
        this.listener = listener;
        this.entity = entity;
    }

    @Override
    public void run() {
        // Skips everything when the panel's views were never bound.
        if (listener.owner.lrcTextView != null) {
            listener.owner.lrcEntity = entity;
            // A null entity and one with empty lyrics both count as a failure. That clears the
            // panel's entity and text, so resetSearchState will search again.
            if (entity == null || TextUtils.isEmpty(entity.lyrics)) {
                listener.owner.lrcEntity = null;
                listener.owner.lyricsText = null;
                listener.owner.noLrcView.setVisibility(View.VISIBLE);
                listener.owner.lrcSearchButton.setVisibility(View.GONE);
                // The "Searching lyrics..." text is hidden, leaving the search button as the
                // placeholder's content.
                listener.owner.noLrcTextView.setVisibility(View.GONE);
                listener.owner.searchLrcButton.setVisibility(View.VISIBLE);
                // When offline, a failure shows the network error instead of being reported as a
                // load failure.
                if (AppSettings.isNetworkConnected()) {
                    listener.owner.netErrView.setVisibility(View.GONE);
                    AnalyticsManager.getInstance().track("music_player","action","lrc_load_fail","songName", listener.owner.songName);
                } else {
                    listener.owner.netErrView.setVisibility(View.VISIBLE);
                }
            } else {
                listener.owner.lyricsText = entity.lyrics;
                listener.owner.songTitleView.setText(entity.title);
                listener.owner.singerView.setText(entity.singer);
                listener.owner.lrcTextView.setText(listener.owner.lyricsText);
                listener.owner.noLrcView.setVisibility(View.GONE);
                listener.owner.lrcSearchButton.setVisibility(View.VISIBLE);
                if (AppSettings.isNetworkConnected()) {
                    AnalyticsManager.getInstance().track("music_player","action","lrc_load_succ","songName", listener.owner.songName);
                }
            }
        }
    }
}
