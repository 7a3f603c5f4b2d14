/*
 * Downloads an HLS video by repeatedly asking dispatch what to do next. With no parsable playlist
 * file, it fetches the playlist. If the playlist names a key that is not on disk, it fetches the
 * key. Otherwise one TsDownloader fetches the pending segments in order, decrypting each one or
 * renaming it into place. Which files exist on disk decides the step, so a restarted task resumes
 * where it left off. Every failure goes through handleError, which shares one retry counter and
 * one error-time window across the playlist, key and segment steps.
 */
package com.calbelio.vdownloader.download.service;

import android.util.Log;

import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.network.HttpClientManager;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.FileUtils;
import com.calbelio.vdownloader.utils.FormatUtils;
import com.calbelio.vdownloader.utils.UrlUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

/**
 * Downloads an HLS stream in steps: the playlist into task.filePath, an optional key, then each
 * segment into a folder beside it. One worker thread runs at a time, and each worker's end calls
 * dispatch to pick the next step.
 */
public class M3u8DownloadTask extends MTDownloadTask {
    /**
     * Sent as the User-Agent header on every playlist, key and segment request.
     */
    String userAgent = "Mozilla/5.0 (Linux; Android 4.3; Build/KRT16M) AppleWebKit/517.36 (KHTML, like Gecko) Version/4.0 Chrome/30.0.0.0 Mobile Safari/537.36";
    /**
     * Every handleError call adds one, whatever the step, so errors in earlier steps count against
     * later limits.
     */
    int retryCount = 0;
    /**
     * Loaded by dispatch from the saved playlist file. It stays null until that file exists and
     * yields at least one segment.
     */
    M3u8Playlist playlist;
    int lastErrorCode = 0;
    /**
     * Status of the latest request. Workers set it to -1 before each attempt, so an error logged
     * before any response shows -1.
     */
    int responseCode;

    public static class M3u8Playlist {
        int completedCount;
        String keyUri;
        String keyTag;
        String keyPath;
        ArrayList<TsSegment> segments;

        /**
         * Segment folder: the playlist's name up to its first dot, placed under the same parent.
         * For example, "/v/abc.m3u8" gives "/v/abc/". A name with no dot, or one that starts with
         * a dot, is used whole, so ".m3u8" gives "/v/.m3u8/".
         */
        static String getDirectory(String m3u8File) {
            File file = new File(m3u8File);
            String dir = file.getParent();
            String name = file.getName();
            int pos = name.indexOf(".");
            if (pos > 0) {
                name = name.substring(0, pos);
            }
            return dir + "/" + name + "/";
        }

        /**
         * Numbers the segments from 1 in list order, so the first one is "<dir>1.ts". The paths
         * depend only on that order, so reparsing the same file maps each segment to the same
         * file, which is how finished segments are found again. A key path is set only when the
         * playlist has a key URI.
         */
        void assignSegmentPaths(String m3u8File) {
            String dir = getDirectory(m3u8File);
            new File(dir).mkdir();
            int index = 0;
            Iterator<TsSegment> it = this.segments.iterator();
            while (it.hasNext()) {
                TsSegment seg = it.next();
                int i = seg.uri.hashCode();
                if (i < 0) {
                    i *= -1;
                }
                index++;
                seg.localPath = dir + index + ".ts";
            }
            if (this.keyUri != null) {
                this.keyPath = dir + "key";
            }
        }

        /**
         * Matches by suffix, so a relative path finds the segment whose URI ends with it. The
         * first match in list order wins, and null means no segment matched.
         */
        public String findSegmentPath(String segmentUri) {
            Iterator<TsSegment> it = this.segments.iterator();
            while (it.hasNext()) {
                TsSegment seg = it.next();
                if (seg.uri.endsWith(segmentUri)) {
                    return seg.localPath;
                }
            }
            return null;
        }

        public static void deleteDirectory(String m3u8File) {
            FileUtils.deleteDir(new File(getDirectory(m3u8File)));
        }

        /**
         * Each "#EXTINF:" line takes the following line as its URI, whatever that line holds. A
         * final EXTINF with nothing after it is dropped. Only the last "#EXT-X-KEY:" tag is kept.
         * The method returns false when no segment was found.
         */
        boolean parse(String m3u8Content) {
            this.segments = new ArrayList<>();
            String[] lines = m3u8Content.split("\r?\n");
            long mediaSequence = 0;
            int i = 0;
            while (i < lines.length) {
                String line = lines[i];
                if (line.startsWith("#EXTINF:")) {
                    TsSegment segment = new TsSegment();
                    segment.extInfo = line;
                    i++;
                    if (i >= lines.length) {
                        break;
                    }
                    segment.uri = lines[i];
                    // The sequence is the media sequence seen so far plus the count of earlier
                    // segments. For example, MEDIA-SEQUENCE 100 gives 100, 101 and so on. Segments
                    // listed before that tag are counted from 0.
                    segment.sequence = mediaSequence + this.segments.size();
                    this.segments.add(segment);
                }
                if (line.startsWith("#EXT-X-MEDIA-SEQUENCE:")) {
                    mediaSequence = FormatUtils.parseLongOrDefault(line.substring(22), 0);
                }
                if (line.startsWith("#EXT-X-KEY:")) {
                    this.keyTag = line;
                    this.keyUri = FormatUtils.getAttribute(this.keyTag, "URI");
                }
                i++;
            }
            if (this.segments.size() > 0) {
                return true;
            }
            return false;
        }

        /**
         * Returns the saved playlist text with each segment URI line pointing under
         * segmentUrlPrefix. A URI whose path and query are "/x/a.ts?t=1" becomes the prefix plus
         * "x/a.ts?t=1", and a URI with no parsable path gets the prefix plus the raw URI. The file
         * itself is not changed. The method returns null when the file is unreadable or has no
         * segments.
         */
        public static String rewriteM3u8(String m3u8File, String segmentUrlPrefix) {
            String m3u8Content = FormatUtils.readFile(new File(m3u8File));
            if (m3u8Content == null) {
                return null;
            }
            M3u8Playlist playlist = new M3u8Playlist();
            if (!playlist.parse(m3u8Content)) {
                return null;
            }
            // Called here for its side effect of creating the segment folder; the local paths are
            // not used in the rewrite.
            playlist.assignSegmentPaths(m3u8File);
            String newContent = m3u8Content;
            Iterator<TsSegment> it = playlist.segments.iterator();
            while (it.hasNext()) {
                TsSegment segment = it.next();
                String newUrl;
                String pathAndQuery = UrlUtils.getPathAndQuery(segment.uri);
                if (pathAndQuery != null) {
                    newUrl = segmentUrlPrefix + pathAndQuery.substring(1);
                } else {
                    newUrl = segmentUrlPrefix + segment.uri;
                }
                // Only lines that equal the URI as a whole are replaced.
                newContent = newContent.replaceAll("(?m)^" + Pattern.quote(segment.uri) + "$", Matcher.quoteReplacement(newUrl));
            }
            if (playlist.keyTag != null) {
                // Segments are stored already decrypted, so the key tag is dropped; only a tag
                // line ending in "\n" or "\r\n" is matched.
                newContent = newContent.replaceAll(Pattern.quote(playlist.keyTag) + "\r?\n", "");
            }
            return newContent;
        }

        /**
         * A null result, which comes from an unreadable file or one with no segments, is what
         * makes dispatch download the playlist.
         */
        public static M3u8Playlist load(String m3u8Path) {
            String content = FormatUtils.readFile(new File(m3u8Path));
            if (content == null) {
                return null;
            }
            M3u8Playlist playlist = new M3u8Playlist();
            if (playlist.parse(content)) {
                playlist.assignSegmentPaths(m3u8Path);
                return playlist;
            }
            return null;
        }

        /**
         * Also recomputes completedCount through nextPendingSegment.
         */
        boolean isComplete() {
            return nextPendingSegment() == null;
        }

        /**
         * Percentage from completedCount, so it is current only right after nextPendingSegment.
         * parse never yields a playlist without segments, so the divisor is not zero.
         */
        float getProgress() {
            return (((float) this.completedCount) / ((float) this.segments.size())) * 100.0f;
        }

        /**
         * Scans from the start on every call and counts done segments only up to the first pending
         * one, which it returns. Null means every segment file exists.
         */
        TsSegment nextPendingSegment() {
            this.completedCount = 0;
            Iterator<TsSegment> it = this.segments.iterator();
            while (it.hasNext()) {
                TsSegment segment = it.next();
                if (segment.isDownloaded()) {
                    this.completedCount++;
                } else {
                    return segment;
                }
            }
            return null;
        }

        /**
         * Sums file sizes in list order and stops at the first missing file, so files that lie
         * past a gap are not counted.
         */
        public long getDownloadedBytes() {
            long totalSize = 0;
            Iterator<TsSegment> it = this.segments.iterator();
            while (it.hasNext()) {
                File file = new File(it.next().localPath);
                if (!file.exists()) {
                    return totalSize;
                }
                totalSize += file.length();
            }
            return totalSize;
        }
    }

    static class TsSegment {
        /**
         * Caches a true result from isDownloaded so the file check is skipped afterwards.
         */
        boolean downloaded = false;
        String extInfo;
        /**
         * Final file name. Downloads go to localPath + ".vm" first, so this file appears only once
         * the segment is complete.
         */
        String localPath;
        String uri;
        /**
         * Passed to decryptAesCbc along with the key file and key tag when this segment is
         * decrypted.
         */
        long sequence;

        TsSegment() {
        }

        @Override
        public String toString() {
            return String.format("[%s][%s][%s]", this.extInfo, this.uri, this.localPath);
        }

        /**
         * Any existing file at localPath counts as done, whatever its size.
         */
        boolean isDownloaded() {
            if (this.downloaded) {
                return true;
            }
            if (new File(this.localPath).exists()) {
                this.downloaded = true;
                return true;
            }
            return false;
        }
    }

    interface ProgressListener {
        /**
         * totalSize is whatever the caller gave saveStream (-1 in this class), and read is the
         * size of the current chunk.
         */
        void onProgress(long totalRead, long totalSize, long read);
    }

    class M3u8Downloader implements Runnable {
        InputStream input;

        M3u8Downloader() {
        }

        /**
         * The playlist is saved to task.filePath itself, which is where dispatch loads it from.
         */
        void downloadPlaylist() {
            try {
                String url = M3u8DownloadTask.this.task.videoItem.getDownloadUrl();
                M3u8DownloadTask.this.log("Download M3U8 File:" + url);
                HttpGet httpget = new HttpGet(url);
                String cookie = M3u8DownloadTask.this.task.videoItem.getCookie();
                // A non-empty item cookie is sent as a header. The shared client's cookie store is
                // cleared so that cookies saved from earlier responses are not also sent on this
                // request.
                if (cookie != null && cookie.length() > 0) {
                    httpget.addHeader("Cookie", cookie);
                    HttpClientManager.getClient().getCookieStore().clear();
                    M3u8DownloadTask.this.log("set-Cookie");
                }
                httpget.addHeader("User-Agent", M3u8DownloadTask.this.userAgent);
                HttpResponse response = HttpClientManager.getClient().execute(httpget);
                M3u8DownloadTask.this.responseCode = response.getStatusLine().getStatusCode();
                M3u8DownloadTask.this.log("Download M3U8 File code:" + M3u8DownloadTask.this.responseCode);
                // A non-200 status counts as one error with a limit of 3. Unless that marks the
                // task failed, dispatch then starts this download again, because no playlist loads
                // yet.
                if (M3u8DownloadTask.this.responseCode != 200) {
                    M3u8DownloadTask.this.handleError(-10000, new Exception("code!=200"), 3);
                } else {
                    this.input = response.getEntity().getContent();
                    // A false result while stopped is not treated as an error; saveStream has
                    // already deleted the partial file.
                    if (!M3u8DownloadTask.this.saveStream(M3u8DownloadTask.this.getOutputPath(), this.input, -1, null) && !M3u8DownloadTask.this.stopped) {
                        M3u8DownloadTask.this.handleError(-10000, new Exception("save m3u8 error"), 3);
                    }
                }
            } catch (Exception e) {
                M3u8DownloadTask.this.handleError(-10000, e, 3);
            }
        }

        /**
         * Runs after every attempt, including ones that threw before saveStream could close the
         * stream.
         */
        private void closeInput() {
            try {
                if (this.input != null) {
                    this.input.close();
                }
            } catch (Exception error) {
                error.printStackTrace();
            }
            this.input = null;
        }

        @Override
        public void run() {
            M3u8DownloadTask.this.onWorkerStarted(this);
            // Reset so a failure before any response is reported with -1.
            M3u8DownloadTask.this.responseCode = -1;
            downloadPlaylist();
            closeInput();
            M3u8DownloadTask.this.onWorkerFinished(this);
        }
    }

    class KeyDownloader implements Runnable {
        InputStream input;

        KeyDownloader() {
        }

        /**
         * The key URI is resolved against the playlist URL, so relative key URIs work. dispatch
         * starts this only when keyUri is set and the file at keyPath is missing, and errors here
         * use code -10001.
         */
        void downloadKey() {
            try {
                String url = UrlUtils.resolveUrl(M3u8DownloadTask.this.task.videoItem.getDownloadUrl(), M3u8DownloadTask.this.playlist.keyUri);
                M3u8DownloadTask.this.log("Download Key File:" + url);
                HttpGet httpGet = new HttpGet(url);
                String cookie = M3u8DownloadTask.this.task.videoItem.getCookie();
                if (cookie != null && cookie.length() > 0) {
                    httpGet.addHeader("Cookie", cookie);
                    HttpClientManager.getClient().getCookieStore().clear();
                    M3u8DownloadTask.this.log("set-Cookie");
                }
                httpGet.addHeader("User-Agent", M3u8DownloadTask.this.userAgent);
                HttpResponse response = HttpClientManager.getClient().execute(httpGet);
                M3u8DownloadTask.this.responseCode = response.getStatusLine().getStatusCode();
                M3u8DownloadTask.this.log("Download Key File code:" + M3u8DownloadTask.this.responseCode);
                if (M3u8DownloadTask.this.responseCode != 200) {
                    M3u8DownloadTask.this.handleError(-10001, new Exception("code!=200"), 3);
                } else {
                    this.input = response.getEntity().getContent();
                    if (!M3u8DownloadTask.this.saveStream(M3u8DownloadTask.this.playlist.keyPath, this.input, -1, null) && !M3u8DownloadTask.this.stopped) {
                        M3u8DownloadTask.this.handleError(-10001, new Exception("save key error"), 3);
                    }
                }
            } catch (Exception e) {
                M3u8DownloadTask.this.handleError(-10001, e, 3);
            }
        }

        private void closeInput() {
            try {
                if (this.input != null) {
                    this.input.close();
                }
            } catch (Exception error) {
                error.printStackTrace();
            }
            this.input = null;
        }

        @Override
        public void run() {
            M3u8DownloadTask.this.onWorkerStarted(this);
            M3u8DownloadTask.this.responseCode = -1;
            downloadKey();
            closeInput();
            M3u8DownloadTask.this.onWorkerFinished(this);
        }
    }

    /**
     * Fetches segments on one thread until none are pending or the task stops or fails.
     */
    class TsDownloader implements Runnable {
        // Owning task, reached by TsProgressListener
        final M3u8DownloadTask outer = M3u8DownloadTask.this;
        InputStream input;
        TsSegment segment;

        TsDownloader() {
        }

        private void closeInput() {
            try {
                if (this.input != null) {
                    this.input.close();
                }
            } catch (Exception error) {
                error.printStackTrace();
            }
            this.input = null;
        }

        @Override
        public void run() {
            M3u8DownloadTask.this.onWorkerStarted(this);
            // Each pass fetches the first pending segment. A segment that fails without ending the
            // task is tried again on the next pass, because its file is still missing. When the
            // loop ends, dispatch reports DONE or FAILURE.
            while (!M3u8DownloadTask.this.stopped && !M3u8DownloadTask.this.failed) {
                this.segment = M3u8DownloadTask.this.playlist.nextPendingSegment();
                if (this.segment == null) {
                    break;
                }
                MTDownloadTask downloadTask = M3u8DownloadTask.this;
                MTVideoTask videoTask = downloadTask.task;
                // For example, 3 of 12 segments done gives 25.0 while the fourth one loads.
                videoTask.progress = (M3u8DownloadTask.this.playlist.getProgress());
                M3u8DownloadTask.this.updateSpeed(true);
                M3u8DownloadTask.this.responseCode = -1;
                downloadSegment();
            }
            closeInput();
            M3u8DownloadTask.this.onWorkerFinished(this);
        }

        /**
         * A segment counts as done only after its ".vm" file is fully saved and then either
         * decrypted into localPath or renamed onto it, so a partial download is never mistaken for
         * a finished one.
         */
        void downloadSegment() {
            HttpResponse response = null;
            try {
                String url = UrlUtils.resolveUrl(M3u8DownloadTask.this.task.videoItem.getDownloadUrl(), this.segment.uri);
                M3u8DownloadTask.this.log("Download Ts File:" + url);
                HttpGet httpGet = new HttpGet(url);
                String cookie = M3u8DownloadTask.this.task.videoItem.getCookie();
                if (cookie != null && cookie.length() > 0) {
                    httpGet.addHeader("Cookie", cookie);
                    HttpClientManager.getClient().getCookieStore().clear();
                }
                httpGet.addHeader("User-Agent", M3u8DownloadTask.this.userAgent);
                response = HttpClientManager.getClient().execute(httpGet);
                M3u8DownloadTask.this.responseCode = response.getStatusLine().getStatusCode();
                M3u8DownloadTask.this.log("Download TS File code:" + M3u8DownloadTask.this.responseCode);
                if (M3u8DownloadTask.this.responseCode != 200) {
                    M3u8DownloadTask.this.handleError(-10002, new Exception("code!=200"), 3);
                } else {
                    this.input = response.getEntity().getContent();
                    if (M3u8DownloadTask.this.saveStream(this.segment.localPath + ".vm", this.input, -1, new TsProgressListener(this))) {
                        if (M3u8DownloadTask.this.playlist.keyUri != null) {
                            FormatUtils.decryptAesCbc(this.segment.localPath + ".vm", this.segment.localPath, M3u8DownloadTask.this.playlist.keyPath,
                                    M3u8DownloadTask.this.playlist.keyTag, this.segment.sequence);
                            M3u8DownloadTask.this.log("AESCBC:" + this.segment.localPath);
                        } else {
                            new File(this.segment.localPath + ".vm").renameTo(new File(this.segment.localPath));
                        }
                    }
                }
            } catch (Exception e) {
                // If execute itself threw, response is null. The inner catch absorbs the resulting
                // exception and responseCode stays -1.
                try {
                    M3u8DownloadTask.this.responseCode = response.getStatusLine().getStatusCode();
                } catch (Exception error) {
                    error.printStackTrace();
                }
                // Unknown host, refused connection, timeout and socket errors get a limit of 9999,
                // which leaves the 10-minute window in handleError as the real cutoff. A
                // FileNotFoundException with a 4xx status other than 408 sets httpErrorFlag and
                // allows 3 tries. Other IOExceptions get 1000 while the network is up and 9999
                // while it is down, and anything else gets 3.
                if (e instanceof UnknownHostException) {
                    M3u8DownloadTask.this.handleError(-10002, e, 9999);
                } else if (e instanceof ConnectException) {
                    M3u8DownloadTask.this.handleError(-10002, e, 9999);
                } else if (e instanceof SocketTimeoutException) {
                    M3u8DownloadTask.this.handleError(-10002, e, 9999);
                } else if (e instanceof FileNotFoundException) {
                    if (M3u8DownloadTask.this.responseCode < 400 || M3u8DownloadTask.this.responseCode > 499 || M3u8DownloadTask.this.responseCode == 408) {
                        M3u8DownloadTask.this.handleError(-10002, e, 9999);
                    } else {
                        M3u8DownloadTask.this.httpErrorFlag = true;
                        M3u8DownloadTask.this.handleError(-10002, e, 3);
                    }
                } else if (e instanceof SocketException) {
                    M3u8DownloadTask.this.handleError(-10002, e, 9999);
                } else if (e instanceof IOException) {
                    if (AppSettings.isNetworkAvailable()) {
                        M3u8DownloadTask.this.handleError(-10002, e, 1000);
                    } else {
                        M3u8DownloadTask.this.handleError(-10002, e, 9999);
                    }
                } else {
                    M3u8DownloadTask.this.handleError(-10002, e, 3);
                }
            }
        }
    }

    /**
     * Calls incrementTotalTimes on the item once each time a task object is built.
     */
    public M3u8DownloadTask(TaskScheduler listener, MTVideoTask task) {
        super(listener, task);
        this.listener = listener;
        this.task = task;
        this.startTime = System.currentTimeMillis();
        this.task.videoItem.incrementTotalTimes();
    }

    String getOutputPath() {
        return this.task.filePath;
    }

    // Marks the task failed once the retry count or the retry time window runs out; otherwise waits before the next try.
    void handleError(int code, Exception error, int maxRetry) {
        // The window is 3 minutes, or 10 minutes when maxRetry is 9999, measured from
        // lastErrorTime.
        int timeout = 180000;
        this.lastErrorCode = code;
        this.retryCount++;
        this.task.videoItem.setError("[" + code + "][" + this.responseCode + "]" + error.toString(), code);
        // With a limit of 3, the call that brings the shared counter to 3 marks the task failed,
        // even if the earlier errors came from another step.
        if (this.retryCount >= maxRetry) {
            this.failed = true;
        }
        // The first error only records the time, so the window cannot fail the task on that call.
        if (this.lastErrorTime == 0) {
            this.lastErrorTime = System.currentTimeMillis();
        } else {
            if (maxRetry == 9999) {
                timeout = 600000;
            }
            if (System.currentTimeMillis() - this.lastErrorTime > ((long) timeout)) {
                this.failed = true;
            }
        }
        // The wait happens on the calling worker thread with a "retrying" status shown, and an
        // interrupt only cuts the wait short.
        if (!this.failed) {
            try {
                this.task.statusMessage = "retrying[" + code + "]";
                updateSpeed(true);
                Thread.sleep(5000);
                this.task.statusMessage = null;
            } catch (InterruptedException interruptedException) {
                interruptedException.printStackTrace();
            }
        }
    }

    /**
     * failed is checked before stopped, so a failed task is reported even after stop. A stopped
     * task that has not failed starts nothing and reports nothing. Otherwise the order is:
     * playlist, then key if one is needed and missing, then segments, then DONE.
     */
    void dispatch() {
        if (this.failed) {
            log("error");
            this.listener.onTaskStateChanged(this, this.task, VideoTask.TaskState.FAILURE);
        } else if (!this.stopped) {
            if (this.playlist == null) {
                this.playlist = M3u8Playlist.load(getOutputPath());
            }
            if (this.playlist == null) {
                new Thread(new M3u8Downloader()).start();
            } else if (this.playlist.keyUri == null || new File(this.playlist.keyPath).exists()) {
                if (!this.playlist.isComplete()) {
                    new Thread(new TsDownloader()).start();
                } else {
                    log("done");
                    this.listener.onTaskStateChanged(this, this.task, VideoTask.TaskState.DONE);
                }
            } else {
                new Thread(new KeyDownloader()).start();
            }
        }
    }

    @Override
    synchronized void start2() {
        log("start");
        dispatch();
    }

    @Override
    public void stop(boolean force) {
        this.stopped = true;
    }

    /**
     * Does nothing beyond taking the task's lock.
     */
    synchronized void onWorkerStarted(Runnable worker) {
    }

    synchronized void onWorkerFinished(Runnable worker) {
        dispatch();
    }

    @Override
    void log(String message) {
        Log.w("MTDownloadTaskMU", message);
    }

    /**
     * Overwrites filePath and copies in 16 KB chunks until end of stream, or until the task fails
     * or stops, which deletes the partial file and returns false. contentLength is passed to the
     * listener as given.
     */
    boolean saveStream(String filePath, InputStream input, long contentLength, ProgressListener listener) throws IOException {
        File file = new File(filePath);
        FileOutputStream output = new FileOutputStream(file, false);
        byte[] buffer = new byte[16384];
        long readTotal = 0;
        boolean finished = false;
        // The flags are checked before each read, so a stop or failure takes effect after at most
        // one 16 KB chunk.
        while (!this.failed && !this.stopped) {
            int readBytes = input.read(buffer, 0, buffer.length);
            readTotal += (long) readBytes;
            if (readBytes == -1) {
                finished = true;
                break;
            }
            if (listener != null) {
                listener.onProgress(readTotal, contentLength, (long) readBytes);
            }
            output.write(buffer, 0, readBytes);
        }
        input.close();
        output.flush();
        output.close();
        // Deleting the partial file keeps load and isDownloaded from treating it as complete.
        if (!finished) {
            file.delete();
        }
        return finished;
    }
}
