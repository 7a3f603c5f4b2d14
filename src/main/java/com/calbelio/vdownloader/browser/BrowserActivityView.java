/*
 * Drives a WebView page: on each navigation it picks a per-site UrlFilter for the current URL and
 * uses it to set the user agent, inject site scripts and decide whether the download button is
 * shown and enabled. WebClient and ChromeClient pass page start, finish, history updates, title
 * and progress into applyUrlFilter, toggleIncognito and checkVideoParse. These methods share the
 * urlFilter, isHidden and canDownload fields with the superclass. JsBridge, exposed to page
 * scripts as "vbrowser", reports back parsed video info, whether a download is possible, and
 * requests to inject the filter's scripts. Full-screen video is shown through ChromeClient's
 * custom-view callbacks and closed again by goBackPage.
 */
package com.calbelio.vdownloader.browser;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.astudio.acta.Event;
import com.calbelio.vdownloader.BasePage;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.d.YouTubeWarningDialog;
import com.calbelio.vdownloader.favhis.HistoryManager;
import com.calbelio.vdownloader.player.PlaybackController;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.CryptoUtil;
import com.calbelio.vdownloader.utils.ExitDialog;
import com.calbelio.vdownloader.utils.GuideHelper;
import com.calbelio.vdownloader.utils.ScreenReceiver;
import com.calbelio.vdownloader.utils.UrlUtils;

public class BrowserActivityView extends BrowserPage implements FilterRegistry.FilterCallback {

    public BrowserActivityView(Context context) {
        super(context);
    }

    @Override
    protected void initWebView() {
        super.initWebView();
        this.webView.setWebViewClient(new WebClient());
        chromeClient = new ChromeClient();
        this.webView.setWebChromeClient(chromeClient);
        JsBridge bridge = new JsBridge();
        webViewHelper.addJsInterface(bridge, "vbrowser");
        filterRegistry = FilterRegistry.getInstance();
        this.webView.setDownloadListener(new DownloadStarter(this));
        // Listen for screen state changes
        new ScreenReceiver(activity).setCallback(new ScreenStateListener(this));
    }

    @Override
    protected void trackScreen() {
        super.trackScreen();
    }

    @Override
    public void onFilterReady(UrlFilter urlFilter) {
        applyUrlFilter(null);
        toggleIncognito();
    }

    /**
     * Returns true only when the page is not blank and a filter exists that reports no support;
     * toggleIncognito stores the result in isHidden.
     */
    boolean addBookmark() {
        return !this.isBlankPage() && this.urlFilter != null && !this.urlFilter.isSupport();
    }

    /**
     * Points the current filter's loader, if it has one, at an EmptyLoadCallback for this page;
     * with no filter or no loader it does nothing.
     */
    void addShortcut() {
        if (this.urlFilter == null)
            return;
        if (this.urlFilter.loader != null) {
            this.urlFilter.loader.callback = new EmptyLoadCallback(this);
        }
    }

    /**
     * Resolves the filter for urlString, or for the current URL when it is null, then takes one of
     * three branches. With no filter, the download button is shown but disabled. A supporting
     * filter triggers checkJsInside. An unsupporting filter hides the button.
     */
    void applyUrlFilter(String urlString) {
        if (urlString == null)
            urlString = this.webView.getCurrentUrl();
        UrlFilter newFilter = null;
        if (urlString != null)
            newFilter = this.filterRegistry.findFilter(urlString, "click", this);
        // Compared by reference, so the user agent changes only when findFilter returns a
        // different object, and a null URL never clears an existing filter.
        if (newFilter != this.urlFilter && urlString != null) {
            this.urlFilter = newFilter;
            addShortcut();
            if (this.urlFilter != null) {
                Log.w("WebViewEx", "newFilter=" + newFilter.host);
                this.webView.getSettings().setUserAgentString(this.urlFilter.userAgent);
            } else {
                // Passing null restores the WebView's default user agent.
                this.webView.getSettings().setUserAgentString(null);
                Log.w("WebViewEx", "newFilter=null");
            }
        }
        if (this.urlFilter == null) {
            this.isHidden = false;
            this.canDownload = false;
            updateDownloadButton();
        } else if (this.urlFilter != null && this.urlFilter.isSupport()) {
            // The filter's hash without its sign identifies the injected script
            String xurl = String.valueOf(urlFilter.hashCode());
            // For example, a hash of -12345 becomes 12345, so the key is jsinside12345;
            // canDownload is left unchanged in this branch.
            if (xurl.startsWith(("-"))) {
                xurl = xurl.substring(1);
            }
            this.isHidden = false;
            checkJsInside("jsinside" + xurl);
        } else {
            this.isHidden = true;
            this.canDownload = false;
            updateDownloadButton();
        }
    }

    /**
     * Callers run this after applyUrlFilter so addBookmark sees the newly resolved filter when
     * recomputing isHidden.
     */
    void toggleIncognito() {
        String url = this.webView.getCurrentUrl();
        updateNavButtons();
        showUrl(url);
        this.isHidden = addBookmark();
        updateDownloadButton();
    }

    /**
     * Only acts on a non-blank page with a filter. A filter with a loader decides directly via
     * shouldInterceptUrl. Otherwise the page script vid_mate_check() is run, and its answer
     * arrives later through JsBridge. source is not read; force=true keeps an existing sniffer
     * when no retrier is active.
     */
    void checkVideoParse(int source, boolean force) {
        if (!this.isBlankPage() && this.urlFilter != null) {
            if (this.urlFilter.loader != null) {
                // A sniffer that does not match the current URL is reset and dropped before the
                // loader decides.
                if (sniffer != null && !sniffer.matchesUrl(webView.getCurrentUrl())) {
                    sniffer.resetState(false, false);
                    sniffer = null;
                }
                this.canDownload = this.urlFilter.loader.shouldInterceptUrl(this.webView.getCurrentUrl());
                clearIncognito();
            } else {
                if (!force && retrier == null && sniffer != null) {
                    sniffer.resetState(false, false);
                    sniffer = null;
                }
                Log.w("javascript", "vid_mate_check()[" + this.webView.getCurrentUrl() + "]" + System.currentTimeMillis());
                this.loadUrl("javascript:vid_mate_check();");
            }
        }
    }

    @Override
    void goBackPage() {
        // While a full-screen video view is up, back leaves full screen instead of navigating.
        if (customView != null) {
            chromeClient.onHideCustomView();
        } else {
            super.goBackPage();
        }
    }


    /**
     * Set by onShowCustomView and cleared by onHideCustomView; goBackPage checks it to choose what
     * back does.
     */
    protected View customView;
    ChromeClient chromeClient;

    class WebClient extends WebViewClient {
        final BrowserActivityView browser = BrowserActivityView.this;

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            WebResourceResponse response;
            // When isFavorite is set, each request is first offered to DnsClient, flagged as a
            // sub-request unless it equals the top-level pageUrl; a null response falls through to
            // default WebView loading.
            if (isFavorite) {
                boolean isSubRequest = !url.equals(pageUrl);
                Log.w("webViewGo", "[2]" + url);
                response = DnsClient.getInstance().interceptRequest(view, url, isSubRequest, webView.getCurrentUrl());
                if (response != null) {
                    return response;
                }
            }
            response = super.shouldInterceptRequest(view, url);
            return response;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url == null || !url.startsWith("data")) {
                Log.w("webViewGo", "[1]" + url);
                if (url != null && url.startsWith("market://details")) {
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (url != null && url.startsWith("rtsp://")) {
                    PlaybackController.getInstance().playExternal(activity, url);
                } else {
                    Log.w("WebResourceResponse", "o:" + Thread.currentThread().getId() + ":" + url);
                    if (url != null && url.startsWith("whats")) {
                        try {
                            // Takes the text after the first "text=" and URL-decodes it; without
                            // "text=" the index throws, and the empty catch skips the share.
                            String text = Uri.decode(url.split("text=")[1]);
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_TEXT, text);
                            intent.setType("text/plain");
                            intent.setPackage("com.whatsapp");
                            context.startActivity(intent);
                        } catch (Exception e) {
                        }
                    } else if (url != null && UrlUtils.isMediaUrl(url)) {
                        ExitDialog dialog = new ExitDialog(activity, "Do you want to download the video?");
                        dialog.setOkButton("Open", new StartDownloadClickListener(this, dialog, url));
                        dialog.setCancelButton("Download", new AddDownloadClickListener(this, dialog, url));
                        dialog.show();
                    } else {
                        Log.w("WebViewClientE", "shouldOverrideUrlLoading=" + url);
                        // A URL outside the current filter drops the filter and disables downloads
                        // until onPageStarted resolves a new one.
                        if (urlFilter == null || !urlFilter.matches(url)) {
                            isHidden = false;
                            canDownload = false;
                            urlFilter = null;
                            updateDownloadButton();
                        }
                        // Reports 100 and then 0 through onProgressChanged2 to start the progress
                        // again for the new navigation.
                        onProgressChanged2(100);
                        onProgressChanged2(0);
                        // Once set, isFavorite sends later requests through DnsClient in
                        // shouldInterceptRequest and makes JsBridge.useCookies return true.
                        if (DnsClient.getInstance().isProxied(url)) {
                            isFavorite = true;
                        }
                        // Recorded so shouldInterceptRequest can tell the top-level request from
                        // sub-requests.
                        pageUrl = url;
                        setHeaders(url);
                        view.loadUrl(url, extraHeaders);
                    }
                }
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.w("WebViewClientE", "onPageStarted=" + url);
            Log.w("jslog", "onPageStarted=" + url);
            // Injects the helper script and resolves the filter for the new URL as loading begins;
            // on the blank page the registry is also queried with "home", whose return value is
            // not used here.
            webViewHelper.injectJs(view);
            if (isBlankPage()) {
                filterRegistry.findFilter(url, "home", BrowserActivityView.this);
            }
            applyUrlFilter(url);
            onProgressChanged2(100);
            onProgressChanged2(0);
            GuideHelper.checkUrl(url);
            YouTubeWarningDialog.showIfNeeded(activity, url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.w("WebViewClientE", "onPageFinished=" + url);
            Log.w("jslog", "onPageFinished=" + url);
            webViewHelper.injectJs(view);
            // Runs the full refresh, using force=true so an existing sniffer is kept, then tells
            // the retrier, if any, that the first load is ready.
            applyUrlFilter(null);
            toggleIncognito();
            checkVideoParse(4, true);
            if (retrier != null) {
                retrier.markFirstReady();
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            // On the first update after pageStarted, back history is cleared so this page becomes
            // the root; later updates record an analytics event instead. Every update saves
            // history and reruns the filter and video checks without force.
            if (pageStarted) {
                webView.clearHistory();
                pageStarted = false;
            } else {
                Event.event("VM_clkSearchRes", "google");
            }
            Log.w("jslog", "doUpdateVisitedHistory=" + url);
            Log.w("WebViewClientE", "doUpdateVisitedHistory=" + url);
            webViewHelper.injectJs(view);
            saveHistory();
            applyUrlFilter(null);
            toggleIncognito();
            checkVideoParse(3, false);
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }
    }

    class ChromeClient extends WebChromeClient {
        WebChromeClient.CustomViewCallback customViewCallback;

        public final boolean onJsPrompt(WebView webview, String url, String message, String defaultValue, JsPromptResult jsResult) {
            // Prompts go to webViewHelper first; if it handles one, the default prompt dialog is
            // skipped.
            if (webViewHelper.handleJsPrompt(webview, url, message, defaultValue, jsResult))
                return true;
            return super.onJsPrompt(webview, url, message, defaultValue, jsResult);
        }

        public void onProgressChanged(WebView webview, int progress) {
            if (!canDownload && progress > 80) {
            }
            onProgressChanged2(progress);
            super.onProgressChanged(webview, progress);
        }

        public void onReceivedTitle(WebView wv, String title) {
            Log.w("WebViewClientE", "onReceivedTitle=" + title);
            webViewHelper.injectJs(wv);
            // Names the most recent history entry with the page title, matched by the WebView's
            // current URL.
            HistoryManager.nameLastHistory(title, wv.getUrl());
            Log.w("jslog", "onReceivedTitle=" + title);
            checkVideoParse(2, false);
        }

        @Override
        public View getVideoLoadingProgressView() {
            return super.getVideoLoadingProgressView();
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback cb) {
            // Hides the WebView, hosts the given view in viewVideo, and switches to landscape and
            // full screen. The callback is kept so onHideCustomView can tell the WebView the view
            // was dismissed.
            customView = view;
            customViewCallback = cb;
            findView(R.id.viewWebView).setVisibility(View.GONE);
            FrameLayout llVideo = (FrameLayout) activity.findViewById(R.id.viewVideo);
            llVideo.addView(view);
            llVideo.setVisibility(View.VISIBLE);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            enableFullscreen();
        }

        @Override
        public void onHideCustomView() {
            // Reverses onShowCustomView: notifies the callback once and restores the WebView. It
            // also empties viewVideo, returns to portrait and leaves full screen. An exception is
            // swallowed and can leave customView set.
            super.onHideCustomView();
            if (customView != null) {
                try {
                    if (customViewCallback != null) {
                        customViewCallback.onCustomViewHidden();
                        customViewCallback = null;
                    }
                    findView(R.id.viewWebView).setVisibility(View.VISIBLE);
                    customView.setVisibility(View.GONE);
                    FrameLayout llVideo = (FrameLayout) activity.findViewById(R.id.viewVideo);
                    llVideo.removeAllViews();
                    llVideo.setVisibility(View.GONE);
                    customView = null;
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    disableFullscreen();
                } catch (Exception e) {
                }
            }
        }

        private void enableFullscreen() {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        private void disableFullscreen() {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            // Clears FLAG_FULLSCREEN through the window attributes, then also clears
            // FLAG_LAYOUT_NO_LIMITS.
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

    }


    /**
     * Methods here are called from page JavaScript via the "vbrowser" interface, which WebView
     * runs on a background thread rather than the UI thread; analysis posts its work to the UI
     * thread through runOnUi.
     */
    public class JsBridge extends JsHttpBridge {
        final BrowserActivityView browser = BrowserActivityView.this;

        @Override
        protected boolean useCookies() {
            // Cookies are used only while isFavorite is set.
            return isFavorite;
        }

        public String toString() {
            return "vbroswer";
        }

        public void start(String code) {
            AnalyticsManager.getInstance().track("analytics_start", "info", code);
        }

        public void setVideoInfo(String resultz) {
            postResult(resultz);
        }

        public void popupVideoInfo(String resultz) {
            Log.w("popupVidaoInfoMainThread", "xxx");
            onVideoFound(resultz);

        }

        public void popupVideoError(String url, String message) {
            BrowserActivityView.this.addUrl(url, message);
        }

        public void setVideoError(String url, String message) {
            BrowserActivityView.this.addVideoInfo(url, message);
        }

        public void setParseMsg(int hasVideo, int videoCount, String json) {
            BrowserActivityView.this.onVideoInfo(hasVideo, videoCount, json);
        }

        public void beginParse() {
            BrowserActivityView.this.startSniffer();
        }

        public void setCanDownload(boolean value) {
            // Stores the page script's verdict on whether a download is possible and refreshes the
            // button via clearIncognito; only changes of the value are logged.
            if (BrowserActivityView.this.canDownload != value) {
                Log.w("javascript", "setCanDownload:" + value);
            }
            BrowserActivityView.this.canDownload = value;
            BrowserActivityView.this.clearIncognito();
        }

        public void setCanDownloadUrl(String url) {
            BrowserActivityView.this.pendingUrl = url;
        }

        @Override
        protected void onComplete(String methodName) {
            // Runs methodName in the page by loading it as a javascript: URL, so it must be a
            // complete JavaScript expression.
            String scriptUrl = "javascript:" + methodName;
            BrowserActivityView.this.loadUrl(scriptUrl);
        }

        public void jsInside() {
            // Does nothing without a filter; otherwise loads the filter's base script, then its
            // site script, in that order, and then checks for video again.
            if (urlFilter == null)
                return;
            Log.w("jslog", "jsInsideed");
            Log.w("javascript", "jsInside=" + urlFilter.host);
            String base = "javascript:" + urlFilter.getBase();
            BrowserActivityView.this.loadUrl(base);
            String url = "javascript:" + urlFilter.getScript();
            BrowserActivityView.this.loadUrl(url);
            checkVideoParse(1, false);
        }

        public void log(String msg) {
            AnalyticsManager.getInstance().track("js_log", "log", msg);
            Log.w("jslog", msg);
        }

        public void showMenu() {
        }

        public void showDownloadLayout() {
            showDownloads();
        }

        public void analysis(String url) {
            runOnUi(new ScriptCallRunnable(this, url));
        }

        public String getClientData(String key) {
            return AppSettings.getSetting(key);
        }

        public String xdecode(String txt) {
            // Returns null if decryption throws, after printing the stack trace.
            String result = null;
            try {
                result = CryptoUtil.decrypt(txt);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        public String getVal(String key) {
            return AppSettings.getHidden(key);
        }

        public void setVal(String key, String val) {
            AppSettings.setHidden(key, val);
        }

        public void sendLog(String val) {
            AnalyticsManager.getInstance().trackCode(val);
        }

        public void updateHomePage(String loc, String iconUrl) {
        }

        public void popCurPage() {
            // Closes the top page on BasePage's stack; any exception is only printed.
            try {
                BasePage.top().close(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void popupGuide(String url) {
            GuideHelper.showGuide(url);
        }
    }

}
