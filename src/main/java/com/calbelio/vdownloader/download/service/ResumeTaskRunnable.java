/*
 * Runnable whose run calls mergeAudio on the task it was built with.
 */
package com.calbelio.vdownloader.download.service;

class ResumeTaskRunnable implements Runnable {
    final MTDownloadTask task;

    ResumeTaskRunnable(MTDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.mergeAudio();
    }
}
