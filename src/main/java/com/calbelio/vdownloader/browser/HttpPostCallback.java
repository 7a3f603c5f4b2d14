/*
 * Listener for a POST started by JsHttpBridge.httpPost; it stores the response on the bridge, then
 * signals completion.
 */
package com.calbelio.vdownloader.browser;

import com.calbelio.vdownloader.utils.HttpTask;

class HttpPostCallback implements HttpTask.ResponseListener {
    final JsHttpBridge bridge;
    final String url;

    HttpPostCallback(JsHttpBridge bridge,String url){
        this.bridge=bridge;
        this.url=url;
    }

    @Override
    public void onResponse(String response){
        // A reference comparison: the reply is dropped once a later request has replaced
        // currentUrl with another String object, even one with equal text.
        if(bridge.currentUrl==url){
            bridge.responseBody =response;
            bridge.onComplete(url);
        }
    }
}
