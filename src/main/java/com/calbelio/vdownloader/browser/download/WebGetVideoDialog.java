/*
 * Loads a page into the hidden WebView, picks a UrlFilter for it and injects that filter's
 * scripts, which report video info back through a JavaScript bridge. gotoUrl normalises the URL
 * and calls parseUrl. parseUrl asks FilterRegistry for a filter, applies its user agent, and then
 * either reports the site as unsupported or calls loadSite. loadSite either runs the scripts on an
 * empty document or loads the real page with headers; in the second case WebClient injects the
 * scripts in onPageFinished. Both paths end in startParse, after which the script answers through
 * JsBridge methods that post tasks to the presenter.
 */
package com.calbelio.vdownloader.browser.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calbelio.vdownloader.browser.DnsClient;
import com.calbelio.vdownloader.browser.FilterRegistry;
import com.calbelio.vdownloader.browser.JsHttpBridge;
import com.calbelio.vdownloader.browser.UrlFilter;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.UrlUtils;

import java.util.HashMap;
import java.util.Map;

public class WebGetVideoDialog extends GetVideoDialog {
    /**
     * Set on each gotoUrl from DnsClient.isProxied; it routes requests through DnsClient's
     * interceptor and sets the bridge's useCookies.
     */
    boolean useInterceptor = false;

    public WebGetVideoDialog(Context context) {
        super(context);
    }

    public void gotoUrl(String url, String ref) {
        useInterceptor = DnsClient.getInstance().isProxied(url);
        Log.w("getvideo", "gotoUrl[" + currentUrl + "]");
        currentUrl = url.indexOf("://") < 0 ? "http://" + url : url;
        title = ref;
        postParseMsg(0, 100, "loading.");
        parseUrl(currentUrl);
    }
    /**
     * Blank-analytics filters run on an empty document from loadData, and the bridge helper, base
     * script and site script are queued right after it, so startParse runs without waiting for a
     * page event. Other filters load the real URL with headers and wait for onPageFinished.
     */
    void loadSite(UrlFilter site) {
        parser = site;
        if (parser != null) {
            if (parser.blankAnalytics) {
                postParseMsg(0, 100, "loading...");
                webView.loadData("<html><body></body></html>", null, "utf-8");
                jsHandler.injectJs(webView);
                webView.loadUrl("javascript:" + parser.getBase());
                webView.loadUrl("javascript:" + parser.getScript());
                injected = true;
                startParse();
            } else {
                postParseMsg(0, 100, "loading.........");
                buildHeaders(currentUrl);
                webView.loadUrl(currentUrl, headers);
            }
        }
        Log.w("getvideo", "loadUrl[" + currentUrl + "]");
    }

    /**
     * findFilter gets a LoadCallback, so a filter that is not ready yet repeats this method later;
     * until then a null parser leaves everything else as it was.
     */
    void parseUrl(String url) {
        if (!isReleased()) {
            UrlFilter site = jsInjector.findFilter(url, title, new LoadCallback(this));
            // The user agent changes only when the filter changes; null restores the WebView
            // default.
            if (site != parser) {
                parser = site;
                if (parser != null) {
                    webView.getSettings().setUserAgentString(parser.userAgent);
                } else {
                    webView.getSettings().setUserAgentString(null);
                }
            }
            // Both branches set presenter.site; an unsupported site is reported through
            // postVideoError and is never loaded.
            if (parser != null) {
                if (parser != null && parser.isSupport()) {
                    presenter.site = parser;
                    noSupport = false;
                    loadSite(parser);
                } else {
                    presenter.site = parser;
                    postVideoError("Website No Support Download", currentUrl);
                    noSupport = true;
                    canDownload = false;
                }
            }
        }
    }

    /**
     * Runs inside the GetVideoDialog constructor, before this class's field initializers run, so a
     * field of this class set here would be overwritten by its initializer.
     */
    @Override
    protected void initWebView() {
        super.initWebView();
        webView.setWebViewClient(new WebClient());
        webView.setWebChromeClient(new ChromeClient());
        JsBridge bridge = new JsBridge();
        // Registered under the name vbrowser; script calls reach JsBridge's methods through
        // jsHandler.
        jsHandler.addJsInterface(bridge, "vbrowser");
        jsInjector = FilterRegistry.getInstance();
    }

    Map<String, String> headers;

    /**
     * Builds a fresh map on each call. The header is added for any non-empty referer whose host is
     * null, empty or lacks one particular substring; a null or empty referer leaves the map empty.
     */
    public void buildHeaders(String referer) {
        headers = new HashMap<String, String>();
        if (referer != null && !referer.equals("")) {
            String hostname = UrlUtils.getHost(referer);
            if (hostname == null || hostname.equals("") ||
                    !hostname.contains("wapka")
            ) {
                headers.put("X-Requested-With", "com.android.browser");
            }
        }
    }

    class WebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every in-page navigation is reloaded by this WebView with headers built from
            // currentUrl, not from the new URL; returning true stops the default load.
            WebGetVideoDialog.this.buildHeaders(currentUrl);
            WebGetVideoDialog.this.webView.loadUrl(url, headers);
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            WebResourceResponse response = null;
            // Only when useInterceptor is on; the third argument tells DnsClient whether the
            // request is for something other than the page itself. A null response falls back to
            // the normal load.
            if (useInterceptor) {
                response = DnsClient.getInstance().interceptRequest(view,
                    url, !url.equals(WebGetVideoDialog.this.currentUrl),
                    currentUrl);
                if (response != null) {
                    return response;
                }
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Page events do nothing once the dialog is released.
            if (!isReleased()) {
                super.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (!isReleased()) {
                Log.w("getvideo", "onPageFinished()" + webView.getCurrentUrl());

                // Blank-analytics filters were already injected in loadSite, so only page-based
                // filters inject here. This runs for every finished page, but startParse acts only
                // the first time.
                if (!parser.blankAnalytics) {
                    jsHandler.injectJs(view);
                    webView.loadUrl("javascript:" + parser.getBase());
                    webView.loadUrl("javascript:" + parser.getScript());
                    canDownload = true;
                    injected = true;
                    startParse();
                }
                super.onPageFinished(view, url);
            }
        }
    }

    class ChromeClient extends WebChromeClient {

        @Override
        public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // After release every prompt is consumed by returning true. Otherwise jsHandler
            // handles the prompt first, and only prompts it does not claim reach the default
            // handling.
            if (WebGetVideoDialog.this.isReleased()) {
                return true;
            } else if (jsHandler.handleJsPrompt(view, url, message, defaultValue, result)) {
                return true;
            } else {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        }
    }

    /**
     * Methods the injected script calls; each result is posted to the handler rather than acted on
     * here.
     */
    public class JsBridge extends JsHttpBridge {
        @Override
        protected boolean useCookies() {
            // Follows the proxy decision made in gotoUrl.
            return useInterceptor;
        }

        @Override
        public String toString() {
            return "vbroswer";
        }

        public void start(String checkType) {
            AnalyticsManager.getInstance().track("analytics_start", "info", checkType);
        }

        public void setVideoInfo(String jsonInfo) {
            Log.w("getvideo", "vbroswer.setVideoInfo=" + jsonInfo.length());
            postVideoInfo(jsonInfo);
        }

        /**
         * isComplete marks the last chunk; VideoInfoExTask delivers the collected list only then.
         */
        public void setVideoInfoEx( boolean isComplete, String videoInfo) {
            Log.w("getvideo", "vbroswer.setVideoInfoEx=" + videoInfo.length());
            postVideoInfoEx(isComplete, videoInfo);
        }

        public void setVideoError(String error, String url) {
            Log.w("getvideo", "vbroswer.setVideoError=" + error);
            postVideoError(error, url);
        }

        public void setParseMsg(int workated, int total, String msg) {
            Log.w("getvideo", "vbroswer.setParseMsg" + workated + "," + total + ":" + msg);
            postParseMsg(workated, total, msg);
        }

        /**
         * Stores the flag directly, then posts an empty task.
         */
        public void setCanDownload(boolean can) {
            Log.w("getvideo", "vbroswer.setCanDownload=" + can);
            canDownload = can;
            postEmpty();
        }

        public void sendLog(String log) {
            AnalyticsManager.getInstance().trackCode(log);
        }

        /**
         * The bridge's HTTP result is run in the page as a javascript: URL; any exception is
         * ignored.
         */
        @Override
        protected void onComplete(String complete) {
            try {
                Log.w("getvideo", "vbroswer.httpRes=" + complete);
                String js = "javascript:" + complete;
                webView.loadUrl(js);
            } catch (Exception ex) {
            }
        }

        /**
         * Re-injects the base and site scripts when the page asks for them, then runs the check;
         * ignored once released or when there is no filter.
         */
        public void jsInside() {
            if (!isReleased() && parser != null) {
                Log.w("getvideo", "vbroswer.onJsInside");
                String script = "javascript:" + parser.getBase();
                webView.loadUrl(script);
                script = "javascript:" + parser.getScript();
                webView.loadUrl(script);
                checkVideo(false);
                jsInjected = true;
            }
        }

        public void log(String msg) {
            Log.w("jslog", msg);
        }

        /**
         * getClientData lets the page script read AppSettings entries by key; getVal and setVal
         * read and write the hidden entries.
         */
        public String getClientData(String key) {
            return AppSettings.getSetting(key);
        }
        public String getVal(String key) {
            return AppSettings.getHidden(key);
        }
        public void setVal(String key, String data) {
            AppSettings.setHidden(key, data);
        }
    }
}
