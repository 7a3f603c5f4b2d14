/*
 * Video list fragment whose list comes from the global music video URL key, with CountryMusic as
 * its fixed reference source.
 */
package com.calbelio.vdownloader.f.countrymusic;

import com.calbelio.vdownloader.country.BaseVideoListFragment;

public class CountryMusicFeed extends BaseVideoListFragment {

    @Override
    protected String getUrlKey() {
        return "url_global_music_video_list";
    }

    @Override
    protected String getRefSource() {
        return "CountryMusic";
    }
}
