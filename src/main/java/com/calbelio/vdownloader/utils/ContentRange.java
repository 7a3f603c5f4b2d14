/*
 * Parses an HTTP Content-Range value of the form "bytes start-end/total" into its start and total,
 * keeping the raw header for toString.
 */
package com.calbelio.vdownloader.utils;

import java.net.HttpURLConnection;

public class ContentRange {
	public long rangeStart;
	public long totalLength;
	String rawHeader;

	@Override
	public String toString() {
		return rawHeader;
	}

	public boolean parseRange(String header) {
		rawHeader = header;
		boolean r = false;

		// For "bytes 100-199/1000", start becomes 6 after skipping the prefix, so rangeStart is
		// 100 and totalLength 1000; numbers that do not parse fall back to 0.
		int start = header.indexOf("bytes ");
		int end = header.indexOf("-");
		int last = header.indexOf("/");

		if (start >= 0 && end >= 0&& last>=0) {
			start = start + 6;
			rangeStart = FormatUtils.parseLongOrDefault(header.substring(start, end), 0L);
			totalLength = FormatUtils.parseLongOrDefault(header.substring(last+1), 0L);
			r = true;
		}

		return r;
	}
	
	public boolean parseRangeFrom(HttpURLConnection connection) {
		String header = connection.getHeaderField("Content-Range");
		
		return header != null && parseRange(header);
	}
}
