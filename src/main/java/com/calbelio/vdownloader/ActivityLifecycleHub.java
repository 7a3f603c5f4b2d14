/*
 * Keeps one lazily created registry object and a public list of lifecycle listeners; addListener
 * skips null and already-registered listeners, so each listener appears at most once, in
 * registration order.
 */
package com.calbelio.vdownloader;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class ActivityLifecycleHub {
    private static ActivityLifecycleHub instance = null;
    public List<LifecycleListener> listeners = new ArrayList<>();

    public interface LifecycleListener {
        void onCreate(Bundle bundle);

        void onDestroy();

        void onPause();

        void onPortrait();

        void onResume();

        void onStart();

        void onStop();
    }

    public static ActivityLifecycleHub getInstance() {
        if (instance == null) {
            instance = new ActivityLifecycleHub();
        }
        return instance;
    }

    public void addListener(LifecycleListener listener) {
        // contains compares with equals, so a listener equal to one already in the list is
        // ignored.
        if (listener != null && !this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }
}
