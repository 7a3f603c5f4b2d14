/*
 * Shakes the owning MusicDetailPage's download button on a start where the shake_music setting is
 * null or empty, then marks that setting so later starts skip the animation.
 */
package com.calbelio.vdownloader.recommend.music;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.UiCallbacks;

class ShakeHintCallback implements UiCallbacks.LifecycleListener {
    final MusicDetailPage owner;

    ShakeHintCallback(MusicDetailPage owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        if (owner.btnDownload != null) {
            String shakeMusic = AppSettings.getSetting("shake_music");
            if (shakeMusic == null || shakeMusic.equals("")) {
                // Written before the animation starts, so later starts read a non-empty value and
                // skip the shake.
                AppSettings.setSetting("shake_music", "OK");
                Animation shakeAnimation = AnimationUtils.loadAnimation(owner.context, R.anim.a_shakey);
                owner.btnDownload.startAnimation(shakeAnimation);
            }
        }
    }

    @Override
    public void onStop() {
    }
}
