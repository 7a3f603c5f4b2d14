/*
 * Accepts a full-movie danmaku response only when it is longer than 100 characters, and, if a
 * player is set, hands it to a new background thread that parses it and pushes the batch to that
 * player.
 */
package com.calbelio.vdownloader.newplayer.danmaku2;

import com.calbelio.vdownloader.network.ApiRequest;

final class DanmakuCacheCallback implements ApiRequest.ResponseValidator {
	final DanmakuPlayer player;

    DanmakuCacheCallback(DanmakuPlayer player) {
        this.player=player;
    }

    @Override
    public boolean validate(String res) {
    	boolean ok=false;
        if (res != null && res.length() > 100) {
            if(player!=null){
            	new Thread(new DanmakuParseTask(this,res)).start();
            }
            // True is returned for any long response, even when no player exists and nothing is
            // parsed.
            ok=true;
        }
        return ok;
    }
}
