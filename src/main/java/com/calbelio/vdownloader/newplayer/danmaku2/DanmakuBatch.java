/*
 * One parsed page of danmaku, keyed by item id, with its time window and counts.
 */
package com.calbelio.vdownloader.newplayer.danmaku2;

import java.util.HashMap;

public class DanmakuBatch {
	public int pageSize;
	public int totalCount;
	public long startTime;
	public long endTime;
	public HashMap<String, DanmakuItem> items;
}
