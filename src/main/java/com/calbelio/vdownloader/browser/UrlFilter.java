/*
 * Describes how pages on one host are handled, built from a url_check server answer: whether the
 * site is supported, its check type, user agent and analytics type. The host is widened to its
 * root domain when the answer asks for root matching. matches decides whether a URL belongs to
 * this filter, and getScript loads the script for the check type from DataManager and keeps it
 * until clearScript.
 */
package com.calbelio.vdownloader.browser;

import android.util.Log;

import com.calbelio.vdownloader.LogBuffer;
import com.calbelio.vdownloader.data.DataManager;
import com.calbelio.vdownloader.utils.CryptoUtil;
import com.calbelio.vdownloader.utils.UrlUtils;

import org.json.JSONObject;

public class UrlFilter {
    private boolean support;
    protected String script;
    public String host;
    public String checkType;
    public String userAgent;
    String analyticsType;
    private boolean rootMatch;
    public boolean blankAnalytics;
    UrlLoader loader;

    public String getBase() {
        String base = DataManager.getInstance().getScript("base");
        return base;
    }

    void clearScript() {
        this.script = null;
    }

    /**
     * For the youtube check type, the sign script is placed before the check script with a newline
     * between them. A null result is not kept, so the next call tries again.
     */
    public String getScript() {
        if (this.script == null) {
            this.script = DataManager.getInstance().getScript(this.checkType);
            if ("youtube".equals(this.checkType)) {
                String sign = DataManager.getInstance().getScript("sign");
                if (sign != null) {
                    this.script = sign + "\n" + this.script;
                }
            }
            if (this.script == null) {
            }
            LogBuffer.log(this.script);
        }
        return this.script;
    }

    public boolean isSupport() {
        return this.support;
    }

    /**
     * With neither support nor root matching, only the exact host matches. Otherwise, when
     * isSingleDotDomain holds for the stored host, the URL's host is reduced with stripSubdomains
     * before comparing; any other stored host still needs an exact, case-sensitive match.
     */
    public boolean matches(String url) {
        String url_host = UrlUtils.getHost(url);
        if (url_host != null && this.host != null) {
            if (!this.support && !this.rootMatch) {
                return url_host.equals(this.host);
            }
            if (UrlUtils.isSingleDotDomain(this.host)) {
                String domain = UrlUtils.stripSubdomains(url_host);
                return domain.equals(this.host);
            }
            return url_host.equals(this.host);
        }
        return false;
    }

    public UrlFilter() {
    }

    /**
     * Only a status of exactly 1 fills the fields. Any other status leaves the filter unsupported
     * with a null check type, so it matches only its exact host, and a missing key stops reading
     * at that key.
     */
    public UrlFilter(JSONObject root, String url) {
        this.host = UrlUtils.getHost(url);
        try {
            String status = root.getString("status");
            if (status.equals("1")) {
                String support = root.getString("support");
                this.support = support.equals("true");
                this.checkType = root.getString("check_type");
                this.userAgent = root.getString("ua");
                // check_type and analytics_type are decrypted with CryptoUtil after they are read.
                this.checkType = CryptoUtil.decrypt(this.checkType);
                this.analyticsType = root.getString("analytics_type");
                this.analyticsType = CryptoUtil.decrypt(this.analyticsType);
                String rootMatch = root.getString("root_match");
                // Root matching applies only to supported sites, and then the host is reduced to
                // its root domain.
                if (rootMatch.equals("1") && this.support) {
                    this.host = UrlUtils.stripSubdomains(this.host);
                    this.rootMatch = true;
                }
                Log.w("WebFilter", "host=" + this.host + "  mIsSupport=" + this.support + "  mChecktype=" + this.checkType + " root_match=" + this.rootMatch);
            } else {
                Log.w("WebFilter", "host=" + this.host + "status!=1");
            }
        } catch (Exception e) {
            Log.w("WebFilter", "host=" + this.host + " e=" + e.toString());
            e.printStackTrace();
        }
        if ("youtube".equals(this.checkType)) {
        }
        // Any analytics type that contains blank sets blankAnalytics.
        if (this.analyticsType != null && this.analyticsType.indexOf("blank") >= 0) {
            this.blankAnalytics = true;
        }
    }
}
