/*
 * Runs HTTP requests on behalf of page script in three patterns: httpReq as a one-shot GET;
 * httpBegin, then httpSetHeader, then httpGet or httpPost on one pending request; and
 * httpBeginGetAll, then httpAddUrl, then httpGetAll for a batch. Each send stores sourceHref as
 * currentUrl, and the listeners drop replies once a newer call has replaced it. Results are read
 * back with getHttpRes or httpGetResCount/httpGetResAtIndex after onComplete. Subclasses decide
 * cookie use and what completion does.
 */
package com.calbelio.vdownloader.browser;

import android.util.Log;
import android.webkit.CookieManager;

import com.calbelio.vdownloader.utils.HttpTask;

import java.util.ArrayList;

public abstract class JsHttpBridge {

    String currentUrl;
    String responseBody;

    HttpTask pendingRequest;
    ArrayList<HttpTask> requestBatch;

    public void httpReq(String url,String sourceHref){
        Log.w("JSHttp", "httpReq:" + sourceHref + "->"+url);
        currentUrl=sourceHref;
        // Cleared so getHttpRes returns null until this request answers; httpGet and httpPost do
        // not clear it, so an earlier body stays visible until their reply.
        responseBody=null;
        HttpTask t = new HttpTask();
        t.useBrowser=useCookies();
        t.getAsync(url, new HttpReqCallback(this, sourceHref));
    }

    public String getHttpRes(){
        Log.w("JSHttp", "getHttpRes:" + (responseBody == null ? 0 : responseBody.length()));
        return responseBody;
    }

    public void httpBegin(String url){
        Log.w("JSHttp","JSHttp.httpBegin="+url);
        pendingRequest = new HttpTask();
        pendingRequest.url=url;
        pendingRequest.useBrowser=useCookies();
    }

    public String httpGetCookie(String url){
        return CookieManager.getInstance().getCookie(url);
    }

    public void httpSetHeader(String key,String value){
        Log.w("JSHttp","JSHttp.httpSetHeader="+key+":"+value);
        // Needs httpBegin first; otherwise pendingRequest is null and this throws.
        pendingRequest.headers.add(key,value);
    }

    public void httpGet(String sourceHref){
        Log.w("JSHttp","JSHttp.httpGet="+sourceHref);
        currentUrl=sourceHref;
        pendingRequest.getAsync(pendingRequest.url,new HttpGetCallback(this, sourceHref));
    }

    public void httpPost(String postBody,String sourceHref){
        Log.w("JSHttp","JSHttp.httpPost="+postBody);
        currentUrl=sourceHref;
        pendingRequest.postAsync(pendingRequest.url,postBody,new HttpPostCallback(this, sourceHref));
    }

    public void httpBeginGetAll(){
        requestBatch=new ArrayList<>();
    }

    public void httpAddUrl(String url){
        HttpTask t = new HttpTask();
        t.url=url;
        t.useBrowser=useCookies();
        requestBatch.add(t);
    }

    public void httpGetAll(String sourceHref){
        currentUrl=sourceHref;
        // Each task gets its own listener, and each reply rechecks the whole batch; an empty batch
        // starts nothing, so onComplete is never called.
        for(HttpTask t:requestBatch){
            t.getAsync(t.url, new HttpGetAllCallback(this, sourceHref));
        }
    }

    public int httpGetResCount(){
        return requestBatch.size();
    }

    /**
     * An out-of-range index returns null instead of throwing; a task that has not answered also
     * gives null.
     */
    public String httpGetResAtIndex(int index){
        try{
            return requestBatch.get(index).responseBody;
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns at the first task whose done flag is unset, so only a reply that finds every task
     * done reaches onComplete.
     */
    void checkAllDone(String sourceHref){
        for(HttpTask t:requestBatch){
            if(!t.done){
                return;
            }
        }
        onComplete(sourceHref);
    }

    abstract protected void onComplete(String sourceHref);

    abstract protected boolean useCookies();

}
