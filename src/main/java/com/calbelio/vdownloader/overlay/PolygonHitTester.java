/*
 * Tests whether a point lies inside a polygon whose vertices are copied from an ordered list.
 */
package com.calbelio.vdownloader.overlay;

import android.graphics.PointF;

import java.util.List;

public class PolygonHitTester {

    private float[] xs, ys;
    private int count;

    public PolygonHitTester(List<PointF> pp) {
        count = pp.size();
        xs = new float[count];
        ys = new float[count];
        for (int i = 0; i < count; i++) {
            xs[i] = pp.get(i).x;
            ys[i] = pp.get(i).y;
        }
    }

    public boolean containsPoint(float x, float y) {
        int i;
        int j;
        boolean result = false;
        for (i = 0, j = count - 1; i < count; j = i++) {
            // Only edges that straddle the horizontal line at y count, which also guarantees that
            // ys[j] differs from ys[i] in the division.
            if ((ys[i] < y && ys[j] >= y) || (ys[j] < y && ys[i] >= y)) {
                // Toggles the result for each crossing left of x; an odd count means inside.
                if (xs[i] + (y - ys[i]) / (ys[j] - ys[i]) * (xs[j] - xs[i]) < x) {
                    result = !result;
                }
            }
        }
        return result;
    }

}
