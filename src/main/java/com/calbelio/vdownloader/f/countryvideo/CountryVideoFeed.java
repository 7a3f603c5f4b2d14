/*
 * Video list fragment reading the global video list URL key, with CountryVideo as its fixed
 * reference source.
 */
package com.calbelio.vdownloader.f.countryvideo;

import com.calbelio.vdownloader.country.BaseVideoListFragment;

public class CountryVideoFeed extends BaseVideoListFragment {

    @Override
    protected String getUrlKey() {
        return "url_global_video_list";
    }

    @Override
    protected String getRefSource() {
        return "CountryVideo";
    }
}
