/*
 * Shakes the detail page's download button when onStart is called, but only the first time: the
 * run is marked in the setting shake_tvshow.
 */
package com.calbelio.vdownloader.recommend.tvshow;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.UiCallbacks;

class ShakeAnimationCallback implements UiCallbacks.LifecycleListener {
    final TvShowDetailPage page;

    ShakeAnimationCallback(TvShowDetailPage page) {
        this.page = page;
    }

    @Override
    public void onStart() {
        if (page.downloadButton != null) {
            String value = AppSettings.getSetting("shake_tvshow");
            // Null or empty means no earlier shake; the value is written before the animation
            // starts, so later calls skip it.
            if (value == null || value.equals("")) {
                AppSettings.setSetting("shake_tvshow", "OK");
                Animation shake = AnimationUtils.loadAnimation(page.context, R.anim.a_shakey);
                page.downloadButton.startAnimation(shake);
            }
        }
    }

    @Override
    public void onStop() {
    }
}
