/*
 * Turns a tap on the meme banner into an action chosen by the current notice's type, compared
 * case-insensitively: "h5" opens the notice URL in a browser tab, "tag" opens a MemeTagPage on
 * that URL, and any other type does nothing.
 */
package com.calbelio.vdownloader.meme;

import com.calbelio.vdownloader.home.ChildViewPager;
import com.calbelio.vdownloader.model.MemeNotice;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class MemeBannerClickListener implements ChildViewPager.TapListener {
    final MemeFragment fragment;

    MemeBannerClickListener(final MemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTap() {
        // The list comes from fragment.notices, which MemeNoticeCallback fills, and the index from
        // fragment.bannerIndex; an index out of range throws from get.
        final MemeNotice notice = fragment.notices.get(fragment.bannerIndex);
        if ("h5".equalsIgnoreCase(notice.type)) {
            fragment.activity.openBrowserTab(notice.getUrl(), "meme_banner",
                    true, "meme_banner", null);
            AnalyticsManager.getInstance().track("meme_list", "type", "h5",
                    "id", notice.getId());
        } else if ("tag".equalsIgnoreCase(notice.type)) {
            MemeTagPage noticePage = new MemeTagPage(fragment.activity,
                    notice.getUrl());
            noticePage.hideAndShowPrevious(true);
            AnalyticsManager.getInstance().track("meme_list", "type", "tag",
                    "id", notice.getId());
        }
    }
}
