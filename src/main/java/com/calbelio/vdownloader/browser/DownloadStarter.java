/*
 * WebView download listener that only handles Android package downloads: a URL ending in .apk or
 * containing ".apk?", the package-archive MIME type, or a Content-Disposition that mentions .apk.
 * It builds a file name, tags the task with a source chosen by the browser's subclass, and passes
 * it to DownloadClient. A toast then reports whether a task was created. Other downloads are
 * ignored, and any exception is only printed.
 */
package com.calbelio.vdownloader.browser;

import android.webkit.DownloadListener;
import android.widget.Toast;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.browser.sites.NineAppsLiteBrowser;
import com.calbelio.vdownloader.browser.sites.NineGameBrowser;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.utils.QueryParams;

import java.net.URL;
import java.net.URLDecoder;

class DownloadStarter implements DownloadListener {
    final BrowserActivityView browser;

    DownloadStarter(BrowserActivityView browser) {
        this.browser = browser;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mime, long contentLength) {
        String filename = null;
        String lowerUrl = url.toLowerCase();
        // indexOf(...) > 0 means a match at position 0 does not count.
        if (lowerUrl.endsWith(".apk") || lowerUrl.indexOf(".apk?") > 0
                || mime != null && "application/vnd.android.package-archive".equals(mime)
                || contentDisposition != null && contentDisposition.indexOf(".apk") > 0) {
            try {
                if (contentDisposition != null) {
                    QueryParams q = new QueryParams();
                    q.addParsed(contentDisposition, ";", "=");
                    filename = q.getValue("filename");
                }
                if (filename == null) {
                    // Falls back to the last path segment of the lowercased URL, so the name comes
                    // out in lower case.
                    URL u = new URL(lowerUrl);
                    filename = u.getPath();
                    if (filename != null) {
                        int pos = filename.lastIndexOf("/");
                        if (pos >= 0) {
                            filename = filename.substring(pos + 1);
                        }
                    }
                }
                if (filename == null) {
                    filename = "app";
                }
                filename = URLDecoder.decode(filename, "utf-8");
                int x = filename.lastIndexOf(".");
                if (x >= 0) {
                    filename = filename.substring(0, x);
                }
                String source = "webview";
                if (browser instanceof NineGameBrowser) {
                    source = "9game";
                } else if (browser instanceof NineAppsLiteBrowser) {
                    source = "gapp";
                }
                // A null result from createTask is reported as an already existing task.
                if (DownloadClient.getInstance().createTask(url, filename, null, source, null, null) == null) {
                    Toast.makeText(browser.activity, "Task exist", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(browser.activity, R.string.download_add, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
