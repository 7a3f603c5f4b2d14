/*
 * Batch-request listener: when the bridge's currentUrl is still the same String object this
 * listener holds, it asks the bridge whether every batch request has finished.
 */
package com.calbelio.vdownloader.browser;

import com.calbelio.vdownloader.utils.HttpTask;

class HttpGetAllCallback implements HttpTask.ResponseListener{
    final JsHttpBridge bridge;
    final String url;
    HttpGetAllCallback(JsHttpBridge bridge,String url){
        this.bridge=bridge;
        this.url=url;
    }

    @Override
    public void onResponse(String response){
        if(bridge.currentUrl==url){
            bridge.checkAllDone(url);
        }
    }
}
