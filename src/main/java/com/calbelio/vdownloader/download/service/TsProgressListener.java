package com.calbelio.vdownloader.download.service;

/**
 * Adds each chunk's size to the task's byte counters; the speed display refreshes only when
 * speedMeter.addBytes returns true.
 */
class TsProgressListener implements M3u8DownloadTask.ProgressListener {
    final M3u8DownloadTask.TsDownloader downloader;

    TsProgressListener(M3u8DownloadTask.TsDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onProgress(long totalRead, long totalSize, long read) {
        this.downloader.outer.task.downloadedBytes += read;
        this.downloader.outer.task.receivedBytes += read;
        this.downloader.outer.task.intervalBytes += read;
        if (this.downloader.outer.speedMeter.addBytes(read)) {
            this.downloader.outer.updateSpeed(false);
        }
    }
}
