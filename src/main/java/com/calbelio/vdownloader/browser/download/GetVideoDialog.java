/*
 * Hosts a hidden WebView whose injected scripts find video links, and passes their results to a
 * DownloadDialog presenter on the handler thread. The constructor inflates the layout, enables
 * JavaScript and then calls initWebView, which subclasses override to attach clients and the
 * script bridge. Script callbacks come in through the post methods, each of which wraps its data
 * in a task that checks presenter again when it runs. release clears presenter, and presenter
 * being null is the released flag every step tests.
 */
package com.calbelio.vdownloader.browser.download;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.browser.FilterRegistry;
import com.calbelio.vdownloader.browser.UrlFilter;
import com.calbelio.vdownloader.browser.WebViewE;
import com.calbelio.vdownloader.browser.WebViewHelper;

public class GetVideoDialog {
    /**
     * Set by the first startParse so that setSource and the info request run only once per dialog.
     */
    boolean checking;
    UrlFilter parser;
    String title;

    boolean injected;
    boolean noSupport;
    boolean canDownload;
    Context context;
    View view;
    WebViewE webView;

    String currentUrl;
    UrlList videoInfo = new UrlList();

    boolean jsInjected;

    /**
     * Receives every result; null once released.
     */
    public DownloadDialog presenter;
    /**
     * Tasks posted from script callbacks run on the thread that constructed the dialog.
     */
    Handler handler = new Handler();

    FilterRegistry jsInjector;
    WebViewHelper jsHandler;

    /**
     * initWebView runs last, after jsHandler is attached, so overrides can register interfaces on
     * it.
     */
    public GetVideoDialog(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.get_video_dlg, null);
        webView = (WebViewE) view.findViewById(R.id.webView);
        // A settings failure is only printed; construction continues.
        try {
            WebSettings wSet = webView.getSettings();
            wSet.setJavaScriptEnabled(true);
            wSet.setSupportZoom(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        jsHandler = new WebViewHelper();
        jsHandler.attach(webView);
        initWebView();
    }

    boolean isReleased() {
        return presenter == null;
    }

    /**
     * Clearing presenter first marks the dialog released, so pending tasks and later callbacks
     * stop; a second call does nothing.
     */
    public void release() {
        if (presenter != null) {
            presenter = null;
            webView.stopLoading();
            webView.destroy();
        }
    }

    /**
     * Hook for subclasses; called from the constructor.
     */
    protected void initWebView() {
    }
    /**
     * Triggered after scripts are injected, from a finished page or a blank-page load. It passes
     * the WebView's current URL and title to setSource, then asks the page script for info.
     */
    void startParse() {
        if (!checking && !isReleased()) {
            checking = true;
            presenter.setSource(parser, webView.getCurrentUrl(), title);
            callJsGetInfo();
        }
    }
    /**
     * Posts a task with no work; setCanDownload uses it.
     */
    void postEmpty() {
        post(new NoopTask(this));
    }

    void post(Runnable task) {
        handler.post(task);
    }

    /**
     * Each post checks presenter now, and its task checks again when it runs, because release may
     * happen in between.
     */
    void postVideoError(String error, String errorInfo) {
        if (presenter != null) {
            post(new VideoErrorTask(this, error, errorInfo));
        }
    }

    void postVideoInfo(String urlInfo) {
        if (presenter != null) {
            post(new HttpResTask(this, urlInfo));
        }
    }

    void postVideoInfoEx(boolean complete, String urlInfo) {
        if (presenter != null) {
            post(new VideoInfoExTask(this, complete, urlInfo));
        }
    }

    /**
     * workated and total are the script's progress pair; ParseMsgTask rescales them.
     */
    void postParseMsg(int workated, int total, String msg) {
        if (presenter != null) {
            post(new ParseMsgTask(this, workated, total, msg));
        }
    }

    /**
     * Blank-analytics filters get currentUrl as an argument because their page is an empty
     * document; other filters read the loaded page. Nothing happens without a parser.
     */
    void callJsGetInfo() {
        Log.w("getvideo","jsGetInfo()["+currentUrl+"]");
        if (parser != null) {
            if (parser.blankAnalytics) {
                webView.loadUrl("javascript:vid_mate_get_video_info_on_blank(\"" + currentUrl + "\");");
            } else {
                webView.loadUrl("javascript:vid_mate_get_video_info();");
            }
        }
    }

    /**
     * Asks the injected script to run its check; skipped once released.
     */
    void checkVideo(boolean jsInderface) {
        if (!isReleased()) {
            Log.w("getvideo", "vid_mate_check()[" + currentUrl + "]");
            webView.loadUrl("javascript:vid_mate_check();");
        }
    }
}
