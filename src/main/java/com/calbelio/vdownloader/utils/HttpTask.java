package com.calbelio.vdownloader.utils;

import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP request made for a page script (browser JsHttpBridge). It runs on its own thread and
 * reports the body, or null on failure, on the main thread after setting responseBody and done.
 */
public class HttpTask {

    public interface ResponseListener {
        void onResponse(String response);
    }

    /** Request headers by name; add replaces an earlier value of the same name. */
    public static class Headers extends LinkedHashMap<String, String> {
        public void add(String name, String value) {
            put(name, value);
        }
    }

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public String url;
    public final Headers headers = new Headers();
    /** Sends the browser's cookies for the address with the request. */
    public boolean useBrowser;
    public volatile String responseBody;
    public volatile boolean done;

    public void getAsync(String url, ResponseListener listener) {
        start(url, null, listener);
    }

    public void postAsync(String url, String body, ResponseListener listener) {
        start(url, body, listener);
    }

    private void start(final String url, final String body, final ResponseListener listener) {
        this.url = url;
        this.done = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String response = request(url, body);
                responseBody = response;
                done = true;
                if (listener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(response);
                        }
                    });
                }
            }
        }).start();
    }

    /** GET when body is null, else a POST of the body. Null on any failure or a non-2xx status. */
    String request(String url, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            for (Map.Entry<String, String> h : headers.entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
            if (useBrowser) {
                String cookie = CookieManager.getInstance().getCookie(url);
                if (cookie != null && cookie.length() > 0) {
                    conn.setRequestProperty("Cookie", cookie);
                }
            }
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                if (!headers.containsKey("Content-Type")) {
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                }
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            FormatUtils.copyStream(in, bytes);
            in.close();
            return bytes.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
