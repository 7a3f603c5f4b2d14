/*
 * Finds the byte size of playlist file URLs in the background. checkLengths queues one task for
 * each file whose length is still 0 onto a single shared worker thread, and each task sends a
 * small range request and reads the total size from the response headers. Any non-zero result is
 * posted through a static Handler to ResultHandler, which calls back into the task to notify the
 * listener unless the task was cancelled. A failure arrives as a negative length.
 */
package com.calbelio.vdownloader.browser;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.calbelio.vdownloader.network.HttpClientManager;
import com.calbelio.vdownloader.utils.ContentRange;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

public class LengthChecker {
    /**
     * Bound to the Looper of the thread that first loads this class, and listener callbacks run on
     * that thread.
     */
    static Handler handler = new ResultHandler();
    /**
     * A single worker thread shared by all instances, so checks run one at a time in queue order.
     */
    static ExecutorService executor = Executors.newFixedThreadPool(1);

    public interface LengthListener {
        void onLengthFound(String url, long length);
    }

    class LengthTask implements Runnable {
        String url;
        String referer;
        long length;
        /**
         * Checked before the request and again before notifying; a request already under way is
         * not interrupted.
         */
        boolean cancelled;

        void cancel() {
            this.cancelled = true;
        }

        @Override
        public void run() {
            this.length = 0L;
            fetchLength();
            // A zero length is not reported; it results from cancellation before the request, or
            // from a 200 or 206 answer whose Content-Range did not parse.
            if (this.length != 0 && LengthChecker.this.listener != null) {
                Message msg = new Message();
                msg.obj = this;
                LengthChecker.handler.sendMessage(msg);
            }
        }

        /**
         * Runs on the handler's thread; the cancelled check drops results of tasks cancelled while
         * their request was in flight.
         */
        void notifyListener() {
            if (LengthChecker.this.listener != null && !this.cancelled) {
                LengthChecker.this.listener.onLengthFound(this.url, this.length);
            }
        }

        // Requests a two-byte range to learn the total size; a negative length carries the failure code.
        public void fetchLength() {
            HttpGet httpGet;
            if (this.cancelled) {
                return;
            }
            try {
                if (LengthChecker.this.useProxy) {
                    httpGet = DnsClient.getInstance().makeHttpGet(this.url);
                } else {
                    httpGet = new HttpGet(this.url);
                }
                // Asks only for bytes 1-2, so a server that honours ranges answers 206 with a
                // Content-Range such as bytes 1-2/5000, where the total after the slash is 5000,
                // and the body is not read.
                httpGet.addHeader("Range", "bytes=1-2");
                if (this.referer != null) {
                    httpGet.addHeader("referer", this.referer);
                }
                HttpResponse httpResponse = HttpClientManager.getClient().execute(httpGet);
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                if (statusCode == 206 || statusCode == 200) {
                    HttpEntity entity = httpResponse.getEntity();
                    Header rangeHeader = httpResponse.getFirstHeader("Content-Range");
                    if (rangeHeader != null) {
                        String range = rangeHeader.getValue();
                        ContentRange contentRange = new ContentRange();
                        if (contentRange.parseRange(range)) {
                            this.length = contentRange.totalLength;
                        }
                    } else {
                        // A server that ignores the range answers 200 with Content-Length as the
                        // whole size; a missing header, or a size above Integer.MAX_VALUE, throws
                        // and ends as -999.
                        Header lengthHeader = httpResponse.getFirstHeader("Content-Length");
                        int contentLength = Integer.parseInt(lengthHeader.getValue());
                        this.length = contentLength;
                    }
                    // Closes the body stream without reading it.
                    InputStream ins = entity.getContent();
                    ins.close();
                    return;
                }
                InputStream ins2 = httpResponse.getEntity().getContent();
                // Any other status is stored negated; for example, 403 becomes -403.
                this.length = -statusCode;
                ins2.close();
            } catch (Exception e) {
                Log.w("xx", e.toString());
                // Network and parsing errors become -999.
                this.length = -999L;
            }
        }
    }

    /**
     * Tasks queued since the last cancelAll, kept so that they can be cancelled.
     */
    ArrayList<LengthTask> tasks = new ArrayList<>();
    LengthListener listener;
    boolean useProxy;
    Playlist playlist;

    public void setListener(LengthListener listener) {
        this.listener = listener;
    }

    /**
     * Only files with a URL and a stored length of exactly 0 are checked, so sized files and
     * earlier failures (negative lengths) are skipped. useProxy is read when each task runs, so a
     * later call also changes it for tasks still queued.
     */
    public void checkLengths(Playlist playlist, boolean useProxy) {
        this.useProxy = useProxy;
        this.playlist = playlist;
        for (int i = 0; i < this.playlist.getFileCount(); i++) {
            Playlist.PlaylistFile file = this.playlist.getFile(i);
            if (file.getLength() == 0) {
                String url = file.getUrl();
                if (url != null) {
                    queueCheck(url, file.getReferer());
                }
            }
        }
    }

    private void queueCheck(String input_url, String referer) {
        LengthTask task = new LengthTask();
        task.url = input_url;
        task.referer = referer;
        this.tasks.add(task);
        executor.execute(task);
    }

    /**
     * Marks tasks cancelled and forgets them; queued tasks still run on the executor but skip the
     * request and post nothing.
     */
    public void cancelAll() {
        for (LengthTask task : this.tasks) {
            task.cancel();
        }
        this.tasks.clear();
    }
}
