package com.calbelio.vdownloader.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.ShortcutActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The 9Apps store app that the update reply's "9app_url" switch offers. promptInstall puts a
 * 9Apps shortcut (ShortcutActivity) on the home screen once; the shortcut opens the app when it is
 * installed and otherwise downloads its APK from that address and hands it to the installer.
 */
public class NineAppInstaller {
    /** Preference with the APK address, kept from the update reply's "9app_url" switch. */
    static final String KEY_APK_URL = "9app_url";
    /** Set once the home-screen shortcut was offered. */
    static final String KEY_SHORTCUT = "9apps_shortcut";
    static final String APK_NAME = "9apps.apk";

    final Context context;
    /** The package of the downloaded APK; null until it has been downloaded. */
    public final String packageName;

    public NineAppInstaller(Context context) {
        this.context = context;
        File apk = apkFile();
        PackageInfo info = apk.isFile() ? context.getPackageManager().getPackageArchiveInfo(apk.getAbsolutePath(), 0) : null;
        this.packageName = info == null ? null : info.packageName;
    }

    public boolean isInstalled() {
        return packageName != null && CommonUtils.isAppInstalled(context, packageName);
    }

    /**
     * Fetches the APK on a worker thread and then opens the installer. Without an address from the
     * update reply nothing happens.
     */
    public void download() {
        final String url = Prefs.getString(KEY_APK_URL);
        if (url == null || url.equals("")) {
            return;
        }
        final Context app = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                File apk = apkFile();
                if (save(url, apk)) {
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        app.startActivity(install);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /** Adds the 9Apps shortcut to the home screen, the first time only. */
    public static void promptInstall(Activity activity) {
        String done = AppSettings.getSetting(KEY_SHORTCUT);
        if (done != null && !done.equals("")) {
            return;
        }
        AppSettings.setSetting(KEY_SHORTCUT, "ok");
        try {
            Intent target = new Intent(Intent.ACTION_MAIN);
            target.setComponent(new ComponentName(activity, ShortcutActivity.class));
            Intent installer = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            installer.putExtra("duplicate", false);
            installer.putExtra(Intent.EXTRA_SHORTCUT_NAME, "9Apps");
            installer.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(activity, R.drawable.ic_9app));
            installer.putExtra(Intent.EXTRA_SHORTCUT_INTENT, target);
            activity.sendBroadcast(installer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static File apkFile() {
        return new File(AppSettings.getSetting("gPathDonload"), APK_NAME);
    }

    /** Writes the body to a ".tmp" file first, so the APK file exists only when complete. */
    static boolean save(String url, File dest) {
        File tmp = new File(dest.getPath() + ".tmp");
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(tmp);
            try {
                FormatUtils.copyStream(in, out);
            } finally {
                out.close();
                in.close();
                conn.disconnect();
            }
            return tmp.renameTo(dest);
        } catch (Exception e) {
            e.printStackTrace();
            tmp.delete();
            return false;
        }
    }
}
