/*
 * Handles a tap in the MusicListPage results grid. It opens a MusicDetailPage for the tapped album
 * under the music_cat tab and logs the album id with the page's source string.
 */
package com.calbelio.vdownloader.recommend.music;

import android.view.View;
import android.widget.AdapterView;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class MusicCatItemClickListener implements AdapterView.OnItemClickListener {
    final MusicListPage page;

    MusicCatItemClickListener(MusicListPage musicListPage) {
        this.page = musicListPage;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The null check skips the trailing null entry that appendItems adds as the load-more
        // footer.
        if (this.page.items.get(position) != null) {
            new MusicDetailPage(this.page.activity, ((MusicItem) this.page.items.get(position)).getAlbumId(), MainActivity.Tab.music_cat.toString()).hideAndShowPrevious(true);
            AnalyticsManager.getInstance().track("music_cat", "album_id", ((MusicItem) this.page.items.get(position)).getAlbumId(), "from", this.page.source);
        }
    }
}
