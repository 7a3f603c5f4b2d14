/*
 * Listener for a GET started by JsHttpBridge.httpGet; it stores the response on the bridge, then
 * signals completion.
 */
package com.calbelio.vdownloader.browser;

import com.calbelio.vdownloader.utils.HttpTask;

class HttpGetCallback implements HttpTask.ResponseListener {
    final JsHttpBridge bridge;
    final String url;

    HttpGetCallback(JsHttpBridge bridge,String url){
        this.bridge=bridge;
        this.url=url;
    }

    @Override
    public void onResponse(String response){
        // A reference comparison, so a reply is dropped once a later call has stored a different
        // String object as currentUrl, even if the text is equal.
        if(bridge.currentUrl==url){
            bridge.responseBody =response;
            bridge.onComplete(url);
        }
    }
}
