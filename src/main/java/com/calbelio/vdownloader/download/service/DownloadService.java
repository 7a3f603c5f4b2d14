/*
 * Android service that hosts the download engine. On creation it sets up settings and analytics,
 * builds the TaskScheduler that onBind returns to clients, and registers a receiver for the app's
 * DOMAIN broadcast. Start commands switch a foreground notification on or off, with the counts of
 * downloading and completed tasks taken from the intent extras. On destruction it unregisters the
 * receiver, clears all notifications and leaves the foreground state.
 */
package com.calbelio.vdownloader.download.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.receiver.ProcessBroadcastReceiver;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;

public class DownloadService extends Service {
    private TaskScheduler binder;
    private ProcessBroadcastReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("DownloadService", "onCreate");
        AppSettings.init(this);
        AnalyticsManager.getInstance().initForMain();
        // The one binder built here is returned to every client that binds.
        this.binder = new TaskScheduler(this);
        registerProcessReceiver();
    }

    private void registerProcessReceiver() {
        try {
            this.receiver = new ProcessBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.calbelio.vdownloader.action.DOMAIN");
            // A registration failure is only printed, so the service keeps running without the
            // receiver.
            registerReceiver(this.receiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d("DownloadService", "onBind");
        return this.binder;
    }

    @Override
    public void onDestroy() {
        Log.d("DownloadService", "onDestroy");
        try {
            // The three cleanup steps share one try: if unregistering throws, notifications are
            // not cleared and foreground is not stopped.
            unregisterReceiver(this.receiver);
            ((NotificationManager) getSystemService("notification")).cancelAll();
            stopForegroundNotification();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("DownloadService", "onStartCommand");
        if (intent != null) {
            if ("ACTION_START_FOREGROUND".equals(intent.getAction())) {
                // Missing extras default to 0, giving "downloading 0 completed 0".
                startForegroundNotification(intent.getIntExtra("downloading", 0), intent.getIntExtra("completed", 0));
            } else if ("ACTION_STOP_FOREGROUND".equals(intent.getAction())) {
                stopForegroundNotification();
            }
        }
        // 1 is START_STICKY: the system recreates a killed service and may then call this with a
        // null intent, which the check above skips.
        return 1;
    }

    private void startForegroundNotification(int downloading, int completed) {
        try {
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class),
                    PendingIntent.FLAG_IMMUTABLE);
            Notification notification = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setTicker("Tasks Downloading...")
                    .setWhen(0)
                    .setContentTitle("Tasks Downloading...")
                    .setContentText("downloading " + downloading + " completed " + completed)
                    .setContentIntent(pendingIntent)
                    .build();
            // A fixed id of Integer.MAX_VALUE, so a later start with new counts replaces the same
            // notification.
            startForeground(Integer.MAX_VALUE, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopForegroundNotification() {
        try {
            // true also removes the foreground notification.
            stopForeground(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
