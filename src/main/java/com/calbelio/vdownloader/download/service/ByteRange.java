/*
 * Holds one download range as a current position plus start and end offsets, and reads it back
 * from the "position[start-end" text that toString writes.
 */
package com.calbelio.vdownloader.download.service;

import com.calbelio.vdownloader.utils.FormatUtils;
import com.calbelio.vdownloader.utils.TextScanner;

class ByteRange {
	long position;
	long rangeStart;
	long rangeEnd;
	Runnable callback;

	public long getRangeEnd() {
		return this.rangeEnd;
	}

	public void setRangeEnd(long rangeEnd) {
		this.rangeEnd = rangeEnd;
	}

	/**
	 * A zero end counts as unknown, so such a range is never complete.
	 */
	boolean isComplete() {
		return (this.rangeEnd != 0L) && (this.position >= this.rangeEnd);
	}
	
	@Override
	public String toString() {
		return this.position + "[" + this.rangeStart + "-" + this.rangeEnd + "]";
	}
	
	/**
	 * Fields that fail to parse get the 0 passed as default; the method always returns true.
	 */
	public boolean parseRange(TextScanner s) {
		String n1 = s.nextToken("[");
		String n2 = s.nextToken("-");
		String n3 = s.next();
		
		this.position = FormatUtils.parseLongOrDefault(n1, 0l);
	    this.rangeStart = FormatUtils.parseLongOrDefault(n2, 0l);
	    this.rangeEnd = FormatUtils.parseLongOrDefault(n3, 0l);
		
	    return true;
	}
}
