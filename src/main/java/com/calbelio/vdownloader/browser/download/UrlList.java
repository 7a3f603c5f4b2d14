/*
 * Collects URLs in insertion order and remembers the latest one flagged primary, which also stays
 * in the list.
 */
package com.calbelio.vdownloader.browser.download;

import java.util.ArrayList;

public class UrlList {
	String primaryUrl;
	ArrayList<String> urls = new ArrayList<String>();

	void addUrl(boolean isPrimary, String url) {
		if (isPrimary) {
			primaryUrl = url;
		}
		urls.add(url);
	}
}
