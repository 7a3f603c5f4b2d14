/*
 * Collects analytics events, saves them to files and uploads them in batches. Events enter through
 * trackTask, track, trackDebug or trackCode; trackRaw flattens each into a string list of event,
 * network type, time and then name/value strings, and passes it to enqueue. Until a sink is set by
 * setSink, initForMain or initForSub, entries wait in pendingBatches and are replayed in order
 * ahead of the next entry. AnalyticsSender, the sink, appends entries to a current EventQueue
 * saved under the log directory, moves it into its batch list once shouldFlush allows, and posts
 * the oldest batch when its request field is null and the network is up; a timer task also runs
 * every minute.
 */
package com.calbelio.vdownloader.utils;

import android.os.Handler;
import android.util.Log;

import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.network.ApiRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnalyticsManager {
    /**
     * Null until the first setSink or init call; enqueue buffers entries while it is null.
     */
    AnalyticsManager.AnalyticsSink sink;
    /**
     * Entries recorded before any sink existed; null both before the first buffered entry and
     * again after the replay.
     */
    ArrayList<ArrayList<String>> pendingBatches;
    static AnalyticsManager instance;

    private AnalyticsManager() {
    }

    public static AnalyticsManager getInstance() {
        if (instance == null)
            instance = new AnalyticsManager();
        return instance;
    }

    /**
     * Keeps only the first sink and ignores later calls, whereas initForMain and initForSub
     * overwrite the sink unconditionally.
     */
    public void setSink(AnalyticsManager.AnalyticsSink sink) {
        if (this.sink == null)
            this.sink = sink;
    }

    /**
     * The sender writes its log files straight into the gPathLog directory; initForSub passes true
     * and uses the /sub subdirectory instead.
     */
    public void initForMain() {
        sink = new AnalyticsSender(false);
        request = new ApiRequest();
    }

    public void initForSub() {
        sink = new AnalyticsSender(true);
        request = new ApiRequest();
    }

    /**
     * Only the four task events below are reported; any other event name is ignored. Every branch
     * reads task.videoItem, so neither task nor task.videoItem may be null.
     */
    public void trackTask(String event, VideoTask task) {
        if (event.equals("task_add")) {
            String fileInfo = task.videoItem.getFileInfo();
            track(event, "videoinfo", task.videoItem.getVideoInfo(), "fileinfo", fileInfo);
        } else if (event.equals("task_delete")) {
            String fileInfo = task.videoItem.getFileInfo();
            String videoInfo = task.videoItem.getVideoInfo();
            // Only the named fields are copied into a QueryParams, whose pairs trackRaw spreads
            // into the entry.
            QueryParams parsedParams = task.videoItem.extractFields("totaltime", "totaltimes", "manually");
            track(event, parsedParams, "videoinfo", videoInfo, "fileinfo", fileInfo, "completedlength", Long.valueOf(task.downloadedSize));
        } else if (event.equals("task_download_fail")) {
            String fileInfo = task.videoItem.getFileInfo();
            String videoInfo = task.videoItem.getVideoInfo();
            QueryParams params = task.videoItem.extractFields("totaltime", "totaltimes", "manually", "errorinfo");
            // first_error2 holds the milliseconds from time_add2 to the first failure; it is
            // written only while still 0 and only if an add time exists, so later failures keep
            // the first value. Example: added at 1,000,000 ms and failing at 1,030,000 ms records
            // 30000.
            long firstErrorTime = task.videoItem.getLong("first_error2", 0L);
            long addTime = task.videoItem.getLong("time_add2", 0L);
            if (firstErrorTime == 0L && addTime != 0L) {
                long delta = System.currentTimeMillis() - addTime;
                task.videoItem.putLong("first_error2", delta);
                params.addParam("first_error2", "" + delta);
                Log.w("kTimeForFirstError", "" + delta);
            }

            track(event, params, "videoinfo", videoInfo, "fileinfo", fileInfo, "completedlength", Long.valueOf(task.downloadedSize));
        } else if (event.equals("task_download_succ")) {
            String fileInfo = task.videoItem.getFileInfo();
            String videoInfo = task.videoItem.getVideoInfo();
            QueryParams params = task.videoItem.extractFields("totaltime", "totaltimes", "manually");
            track(event, params, "videoinfo", videoInfo, "fileinfo", fileInfo, "filelength", Long.valueOf(task.totalSize));
        }

    }

    /**
     * Forwards the varargs unchanged, so a QueryParams argument is still expanded into pairs and
     * every other value is turned into text by trackRaw.
     */
    public void track(String event, Object... params) {
        trackRaw(event, params);
    }

    /**
     * Builds the entry AnalyticsSender.sendToServer reads (the event as action code, the network
     * type, the log time in seconds, then the values in order, a QueryParams giving its
     * name/value pairs) and hands it to enqueue.
     */
    void trackRaw(String event, Object... params) {
        ArrayList<String> entry = new ArrayList<String>();
        entry.add(event);
        entry.add(AppSettings.getSetting("network_type"));
        // The log time is whole seconds since the epoch.
        entry.add(String.valueOf(System.currentTimeMillis() / 1000L));
        // Other values go through String.valueOf, so null becomes the text null and a Long 1024
        // becomes 1024. Names and values must alternate, because sendToServer pairs them from
        // index 3; an odd count makes item.get(j + 1) throw there, and that whole send is
        // abandoned.
        for (Object param : params) {
            if (param instanceof QueryParams) {
                for (QueryParam p : (QueryParams) param) {
                    entry.add(p.name);
                    entry.add(p.value);
                }
            } else {
                entry.add(String.valueOf(param));
            }
        }
        enqueue(entry);
    }

    /**
     * Counts every trackDebug call; only the first 20 on this instance are recorded and later ones
     * are dropped.
     */
    int debugCount = 0;

    public void trackDebug(String where, String log) {
        ++debugCount;
        if (debugCount <= 20) {
            trackRaw("debug", "where", where, "log", log);
        }

    }

    /**
     * The code value becomes the event name and is removed first so it is not repeated among the
     * pairs; JSON without a code field records nothing.
     */
    public void trackCode(String json) {
        QueryParams params = new QueryParams();
        params.addFromJsonText(json);
        String code = params.getValue("code");
        if (code != null) {
            params.removeParam("code");
            trackRaw(code, params);
        }

    }

    /**
     * Buffered entries are replayed before the new one, so the sink sees events in the order they
     * were tracked.
     */
    public void enqueue(ArrayList<String> event) {
        if (sink == null) {
            Log.w("Analytics", "mAnalyticsIInf==null");
            if (pendingBatches == null)
                pendingBatches = new ArrayList();

            pendingBatches.add(event);
        } else {
            if (pendingBatches != null) {
                Log.w("Analytics", "mTempList!=null");
                Iterator iterator = pendingBatches.iterator();

                while (iterator.hasNext()) {
                    ArrayList i = (ArrayList) iterator.next();
                    sink.accept(i);
                }
                pendingBatches = null;
            }

            sink.accept(event);
        }
    }

    public interface AnalyticsSink {
        void accept(ArrayList<String> params);
    }

    /**
     * Set by the init methods; AnalyticsSender declares its own request field, and that inner
     * field is the one flush and sendToServer use.
     */
    ApiRequest request;

    class AnalyticsSender implements AnalyticsManager.AnalyticsSink {
        /**
         * Cap on batches queued in memory; a batch that becomes ready while 200 are queued is not
         * added to the list, though its file was already saved.
         */
        static final int MAX_BATCHES = 200;
        Handler handler = new Handler();
        ApiRequest request;
        ArrayList<EventQueue> batches;
        EventQueue currentBatch;
        File logDir;
        Timer timer = new Timer(true);

        public AnalyticsSender(boolean useLog2) {
            batches = new ArrayList();
            // The first timed run comes 60 s after construction and then every 60 s; the timer
            // thread is a daemon, so it does not keep the process alive.
            timer.schedule(new PostTimerTask(this, AnalyticsManager.this), 60000L, 60000L);

            logDir = new File(AppSettings.getSetting("gPathLog") + (!useLog2 ? "" : "/sub"));
            if (logDir.exists() == false) {
                logDir.mkdirs();
            }

            // Each file already in the log directory becomes a batch queued for upload, and files
            // that load with no entries are deleted; listFiles returns null when the directory
            // cannot be read, and then nothing is restored.
            File[] list = logDir.listFiles();
            if (list != null) {
                for (int i = 0; i < list.length; ++i) {
                    File file = list[i];
                    if (file != null && file.exists() && file.isFile()) {
                        EventQueue queue = new EventQueue();
                        queue.load(logDir, file.getName());
                        if (queue.size() == 0) {
                            // delete empty log file
                            queue.deleteFile(logDir);
                        } else {
                            batches.add(queue);
                        }
                    }
                }
            }
        }

        void sendToServer(final EventQueue batch) {
            Log.w("Analytics", "sendToServer count=" + batch.size());

            JSONArray jsonArray;
            try {
                jsonArray = new JSONArray();
                for (ArrayList<String> item : batch) {
                    JSONObject json = new JSONObject();
                    json.put("action_code", item.get(0));
                    json.put("network_type", item.get(1));
                    json.put("log_time", item.get(2));

                    Log.w("Analytics", "send action:" + json.toString());

                    // Entries with only the three header fields get no log_content object.
                    if (item.size() > 3) {
                        JSONObject jsonobj = new JSONObject();
                        for (int j = 3; j < item.size(); j += 2) {
                            jsonobj.put(item.get(j), item.get(j + 1));
                        }
                        json.put("log_content", jsonobj);
                    }
                    jsonArray.put(json);
                }
            } catch (Exception e)
            {
                // A JSON failure drops this attempt without a request being made; the batch stays
                // first in the list and is sent again on the next flush.
                return;
            }

            // Setting request marks a send in progress; flush starts no other send while it is
            // non-null.
            request = new ApiRequest();
            request.params.addParam("request_time", String.valueOf(System.currentTimeMillis() / 1000L));
            // The batch name goes out as log_id.
            request.params.addParam("log_id", batch.name);
            request.params.addDecodedValue("log_data", jsonArray.toString());
            request.setup("url_log", 0, new AnalyticsSendCallback(this, batch));
            request.postIfNotCached();
        }

        /**
         * Saves the current batch to disk after every entry, so entries are kept on file even if
         * never sent; a new batch is given a random UUID as its name.
         */
        @Override
        public synchronized void accept(ArrayList<String> values) {

            if (currentBatch == null) {
                currentBatch = new EventQueue();
                currentBatch.name = UuidGenerator.randomUuid();
            }

            currentBatch.appendEntry(values);
            currentBatch.save(logDir);
            flush();
        }

        synchronized void flush() {
            // A batch leaves currentBatch only once shouldFlush allows it; until then new entries
            // keep being appended to the same batch.
            if (currentBatch != null && currentBatch.shouldFlush()) {
                synchronized (batches) {
                    if (batches.size() < MAX_BATCHES) {
                        batches.add(currentBatch);
                    }
                }

                currentBatch = null;
            }

            // Posts at most the oldest batch per call, and only while no request is in progress
            // and the network is available.
            if (request == null && AppSettings.isNetworkAvailable()) {
                synchronized (batches) {
                    if (batches.size() != 0) {
                        sendToServer(batches.get(0));
                    }
                }
            }

        }
    }
}
