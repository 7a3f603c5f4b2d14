/*
 * Handles a tap on an album link on a music detail page. It records an event named after the type
 * label, opens a new MusicDetailPage for that item's album under the music_link tab, and logs the
 * album id and type to AnalyticsManager.
 */
package com.calbelio.vdownloader.recommend.music;

import android.view.View;

import com.astudio.acta.Event;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class AlbumClickListener implements View.OnClickListener {
    final MusicItem item;
    final MusicDetailPage page;
    /**
     * The type label goes into both the recorded event name and the analytics record.
     */
    final String type;

    AlbumClickListener(MusicDetailPage musicDetailPage, MusicItem musicItem, String str) {
        this.page = musicDetailPage;
        this.item = musicItem;
        this.type = str;
    }

    @Override
    public void onClick(View v) {
        Event.event("VM_music", "detail:" + this.type);
        new MusicDetailPage(this.page.activity, this.item.getAlbumId(), MainActivity.Tab.music_link.toString()).hideAndShowPrevious(true);
        AnalyticsManager.getInstance().track("music_link", "album_id", this.item.getAlbumId(), "type", this.type);
    }
}
