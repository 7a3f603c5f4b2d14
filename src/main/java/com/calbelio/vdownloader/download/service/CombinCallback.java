/*
 * Reports a combine job's progress and result onto its download task. Start resets progress to 0
 * and marks the task COMBINING. A result of 0 swaps the merged output into place and reports DONE.
 * Any other result records error -9030 and reports FAILURE. Both outcomes are then tracked under
 * "combin".
 */
package com.calbelio.vdownloader.download.service;

import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.utils.AnalyticsManager;

import java.io.File;

class CombinCallback implements CombinTask.CombinListener {
    final MTDownloadTask task;

    CombinCallback(MTDownloadTask task) {
        this.task = task;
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
            // On success the source video and its ".audio" side file are deleted first, and then
            // the ".mp4" result takes the source's name, so the finished file ends up at
            // task.task.filePath.
            new File(task.task.filePath).delete();
            new File(task.task.filePath + ".audio").delete();
            new File(task.task.filePath + ".mp4").renameTo(new File(task.task.filePath));
            task.listener.onTaskStateChanged(task, task.task, VideoTask.TaskState.DONE);
        } else {
            task.task.videoItem.setError("merging ret=" + code, -9030);
            task.listener.onTaskStateChanged(task, task.task, VideoTask.TaskState.FAILURE);
        }
        String fileInfo = task.task.videoItem.getFileInfo();
        String videoInfo = task.task.videoItem.getVideoInfo();
        // The raw result code is sent with the video and file info whether the job succeeded or
        // not.
        AnalyticsManager.getInstance().track("combin", "ret", "" + code, "videoinfo", videoInfo, "fileinfo", fileInfo);
        task.log("CombinTask onResult param:" + code);
    }
}
