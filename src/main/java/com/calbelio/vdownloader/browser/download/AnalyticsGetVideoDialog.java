/*
 * Drives one video lookup for a page URL and reports how long it took to AnalyticsManager.
 * showWithOptions keeps one shared dialog and either reuses it or builds a new one. A new one's
 * init stores the request and calls startGet, which creates a WebGetVideoDialog with this dialog
 * as its presenter and sends it to the URL. The helper calls back through setSource, which stamps
 * analyticsStart, and later through loadUrl, loadParseResult or showError. Each of those sends one
 * timed success or fail event and sets analyticsStart to 0. A user cancel posts a DismissTask that
 * releases the helper three seconds later.
 */
package com.calbelio.vdownloader.browser.download;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.calbelio.vdownloader.AppState;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.UiCallbacks;
import com.calbelio.vdownloader.browser.UrlFilter;

public class AnalyticsGetVideoDialog extends DownloadDialog {
    /**
     * Most recent dialog, shared by every caller; showWithOptions replaces it and
     * cancelIfDifferent clears it.
     */
    static AnalyticsGetVideoDialog instance;

    /**
     * Shortcut to showWithOptions with playable, isHd and resId left null.
     */
    public static void show2(Context context, String url,
                             String extra, String sType, String sValue,
                             MainActivity.UrlCallback callback,
                             UiCallbacks.LifecycleListener listener) {
        showWithOptions(context, url, extra, sType, sValue,
                null, null, null, callback, listener);
    }

    public static void showWithOptions(Context context, String url,
                                       String extra, String sType, String sValue,
                                       Boolean playable, String isHd, String resId,
                                       MainActivity.UrlCallback callback,
                                       UiCallbacks.LifecycleListener listener) {
        // Reuse needs the same Context (compared by identity) and an equal URL, a video list
        // already built, and AppState.streamSession null. In any other case the old instance is
        // dropped and a new lookup starts.
        if (instance != null && instance.context != null &&
                instance.context == context && instance.url.equals(url) &&
                instance.hasVideoList() && AppState.streamSession == null) {
            instance.showDownloadDialog();
        } else {
            instance = new AnalyticsGetVideoDialog(context);
            instance.init(url, extra, sType, sValue, playable, isHd, resId,
                    callback, listener);
        }
    }

    /**
     * Only drops the shared reference when it belongs to another URL, so the next showWithOptions
     * for that URL cannot reuse it; nothing is dismissed here.
     */
    public static void cancelIfDifferent(String url) {
        if (instance != null && !instance.url.equals(url)) {
            instance = null;
        }
    }

    public AnalyticsGetVideoDialog(Context context) {
        super(context);
    }

    /**
     * Bound to the thread that builds the dialog; the delayed DismissTask runs there.
     */
    Handler handler = new Handler();

    /**
     * Page URL the lookup was started for; showWithOptions and cancelIfDifferent compare against
     * it.
     */
    public String url;
    MainActivity.UrlCallback callback;

    /**
     * Stores the request in the fields the analytics events and DownloadDialog read, then starts
     * loading. extra also serves as the referer handed to startGet and gotoUrl.
     */
    public void init(String url, String extra, String sType, String sValue,
                     Boolean playable, String isHd, String resId,
                     MainActivity.UrlCallback urlCallback,
                     UiCallbacks.LifecycleListener listener) {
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
        startGet(url, pageExtra);
    }

    /**
     * Called from the helper's startParse after the scripts are injected. It passes this.url
     * rather than the WebView's current URL, and stamping analyticsStart here starts the clock
     * that the success and fail events measure.
     */
    @Override
    protected void setSource(final UrlFilter site, String url, String title) {
        super.setSource(site, this.url, title);
        AnalyticsManager.getInstance().track("analytics_begin", "check_type", this.site.checkType, "url", pageUrl, "extra", pageExtra);
        analyticsStart = System.currentTimeMillis();
    }

    @Override
    public void showError(String error, String url) {
        if (callback != null) {
            callback.onUrl("error");
        }
        // Only a positive analyticsStart is an open timed lookup: -1 (a cache hit in subclasses)
        // and 0 skip the event, and setting it to 0 afterwards stops a second report.
        if (analyticsStart > 0) {
            // A non-empty checkType selects the timed analytics_fail event; without one only
            // checkUrl_fail is sent, with no duration.
            if (site.checkType != null && site.checkType.length() != 0) {
                long workTime = System.currentTimeMillis() - analyticsStart;
                // Clamps the duration to 1 ms, so a result in the same millisecond or after a
                // clock step still reports a positive pass_time.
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
        super.showError(error, url);

    }

    @Override
    public void loadUrl(final String videoInfo) {
        // A value of 0 drops the result entirely, so only the first of several results reaches
        // DownloadDialog. A value of -1 passes the result on but sends no timing event.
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
            super.loadUrl(videoInfo);
        }
    }

    @Override
    public void loadParseResult(final UrlList videoInfo) {
        // Same gate as loadUrl, here for a list built from setVideoInfoEx chunks; only its
        // primaryUrl is logged as videoinfo.
        if (analyticsStart != 0) {
            if (callback != null) {
                callback.onUrl("done");
            }
            if (analyticsStart > 0) {
                long workTime = System.currentTimeMillis() - analyticsStart;
                if (workTime <= 0) {
                    workTime = 1;
                }
                AnalyticsManager.getInstance().track("analytics_succ", "videoinfo", videoInfo.primaryUrl, "url", pageUrl, "extra", pageExtra, "pass_time", workTime);
                Log.w("Analytics-Time", "SUCC:" + workTime);

                analyticsStart = 0;
            }
            super.loadParseResult(videoInfo);
        }
    }

    /**
     * Progress starts at 0 of 50 and ParseMsgTask maps the helper's messages into the range above
     * 50. presenter must be set before gotoUrl, because the helper drops every callback while
     * presenter is null.
     */
    public void startGet(String url, String referer) {
        showProgressDialog();
        browser = new WebGetVideoDialog(context);
        browser.presenter = this;
        updateProgress(0, 50, "loading");
        browser.gotoUrl(url, referer);
    }

    @Override
    protected void cancel(boolean userCancel) {
        // Only a user cancel tears the helper down; cancel(false), as RefererVideoDialog uses
        // after queuing downloads, leaves it alive.
        super.cancel(userCancel);
        if (userCancel) {
            scheduleDismiss();
        }
    }

    /**
     * The release runs 3000 ms later on the handler thread rather than at once; DismissTask checks
     * browser again because it may already be null by then.
     */
    void scheduleDismiss() {
        if (browser != null) {
            handler.postDelayed(new DismissTask(this), 3000);
        }
    }

    /**
     * Runs when the dialog is garbage collected while a timed lookup is still open, and reports
     * analytics_cancel with a time of 0.
     */
    @Override
    protected void finalize() {
        if (site != null && analyticsStart > 0) {
            long workTime = 0;
            AnalyticsManager.getInstance().track("analytics_cancel", "check_type", site.checkType, "url", pageUrl, "extra", pageExtra, "pase_time", workTime + "");
            Log.w("Analytics-Time", "finalize:" + workTime);
            analyticsStart = 0;
        }

    }
}
