package com.calbelio.vdownloader.danmaku.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

/**
 * Drawables for comment icons and backgrounds, loaded once per resource id and shared by every
 * danmaku view.
 */
public class DanmakuUtils {
    private static final SparseArray<Drawable.ConstantState> drawables = new SparseArray<>();

    /**
     * Drops the loaded drawables, so a new player starts with the current resources.
     */
    public static synchronized void init() {
        drawables.clear();
    }

    /**
     * A new drawable for res, or null for 0 or a resource that cannot be loaded.
     */
    public static synchronized Drawable getDrawable(Context context, int res) {
        if (res == 0 || context == null) {
            return null;
        }
        Drawable.ConstantState state = drawables.get(res);
        if (state == null) {
            Drawable drawable;
            try {
                drawable = context.getResources().getDrawable(res);
            } catch (Exception e) {
                return null;
            }
            if (drawable == null) {
                return null;
            }
            state = drawable.getConstantState();
            if (state == null) {
                return drawable;
            }
            drawables.put(res, state);
        }
        return state.newDrawable(context.getResources()).mutate();
    }
}
