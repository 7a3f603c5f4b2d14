/*
 * Steps a MemeFragment's banner pager forward one page, wrapping at the end, while banners exist
 * and the meme tab shows, then reposts itself on the shared handler after five seconds.
 */
package com.calbelio.vdownloader.meme;

class BannerTicker implements Runnable {
    private final MemeFragment f;

    BannerTicker(MemeFragment f) {
        this.f = f;
    }

    @Override
    public void run() {
        try {
            if (f.headerPager != null && f.notices != null && !f.notices.isEmpty()) {
                if (f.isMemeTabActive()) {
                    f.bannerIndex = (f.bannerIndex + 1) % f.notices.size();
                    f.headerPager.setCurrentItem(f.bannerIndex);
                }
            }
            MemeFragment.handler.postDelayed(this, 5000L);

        } catch (Exception ignored) {
        }
    }
}
