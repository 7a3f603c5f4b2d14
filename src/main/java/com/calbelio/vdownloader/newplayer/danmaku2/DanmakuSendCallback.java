/*
 * Checks the reply to a sent danmaku and shows a long failure toast unless its JSON status is "1";
 * a reply that fails to parse also counts as failure.
 */
package com.calbelio.vdownloader.newplayer.danmaku2;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.multicore.player.log.DebugLog;
import com.calbelio.vdownloader.multicore.player.log.ToastUtil;
import com.calbelio.vdownloader.network.ApiRequest;

import org.json.JSONObject;

class DanmakuSendCallback implements ApiRequest.ResponseValidator {
    final DanmakuModel model;

    DanmakuSendCallback(DanmakuModel model) {
        this.model = model;
    }

    @Override
    public boolean validate(String res) {
        DebugLog.logDebug(model.TAG, "sendDanmakuData res = " + res);
        try {
            JSONObject jsonObject=new JSONObject(res);
            String status=jsonObject.optString("status");
            if("1".equals(status)){
               return false; 
            }
        } catch (Exception e) {
        }
        ToastUtil.showLongToastRes(model.context, R.string.player_damaku_send_fail);
        // False is returned on both the success and failure paths.
        return false;
    }
}
