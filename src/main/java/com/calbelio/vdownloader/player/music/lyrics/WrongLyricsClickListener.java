/*
 * Sends a wrong-lyrics report from the last pager page by calling reportLyrics(1) on the
 * LrcSearchActivity that owns the adapter.
 */
package com.calbelio.vdownloader.player.music.lyrics;

import android.view.View;

class WrongLyricsClickListener implements View.OnClickListener {
    final LrcSearchActivity.LrcPagerAdapter adapter;

    WrongLyricsClickListener(LrcSearchActivity.LrcPagerAdapter lrcPagerAdapter) {
        adapter = lrcPagerAdapter;
    }

    @Override
    public void onClick(View v) {
        ((LrcSearchActivity) adapter.context).reportLyrics(1);
    }
}
