/*
 * Reads the default display's size in pixels and switches a window's system UI flags between
 * immersive full screen and normal. Both size getters call Display.getSize through reflection and
 * fall back to the older getWidth or getHeight when that lookup or call throws. A null context
 * gives 0. toggleImmersiveMode picks the direction from the decor view's current immersive-sticky
 * bit, so repeated calls alternate states, and the enable argument only gates switching on.
 */
package com.calbelio.vdownloader.multicore.player.log;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class DisplayUtil {

    // Screen width in pixels, 0 without a context.
    public static int getScreenWidth(Context context) {
        // Stays 0 for a null context; the gesture controllers in this program treat 0 as not yet
        // measured and ask again on the next swipe.
        int result = 0;
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            try {
                // Any failure here, from a missing method to an exception thrown inside getSize,
                // lands in the catch and uses the display's own width instead.
                Method method = Display.class.getMethod("getSize",
                        new Class[] {
                            Point.class
                        });
                Point point = new Point();
                // getSize fills the passed Point in place, so point.x is read only after the call
                // returns.
                method.invoke(display, point);
                result = point.x;
            } catch (Exception ignored) {
                result = display.getWidth();
            }
        }
        return result;
    }

    // Screen height in pixels, 0 without a context.
    public static int getScreenHeight(Context context) {
        int result = 0;
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            try {
                Method method = Display.class.getMethod("getSize",
                        new Class[] {
                            Point.class
                        });
                Point point = new Point();
                method.invoke(display, point);
                result = point.y;
            } catch (Exception ignored) {
                result = display.getHeight();
            }
        }
        return result;
    }

    // Toggles immersive mode; turning it on only happens when enable is not 0.
    public static void toggleImmersiveMode(Activity activity, int enable) {
        if (Build.VERSION.SDK_INT >= 14) {
            boolean isImmersiveModeEnabled = false;
            int uiOptions = activity.getWindow().getDecorView().getSystemUiVisibility();
            DebugLog.logDebug("toggleHideyBar", "uiOptions = " + uiOptions);
            // OR-ing the flag in leaves uiOptions unchanged only when the immersive-sticky bit is
            // already set, so this tests that single bit.
            isImmersiveModeEnabled = ((uiOptions | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == uiOptions);
            if (isImmersiveModeEnabled) {
                DebugLog.logDebug("toggleHideyBar", "Turning immersive mode mode off. ");
            } else {
                DebugLog.logDebug("toggleHideyBar", "Turning immersive mode mode on.");
                // Switching on is skipped when enable is 0, but switching off ignores enable, so a
                // call with 0 still leaves immersive mode.
                if(enable==0)//控制
                    return;
            }

            int newUiOptions2 = uiOptions;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // XOR flips each flag from its current state rather than setting it, so one call
                // undoes the previous call's three flips.
                newUiOptions2 ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; // hide
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                newUiOptions2 ^= View.SYSTEM_UI_FLAG_FULLSCREEN; // fullscreen
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                newUiOptions2 ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;// immersive
            }
            // The new flags go to the decor view, which applies them to the whole window.
            activity.getWindow().getDecorView().setSystemUiVisibility(newUiOptions2);
        }
    }

}
