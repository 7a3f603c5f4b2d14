package com.calbelio.vdownloader.multicore.player.log;

/**
 * Debug log util. Logging is disabled: every method returns 0.
 */
public final class DebugLog {

    /**
     * Messages are dropped; the int return matches android.util.Log and is always 0.
     */
    public static int logError(String tag, String msg) {
        return 0;
    }

    public static int logDebug(String tag, String msg) {
        return 0;
    }

    public static int logWarning(String tag, String msg) {
        return 0;
    }
}
