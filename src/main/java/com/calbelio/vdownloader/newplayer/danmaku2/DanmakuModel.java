/*
 * Drives periodic danmaku fetching for one movie in step with a player. onStart posts refreshTask
 * to a shared main-thread handler, the task calls requestDanmaku, and DanmakuFetchCallback pushes
 * the result and reposts the task. onPause, onResume, onSeek and onStop cancel or repost that task
 * and keep the remaining delay in step with the playback position. The interval and next delay are
 * static, so every instance shares them, and while a request is in flight onPause and onResume do
 * nothing. It also sends user messages and can request a movie's full danmaku set.
 */
package com.calbelio.vdownloader.newplayer.danmaku2;

import android.content.Context;
import android.os.Handler;

import com.calbelio.vdownloader.multicore.player.log.DebugLog;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.utils.AppSettings;

import java.util.HashMap;
import java.util.Map;

public class DanmakuModel {
	DanmakuPlayer player;
	final String TAG = DanmakuModel.class.getSimpleName();// 日志TAG

	
	boolean isRequesting = false;// 是否正在请求弹幕数据中
	int requestCount = 0;// 弹幕数据请求总次数
	int playState = 0;//0:idle 1:playing 2:pause
	
	DanmakuBatch prevBatch = null;// 上次请求的弹幕数据列表

	Context context;
	
	long startRequestPos = 0;// 开始请求弹幕数据时，视频的播放位置
	long startKeepTimePos = 0;// 开始累计时的播放位置
	static  long dataDelayTime = 5 * 1000;// 弹幕数据请求间隔（单位：毫秒）
	static  long nextRequestDelay = dataDelayTime;// 下次请求弹幕数据的延迟时间（单位：毫秒）

	/**
	 * Made during class initialization with no looper argument, so it binds to the looper of the
	 * thread that first initializes the class; refreshTask runs there.
	 */
	static  Handler mainHandler = new Handler();

	/**
	 * Each model owns one task instance, so removeCallbacks cancels only this model's pending
	 * fetches.
	 */
	Runnable refreshTask = new DanmakuRefreshTask(this);

	private String movieId;

	public DanmakuModel(Context context, String movieId, DanmakuPlayer player) {
		this.context = context;
		this.movieId = movieId;
		this.player = player;
	}

	/**
	 * prevBatch is kept here; callers that need a fresh start clear it themselves. Resetting the
	 * static interval and delay affects every model.
	 */
	final void resetState() {
		mainHandler.removeCallbacks(refreshTask);
		startRequestPos = 0;// 开始请求弹幕数据时，视频的播放位置
		startKeepTimePos = 0;// 开始累计时的播放位置
		dataDelayTime = 5 * 1000;// 弹幕数据请求间隔（单位：毫秒）
		nextRequestDelay = dataDelayTime;// 下次请求弹幕数据的延迟时间（单位：毫秒）

		isRequesting = false;// 是否正在请求弹幕数据中
		requestCount = 0;// 弹幕数据请求总次数
		playState = 0;//0:idle 1:playing 2:pause
	}

	public void onStart() {
	    DebugLog.logDebug(TAG, "onStart");
		resetState();
		prevBatch = null;// 上次请求的弹幕数据列表
		startKeepTimePos=player.getPosition();// 开始累计时的播放位置
		// The first fetch is posted at once.
		mainHandler.post(refreshTask);
		playState=1;//0:idle 1:playing 2:pause
	}

	public void onResume() {
		DebugLog.logDebug(TAG, "onResume isRequesting = " + isRequesting + " NEXT_REQUEST_DELAYED_TIME = " + nextRequestDelay);
		// Runs only when no request is in flight and the model is not already playing.
		if (!isRequesting && playState != 1) {
			playState=1;//0:idle 1:playing 2:pause

			// Clamps values left by onPause or the fetch callback: a negative remainder or one
			// above the interval becomes the interval.
			if (nextRequestDelay > dataDelayTime || nextRequestDelay < 0) {
				nextRequestDelay = dataDelayTime;
			}
			mainHandler.removeCallbacks(refreshTask);
			// Raising requestCount makes the next request window start 5 s ahead of the position.
			requestCount++;
			startKeepTimePos = player.getPosition();// 开始累计时的播放位置
			mainHandler.postDelayed(refreshTask, nextRequestDelay);

			DebugLog.logDebug(TAG, "onResume NEXT_REQUEST_DELAYED_TIME = " + nextRequestDelay + " startKeepTimePos = " + startKeepTimePos);
		}
	}

	public void onPause() {
		DebugLog.logDebug(TAG, "onPause isRequesting = " + isRequesting + " NEXT_REQUEST_DELAYED_TIME = " + nextRequestDelay);
		if (!isRequesting && playState != 2) {
			playState = 2;//0:idle 1:playing 2:pause
			mainHandler.removeCallbacks(refreshTask);
			long currTime = player.getPosition();
			// Example: delay 10000, counting began at 20000, paused at 24000, so 6000 ms remain;
			// playing past the delay makes this negative, which onResume clamps.
			nextRequestDelay = nextRequestDelay - (currTime - startKeepTimePos);

			DebugLog.logDebug(TAG, "onPause currTime = " + currTime + " startKeepTimePos = " + startKeepTimePos + " NEXT_REQUEST_DELAYED_TIME = " + nextRequestDelay);
		}
	}

	public void onStop() {
		DebugLog.logDebug(TAG, "onStop");
		if (mainHandler != null) {
			mainHandler.removeCallbacks(refreshTask);
		}
		resetState();
	}

	public void onSeek(int mesc, boolean fromUser) {
		DebugLog.logDebug(TAG, "onSeek mesc = " + mesc);
		if(mainHandler!=null){
			mainHandler.removeCallbacks(refreshTask);	
		}
		int prevState = playState;
		resetState();
		prevBatch = null;
		// Counting restarts from the seek target rather than the player's current position.
		startKeepTimePos = mesc;// 开始累计时的播放位置
		DebugLog.logDebug(TAG, "onSeek startKeepTimePos = " + startKeepTimePos);
		// A fetch is posted 200 ms later even when paused.
		mainHandler.postDelayed(refreshTask, 200);
		// When playback was paused, playState stays 0 from resetState instead of 2.
		if (prevState != 2) {
			playState = 1;// 0:idle 1:playing 2:pause
		}
	}

	public void requestDanmaku() {
		if(player==null){
			return;
		}
		// Read before isRequesting is set; the fetch callback measures played video from this
		// position.
		startRequestPos = player.getPosition(); // 视频播放位置

		DebugLog.logDebug(TAG, "getDanmakuData startRequestPos = " + startRequestPos + " movieId = " + movieId);
		isRequesting = true; // 正在请求弹幕中
		ApiRequest request = new ApiRequest();
		request.setup("url_danmaku_get", 0, new DanmakuFetchCallback(this));

		long currPos = player.getPosition();
		long startTime = 0;
		// Example: first request at 60000 asks for 60000–70000; a later one at 65000 asks for
		// 70000–80000.
		if(requestCount==0)
			startTime = currPos;// 本次弹幕数据起始时间(单位：毫秒)
		else
			startTime= currPos + 5 * 1000;// 本次弹幕数据起始时间(单位：毫秒)

		long endTime = startTime + 10 * 1000;// 本次弹幕数据结束时间(单位：毫秒)
		int size = 10000;// 取多少条弹幕数据

		DebugLog.logDebug(TAG, "getDanmakuData start_time = " + startTime + " currPos = " + currPos + " requestNum = " + requestCount);
		request.params.addParam("movie_id", movieId);
		request.params.addParam("start_time", String.valueOf(startTime));
		request.params.addParam("end_time", String.valueOf(endTime));
		request.params.addParam("size", String.valueOf(size));
		request.execute2();
	}

	/**
	 * The reply goes to DanmakuSendCallback, which shows a toast on failure; the username is the
	 * stored "clientid" setting.
	 */
	public void sendDanmaku(String msg, long offset_time, int role) {
		DebugLog.logDebug(TAG, "sendDanmakuData msg = " + msg + " currPos = " + offset_time);
		ApiRequest request = new ApiRequest();
		request.setupSecure("url_danmaku_send", 0, false, new DanmakuSendCallback(this));
		request.params.addParam("msg", msg);
		request.params.addParam("username", AppSettings.getSetting("clientid"));
		request.params.addParam("movie_id", movieId);
		request.params.addParam("offset_time", String.valueOf(offset_time));
		request.params.putInt("role", role);
		request.execute2();
	}

	/**
	 * Returns the same batch object unless both batches have items and the new window's start or
	 * end lies inside the previous window. In that case it copies the batch and drops items whose
	 * offset is inside the previous window and whose id was already in it. Example: previous
	 * 60000–70000 held id a; new 65000–75000 has a at 66000, b at 67000 and c at 72000, so b and c
	 * are kept.
	 */
	final DanmakuBatch filterBatch(DanmakuBatch batch) {
		if (this.prevBatch != null 
				&& this.prevBatch.items!=null
				&& !this.prevBatch.items.isEmpty()
				&& batch != null 
				&& batch.items!=null 
				&& !batch.items.isEmpty()) {

			long prevStartTime = this.prevBatch.startTime;
			long prevEndTime = this.prevBatch.endTime;
			long currStartTime = batch.startTime;// 本次弹幕数据起始时间(单位:毫秒)
			long currEndTime = batch.endTime;// 本次弹幕数据结束时间(单位:毫秒)

			// 判断本次弹幕起始时间是否落在上次时间区域之内
			// 判断本次弹幕终止时间是否落在上次时间区域之内
			if ((currStartTime >= prevStartTime && currStartTime <= prevEndTime) 
					|| (currEndTime >= prevStartTime && currEndTime <= prevEndTime)) {
				
				DanmakuBatch currBatch = new DanmakuBatch();
				currBatch.pageSize=batch.pageSize;//当前取到的弹幕个数
				currBatch.totalCount = batch.totalCount;//总共有的弹幕个数
				currBatch.startTime = batch.startTime;//本次弹幕数据起始时间(单位:毫秒)
				currBatch.endTime = batch.endTime;//本次弹幕数据结束时间(单位:毫秒)
				currBatch.items= new HashMap<String, DanmakuItem>();//本次获取弹幕正文
				for (Map.Entry<String, DanmakuItem> item : batch.items.entrySet()) {
					String k=item.getKey();
					DanmakuItem v=item.getValue();
					DanmakuItem ditem = v;
					// 本次弹幕的偏移时间是否落到上次时间区域之内
					if (ditem.offsetTime >= prevStartTime && ditem.offsetTime <= prevEndTime) {
						// 上次弹幕数据中没有时才加入
						if (!prevBatch.items.containsKey(k)) {
							currBatch.items.put(k, ditem);
						}
					} else {
						currBatch.items.put(k, ditem);
					}
				}
				return currBatch;
			}
		}
		return batch;
	}
	
	/**
	 * 请求影片的全部弹幕数据
	 */
	public static void cacheAllDanmaku(String movieId,final DanmakuPlayer player) {

		// Uses no model state and does not touch the periodic cycle; DanmakuCacheCallback parses
		// the response off the main thread.
		DebugLog.logDebug("PlayerDanmakuModel", "cacheAllDanmakuData movieId = " + movieId);
		ApiRequest request = new ApiRequest();
		request.setup("url_danmaku_all", 24, new DanmakuCacheCallback(player));
		request.params.addParam("movie_id", movieId);
		request.execute2();
	}
}
