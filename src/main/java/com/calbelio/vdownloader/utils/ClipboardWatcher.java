package com.calbelio.vdownloader.utils;

import android.app.Dialog;

import com.calbelio.vdownloader.MainActivity;

/**
 * The in-app prompt for a copied video address: ClipItemClickListener opens or downloads it,
 * DismissPopupRunnable closes the prompt. ClipboardMonitor records the copied address under
 * key_clipboarddata; opening it records it under key_clipboardclick.
 */
public class ClipboardWatcher {
    Dialog dialog;
    MainActivity activity;

    /** Any web host counts; the address itself has been checked by CommonUtils.isValidUrl. */
    public static boolean isSupportedUrl(String host) {
        return host != null && host.trim().length() > 0;
    }

    /** The last copied address while it has not been opened yet, else null. */
    public static String getUnclickedClipboardText() {
        String copied = Prefs.getString("key_clipboarddata");
        if (copied == null || copied.equals("")) {
            return null;
        }
        return copied.equals(Prefs.getString("key_clipboardclick")) ? null : copied;
    }
}
