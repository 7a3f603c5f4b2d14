/*
 * Shows short or long toast messages through one shared Toast that is created on first use and
 * reused by every later call. Each show method acts only on the main thread. It also needs a
 * non-null context for the first creation and either non-blank text or a non-zero resource id. It
 * returns the shared toast, or null when it skipped or an exception was thrown.
 */
package com.calbelio.vdownloader.multicore.player.log;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {

    private static Toast toast;

    private static boolean ensureToast(Context context) {
        boolean result = false;
        // Once created, the toast keeps the context it was made with; later contexts are ignored,
        // and even a null context passes after the first creation.
        if (toast == null && context != null) {
            toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        }
        result = (toast != null);
        return result;
    }

    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static Toast showShortToast(Context context, String text) {
        Toast result = null;
        try {
            // Short-circuit order matters: the toast is built only after the thread check passes,
            // so calls off the main thread never create one.
            if (isMainThread() && ensureToast(context) && (!isBlank(text))) {
                toast.setText(text);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
                result = toast;
            }
        } catch (Exception e) {

        }
        return result;
    }

    public static Toast showLongToast(Context context, String text) {
        Toast result = null;
        try {
            if (isMainThread() && ensureToast(context) && (!isBlank(text))) {
                ensureToast(context);
                toast.setText(text);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();
                result = toast;
            }
        } catch (Exception e) {

        }
        return result;
    }


    public static Toast showLongToastRes(Context context, int resId) {
        Toast result = null;
        try {
            if (isMainThread() && ensureToast(context) && resId != 0) {
                ensureToast(context);
                toast.setText(resId);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();
                result = toast;
            }
        } catch (Exception e) {

        }
        return result;
    }


    private static boolean isBlank(String text) {
        // Null counts as not blank, so null text reaches setText; an exception there ends in the
        // catch and a null return.
        return text != null ? TextUtils.isEmpty(text.trim()) : false;
    }
}
