/*
 * Collects log messages in one static list shared by the whole process until clear empties it;
 * dump joins them into one string.
 */
package com.calbelio.vdownloader;

import java.util.ArrayList;

public class LogBuffer {

	static class LogEntry {
		public String text;
	}

	public static String currentText;

	static ArrayList<LogEntry> entries = new ArrayList<LogEntry>();

	public static void log(String message) {
		LogEntry entry = new LogEntry();
		entry.text = message;
		entries.add(entry);
	}

	public static void clear() {
		entries.clear();
	}

	/**
	 * Null messages are skipped and every other one ends in \r\n, so "a", null, "b" gives
	 * "a\r\nb\r\n".
	 */
	public static String dump() {
		String s = "";
		for (LogEntry entry : entries) {
			if (entry.text != null) {
				s += entry.text;
				s += "\r\n";
			}
		}
		return s;
	}
}
