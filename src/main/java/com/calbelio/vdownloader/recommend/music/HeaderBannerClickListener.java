/*
 * Opens the tapped banner album, using the item at the fragment's currentPage. The item opens in a
 * browser tab when its open type is webview and its URL is non-empty; otherwise it opens in a
 * MusicDetailPage for its album id. Each tap is logged as an event and tracked with the album id.
 */
package com.calbelio.vdownloader.recommend.music;

import com.astudio.acta.Event;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.home.ChildViewPager;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class HeaderBannerClickListener implements ChildViewPager.TapListener {
    final MusicFragment musicPage;

    HeaderBannerClickListener(MusicFragment page) {
        musicPage = page;
    }

    @Override
    public void onTap() {
        // Depends on currentPage being within albums, which the page-change listener and auto
        // scroll keep true.
        MusicItem item = musicPage.albums.get(musicPage.currentPage);
        if (item != null) {
            Event.event("VM_music", "title");

            if ("webview".equals(item.getOpenType()) && !"".equals(item.getUrl())) {
                musicPage.activity.openBrowserTab(item.getUrl(), "music_banner", true, MainActivity.Tab.music_banner.toString(), null);
            } else {
                new MusicDetailPage(musicPage.activity, item.getAlbumId(), MainActivity.Tab.music_banner.toString()).hideAndShowPrevious(true);
            }

            AnalyticsManager.getInstance().track("music_banner", "album_id", item.getAlbumId());
        }
    }
}
