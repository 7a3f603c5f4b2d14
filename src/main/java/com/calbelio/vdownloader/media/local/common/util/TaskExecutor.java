package com.calbelio.vdownloader.media.local.common.util;

import android.os.AsyncTask;

/**
 * Starts an AsyncTask on the thread pool (parallel) or on the serial executor.
 */
public class TaskExecutor<P> {

    /**
     * Returns false when the task is null or could not be started (for example it already ran).
     */
    @SafeVarargs
    public final boolean execute(AsyncTask<P, ?, ?> task, boolean parallel, P... params) {
        if (task == null) {
            return false;
        }
        try {
            task.executeOnExecutor(parallel ? AsyncTask.THREAD_POOL_EXECUTOR : AsyncTask.SERIAL_EXECUTOR,
                    params);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
