package com.calbelio.vdownloader.pushmsg;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.calbelio.vdownloader.receiver.ProcessBroadcastReceiver;
import com.calbelio.vdownloader.service.NotificationSocketServer;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.ClipboardMonitor;
import com.calbelio.vdownloader.utils.Prefs;
import com.calbelio.vdownloader.utils.UninstallObserver;

public class VidmateService extends Service {
    long fastInterval = 300000;// 300s
    long slowInterval = 300000 * 9;// 2700s
    final Handler handler = new Handler();

    private ProcessBroadcastReceiver receiver;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    Runnable periodicTask = new PollingTask(this);

    @Override
    public void onCreate() {
        Log.d("VidmateService", "onCreate");
        try {

            PushManager.getInstance();
            Log.d("VidmateService", "WebSocket started on port: 6290");
            NotificationSocketServer server = new NotificationSocketServer(6290);
            server.setAppContext(this);
            server.start();
            UninstallObserver.startObserving(this);
            if(Build.VERSION.SDK_INT>=11) {
                ClipboardMonitor.getInstance();
            }
            registerReceiver2();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    private void registerReceiver2() {
        try {
            receiver = new ProcessBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.calbelio.vdownloader.action.DOMAIN");
            filter.addAction("com.calbelio.vdownloader.action.UPDATE_RUNTIME");
            this.registerReceiver(receiver, filter);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("VidmateService", "onStartCommand");
        try {

            AnalyticsManager.getInstance().initForSub();
            Prefs.saveLong("key_lastpingtime", 0);
            handler.removeCallbacks(periodicTask);
            handler.postDelayed(periodicTask, 5000);
        } catch (Exception e) {

            e.printStackTrace();
        }
        return Service.START_STICKY;
    }

    public void onDestroy() {
        Log.d("VidmateService", "onDestroy");
        try {
            this.unregisterReceiver(receiver);
            if(Build.VERSION.SDK_INT>=11) {
                ClipboardMonitor.getInstance().release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        try {
            startService(new Intent(this, VidmateService.class));
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
