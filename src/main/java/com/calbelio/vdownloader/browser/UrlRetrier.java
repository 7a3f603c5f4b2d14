/*
 * Refreshes a stored download task's URL from a new page answer and restarts the task. Once both
 * readiness flags are set and a task is still held, the pending action is posted to run one second
 * later. reloadUrl parses the answer and finds the file for the task by file id or, failing that,
 * by the task's old index clamped into range. It then copies that file's URL into the task and
 * saves and restarts it. cancelRetry and clearState detach this retrier and the sniffer from the
 * owning BrowserPage.
 */
package com.calbelio.vdownloader.browser;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.utils.AnalyticsTracker;
import com.calbelio.vdownloader.utils.UrlUtils;

class UrlRetrier {
    Context context;
    ProgressDialog progress;
    VideoTask task;
    boolean firstReady;
    boolean secondReady;
    Runnable pendingAction;
    BrowserPage host;
    /**
     * Static, so it is bound to the Looper of the thread that loads this class.
     */
    static Handler uiHandler = new Handler();

    void markFirstReady() {
        this.firstReady = true;
        tryPendingAction();
    }

    void markSecondReady() {
        this.secondReady = true;
        tryPendingAction();
    }

    /**
     * Posts only when an action exists, a task is held and both flags are set; calling either mark
     * method again afterwards posts the action again.
     */
    void tryPendingAction() {
        if (this.pendingAction != null && !isTaskCleared() && this.secondReady && this.firstReady) {
            uiHandler.postDelayed(this.pendingAction, 1000L);
        }
    }

    /**
     * Logs the cancel only when a task was held, then clears the page state in either case.
     */
    void cancelRetry() {
        if (this.task != null) {
            AnalyticsTracker.getInstance().trackEvent("retry-url", UrlUtils.getHost(this.task.videoItem.getPageUrl()), "user-cancel");
            this.task = null;
        }
        clearState();
    }

    boolean isTaskCleared() {
        return this.task == null;
    }

    /**
     * Resets the page's sniffer before dropping it, and dismisses any progress dialog.
     */
    private void clearState() {
        if (this.host.retrier != null) {
            this.host.retrier = null;
        }
        if (this.host.sniffer != null) {
            this.host.sniffer.resetState(true, false);
            this.host.sniffer = null;
        }
        if (this.progress != null) {
            this.progress.dismiss();
            this.progress = null;
        }
    }

    void reloadUrl(String json, String type, BrowserPage host, String checkType) {
        if (!isTaskCleared()) {
            Playlist playlist = new Playlist(json, checkType);
            Playlist.PlaylistFile file = playlist.findById(this.task.videoItem.get("@f_id"));
            if (file == null) {
                AnalyticsTracker.getInstance().trackEvent("retry-url", UrlUtils.getHost(this.task.videoItem.getPageUrl()), "id no file");
            }
            // Falls back by position: for example, an old index of 5 on a 3-file list picks file
            // 2, and a negative index picks file 0.
            if (file == null && playlist.getFileCount() > 0) {
                int oldIndex = this.task.videoItem.getIndex();
                if (oldIndex < 0) {
                    oldIndex = 0;
                }
                if (oldIndex >= playlist.getFileCount()) {
                    oldIndex = playlist.getFileCount() - 1;
                }
                file = playlist.getFile(oldIndex);
            }
            // Reached only when no file matched by id and the playlist has no files; the page's
            // retrier is cleared without restarting the task.
            if (file == null) {
                Toast.makeText(this.context, "Reflash url Error can not find same fiel!", 1).show();
                AnalyticsTracker.getInstance().trackEvent("retry-url", UrlUtils.getHost(this.task.videoItem.getPageUrl()), "error no");
                this.host.retrier = null;
                return;
            }
            VideoItem item = file.toVideoItem();
            this.task.videoItem.put("@url", item.getDownloadUrl());
            this.task.videoItem.remove("url302");
            // Only while this is still the page's active retrier are the download tabs refreshed,
            // the toast shown and the retrier cleared; the task is saved and restarted in either
            // case.
            if (this.host.retrier == this) {
                WapkaApplication.getInstance().getMainActivity().getDownloadTabs().refreshFragments();
                Toast.makeText(this.context, "Reflash url  done!", 1).show();
                AnalyticsTracker.getInstance().trackEvent("retry-url", UrlUtils.getHost(this.task.videoItem.getPageUrl()), "done");
                this.host.retrier = null;
            }
            // Saved first so the task starts again with the new url.
            DownloadClient.getInstance().saveTask(this.task);
            DownloadClient.getInstance().startTask(this.task, false);
        }
    }
}
