/*
 * Quintic ease-out curve 1 + (t - 1)^5, fast at first and slow near the end; t = 0.5 gives 1 -
 * 0.03125 = 0.96875.
 */
package com.calbelio.vdownloader;

import android.view.animation.Interpolator;

final class QuinticEaseOutInterpolator implements Interpolator {
    QuinticEaseOutInterpolator() {
    }

    @Override
    public float getInterpolation(float t) {
        float t2 = t - 1.0f;
        return 1.0f + t2 * ((t2 * t2) * (t2 * t2));
    }
}
