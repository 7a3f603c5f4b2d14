package com.calbelio.vdownloader.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The system's part for the app's background services in tests: Robolectric records the
 * startService calls (of MainActivity, a receiver, the GCM stand-in) but runs no service, so each
 * start is delivered here as the system would: the manifest entry the intent names or resolves to
 * is created on its first start, listed as running (ActivityManager.getRunningServices), and
 * handed each start command.
 */
public final class ServiceHost {
    private static final Map<Class<?>, ServiceController<? extends Service>> running = new LinkedHashMap<>();
    private static final List<Intent> waiting = new ArrayList<>();
    private static Object runningFor;
    private static int startId;

    private ServiceHost() {
    }

    /**
     * Delivers the starts sent so far that go to one of the classes; the others wait for a later
     * call. Returns how many were delivered.
     */
    @SafeVarargs
    public static int deliver(Class<? extends Service>... classes) {
        Application app = RuntimeEnvironment.getApplication();
        if (runningFor != app) {
            running.clear();
            waiting.clear();
            runningFor = app;
        }
        Intent sent;
        while ((sent = shadowOf(app).getNextStartedService()) != null) {
            waiting.add(sent);
        }
        List<Class<? extends Service>> wanted = Arrays.asList(classes);
        int delivered = 0;
        for (Intent next : new ArrayList<>(waiting)) {
            Class<? extends Service> cls = serviceClass(app, next);
            if (cls == null || !wanted.contains(cls)) {
                continue;
            }
            waiting.remove(next);
            ServiceController<? extends Service> controller = running.get(cls);
            if (controller == null) {
                controller = Robolectric.buildService(cls, next).create();
                running.put(cls, controller);
                listRunning(app);
            }
            controller.get().onStartCommand(next, 0, ++startId);
            delivered++;
        }
        return delivered;
    }

    /** The running service of the class, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends Service> T get(Class<T> cls) {
        ServiceController<? extends Service> c = runningFor == RuntimeEnvironment.getApplication() ? running.get(cls)
                : null;
        return c == null ? null : (T) c.get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Service> serviceClass(Application app, Intent intent) {
        String name;
        if (intent.getComponent() != null) {
            name = intent.getComponent().getClassName();
        } else {
            ResolveInfo ri = app.getPackageManager().resolveService(intent, 0);
            if (ri == null) {
                return null;
            }
            name = ri.serviceInfo.name;
        }
        try {
            return (Class<? extends Service>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static void listRunning(Application app) {
        List<ActivityManager.RunningServiceInfo> infos = new ArrayList<>();
        for (Class<?> cls : running.keySet()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app, cls);
            info.started = true;
            infos.add(info);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(infos);
    }
}
