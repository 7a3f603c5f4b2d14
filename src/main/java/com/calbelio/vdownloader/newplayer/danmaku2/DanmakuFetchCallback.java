/*
 * Handles the reply to one periodic danmaku fetch. It parses the reply into a batch, and if the
 * player is playing or paused it drops items already delivered in the previous overlapping batch.
 * It then pushes the rest to the player and schedules the next fetch on the model's shared
 * handler. The next fetch is timed by how much video has played since the request began: at once
 * if that already meets the interval, otherwise after the remainder. It reads and writes the same
 * model counters, positions and static delays that DanmakuModel's lifecycle methods use.
 */
package com.calbelio.vdownloader.newplayer.danmaku2;

import com.calbelio.vdownloader.multicore.player.log.DebugLog;
import com.calbelio.vdownloader.network.ApiRequest;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class DanmakuFetchCallback implements ApiRequest.ResponseValidator {
    final DanmakuModel model;

    DanmakuFetchCallback(DanmakuModel model) {
        this.model = model;
    }

    @Override
    public boolean validate(String res) {
        DebugLog.logDebug(model.TAG, "getDanmakuData res = " + res);
        // If parsing fails or status is not "1", items stays null; filterBatch then returns this
        // batch unchanged, and it is still pushed, stored as prevBatch and used for scheduling.
        DanmakuBatch batch = new DanmakuBatch();
        try {
            JSONObject jsonObject=new JSONObject(res);
            String code=jsonObject.optString("status");
            if("1".equals(code)){
                batch.pageSize=jsonObject.optInt("size");
                batch.totalCount=jsonObject.optInt("total");
                
                batch.startTime = jsonObject.optLong("start_time");
                batch.endTime = jsonObject.optLong("end_time");
                HashMap<String,DanmakuItem> map=new HashMap<String, DanmakuItem>();;
                // A missing "data" array gives null here, so length() throws, the outer catch ends
                // parsing and items stays null.
                JSONArray array=jsonObject.optJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object;
                    try {
                        object=array.getJSONObject(i);
                        if(object!=null){
                            // get throws when "msg" is absent, so the inner catch skips that item;
                            // a JSON null msg equals null and is skipped too.
                            if (!(object.get("msg").equals(null))) {
                                DanmakuItem d=new DanmakuItem();
                                // The id is the map key, so a repeated id replaces the earlier
                                // item and the last one in the array wins.
                                d.danmakuId=object.optString("id");
                                d.offsetTime=object.optLong("offset_time");
                                d.message=object.optString("msg");
                                d.role=object.optInt("role");
                                if(d.message!=null)
                                    map.put(d.danmakuId,d);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                   
                }
                batch.items=map;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (model.player != null && DanmakuModel.mainHandler != null) {
            int state = model.player.getState();
            // State 3 counts as playing and 4 as paused (see the playState mapping below); any
            // other state only resets the model, which cancels pending refreshes and clears
            // isRequesting.
            if (state == 3||state==4) {

                if (model.prevBatch != null) {
                    DebugLog.logDebug(model.TAG, "getDanmakuData prevDanmakuList = " + 
                            model.prevBatch.items + " prevStartTime = " + model.prevBatch.startTime 
                            + " prevEndTime = " + model.prevBatch.endTime);
                }

                //过滤之前5S数据
                DanmakuBatch currBatch = model.filterBatch(batch);
                
                //保留当前所有
                model.prevBatch = batch;


                // prevBatch now holds the unfiltered batch, so the next reply is compared against
                // everything this request returned, not only what was pushed.
                DebugLog.logDebug(model.TAG, "getDanmakuData currDanmakuList = " + currBatch.items);
                model.player.pushBatch(currBatch);

                // The first reply sets a 5 s interval and later ones 10 s, in step with
                // requestDanmaku, whose first 10 s window starts at the current position and later
                // ones 5 s ahead.
                if (model.requestCount == 0) {
                    DanmakuModel.dataDelayTime = 5 * 1000;
                } else if (model.requestCount >= 1) {
                    DanmakuModel.dataDelayTime = 10 * 1000;
                }

                DebugLog.logDebug(model.TAG, "getDanmakuData GET_DATA_DELAYED_TIME = " + DanmakuModel.dataDelayTime + " requestNum = " + model.requestCount);

                long currPos = model.player.getPosition();
                long usedVideoTime = currPos - model.startRequestPos;
                DebugLog.logDebug(model.TAG, "getDanmakuData currPos = " + currPos + " startRequestPos = " + model.startRequestPos + " usedVideoTime = " + usedVideoTime);
                // Example: interval 10000, request began at 30000, reply at 32000, so used is 2000
                // and the next fetch waits 8000 ms; had 12000 ms played, the fetch would run at
                // once.
                if (usedVideoTime >= DanmakuModel.dataDelayTime) {
                    // resetState also sets requestCount back to 0, so the next request uses a
                    // window starting at the current position and its reply sets the 5 s interval.
                    model.resetState();
                    DanmakuModel.nextRequestDelay = 0;
                    //正在播放
                    if (state == 3) {
                        // onPause subtracts play time since this position from nextRequestDelay.
                        model.startKeepTimePos = model.player.getPosition();// 开始累计时的播放位置
                        DanmakuModel.mainHandler.post(model.refreshTask);
                    }
                } else {
                    // A negative used time, as after a backward jump, gives a delay above the
                    // interval; onResume clamps such values back to the interval.
                    DanmakuModel.nextRequestDelay = DanmakuModel.dataDelayTime - usedVideoTime;
                    DanmakuModel.mainHandler.removeCallbacks(model.refreshTask);
                    //正在播放
                    if (state == 3) {
                        // Only this line and onResume raise requestCount, which shifts later
                        // request windows 5 s ahead.
                        model.requestCount++;
                        model.startKeepTimePos = model.player.getPosition();// 开始累计时的播放位置
                        DanmakuModel.mainHandler.postDelayed(model.refreshTask, DanmakuModel.nextRequestDelay);
                    }
                }

                DebugLog.logDebug(model.TAG, "getDanmakuData NEXT_REQUEST_DELAYED_TIME = " + DanmakuModel.nextRequestDelay);
                // A pause or resume while the request was in flight was ignored, so the play state
                // is taken from the player's. isRequesting is cleared last, so onPause and onResume
                // stay ignored until rescheduling is done.
                model.playState = (state == 3) ? 1 : 2;
                model.isRequesting = false;
            } else {
                model.resetState();
            }
        }
        // False is returned on every path, whatever the outcome.
        return false;
    }
}
