/*
 * Advances the music home banner by one page every 5000 ms, wrapping after the last album, but
 * only while the music tab is showing. Each run reposts itself on the fragment's handler.
 */
package com.calbelio.vdownloader.recommend.music;

class AutoScrollTask implements Runnable {
    final MusicFragment musicPage;
    AutoScrollTask(MusicFragment page) {
        musicPage = page;
    }

    @Override
    public void run() {
        try {
            if (musicPage.headerPager != null && musicPage.albums != null && !musicPage.albums.isEmpty()
                    && musicPage.isMusicTabSelected()) {
                // Example: with 4 albums, page 3 moves to page 0.
                musicPage.currentPage = (musicPage.currentPage + 1) % musicPage.albums.size();
                musicPage.headerPager.setCurrentItem(musicPage.currentPage);
            }
            // The task is reposted even when the advance is skipped, so the loop survives a hidden
            // tab. An exception thrown before this line ends the loop.
            musicPage.handler.postDelayed(this, 5000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
