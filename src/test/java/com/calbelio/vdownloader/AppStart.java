package com.calbelio.vdownloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewRootImpl;
import android.view.WindowManagerGlobal;

import com.calbelio.vdownloader.download.service.DownloadHost;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as Android starts it, for tests under RobolectricTestRunner:
 * <pre>
 *   MainActivity main = AppStart.launch();                 // launcher tap
 *   MainActivity main = AppStart.launch(viewIntent);       // a VIEW/SEND intent from outside
 *   AppStart.until(() -> list.getChildCount() > 0, 5000);  // let the app work
 *   Activity next = AppStart.next();                       // the activity the app started
 * </pre>
 * Before the Application of the manifest (WapkaApplication) starts, the host (HostApplication)
 * points it at the stand-in server (StubServer.pointAppAt). Intents are resolved through the manifest's filters (aliases
 * included) as the launcher or the sender's system would, and every activity the app starts on
 * the way is created and resumed by the host part here, until MainActivity shows its root page.
 */
public final class AppStart {
    /** How long launch() lets the app run before it gives up (ms of main-looper time). */
    public static final long LAUNCH_TIMEOUT = 20000;

    private AppStart() {
    }

    /** Starts the app from the launcher and returns MainActivity once its root page shows. */
    public static MainActivity launch() {
        return launch(launcherIntent());
    }

    /** The intent a launcher sends for the app's icon (it resolves to the LAUNCHER entry). */
    public static Intent launcherIntent() {
        Intent launcher = new Intent(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        launcher.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return launcher;
    }

    /**
     * Delivers an intent as the system delivers it to the app (e.g. a VIEW of a web link or file,
     * a SEND of text) and returns MainActivity once its root page shows. The intent's own
     * handling (a dialog, a tab, a player started) may still be under way: use until()/next().
     */
    public static MainActivity launch(Intent intent) {
        application();
        Activity activity = start(intent);
        long end = now() + LAUNCH_TIMEOUT;
        while (!(activity instanceof MainActivity && BasePage.top() != null) && now() < end) {
            Activity started = activity.isFinishing() || !(activity instanceof MainActivity) ? next() : null;
            if (started != null) {
                activity = started;
            } else {
                idle(50);
            }
        }
        if (!(activity instanceof MainActivity)) {
            throw new AssertionError("the app did not reach MainActivity; showing: " + activity);
        }
        return (MainActivity) activity;
    }

    /**
     * The WapkaApplication of this test, set up as in a fresh process. Robolectric creates one
     * per test but keeps the static state of the tests before it in the same JVM; when an earlier
     * test's app is still the instance, newProcess() starts this one.
     */
    public static WapkaApplication application() {
        WapkaApplication app = (WapkaApplication) RuntimeEnvironment.getApplication();
        if (WapkaApplication.getInstance() != app) {
            newProcess();
        }
        takeCrashHandler();
        lastWindows = WindowManagerGlobal.getInstance();
        return app;
    }

    /**
     * Starts the app's process anew, as after it ended: the app's own singletons (the fields
     * "static X name;" or "static X name = null;" of each class X under src/main/java) and its
     * running activities and downloads are dropped, and the Application's onCreate runs again.
     * Its files and preferences stay, as on a device.
     */
    public static void newProcess() {
        closeLastWindows();
        DownloadHost.freshProcess();
        crashes.clear();
        for (String[] singleton : singletons()) {
            try {
                Field f = Class.forName(singleton[0], false, AppStart.class.getClassLoader())
                        .getDeclaredField(singleton[1]);
                if (!Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            } catch (ReflectiveOperationException | LinkageError e) {
                // a class that is not built: nothing to drop
            }
        }
        BasePage.clearStack();
        running.clear();
        RuntimeEnvironment.getApplication().onCreate();
        takeCrashHandler();
    }

    /**
     * The uncaught-exception handler the app installed (CrashHandler). The host keeps it out of
     * the way, since it ends the process (System.exit) and with it the test JVM: uncaught
     * exceptions go to the host's handler, which keeps them in crashes and prints them.
     */
    public static volatile Thread.UncaughtExceptionHandler appHandler;
    public static final List<Throwable> crashes = new java.util.concurrent.CopyOnWriteArrayList<>();
    private static final Thread.UncaughtExceptionHandler HOST_HANDLER = (thread, e) -> {
        crashes.add(e);
        System.err.println("uncaught in " + thread.getName() + " (the app would end here):");
        e.printStackTrace();
    };

    private static void takeCrashHandler() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != HOST_HANDLER) {
            appHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(HOST_HANDLER);
        }
    }

    /** The windows of the last test that started the app (Robolectric gives each test new ones). */
    private static WindowManagerGlobal lastWindows;

    /**
     * Takes the windows the ended process's activities left open off the screen (an earlier test's,
     * or this test's before newProcess()), so that a late reply of its threads lays out none of
     * its views again: each window's root counts as no longer added, and a traversal skips it.
     */
    private static void closeLastWindows() {
        closeWindows(lastWindows);
        closeWindows(WindowManagerGlobal.getInstance());
        lastWindows = null;
    }

    private static void closeWindows(WindowManagerGlobal old) {
        if (old != null) {
            for (String name : old.getViewRootNames()) {
                View root = old.getRootView(name);
                if (root != null && root.getViewRootImpl() != null) {
                    try {
                        Field added = ViewRootImpl.class.getDeclaredField("mAdded");
                        added.setAccessible(true);
                        added.setBoolean(root.getViewRootImpl(), false);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    private static List<String[]> singletons;

    private static List<String[]> singletons() {
        if (singletons == null) {
            List<String[]> found = new ArrayList<>();
            Pattern field = Pattern.compile("static\\s+(?:volatile\\s+)?(\\w+)\\s+(\\w+)\\s*(?:=\\s*null\\s*)?;");
            Path root = Paths.get("src/main/java");
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator) {
                    String cls = file.getFileName().toString().replace(".java", "");
                    String name = root.relativize(file).toString().replace(".java", "").replace('/', '.');
                    Matcher m = field.matcher(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
                    while (m.find()) {
                        if (m.group(1).equals(cls)) {
                            found.add(new String[] { name, m.group(2) });
                        }
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            singletons = found;
        }
        return singletons;
    }

    /**
     * Starts the activity that the intent resolves to (its component, or the manifest entry whose
     * filter matches), with the component set to the entry's name as the system does (an
     * activity-alias keeps its own name): creates and resumes it, or, when the entry is
     * singleTask and one is still running in this test, hands it the intent (onNewIntent).
     */
    public static Activity start(Intent intent) {
        Intent target = new Intent(intent);
        if (target.getComponent() == null) {
            ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(target, 0);
            if (ri == null) {
                throw new AssertionError("no activity of the manifest takes " + intent);
            }
            target.setComponent(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name));
        }
        ActivityInfo info = activityInfo(target.getComponent());
        Class<? extends Activity> cls = activityClass(info == null ? target.getComponent().getClassName() : info.name);
        if (RuntimeEnvironment.getApplication() != runningFor) {
            running.clear();
            runningFor = RuntimeEnvironment.getApplication();
        }
        ActivityController<? extends Activity> controller = running.get(cls);
        if (controller != null && info != null && info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                && !controller.get().isFinishing()) {
            controller.newIntent(target);
            return controller.get();
        }
        controller = Robolectric.buildActivity(cls, target).setup();
        running.put(cls, controller);
        return controller.get();
    }

    private static final Map<Class<?>, ActivityController<? extends Activity>> running = new HashMap<>();
    private static Object runningFor;

    /**
     * The next activity the app started (startActivity/startActivityForResult), created and
     * resumed; null when it started none.
     */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    /**
     * Changes the device configuration (Robolectric qualifiers, e.g. "land", "port") as the
     * system does: each running activity of this test gets the change (onConfigurationChanged
     * when its manifest entry takes it, else it is recreated).
     */
    public static void configure(String qualifiers) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        Configuration config = RuntimeEnvironment.getApplication().getResources().getConfiguration();
        for (ActivityController<? extends Activity> controller : running.values()) {
            if (!controller.get().isFinishing()) {
                controller.configurationChange(new Configuration(config));
            }
        }
    }

    /** Runs the main looper for ms of its time, letting background threads post their results. */
    public static void idle(long ms) {
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            sleep(1);
        }
    }

    /** Runs the main looper until cond holds, at most timeoutMs (real time); returns cond. */
    public static boolean until(BooleanSupplier cond, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            sleep(5);
        }
        return true;
    }

    /**
     * Waits until the tasks the app queued with AsyncTask.execute() so far (one at a time, in
     * order; the stores save their files so) have run; returns whether they did in timeoutMs.
     */
    public static boolean queuedTasksDone(long timeoutMs) {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        return until(() -> done.getCount() == 0, timeoutMs);
    }

    /**
     * The dialog shown last, as ShadowDialog.getLatestDialog(), leaving out the update offer that
     * the start's own update check (MainStartupRunnable) shows two seconds in, over whatever the
     * test has reached by then.
     */
    public static Dialog latestDialog() {
        return lastDialog(d -> d.findViewById(R.id.tv_update_version) == null);
    }

    /** The dialog shown last of those that match, or null. */
    public static Dialog lastDialog(Predicate<Dialog> which) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (which.test(shown.get(i))) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The manifest entry of the component; for an alias, the entry of its target. */
    private static ActivityInfo activityInfo(ComponentName component) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        try {
            ActivityInfo info = pm.getActivityInfo(component, 0);
            if (info.targetActivity != null) {
                info = pm.getActivityInfo(new ComponentName(component.getPackageName(), info.targetActivity), 0);
            }
            return info;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError("no activity class " + name);
        }
    }

    private static long now() {
        return SystemClock.uptimeMillis();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
