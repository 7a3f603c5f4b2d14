/*
 * Reports an MP3 conversion's progress and result onto its download task. Start resets progress
 * and marks the task COMBINING. A result of 0 deletes the source file, points filePath at newPath
 * and reports DONE. Any other result records error -9030 and reports FAILURE. Both outcomes are
 * tracked under "convert".
 */
package com.calbelio.vdownloader.download.service;

import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.utils.AnalyticsManager;

import java.io.File;

class Mp3ConvertCallback implements CombinTask.CombinListener {
    final MTDownloadTask task;
    /**
     * The converted file, which becomes the task's filePath on success.
     */
    final String newPath;

    Mp3ConvertCallback(MTDownloadTask task, String newPath) {
        this.task = task;
        this.newPath = newPath;
    }

    @Override
    public void onStart() {
        task.task.progress = 0.0f;
        task.task.category = VideoTask.TaskCategory.COMBINING;
        task.updateSpeed(true);
    }

    @Override
    public void onProgress(float ratio) {
        task.task.progress = ratio;
        task.updateSpeed(true);
    }

    @Override
    public void onFinished(int code) {
        // The task is no longer combining, so the codec may be replaced again.
        task.task.category = VideoTask.TaskCategory.NONE;
        if (code == 0) {
            task.log("2Mp3End done");
            // filePath still names the source at this point, so it is deleted before being
            // repointed; afterwards this callback no longer holds the old path.
            new File(task.task.filePath).delete();
            task.task.filePath = this.newPath;
            task.listener.onTaskStateChanged(task, task.task, VideoTask.TaskState.DONE);
        } else {
            task.log("2MP3End error " + code);
            task.task.videoItem.setError("toMp3 ret=" + code, -9030);
            task.listener.onTaskStateChanged(task, task.task, VideoTask.TaskState.FAILURE);
        }
        String fileInfo = task.task.videoItem.getFileInfo();
        String videoInfo = task.task.videoItem.getVideoInfo();
        AnalyticsManager.getInstance().track("convert", "ret", "" + code, "videoinfo", videoInfo, "fileinfo", fileInfo);
    }
}
