/*
 * Manages the codec library: it decides when to offer an update, shows the install and update
 * dialogs, queues the download and installs the finished file. The videoso_status setting records
 * progress, with 1 once a download is queued and 2 once installation starts, and isSoMissing reads
 * it back. buildSoItem builds the download items and DownloadClient.isDuplicate matches them; a
 * finished task reaches initSo, which hands off to SoInstallTask.
 */
package com.calbelio.vdownloader.codecinstall;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.UCMobile.Apollo.Apollo;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.download.service.CombinTask;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.AsyncTaskCompat;
import com.calbelio.vdownloader.utils.DomainManager;
import com.calbelio.vdownloader.view.ConfirmDialog;

import java.io.File;

public class VideoSoManager {
    /**
     * True while a SoInstallTask runs; it is set in that task's background step and cleared when
     * the task finishes.
     */
    static boolean installing = false;

    public static void checkSoUpdate(Activity activity, String version) {
        if(null == version || version.equals("")) return;

        // Three zeros are appended and the result is compared as a string with the stored
        // videoso_time, e.g. version "5" gives "5000", which is greater than a stored "4000" and
        // shows the dialog.
        String comv = version + "000";
        System.out.println("videoso checkVideoSoUpdate " + comv);
        if(!CombinTask.isSupported()) {
            System.out.println("videoso no support");
        } else {
            String v = AppSettings.getSetting("videoso_time");
            if(v == null || v.equals("") || comv.compareTo(v) > 0) {
                if(!DownloadClient.getInstance().hasCombiningTask()) {
                    System.out.println("videoso update...");
                    // The new value is stored before the dialog appears, so the prompt comes once
                    // per version even if the user cancels it.
                    AppSettings.setSetting("videoso_time", comv);
                    showUpdateDialog(activity);
                }
            }
        }
    }

    public static void showUpdateDialog(Activity activity) {
        final ConfirmDialog dlg = new ConfirmDialog(activity, 
                "The new version of the 'Media Converter.so' is ready, please update.");
        dlg.setCancelButton("Cancel", new DismissListener(dlg));
        dlg.setOkButton("Update", new UpdateClickListener(dlg, activity));
        dlg.show();
    }

    public static void showInstallDialog(Activity activity, View.OnClickListener listener) {
        final ConfirmDialog dlg = new ConfirmDialog(activity, 
                "'Media Converter.so'(1.7MB) is required to download 1080P, 480P and MP3 properly. Please install.");
        dlg.setCancelButton("Cancel", new CancelClickListener(dlg));
        dlg.setOkButton("Install", new InstallClickListener(dlg, activity, listener));
        dlg.show();
    }

    /**
     * Acts only when CombinTask.isSupported is false: queues the download if no matching task
     * exists, otherwise installs a DONE task, restarts a paused or failed one and leaves a running
     * one alone.
     */
    static void downloadSo(Context context) {
        if (!CombinTask.isSupported()) {
            System.out.println("videoso downloadVideoSo");
            AppSettings.setInt("videoso_status", 1);
            VideoItem item = buildSoItem();
            if (!DownloadClient.getInstance().isDuplicate(item)) {
                DownloadClient.getInstance().addTask(item);
                Toast.makeText(context, R.string.download_add, Toast.LENGTH_LONG)
                        .show();
            } else {
                VideoTask task = DownloadClient.getInstance()
                        .findTaskByKey(item.getHashKey());
                if (task.state == VideoTask.TaskState.DONE) {
                    initSo(task);
                } else if (task.state == VideoTask.TaskState.PAUSE
                        || task.state == VideoTask.TaskState.FAILURE) {
                    DownloadClient.getInstance().startTask(task, false);
                }
            }
        }
    }

    public static void initSo(VideoTask task) {
        if(installing) return;
        System.out.println("videoso initVideoSo");
        final File file = new File(task.filePath);
        // If the file is gone or a combining task is active, nothing happens and the status stays
        // as it was.
        if (file.exists() && !DownloadClient.getInstance().hasCombiningTask()) {
            AppSettings.setInt("videoso_status", 2);
            WapkaApplication context = WapkaApplication.getInstance();
            AsyncTaskCompat.executeParallel(new SoInstallTask(context, file), new String[0]);
        }
    }

    /**
     * True only when CombinTask.isSupported is false and the status is below 1, or is 1 with no
     * matching task queued; a status of 2 means not missing.
     */
    public static boolean isSoMissing(Context context) {
        if (!CombinTask.isSupported()) {
            int state = AppSettings.getInt("videoso_status");
            if (state < 1
                    || (state == 1 && !isSoQueued())) {
                return true;
            }
        }
        return false;
    }

    static VideoItem buildSoItem() {

        // An Apollo type of -1 falls back to 71; the chosen value becomes a path segment of the
        // URL and the check_type field.
        int at = Apollo.getApolloType();
        if (at == -1)
            at = 71;
        String domain = AppSettings.getSetting("url_downloadso");
        domain = DomainManager.replaceDomains(domain);
        String url = domain +"/" + at + "/libvidmatecodec.so" ;
        VideoItem item = new VideoItem();
        item.put("#title", "Media Converter");
        item.put("@format", "so");
        item.put("@url", url);
        item.put("#picture_default", "-1");
        item.put("#check_type", String.valueOf(at));
        // The hash comes from the fixed title "Media Converter", not from the URL.
        item.assignHash("Media Converter");
        item.buildName();
        return item;
    }

    private static boolean isSoQueued() {
        VideoItem item = buildSoItem();
        if (DownloadClient.getInstance().isDuplicate(item))
            return true;
        return false;
    }
}
