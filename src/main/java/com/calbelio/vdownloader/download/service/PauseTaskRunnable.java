/*
 * Runnable whose run calls convertToMp3 on the task it was built with.
 */
package com.calbelio.vdownloader.download.service;

class PauseTaskRunnable implements Runnable {
    final MTDownloadTask task;

    PauseTaskRunnable(MTDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.convertToMp3();
    }
}
