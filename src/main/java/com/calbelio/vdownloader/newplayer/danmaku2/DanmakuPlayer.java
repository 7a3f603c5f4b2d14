/*
 * Player side that the model reads position and state from and pushes batches to.
 */
package com.calbelio.vdownloader.newplayer.danmaku2;

public interface DanmakuPlayer {
	public long getPosition();//获取当前播放器进度
	public int getState();//获取当前播放器状态
	public void pushBatch(DanmakuBatch batch);//接口调回
}
