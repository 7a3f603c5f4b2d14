/*
 * Static helpers for splitting and testing URLs, hosts and domains with java.net.URL, plus a
 * formatter for HTTP response headers. When parsing fails, most URL helpers return null or a given
 * default instead of throwing. getHost and getPathAndQuery treat null, empty and about:blank input
 * as having no result.
 */
package com.calbelio.vdownloader.utils;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;

public class UrlUtils {
    /**
     * Drops leading labels while more than one dot remains, so "a.b.example.com" becomes
     * "example.com". A name with one dot or none is returned as is.
     */
    public static String stripSubdomains(String domain) {
        if (domain == null) return null;
        while (countDots(domain) > 1) {
            int i = domain.indexOf(".");
            if (i >= 0)
                domain = domain.substring(i + 1);
        }
        return domain;
    }

    /**
     * Cuts at the first colon, so "example.com:8080" gives "example.com".
     */
    public static String getHostWithoutPort(String host) {
        int i = host.indexOf(":");
        if (i >= 0)
            return host.substring(0, i);
        return host;
    }

    /**
     * Returns 80 when there is no colon, and "host:8080" gives 8080. A non-numeric port makes
     * parseInt throw NumberFormatException to the caller.
     */
    public static int getPort(String host) {
        int i = host.indexOf(":");
        if (i >= 0) {
            String name = host.substring(i + 1);
            int port = Integer.parseInt(name);
            return port;
        }
        return 80;
    }

    public static String getHost(String url) {
        String host = null;
        if (url == null) return null;
        if ("".equals(url)) return null;
        if ("about:blank".equals(url)) return null;

        try {
            URL n_url = new URL(url);
            host = n_url.getHost();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return host;
    }

    public static String getPathAndQuery(String url) {
        String path = null;
        if (url == null) return null;
        if ("".equals(url)) return null;
        if ("about:blank".equals(url)) return null;

        try {
            URL n_url = new URL(url);
            String query = n_url.getQuery();
            if (query == null) {
                path = n_url.getPath();
            } else {
                path = n_url.getPath() + "?" + query;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    static int countDots(String url) {
        int index = 0;
        int count = 0;
        while (index < url.length()) {
            if (url.charAt(index) == '.')
                count++;
            index++;
        }
        return count;
    }

    /**
     * Concatenates "key:value;" for each header, skipping entries with a null key.
     */
    public static String headersToString(HttpURLConnection conn) {
        String all = "";
        // Probes header indices in order until getHeaderField returns null. Entries without a key
        // are skipped but do not end the loop.
        for (int i = 0; ; i++) {
            String value = conn.getHeaderField(i);
            if (value == null) break;
            String key = conn.getHeaderFieldKey(i);
            if (key == null) continue;

            all += key + ":" + value + ";";
        }
        return all;
    }

    public static boolean isSingleDotDomain(String domain) {
        if (domain != null) {
            int count = countDots(domain);
            return count == 1;
        }
        return false;
    }

    public static boolean matchesDomain(String domain, String host) {
        if (domain == null || host == null) return false;
        if (isSingleDotDomain(domain)) {
            return host.endsWith(domain);
        } else {
            return domain.equalsIgnoreCase(host);
        }
    }

    public static String encodeSpaces(String url) {
        try {
            if (url != null && url.indexOf(" ") >= 0) {
                URL value = new URL(url);
                URI uri = new URI(value.getProtocol(), value.getUserInfo(), value.getHost(), value.getPort(),
                        value.getPath(), value.getQuery(), value.getRef());
                url = uri.toURL().toString();
            }
        } catch (Exception e) {
            url = null;
            e.printStackTrace();
        }
        return url;
    }

    public static boolean isMediaUrl(String link) {
        if (link != null) {
            String plow = link.toLowerCase();
            // 过滤 .php? 网页地址
            if ((plow.startsWith("http:") || plow.startsWith("https:")) && (plow.indexOf(".php?") <= 0)) {
                if (plow.lastIndexOf(".mp4?") > 0) {
                    return true;
                } else {
                    String ext = plow.substring(plow.lastIndexOf(".") + 1);
                    if (
                            ext.compareToIgnoreCase("mp4") == 0 ||
                                    ext.compareToIgnoreCase("3gp") == 0 ||
                                    ext.compareToIgnoreCase("mp3") == 0
                            ) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public static String getFileName(String url, String defaultFileName) {
        String fileName;
        try {
            URL n_url = new URL(url);
            fileName = n_url.getPath();
            int i = fileName.lastIndexOf("/");
            if (i >= 0) {
                fileName = fileName.substring(i + 1);
            }
        } catch (Exception e) {
            fileName = defaultFileName;
            e.printStackTrace();
        }
        return fileName;
    }

    public static String resolveUrl(String url, String link) {
        String newLink;
        try {
            URL yourUrl = new URL(url);
            URL absoluteUrl = new URL(yourUrl, link);
            newLink = absoluteUrl.toString();
        } catch (MalformedURLException e) {
            newLink = link;
        }
        return newLink;
    }
}
