/*
 * Keeps one shared list of URL filters and resolves the filter for a page URL. A stored match is
 * returned at once; otherwise a url_check server request is started, and its response builds a new
 * filter, stores it and hands it to the caller's callback. In-flight requests are tracked so that
 * a second lookup for the same root domain does not start another request. Any lookup that starts
 * a request returns null, so the caller must wait for the callback.
 */
package com.calbelio.vdownloader.browser;

import android.util.Log;

import com.calbelio.vdownloader.LogBuffer;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.utils.UrlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class FilterRegistry {
    /**
     * Created lazily in getInstance without synchronization.
     */
    public static FilterRegistry instance = null;
    ArrayList<UrlFilter> filters = new ArrayList<>();
    /**
     * Added in loadFromCache and removed in onResponse; findFilter checks it so that only one
     * request runs per domain.
     */
    ArrayList<FilterRequest> pendingRequests = new ArrayList<>();
    /**
     * Compared with the URL host ignoring case; a match stops a new request.
     */
    String pendingHost;

    public interface FilterCallback {
        void onFilterReady(UrlFilter urlFilter);
    }

    FilterRegistry() {
    }

    public static FilterRegistry getInstance() {
        if (instance == null) {
            instance = new FilterRegistry();
        }
        return instance;
    }

    /**
     * Drops each stored filter's script so that the next getScript call reloads it from
     * DataManager; the filters themselves stay in the list.
     */
    public void resetAll() {
        Iterator<UrlFilter> it = this.filters.iterator();
        while (it.hasNext()) {
            UrlFilter filter = it.next();
            filter.clearScript();
        }
    }

    // Returns a known filter for the url; otherwise starts a server lookup that reports through the callback.
    public UrlFilter findFilter(String url, String requestType, FilterCallback callback) {
        // A null URL returns null without any lookup.
        if (url != null) {
            Iterator<UrlFilter> it = this.filters.iterator();
            while (it.hasNext()) {
                UrlFilter filter = it.next();
                // The first match in insertion order wins.
                if (filter.matches(url)) {
                    return filter;
                }
            }
            // While LogBuffer.currentText is set, a DefaultBrowserHelper is created, added to the
            // list so later lookups test it too, and returned without asking the server.
            if (LogBuffer.currentText != null) {
                DefaultBrowserHelper helper = new DefaultBrowserHelper();
                this.filters.add(helper);
                return helper;
            }
            String host = UrlUtils.getHost(url);
            if (host == null) {
                return null;
            }
            if (this.pendingHost != null && host.equalsIgnoreCase(this.pendingHost)) {
                return null;
            }
            for (FilterRequest pending : this.pendingRequests) {
                // A pending request whose root domain matches this host means a lookup is already
                // in flight.
                if (UrlUtils.matchesDomain(pending.host, host)) {
                    return null;
                }
            }
            if (LogBuffer.currentText != null) {
                return null;
            }
            // The callback is attached before loadFromCache sends the request, so the response
            // always finds it.
            FilterRequest request = new FilterRequest(url, requestType);
            request.callback = callback;
            request.loadFromCache();
            return null;
        }
        return null;
    }

    /**
     * One server lookup for a URL; the host is kept as its root domain so findFilter can compare
     * pending requests by domain.
     */
    class FilterRequest extends ApiRequest {
        FilterCallback callback;
        public String host;
        public String requestType;
        public String url2;

        public FilterRequest(String url, String requestType) {
            this.url2 = url;
            this.host = UrlUtils.getHost(url);
            // Reduced with stripSubdomains for the pending-request comparison in findFilter.
            this.host = UrlUtils.stripSubdomains(this.host);
            this.requestType = requestType;
        }

        /**
         * Adds the request type and URL as parameters, registers the request as pending, then
         * sends url_check through execute2; the answer comes back through FilterRequestCallback
         * into onResponse.
         */
        public void loadFromCache() {
            Log.w("WebFilterServerGeter", "start[" + this.requestType + "]=" + this.url2);
            this.params.addParam("requesttype", this.requestType);
            this.params.addParam("url", this.url2);
            FilterRegistry.this.pendingRequests.add(this);
            setup("url_check", 0, new FilterRequestCallback(this));
            execute2();
        }

        /**
         * Leaves the pending list before parsing, so a bad answer also clears it. Returns true
         * only after the filter is built, stored and passed to the callback; an exception before
         * that returns false.
         */
        boolean onResponse(String response) {
            boolean result = false;
            FilterRegistry.this.pendingRequests.remove(this);
            try {
                JSONObject root = new JSONObject(response);
                UrlFilter filter = new UrlFilter(root, this.url2);
                // Stored before the callback runs, so a lookup made from inside the callback finds
                // it.
                FilterRegistry.this.filters.add(filter);
                this.callback.onFilterReady(filter);
                result = true;
                return true;
            } catch (Exception e) {
                return result;
            }
        }
    }
}
