/*
 * Parses the banner notice response and, when it yields at least one notice, stores the list on
 * the fragment and shows the banners. An empty, null or unparseable response returns false and
 * leaves the existing notices in place.
 */
package com.calbelio.vdownloader.meme;

import com.calbelio.vdownloader.model.MemeNotice;
import com.calbelio.vdownloader.network.ApiRequest;

import java.util.List;

class MemeNoticeCallback implements ApiRequest.ResponseValidator {
    final MemeFragment fragment;

    MemeNoticeCallback(final MemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean validate(final String content) {
        try {
            final List<MemeNotice> notices = MemeJsonParser
                    .parseMemeList(content);
            if (notices == null || notices.isEmpty()) {
                return false;
            }
            fragment.notices = notices;
            fragment.showBanners();
            return true;
        } catch (final Exception e) {
        }
        return false;
    }
}
