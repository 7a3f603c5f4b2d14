/*
 * Opens the music album detail page for the tapped card in a home music section, passing that
 * section's referer. The click is then logged with both the section id and the album id.
 */
package com.calbelio.vdownloader.home;

import android.view.View;
import android.widget.AdapterView;

import com.astudio.acta.Event;
import com.calbelio.vdownloader.model.HomeRecommend;
import com.calbelio.vdownloader.recommend.music.CardAdapter;
import com.calbelio.vdownloader.recommend.music.MusicItem;
import com.calbelio.vdownloader.recommend.music.MusicDetailPage;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class MusicAlbumItemClickListener implements AdapterView.OnItemClickListener {
    final HomeFragment homeFragment;
    final CardAdapter musicAdapter;
    final HomeRecommend recommend;

    MusicAlbumItemClickListener(HomeFragment homeFragment, CardAdapter cardAdapter, HomeRecommend homeRecommend) {
        this.homeFragment = homeFragment;
        this.musicAdapter = cardAdapter;
        this.recommend = homeRecommend;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Sent before the lookup, so the click is logged even if the item is missing or the page
        // fails to open.
        Event.event("VM_clkRecomItem", "home:album");
        try {
            // A cast or lookup failure is caught and printed, so the click has no visible effect.
            MusicItem musicAlbum = (MusicItem) this.musicAdapter.getItem(position);
            if (musicAlbum != null) {
                new MusicDetailPage(this.homeFragment.activity, musicAlbum.getAlbumId(), this.recommend.getReferer()).hideAndShowPrevious(true);
                AnalyticsManager.getInstance().track("music_home", "rid", this.recommend.getId(), "id", musicAlbum.getAlbumId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
