/*
 * Parses a full-movie danmaku response on a background thread into one batch and pushes it to the
 * callback's player when the status is "1". A malformed item is skipped silently. Any other parse
 * error, such as a missing data array, drops the whole batch without calling the player.
 */
package com.calbelio.vdownloader.newplayer.danmaku2;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class DanmakuParseTask implements Runnable {
    final String json;
	final DanmakuCacheCallback callback;
    
    DanmakuParseTask(DanmakuCacheCallback callback,String response) {
        this.callback = callback;
        this.json = response;
    }
    @Override
    public void run() {
    	DanmakuBatch batch = new DanmakuBatch();
        try {
            JSONObject jsonObject=new JSONObject(json);
            String code=jsonObject.optString("status");
            if("1".equals(code)){
                batch.pageSize=jsonObject.optInt("size");
                batch.totalCount=jsonObject.optInt("total");
                batch.startTime = jsonObject.optLong("start_time");
                batch.endTime = jsonObject.optLong("end_time");
                HashMap<String,DanmakuItem> map=new HashMap<String, DanmakuItem>();;
                JSONArray array=jsonObject.optJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object;
                    try {
                        object=array.getJSONObject(i);
                        if(object!=null){
                            // A missing "msg" throws and skips the item; a JSON null msg is
                            // skipped as well.
                            if (!(object.get("msg").equals(null))) {
                                DanmakuItem d=new DanmakuItem();
                                d.danmakuId=object.optString("id");
                                d.offsetTime=object.optLong("offset_time");
                                d.message=object.optString("msg");
                                d.role=object.optInt("role");
                                if(d.message!=null)
                                    map.put(d.danmakuId,d);
                            }
                        }
                    } catch (Exception e) {
                    }
                   
                }
                batch.items=map;
                if(callback.player!=null){
                	// pushBatch is called from this worker thread, not from the main handler.
                	callback.player.pushBatch(batch);
                }
            }
        } catch (Exception e) {
        }
    }
}
