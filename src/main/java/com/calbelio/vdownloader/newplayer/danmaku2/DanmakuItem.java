/*
 * One danmaku message with its id, playback offset and role code.
 */
package com.calbelio.vdownloader.newplayer.danmaku2;

public class DanmakuItem {
	public String danmakuId;

	public long offsetTime;
	
	public String message;
	
	public int role;
}
