package com.calbelio.vdownloader.download.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.BasePage;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.download.downloadex.DownloadExPage;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.download.VideoTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowStatFs;

import server.DownloadHandlers;
import server.StubServer;

/**
 * The system's part for the download service in tests: Robolectric records bindService but
 * creates no service, so DownloadService is created here and its binder handed to the bind that
 * MainActivity.onCreate makes (DownloadClient.bindServer), as the system would. The download
 * singletons of an earlier test in the same sandbox (client, its service, the shared task
 * database) are dropped by AppStart.newProcess() through freshProcess(), as a new process starts
 * without them.
 */
public final class DownloadHost {
    private DownloadHost() {
    }

    /** AppStart.launch() with the download service bound; returns once the client is connected. */
    public static MainActivity launch() {
        return launch(null);
    }

    public static MainActivity launch(Intent intent) {
        // The device has room: 2 GB free of 4 GB on its data and external storage.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        Application app = AppStart.application();
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        IBinder binder = service.onBind(new Intent(app, DownloadService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), binder);
        MainActivity main = intent == null ? AppStart.launch() : AppStart.launch(intent);
        if (!AppStart.until(() -> scheduler() != null, 5000)) {
            throw new AssertionError("DownloadClient did not connect to DownloadService");
        }
        return main;
    }

    /** The scheduler the client is bound to, or null before the connection. */
    static TaskScheduler scheduler() {
        try {
            Field f = DownloadClient.class.getDeclaredField("service");
            f.setAccessible(true);
            return (TaskScheduler) f.get(DownloadClient.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "http://host:port" of the stand-in server. */
    public static String base() {
        return "http://" + StubServer.address();
    }

    /** Opens the download tabs as the user does, with the home page's download button. */
    public static DownloadExPage openTabs(MainActivity main) {
        BasePage.top().findView(R.id.lay_download).performClick();
        if (!AppStart.until(() -> main.getDownloadTabs().isTop(), 5000)) {
            throw new AssertionError("the download tabs did not open");
        }
        AppStart.idle(400);
        return main.getDownloadTabs();
    }

    /** The shown row of the task in a download list (rows carry the task id as view id), or null. */
    public static View row(Activity activity, int taskId) {
        return find(activity.getWindow().getDecorView(), taskId);
    }

    private static View find(View v, int taskId) {
        if (v instanceof ListView) {
            View row = v.findViewById(taskId);
            if (row != null && row != v) {
                return row;
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = find(g.getChildAt(i), taskId);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** The Range headers ("-" for none) the server got for a file name, in order. */
    public static List<String> requestsFor(String name) {
        List<String> r = new ArrayList<>();
        for (String s : DownloadHandlers.requests) {
            if (s.contains("/" + name + " ")) {
                r.add(s.substring(s.indexOf(' ') + 1));
            }
        }
        return r;
    }

    /**
     * Waits (running the main looper) until the task reaches the state, and the scheduler's call
     * that set it (which renames the finished file after setting the state) has returned and its
     * update has reached the client.
     */
    public static boolean awaitState(VideoTask task, VideoTask.TaskState state, long timeoutMs) {
        boolean reached = AppStart.until(() -> task.state == state, timeoutMs);
        TaskScheduler scheduler = scheduler();
        if (scheduler != null) {
            synchronized (scheduler) {
            }
            // The scheduler's last update reaches the client through the main looper.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return reached;
    }

    /**
     * Ends the downloads of the process before (its scheduler's timer and workers) and drops the
     * download singletons and the shared task database, as a process end does.
     */
    public static void freshProcess() {
        try {
            Field client = DownloadClient.class.getDeclaredField("instance");
            client.setAccessible(true);
            DownloadClient old = (DownloadClient) client.get(null);
            if (old != null) {
                Field f = DownloadClient.class.getDeclaredField("service");
                f.setAccessible(true);
                Object s = f.get(old);
                if (s instanceof TaskScheduler) {
                    TaskScheduler scheduler = (TaskScheduler) s;
                    scheduler.timer.cancel();
                    for (MTDownloadTask worker : new java.util.ArrayList<>(scheduler.runningWorkers)) {
                        worker.stop(true);
                    }
                }
            }
            client.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (TaskStore.database != null) {
            TaskStore.database.close();
            TaskStore.database = null;
        }
    }
}
