package com.calbelio.vdownloader.download.service;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.calbelio.vdownloader.cloud.CloudUrlRefresher;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.ContentRange;
import com.calbelio.vdownloader.utils.FormatUtils;
import com.calbelio.vdownloader.utils.UrlUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

/**
 * Worker of one plain HTTP task. It asks the server for the size, splits the file into byte ranges
 * (MTVideoTask.splitSegments, as many as the thread setting for the current network allows) and
 * fetches each range with a Range request on its own thread, writing at the range's position.
 * Then a separate audio track is fetched and merged, or an M4A is converted to MP3; otherwise the
 * task is DONE. Positions live in the task's segments, so a paused or failed task resumes where
 * each range stopped.
 */
public class MTDownloadTask {
    /** Smallest range worth a thread of its own. */
    static final long MIN_SEGMENT_SIZE = 64 * 1024;

    TaskScheduler listener;
    MTVideoTask task;
    long startTime;
    volatile boolean failed;
    volatile boolean stopped;
    long lastErrorTime;
    boolean httpErrorFlag;
    SpeedMeter speedMeter = new SpeedMeter();

    /** Errors since the last response that delivered data; shared by all ranges. */
    int errorCount;
    /** A range got the whole file (200): the server ignores Range, so start over with one range. */
    volatile boolean rangeIgnored;
    /** The link was refreshed once through the cloud; a second expiry fails the task. */
    boolean linkRefreshed;
    long lastReport;
    RandomAccessFile output;
    final List<HttpURLConnection> connections = new ArrayList<HttpURLConnection>();
    CombinTask combinTask;
    Thread combineThread;

    MTDownloadTask(TaskScheduler listener, MTVideoTask task) {
        this.listener = listener;
        this.task = task;
        this.startTime = System.currentTimeMillis();
    }

    MTVideoTask getTask() {
        return task;
    }

    /**
     * Runs the download on a thread of its own. Called again by RetryUrlCallback once a refreshed
     * link is in the item.
     */
    synchronized void start2() {
        if (stopped) {
            return;
        }
        failed = false;
        errorCount = 0;
        lastErrorTime = 0;
        new Thread(new DownloadRunner(), "MTDownloadTask-" + task.taskId).start();
    }

    /**
     * Stops every range; open connections are dropped so blocked reads end. With force a running
     * merge or conversion is stopped too.
     */
    public void stop(boolean force) {
        stopped = true;
        synchronized (connections) {
            for (HttpURLConnection c : connections) {
                try {
                    c.disconnect();
                } catch (Exception e) {
                    log(e.toString());
                }
            }
            connections.clear();
        }
        // The merge's own end (its callback runs on its thread) must not stop it again.
        if (force && combinTask != null && Thread.currentThread() != combineThread) {
            try {
                combinTask.stop();
            } catch (Throwable t) {
                log(t.toString());
            }
        }
    }

    /**
     * Refreshes speed and sizes and hands the task to the scheduler (store, clients,
     * notification). Without force at most every 500 ms.
     */
    synchronized void updateSpeed(boolean force) {
        long now = System.currentTimeMillis();
        if (!force && now - lastReport < 500) {
            return;
        }
        lastReport = now;
        double speed = speedMeter.getSpeed();
        task.speed = (Double.isNaN(speed) || Double.isInfinite(speed) || speed < 0) ? 0 : speed;
        if (task.segments != null && task.category == VideoTask.TaskCategory.NONE) {
            task.updateFinishedPosition();
        }
        listener.onTaskProgress(task);
    }

    void log(String message) {
        Log.w("MTDownloadTask", message);
    }

    /**
     * Counts the error and records it in the item; past maxErrors, or with nothing left to try,
     * the task fails. Otherwise the calling range waits 5 s before it tries again.
     */
    void handleError(int code, Exception error, int maxErrors) {
        log("[" + code + "]" + error);
        boolean wait;
        synchronized (this) {
            errorCount++;
            task.videoItem.setError("[" + code + "]" + error.toString(), code);
            if (lastErrorTime == 0) {
                lastErrorTime = System.currentTimeMillis();
            }
            if (errorCount > maxErrors) {
                failed = true;
            }
            wait = !failed && !stopped;
            if (wait) {
                task.statusMessage = "retrying[" + code + "]";
            }
        }
        if (wait) {
            updateSpeed(true);
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                log(e.toString());
            }
            task.statusMessage = null;
        }
    }

    /** Data arrived: earlier errors no longer count. */
    synchronized void onData(long bytes) {
        errorCount = 0;
        task.downloadedSize += bytes;
    }

    /**
     * Ranges per task: the Wi-Fi or the mobile setting (1 to 6), fewer when the file is small.
     */
    int segmentCount(long total) {
        int count = AppSettings.getInt(AppSettings.isWifiConnected() ? "@dxthcw" : "@dxthc");
        if (count < 1) {
            count = 1;
        }
        if (count > 6) {
            count = 6;
        }
        long bySize = total / MIN_SEGMENT_SIZE;
        if (bySize < count) {
            count = (int) Math.max(1, bySize);
        }
        return count;
    }

    /**
     * Opens the item's URL with a Range header (none when rangeHeader is null), taking redirects
     * by hand so the final location can be kept in "url302" for the next requests.
     */
    HttpURLConnection open(String rangeHeader) throws IOException {
        String url = task.videoItem.getDownloadUrl();
        for (int hop = 0; hop < 5; hop++) {
            HttpURLConnection c = (HttpURLConnection) new URL(UrlUtils.encodeSpaces(url)).openConnection();
            if (c instanceof HttpsURLConnection) {
                ((HttpsURLConnection) c).setHostnameVerifier(new DelegatingHostnameVerifier());
            }
            c.setInstanceFollowRedirects(false);
            c.setConnectTimeout(30000);
            c.setReadTimeout(60000);
            c.setUseCaches(false);
            String cookie = task.videoItem.getCookie();
            if (cookie != null && cookie.length() > 0) {
                c.setRequestProperty("Cookie", cookie);
            }
            String referer = task.videoItem.get("@referer");
            if (referer != null && referer.length() > 0) {
                c.setRequestProperty("Referer", referer);
            }
            if (rangeHeader != null) {
                c.setRequestProperty("Range", rangeHeader);
            }
            synchronized (connections) {
                if (stopped) {
                    c.disconnect();
                    throw new IOException("stopped");
                }
                connections.add(c);
            }
            int code = c.getResponseCode();
            if (code != 301 && code != 302 && code != 303 && code != 307 && code != 308) {
                return c;
            }
            String location = c.getHeaderField("Location");
            close(c, null);
            if (location == null) {
                throw new IOException("redirect without location");
            }
            url = new URL(new URL(url), location).toString();
            task.videoItem.put("url302", url);
            log("302 to:" + url);
        }
        throw new IOException("too many redirects");
    }

    void close(HttpURLConnection c, InputStream in) {
        try {
            if (in != null) {
                in.close();
            }
        } catch (IOException e) {
            log(e.toString());
        }
        if (c != null) {
            c.disconnect();
            synchronized (connections) {
                connections.remove(c);
            }
        }
    }

    /**
     * A status that means the link no longer works records -9003 (401) or -9002 and fails at
     * once; any other unexpected status is counted.
     */
    void handleStatus(int code) {
        if (code == 401) {
            handleError(-9003, new IOException("HTTP " + code), 0);
        } else if (code == 403 || code == 404 || code == 410) {
            httpErrorFlag = true;
            handleError(-9002, new IOException("HTTP " + code), 0);
        } else {
            handleError(-code, new IOException("HTTP " + code), 5);
        }
    }

    void handleIOException(IOException e) {
        if (stopped) {
            return;
        }
        if (!AppSettings.isNetworkAvailable()) {
            handleError(-9001, e, 5);
        } else {
            handleError(-9004, e, 5);
        }
    }

    /**
     * Asks for the whole file from byte 0 and reads only the headers: 206 gives the total and
     * shows that ranges work, 200 gives Content-Length (or nothing) and means one range only.
     * Returns the total, 0 when unknown, -1 when the task failed or stopped.
     */
    long probe() {
        while (!stopped && !failed) {
            HttpURLConnection c = null;
            try {
                c = open("bytes=0-");
                int code = c.getResponseCode();
                if (code == 206) {
                    // A server once found to ignore ranges (only_200) keeps one range until the
                    // task is reset.
                    ContentRange range = new ContentRange();
                    return range.parseRangeFrom(c) ? range.totalLength : 0L;
                } else if (code == 200) {
                    task.videoItem.putLong("only_200", 1L);
                    long length = FormatUtils.parseLongOrDefault(c.getHeaderField("Content-Length"), 0L);
                    return length > 0 ? length : 0L;
                } else if (code == 416) {
                    // Nothing to fetch at all: an empty file.
                    task.videoItem.putLong("only_200", 1L);
                    return 0L;
                } else {
                    handleStatus(code);
                }
            } catch (IOException e) {
                handleIOException(e);
            } finally {
                close(c, null);
            }
        }
        return -1L;
    }

    /**
     * Lays out the ranges for this run. A total that differs from the one the parts on disk were
     * fetched for means another file (-2061): the user has to start over.
     */
    boolean prepareSegments(long total) {
        boolean only200 = task.videoItem.getLong("only_200", 0L) == 1L;
        if (total > 0 && task.totalSize > 0 && total != task.totalSize && task.downloadedSize > 0) {
            handleError(-2061, new IOException("size " + task.totalSize + " now " + total), 0);
            return false;
        }
        // A single range laid out while the size was unknown (end 0) cannot be split.
        boolean unknownLayout = task.segments != null && task.segments.size() == 1
                && task.segments.get(0).rangeEnd == 0L;
        if (only200 || total <= 0 || unknownLayout) {
            // Without ranges nothing can be resumed.
            task.segments = null;
            task.downloadedSize = 0L;
        }
        task.setSize(total > 0 ? total : -1L);
        // Negative: shown as one bar per range, not as one percentage.
        task.progress = -1.0F;
        task.splitSegments(only200 || total <= 0 ? 1 : segmentCount(total));
        task.downloadedSize = 0L;
        task.recalcDownloaded();
        task.updateFinishedPosition();
        task.updateSegmentProgress();
        return true;
    }

    /**
     * Fetches one range until its end, retrying after errors, and writes each block at its
     * position in the shared file.
     */
    class SegmentRunner implements Runnable {
        final ByteRange range;

        SegmentRunner(ByteRange range) {
            this.range = range;
        }

        /** Exclusive end: the next range's start, or the file's end for the last range. */
        long limit() {
            if (task.totalSize > 0 && range.rangeEnd == task.totalSize - 1) {
                return task.totalSize;
            }
            return range.rangeEnd;
        }

        @Override
        public void run() {
            boolean unknownSize = task.totalSize <= 0;
            while (!stopped && !failed && !rangeIgnored) {
                if (!unknownSize && range.position >= limit()) {
                    return;
                }
                HttpURLConnection c = null;
                InputStream in = null;
                try {
                    String header = unknownSize ? null : "bytes=" + range.position + "-" + (limit() - 1);
                    c = open(header);
                    int code = c.getResponseCode();
                    if (code == 200) {
                        if (range.position != 0 || task.segments.size() > 1) {
                            // The server sent the whole file instead of the range.
                            task.videoItem.putLong("only_200", 1L);
                            rangeIgnored = true;
                            return;
                        }
                    } else if (code == 206) {
                        ContentRange cr = new ContentRange();
                        if (!cr.parseRangeFrom(c)) {
                            handleError(-2063, new IOException("Content-Range format error"), 1);
                            continue;
                        }
                        if (task.totalSize > 0 && cr.totalLength != task.totalSize) {
                            handleError(-2061, new IOException("2061(" + cr.totalLength + ":" + task.totalSize), 0);
                            continue;
                        }
                        if (cr.rangeStart != range.position) {
                            handleError(-2062, new IOException("2062(" + cr.rangeStart + ":" + range.position), 3);
                            continue;
                        }
                    } else if (code == 416 && !unknownSize) {
                        // Nothing left of this range on the server's side.
                        range.position = limit();
                        return;
                    } else {
                        handleStatus(code);
                        continue;
                    }
                    in = c.getInputStream();
                    if (read(in, unknownSize)) {
                        // A finished range shows at once, even while the others stall.
                        updateSpeed(true);
                        return;
                    }
                } catch (IOException e) {
                    handleIOException(e);
                } finally {
                    close(c, in);
                }
            }
        }

        /**
         * Copies the body to the file. Returns true when the range (or, with an unknown size, the
         * whole body) is complete.
         */
        boolean read(InputStream in, boolean unknownSize) {
            byte[] buffer = new byte[0x10000];
            while (!stopped && !failed) {
                int len;
                try {
                    len = in.read(buffer);
                } catch (IOException e) {
                    if (!stopped) {
                        handleError(-9007, e, 10);
                    }
                    return false;
                }
                if (len < 0) {
                    if (unknownSize) {
                        // The body ended: that was the whole file, and anything an earlier try
                        // left behind it goes.
                        try {
                            output.setLength(range.position);
                        } catch (IOException e) {
                            log(e.toString());
                        }
                        task.setSize(range.position);
                        range.setRangeEnd(range.position);
                        return true;
                    }
                    if (range.position < limit()) {
                        handleError(-9007, new IOException("connection closed at " + range.position), 10);
                        return false;
                    }
                    return true;
                }
                if (!unknownSize && range.position + len > limit()) {
                    len = (int) (limit() - range.position);
                }
                try {
                    synchronized (MTDownloadTask.this.output) {
                        output.seek(range.position);
                        output.write(buffer, 0, len);
                    }
                } catch (IOException e) {
                    String text = e.toString();
                    if (text.indexOf("No space left") >= 0 || text.indexOf("ENOSPC") >= 0) {
                        handleError(-9011, e, 0);
                    } else {
                        handleError(-9010, e, 20);
                    }
                    return false;
                }
                range.position += len;
                onData(len);
                if (speedMeter.addBytes(len)) {
                    updateSpeed(false);
                }
                if (!unknownSize && range.position >= limit()) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * The whole run: size, ranges, their threads, then the step that follows the download.
     */
    class DownloadRunner implements Runnable {
        @Override
        public void run() {
            log("start:" + task.videoItem.getDownloadUrl());
            task.videoItem.incrementTotalTimes();
            do {
                rangeIgnored = false;
                long total = probe();
                if (total < 0 || !prepareSegments(total)) {
                    break;
                }
                // Size and ranges are known: the task shows as downloading with its bars.
                updateSpeed(true);
                if (!fetchSegments()) {
                    break;
                }
            } while (rangeIgnored && !stopped && !failed);
            task.videoItem.addTotalTime(System.currentTimeMillis() - startTime);
            finish();
        }
    }

    /**
     * Starts a thread per unfinished range and waits for all of them. Returns false when the file
     * could not be opened.
     */
    boolean fetchSegments() {
        File file = new File(task.filePath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try {
            output = new RandomAccessFile(file, "rw");
            // A longer file left from another download would keep its tail.
            if (task.totalSize > 0 && output.length() > task.totalSize) {
                output.setLength(task.totalSize);
            }
        } catch (IOException e) {
            handleError(-9009, e, 0);
            return false;
        }
        List<Thread> threads = new ArrayList<Thread>();
        for (ByteRange range : task.segments) {
            Thread t = new Thread(new SegmentRunner(range), "MTDownloadTask-" + task.taskId + "-" + threads.size());
            threads.add(t);
            t.start();
        }
        for (Thread t : threads) {
            try {
                t.join();
            } catch (InterruptedException e) {
                log(e.toString());
            }
        }
        try {
            output.close();
        } catch (IOException e) {
            log(e.toString());
        }
        if (rangeIgnored) {
            task.segments = null;
            task.downloadedSize = 0L;
        }
        return true;
    }

    /**
     * A stopped task is left as the scheduler set it. An expired link is refreshed once through
     * the cloud, which starts the task again; other failures end in FAILURE. A complete file goes
     * on to the audio merge, the MP3 conversion or DONE.
     */
    void finish() {
        if (stopped) {
            log("stopped");
            return;
        }
        if (failed || task.segments == null || !task.allSegmentsDone()) {
            if (task.videoItem.isLinkExpired() && !linkRefreshed && task.videoItem.getPageUrl() != null) {
                linkRefreshed = true;
                log("link expired, refresh");
                // The refreshed "@url" only counts without the old redirect target.
                task.videoItem.remove("url302");
                // Server requests start from the main thread, as everywhere in the app.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        new CloudUrlRefresher().refresh(task.videoItem, new RetryUrlCallback(MTDownloadTask.this));
                    }
                });
                return;
            }
            log("fail:" + task.videoItem.get("errorinfo"));
            listener.onTaskStateChanged(this, task, VideoTask.TaskState.FAILURE);
            return;
        }
        task.updateFinishedPosition();
        updateSpeed(true);
        if (task.videoItem.hasAudioUrl()) {
            new Thread(new ResumeTaskRunnable(this)).start();
        } else if (task.videoItem.isMp3FromM4a()) {
            new Thread(new PauseTaskRunnable(this)).start();
        } else {
            log("done");
            listener.onTaskStateChanged(this, task, VideoTask.TaskState.DONE);
        }
    }

    /**
     * Audio track of a video whose sound comes separately: appended to path + ".audio" (resuming
     * a part already there).
     */
    class AudioDownloader extends SegmentDownloader {
        boolean completed;
        int lastErrorCode;

        @Override
        void onComplete() {
            completed = true;
        }

        @Override
        boolean isCancelled() {
            return MTDownloadTask.this.stopped;
        }

        @Override
        void handleError(int errCode, Exception e, int maxErrors) {
            lastErrorCode = errCode;
            task.videoItem.setError("[audio][" + errCode + "]" + e, errCode);
            super.handleError(errCode, e, maxErrors);
        }
    }

    /**
     * Fetches the separate audio track, then muxes it with the video into path + ".mp4"
     * (CombinCallback puts the result in place and reports DONE or FAILURE).
     */
    void mergeAudio() {
        String audioPath = task.filePath + ".audio";
        AudioDownloader audio = new AudioDownloader();
        audio.setSource(task.videoItem.getAudioUrl(), audioPath);
        audio.runDownload();
        if (stopped) {
            return;
        }
        if (!audio.completed) {
            listener.onTaskStateChanged(this, task, VideoTask.TaskState.FAILURE);
            return;
        }
        combineThread = Thread.currentThread();
        combinTask = new CombinTask(audioPath, task.filePath, task.filePath + ".mp4");
        combinTask.setListener(new CombinCallback(this));
        combinTask.run();
    }

    /**
     * Converts the downloaded M4A into the MP3 the item names: the path without its ".vm" (or
     * path + ".mp3"). Mp3ConvertCallback reports DONE or FAILURE.
     */
    void convertToMp3() {
        String path = task.filePath;
        String newPath = path.endsWith(".vm") ? path.substring(0, path.length() - 3) : path + ".mp3";
        combineThread = Thread.currentThread();
        combinTask = new CombinTask(path, newPath);
        combinTask.setListener(new Mp3ConvertCallback(this, newPath));
        combinTask.run();
    }
}
