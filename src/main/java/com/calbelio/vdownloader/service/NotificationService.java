/*
 * A background service that polls a server for notices and posts them as notifications.
 * onStartCommand schedules PingRunnable on the handler. That runnable calls sendPing whenever the
 * stored flag is on, and PingResponseCallback parses the reply and calls back into the show and
 * load methods here. The last notice id and last ping time are kept in the "VidMate_Notification"
 * preferences, so a repeated notice is dropped even after a restart. onCreate also starts a
 * loopback WebSocket server and UninstallObserver.
 */
package com.calbelio.vdownloader.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.utils.UninstallObserver;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.Date;

public class NotificationService extends Service {
    private final String prefName = "VidMate_Notification";
    private final String lastNoticeKey = "last_noticeid";
    private final String lastPingKey = "last_ping_time";
    /**
     * The Handler is tied to the looper of the thread that creates the service, which is the main
     * thread, so pings and their rescheduling run there.
     */
    final Handler handler = new Handler();
    /**
     * Measured in milliseconds, as postDelayed uses it: 2,700,000 ms is 45 minutes between ping
     * attempts.
     */
    long pingInterval = 2700000;
    /**
     * A single instance that reposts itself, so removeCallbacks in onStartCommand can find and
     * remove the pending run.
     */
    Runnable pingRunnable = new PingRunnable(this);

    public enum NotificationStyle {
        text,
        fullpic,
        singlepic
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.d("NotificationService", "onCreate");
        try {
            Log.d("NotificationService", "WebSocket started on port: "+ "6290");
            NotificationSocketServer server = new NotificationSocketServer(6290);
            server.setAppContext(this);
            server.start();
            // Inside the same try block as server.start(), so if starting the server throws, the
            // observer is never started.
            UninstallObserver.startObserving(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("NotificationService", "onStart");
        try {
            // Removing any pending run before posting keeps exactly one ping loop when the service
            // is started several times. Without this, each start would add another 45-minute
            // chain.
            this.handler.removeCallbacks(this.pingRunnable);
            // post runs the first attempt right away, not after one interval.
            this.handler.post(this.pingRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Starts the service again each time it is destroyed.
            startService(new Intent(this, NotificationService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void sendPing() {
        ApiRequest request = new ApiRequest();
        try {
            // The previous time is read before the new one is saved, so the request carries the
            // time of the last ping. On the first run the stored value is empty and last_time is
            // left out.
            String last = getLastPingTime();
            if (last != null && !last.equals("")) {
                request.params.addParam("last_time", last);
            }
            // The current time is saved as milliseconds since the epoch, in decimal, before the
            // request runs. A request that fails therefore still moves the stored time forward.
            saveLastPingTime(String.valueOf(new Date().getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setup("url_ping", 0, new PingResponseCallback(this));
        request.execute2();
    }

    /**
     * Tapping the notification opens MainActivity with the notice's extras. noticeId serves as
     * both the PendingIntent request code and the notification id, so a notice with the same id
     * replaces the earlier one. FLAG_UPDATE_CURRENT makes its intent carry the new extras.
     */
    final void showTextNotification(String notificationType, int noticeId, String noticeTitle, String noticeMessage, Bundle extraBundle) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtras(extraBundle);
        Notification notification = new Notification(R.drawable.ic_launcher, "VidMate", System.currentTimeMillis());
        int defaults = toDefaults(notificationType);
        // When toDefaults returns 0, the notification's own defaults are left as they are.
        if (defaults != 0) {
            notification.defaults = defaults;
        }
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.setLatestEventInfo(this, noticeTitle, noticeMessage, PendingIntent.getActivity(this, noticeId, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        manager.notify(noticeId, notification);
    }

    final void loadImageAndNotify(String notificationStyle, String notificationType, int noticeId, String noticeTitle, String noticeMessage, String imgThumb, Bundle extraBundle) {
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
        ImageLoader.getInstance().init(config);
        // The load is asynchronous; the notification is posted later by NotificationImageListener,
        // which falls back to text if the load fails.
        ImageLoader.getInstance().loadImage(imgThumb, new NotificationImageListener(this, notificationType, noticeId, noticeTitle, noticeMessage, extraBundle, notificationStyle));
    }

    /**
     * The custom layout goes into contentView, replacing the normal collapsed view with the
     * picture and texts.
     */
    public void showSinglePicNotification(String notificationType, int noticeId, String noticeTitle, String noticeMessage, Bitmap bmp, Bundle extraBundle) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtras(extraBundle);
        PendingIntent pendIntent = PendingIntent.getActivity(this, noticeId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.ic_launcher).setTicker("VidMate").setContentTitle(noticeTitle).setContentText(noticeMessage).setContentIntent(pendIntent).setAutoCancel(true).build();
        int defaults = toDefaults(notificationType);
        if (defaults != 0) {
            notification.defaults = defaults;
        }
        RemoteViews expandedContentView = new RemoteViews(getPackageName(), R.layout.notification_singlepic);
        notification.contentView = expandedContentView;
        expandedContentView.setTextViewText(R.id.tv_notify_title, noticeTitle);
        expandedContentView.setTextViewText(R.id.tv_notify_msg, noticeMessage);
        expandedContentView.setImageViewBitmap(R.id.iv_notify_image, bmp);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(noticeId, notification);
    }

    /**
     * Puts the picture layout in bigContentView, so it shows only when the notification is
     * expanded. PingResponseCallback sends fullpic here only on SDK 16 and above, where
     * bigContentView was introduced.
     */
    public void showFullPicNotification(String notificationType, int noticeId, String noticeTitle, String noticeMessage, Bitmap bmp, Bundle extraBundle) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtras(extraBundle);
        PendingIntent pendIntent = PendingIntent.getActivity(this, noticeId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.ic_launcher).setTicker("VidMate").setContentTitle(noticeTitle).setContentText(noticeMessage).setContentIntent(pendIntent).setAutoCancel(true).build();
        int defaults = toDefaults(notificationType);
        if (defaults != 0) {
            notification.defaults = defaults;
        }
        RemoteViews expandedContentView = new RemoteViews(getPackageName(), R.layout.notification_fullpic);
        notification.bigContentView = expandedContentView;
        expandedContentView.setTextViewText(R.id.notifyTitle, noticeTitle);
        expandedContentView.setTextViewText(R.id.notifyText, noticeMessage);
        expandedContentView.setImageViewBitmap(R.id.notifyImage, bmp);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(noticeId, notification);
    }

    /**
     * Maps a show_type string to a value for Notification.defaults: "2" gives 1, "3" gives 2, "4"
     * gives -1 (all bits set), and anything else, including null, gives 0. Callers treat 0 as
     * "leave unchanged".
     */
    private int toDefaults(String notificationType) {
        if ("2".equals(notificationType)) {
            return 1;
        }
        if ("3".equals(notificationType)) {
            return 2;
        }
        if ("4".equals(notificationType)) {
            return -1;
        }
        return 0;
    }

    final boolean saveLastNoticeId(String noticeId) {
        SharedPreferences.Editor editor = getSharedPreferences("VidMate_Notification", 0).edit();
        editor.putString("last_noticeid", noticeId);
        // commit writes synchronously and returns whether it worked; PingResponseCallback ignores
        // that result.
        return editor.commit();
    }

    final String getLastNoticeId() {
        // Returns "" when nothing has been saved, so the first notice never counts as a repeat.
        return getSharedPreferences("VidMate_Notification", 0).getString("last_noticeid", "");
    }

    private boolean saveLastPingTime(String pingTime) {
        SharedPreferences.Editor editor = getSharedPreferences("VidMate_Notification", 0).edit();
        editor.putString("last_ping_time", pingTime);
        return editor.commit();
    }

    private String getLastPingTime() {
        return getSharedPreferences("VidMate_Notification", 0).getString("last_ping_time", "");
    }
}
