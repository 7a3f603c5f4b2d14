/*
 * Handles the result of refreshing a task's video URL. A stopped task is left alone. A failed
 * refresh is tracked as an error, sets FAILURE and notifies the scheduler. A successful one is
 * tracked as done, sets DOWNLOADING and restarts the task through start2.
 */
package com.calbelio.vdownloader.download.service;

import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.cloud.CloudUrlRefresher;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.utils.AnalyticsTracker;
import com.calbelio.vdownloader.utils.UrlUtils;

class RetryUrlCallback implements CloudUrlRefresher.RefreshCallback {
    final MTDownloadTask task;

    RetryUrlCallback(MTDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onRefreshed(VideoItem item, boolean failed) {
        // Returning early means a late refresh can neither restart nor fail a task that was
        // stopped in the meantime.
        if (task.stopped) {
            return;
        }
        if (failed) {
            task.log("onRetryUrl error");
            AnalyticsTracker.getInstance().trackEvent("retry", UrlUtils.getHost(item.getPageUrl()), "error");
            task.task.state = VideoTask.TaskState.FAILURE;
            task.listener.onTaskStateChanged(task, task.task, task.task.state);
            return;
        }
        task.log("onRetryUrl done");
        AnalyticsTracker.getInstance().trackEvent("retry", UrlUtils.getHost(item.getPageUrl()), "done");
        task.task.state = VideoTask.TaskState.DOWNLOADING;
        task.start2();
    }
}
