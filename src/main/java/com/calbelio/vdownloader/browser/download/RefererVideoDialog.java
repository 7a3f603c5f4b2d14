/*
 * Resolves a page URL to video info and queues every file for download instead of showing a
 * chooser. init uses the same referer JSON, hash-based cache key and -1 marker as
 * CachedVideoDialog, and falls back to the web lookup on a miss. loadUrl writes the info to the
 * cache, builds a Playlist and adds each file that DownloadClient does not already have. It then
 * closes with cancel(false) and shows a toast with the counts.
 */
package com.calbelio.vdownloader.browser.download;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.browser.Playlist;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.network.FileCache;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.UiCallbacks;

public class RefererVideoDialog extends AnalyticsGetVideoDialog {
    FileCache cache = FileCache.getInstance();
    public RefererVideoDialog(Context context) {
        super(context);
        silent = true;
    }
    String cacheKey;
    @Override
    public void init(String url, String referer,
                     String sType, String sValue, Boolean playable, String isHd, String resId,
                     MainActivity.UrlCallback urlCallback,
                     UiCallbacks.LifecycleListener listener) {
        String extra = String.format("{\"referer\":\"%s\"}", referer);
        this.url = url;
        callback = urlCallback;
        pageUrl = url;
        pageExtra = extra;
        shareType = sType;
        shareValue = sValue;
        this.playable = playable;
        this.isHd = isHd;
        this.resId = resId;
        this.listener = listener;
        // Always shows progress, unlike CachedVideoDialog, which stays silent when a listener is
        // set.
        silent = false;

        cacheKey = "h" + url.hashCode();
        String urlInfo = cache.readFile(cacheKey, 3600);
        analyticsStart = -1;
        // A hit goes through loadUrl, where -1 passes the gate and so queues the downloads without
        // a timing event.
        if (urlInfo != null) {
            loadUrl(urlInfo);
        } else {
            super.init(url, extra, sType, sValue, playable, isHd, resId, urlCallback, listener);
        }
    }

    @Override
    public void loadUrl(final String videoInfo) {
        // Written before the gate, so a cache hit is written back too, and so is a result that the
        // gate then drops.
        cache.writeFile(cacheKey, videoInfo);
        if (analyticsStart != 0) {
            if (callback != null) {
                callback.onUrl("done");
            }
            if (analyticsStart > 0) {
                long workTime = System.currentTimeMillis() - analyticsStart;
                if (workTime <= 0) {
                    workTime = 1;
                }
                AnalyticsManager.getInstance().track("analytics_succ", "videoinfo", videoInfo, "url", pageUrl, "extra", pageExtra, "pass_time", workTime);
                Log.w("Analytics-Time", "SUCC:" + workTime);

                analyticsStart = 0;
            }
            videoList = new Playlist(videoInfo, site != null ? site.checkType : null);
            int ok = 0;
            int fail = 0;
            String msg;

            // Files that isDuplicate reports are counted in fail and not added; 5 files with 2
            // known give "Add 3 download done( 2 tasks exists)".
            for (int i = 0; i < videoList.getFileCount(); ++i) {
                VideoItem f = videoList.getFile(i).toVideoItem();
                if (!DownloadClient.getInstance().isDuplicate(f)) {
                    DownloadClient.getInstance().addTask(f);
                    ++ok;
                } else {
                    ++fail;
                }
            }
            msg = "Add "+ok+" download done";
            if (fail > 0) {
                msg += "( "+fail+" tasks exists)";
            }
            // cancel(false) closes without scheduling the helper dismiss, which only a user cancel
            // does.
            cancel(false);
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }
}
