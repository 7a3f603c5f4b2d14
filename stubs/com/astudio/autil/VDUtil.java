// Stand-in for the maker's feature-gate SDK (com.astudio.autil.VDUtil). The app runs in the full
// mode; only a test switches to the restricted ("strict") mode, where YouTube pages are not parsed
// and the download entries are hidden.
package com.astudio.autil;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class VDUtil {
    private static final Pattern YOUTUBE = Pattern.compile(
            "^([a-z]+://)?([^/?#]*\\.)?(youtube\\.com|youtu\\.be)([/:?#].*)?$", Pattern.CASE_INSENSITIVE);

    private static boolean fullMode = true;

    /** Called back when the gate sends the user straight on from the splash. */
    public interface Ct {
        void ctb();
    }

    private VDUtil() {
    }

    /**
     * The full mode never cuts the splash short, so no call back comes: the welcome screen moves
     * on by its own timer (WelcomeRedirectTask).
     */
    public static void c(Context context, Ct callback) {
    }

    public static boolean unLockingMode(Context context) {
        return fullMode;
    }

    /** For tests: switches between the full and the restricted mode. */
    public static void setUnLockingMode(boolean full) {
        fullMode = full;
    }

    public static boolean isSiteAllowed(Context context, String url) {
        return fullMode || url == null || !YOUTUBE.matcher(url.trim()).matches();
    }

    public static void displayAlertDialog(Context context, int messageId) {
        new AlertDialog.Builder(context)
                .setMessage(messageId)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void checkDownloadView(Context context, View root, int id) {
        if (fullMode || root == null) {
            return;
        }
        View view = root.findViewById(id);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
