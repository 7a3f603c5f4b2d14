package com.calbelio.vdownloader.browser;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

/**
 * Robolectric's WebView as the tests need it: it remembers every URL loaded (javascript: ones
 * included) and, like a device's WebView, keeps the current entry when the history is cleared.
 * It loads no page and runs no script; the static methods do what a page load and a page's
 * scripts would: the client callbacks of a load, and calls of window.NAME.FUNC(...) through the
 * prompt() stub that WebViewHelper injects.
 */
@Implements(WebView.class)
public class PageWebView extends ShadowWebView {
    /** The WebViews that loaded something, oldest first (a hidden one included). */
    static final List<WebView> used = new CopyOnWriteArrayList<>();

    public final List<String> loaded = new ArrayList<>();
    @RealObject
    WebView view;

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        loaded.add(url);
        if (!used.contains(view)) {
            used.add(view);
        }
        super.loadUrl(url, additionalHttpHeaders);
    }

    /** The WebView that loaded a URL with the prefix last, e.g. a hidden one running a search. */
    public static WebView loading(String prefix) {
        for (int i = used.size() - 1; i >= 0; i--) {
            if (!loaded(used.get(i), prefix).isEmpty()) {
                return used.get(i);
            }
        }
        return null;
    }

    @Implementation
    @Override
    protected void clearHistory() {
        WebBackForwardList list = copyBackForwardList();
        String current = list.getCurrentIndex() >= 0 ? list.getCurrentItem().getUrl() : null;
        super.clearHistory();
        if (current != null) {
            pushEntryToHistory(current);
        }
    }

    public static PageWebView of(WebView view) {
        return (PageWebView) Shadow.extract(view);
    }

    /** The URLs loaded so far that start with the prefix (e.g. "javascript:vid_mate_check"). */
    public static List<String> loaded(WebView view, String prefix) {
        List<String> out = new ArrayList<>();
        for (String url : of(view).loaded) {
            if (url != null && url.startsWith(prefix)) {
                out.add(url);
            }
        }
        return out;
    }

    /**
     * A page load as the WebView reports it: onPageStarted, the history entry with
     * doUpdateVisitedHistory, the title, progress 100 and onPageFinished.
     */
    public static void finishLoad(WebView view, String url, String title) {
        WebViewClient client = shadowOf(view).getWebViewClient();
        WebChromeClient chrome = shadowOf(view).getWebChromeClient();
        client.onPageStarted(view, url, (Bitmap) null);
        if (chrome != null) {
            chrome.onProgressChanged(view, 10);
        }
        of(view).pushEntryToHistory(url);
        client.doUpdateVisitedHistory(view, url, false);
        if (chrome != null) {
            chrome.onReceivedTitle(view, title);
            chrome.onProgressChanged(view, 100);
        }
        client.onPageFinished(view, url);
    }

    /** What the WebView reports after going back or forward: the history changed. */
    public static void historyChanged(WebView view) {
        WebBackForwardList list = view.copyBackForwardList();
        shadowOf(view).getWebViewClient().doUpdateVisitedHistory(view, list.getCurrentItem().getUrl(), false);
    }

    /**
     * Calls window.NAME.FUNC(args) of the page as WebViewHelper's stub does (prompt with the
     * call as JSON) and returns what the stub returns to the script (the answer's "r").
     */
    public static String call(WebView view, String name, String func, Object... args) {
        try {
            JSONArray list = new JSONArray();
            for (Object arg : args) {
                list.put(arg == null ? JSONObject.NULL : arg);
            }
            String message = WebViewHelper.PROMPT_PREFIX
                    + new JSONObject().put("obj", name).put("func", func).put("args", list);
            JsPromptResult result = new JsPromptResult(new JsResult.ResultReceiver() {
                @Override
                public void onJsResultComplete(JsResult r) {
                }
            });
            boolean handled = shadowOf(view).getWebChromeClient().onJsPrompt(view, view.getUrl(), message, "", result);
            if (!handled) {
                throw new AssertionError("the page's prompt was not answered: " + message);
            }
            Object value = new JSONObject(result.getStringResult()).opt("r");
            return value == null ? null : String.valueOf(value);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
