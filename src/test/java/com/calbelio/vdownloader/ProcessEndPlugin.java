package com.calbelio.vdownloader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric calls this first when it sets up each test. On a device the threads of an ended
 * process end with it; here the AsyncTasks of the test before would post their results to the
 * main looper of this test. So this waits until the AsyncTask threads run none of the app's code;
 * Robolectric then empties the main looper.
 */
public class ProcessEndPlugin implements TestEnvironmentLifecyclePlugin {
    static final long WAIT_MS = 3000;

    @Override
    public void onSetupApplicationState() {
        long end = System.currentTimeMillis() + WAIT_MS;
        List<String> busy = busy();
        while (!busy.isEmpty() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            busy = busy();
        }
        if (!busy.isEmpty()) {
            System.err.println("still running from the test before: " + busy);
        }
    }

    /** The AsyncTask threads that are running the app's code now, with the app frame they are in. */
    static List<String> busy() {
        List<String> out = new ArrayList<>();
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            if (!e.getKey().getName().startsWith("AsyncTask #")) {
                continue;
            }
            for (StackTraceElement frame : e.getValue()) {
                if (frame.getClassName().startsWith("com.calbelio.")) {
                    out.add(e.getKey().getName() + " in " + frame);
                    break;
                }
            }
        }
        return out;
    }
}
