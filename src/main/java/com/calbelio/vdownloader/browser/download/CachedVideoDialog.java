/*
 * Looks up a page URL with a file cache in front of the analytics lookup, and can hand results to
 * a ResultListener instead of the dialog UI. init builds a referer JSON string and derives a cache
 * key from the URL hash. On a hit it delivers the cached info at once, with analyticsStart set to
 * -1 so no timing event is sent; on a miss it falls through to the normal web lookup. When
 * listener2 is set, showError and loadUrl report to it and record the info in pendingUrl. Without
 * it, loadUrl builds a Playlist and shows the download dialog.
 */
package com.calbelio.vdownloader.browser.download;

import android.content.Context;
import android.util.Log;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.browser.Playlist;
import com.calbelio.vdownloader.network.FileCache;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.UiCallbacks;

public class CachedVideoDialog extends AnalyticsGetVideoDialog {
    FileCache cache = FileCache.getInstance();

    /**
     * Starts silent, but init turns silent off when listener2 is still null, so listener2 must be
     * assigned before init to keep the dialog quiet.
     */
    public CachedVideoDialog(Context context) {
        super(context);
        silent = true;
    }

    String cacheKey;

    /**
     * The second argument is a referer, not the extra JSON; it is inserted as is into a one-key
     * JSON object that becomes pageExtra.
     */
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
        if (listener2 == null) {
            silent = false;
        }
        // Key is "h" plus String.hashCode of the URL, so URLs with equal hashes share an entry; a
        // hash of -42 gives "h-42".
        cacheKey = "h" + url.hashCode();
        // 3600 is passed as the age limit; a null result counts as a miss.
        String urlInfo = cache.readFile(cacheKey, 3600);
        // -1 means no timed lookup: loadUrl still delivers, since the value is nonzero, but skips
        // analytics_succ. On a miss, setSource later replaces it with a real start time.
        analyticsStart = -1;
        // A hit goes straight to the listener without the loadUrl gate; a hit without a listener
        // goes through loadUrl; only a miss loads a page.
        if (urlInfo != null && listener2 != null) {
            listener2.onVideoInfo(urlInfo);
        } else if (urlInfo != null && listener2 == null) {
            loadUrl(urlInfo);
        } else {
            super.init(url, extra, sType, sValue, playable, isHd, resId, urlCallback, listener);
        }
    }

    /**
     * Receiver for results in place of the download dialog; assign listener2 before init.
     */
    public interface ResultListener {
        void onVideoInfo(String videoInfo);

        void onError(String error, String url);
    }

    public ResultListener listener2;

    @Override
    public void showError(String error, String url) {
        // Without a listener the base flow is used unchanged; with one, the same failure
        // bookkeeping runs and the error goes to onError instead of DownloadDialog.
        if (listener2 == null) {
            super.showError(error, url);
        } else {
            if (callback != null) {
                callback.onUrl("error");
            }

            if (analyticsStart > 0) {
                if (site.checkType != null && site.checkType.length() != 0) {
                    long workTime = System.currentTimeMillis() - analyticsStart;
                    if (workTime <= 0) {
                        workTime = 1;
                    }
                    AnalyticsManager.getInstance().track("analytics_fail", "check_type", site.checkType, "url", pageUrl, "errorinfo", url, "extra", pageExtra, "pass_time", workTime);
                    Log.w("Analytics-Time", "Error:" + workTime);
                } else {
                    AnalyticsManager.getInstance().track("checkUrl_fail", "url", this.pageUrl, "errorinfo", url, "extra", pageExtra);
                }
                analyticsStart = 0;
            }

            if (listener2 != null) {
                listener2.onError(error, url);
            }
        }
    }

    @Override
    public void loadUrl(final String videoInfo) {
        // Without listener2 this replaces the base flow: instead of calling super.loadUrl it
        // builds a Playlist directly, passing checkType only when a site is set, and shows the
        // download dialog.
        if (listener2 == null) {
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
                showDownloadDialog();
            }
        } else {
            // The listener path uses the same first-result gate and stores the info in pendingUrl
            // before calling onVideoInfo.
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
                pendingUrl = videoInfo;
                if (listener2 != null) {
                    listener2.onVideoInfo(videoInfo);
                }
            }
        }
    }

    /**
     * Last video info delivered to listener2; set only on the listener path of loadUrl.
     */
    String pendingUrl;

}
