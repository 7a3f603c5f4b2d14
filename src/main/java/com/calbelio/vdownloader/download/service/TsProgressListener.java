package com.calbelio.vdownloader.download.service;

/**
 * Adds each chunk's size to the task's downloaded, total and finished sizes, which for M3U8 are
 * all the bytes fetched so far (as MTVideoTask.updateM3u8Info sets them); the speed display
 * refreshes only when speedMeter.addBytes returns true.
 */
class TsProgressListener implements M3u8DownloadTask.ProgressListener {
    final M3u8DownloadTask.TsDownloader downloader;

    TsProgressListener(M3u8DownloadTask.TsDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onProgress(long totalRead, long totalSize, long read) {
        this.downloader.outer.task.downloadedSize += read;
        this.downloader.outer.task.totalSize += read;
        this.downloader.outer.task.finishedPosition += read;
        if (this.downloader.outer.speedMeter.addBytes(read)) {
            this.downloader.outer.updateSpeed(false);
        }
    }
}
