package com.calbelio.vdownloader.utils;

/**
 * The small callback types that pages, dialogs and fragments hand each other.
 */
public class UiCallbacks {

    /** Told when a dialog or task starts and when it stops or closes. */
    public interface LifecycleListener {
        void onStart();

        void onStop();
    }

    /** A single action, e.g. ending a page's edit mode. */
    public interface Action {
        void execute();
    }

    /** Receives a step or choice as an int (e.g. a tab id, or 0/1 for the storage dialogs). */
    public interface ProgressListener {
        void onProgress(int value);
    }
}
