// Stand-in for the maker's log helper (com.astudio.autil.ALog): writes to the Android log.
package com.astudio.autil;

import android.util.Log;

public final class ALog {
    private ALog() {
    }

    public static void info(String message) {
        Log.i("ALog", String.valueOf(message));
    }
}
