package com.calbelio.vdownloader.utils;

import android.os.AsyncTask;

/**
 * Runs AsyncTasks on the shared thread pool, so they don't wait behind the serial executor.
 */
public class AsyncTaskCompat {

    @SafeVarargs
    public static <Params, Progress, Result> AsyncTask<Params, Progress, Result> executeParallel(
            AsyncTask<Params, Progress, Result> task, Params... params) {
        return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
