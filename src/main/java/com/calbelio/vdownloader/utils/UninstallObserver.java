/*
 * Starts a native watcher in the observer library, giving it an uninstall URL that carries the
 * client id, the API level and paths under the app's data directory. The library is loaded once
 * when the class initializes, and if that fails startObserving does nothing.
 */
package com.calbelio.vdownloader.utils;

import android.content.Context;
import android.os.Build;

public class UninstallObserver {
    private static boolean libraryLoaded = true;

    static {
        try {
            System.loadLibrary("observer");
        } catch (Throwable t) {
            libraryLoaded = false;
            t.printStackTrace();
        }
    }

    public static void startObserving(Context context) {
        try {
            if (libraryLoaded) {
                // The paths are built from the package name under /data/data rather than taken
                // from Context directory methods.
                String packagePath = "/data/data/" + context.getPackageName();
                // observe package paths
                String url = AppSettings.getSetting("url_uninstall") + "?token=" + AppSettings.getSetting("clientid");
                startWork(url, Build.VERSION.SDK_INT, packagePath + "/bin", packagePath + "/files",
                        packagePath + "/files/observedFile", packagePath + "/files/lockFile");
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static native String startWork(String url, int apiLevel, String binPath, String filesPath, String observedFile, String lockFile);

}
