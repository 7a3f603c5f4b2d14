/*
 * Front end for a search. search first tries FileCache under a key built from title, category and
 * source, and returns a hit straight to the listener. On a miss, the linked YoutubeSearchDialog
 * runs the search, and its results come back through cacheAndNotify, which stores and forwards
 * them.
 */
package com.calbelio.vdownloader.browser.search;

import android.content.Context;
import android.os.Handler;

import com.calbelio.vdownloader.network.FileCache;

public class YoutubeSearchLoader {
    protected Context context;
    Handler handler = new Handler();
    YoutubeSearchDialog searchDialog;
    FileCache cacheStore = FileCache.getInstance();

    public static interface ResultListener {
        void postVideoError(String json, String msg);
        void postSearchInfo(String text);
    }
    public YoutubeSearchLoader(Context ctx, ResultListener listener) {
        this.context = ctx;
        this.listener = listener;

        searchDialog = new YoutubeSearchDialog(context);
        // This back-link is what lets the dialog's hasNoLoader checks pass.
        searchDialog.searchLoader = this;
    }

    ResultListener listener;
    public void setListener(ResultListener listener){
        this.listener = listener;
    }

    String title, category, source;
    String cacheKey;
    String buildCacheKey(){
        // Only the concatenation counts: title "ab" with category "c" gives the same key as "a"
        // with "bc", and null fields concatenate as null.
        return "ys" + (title+category+source).hashCode();
    }


    /**
     * 搜索youtube
     */
    public void search(String _title, String _category, String src){
        this.title = _title;
        this.category = _category;
        this.source = src;

        this.cacheKey = buildCacheKey();
        String data = cacheStore.readFile(cacheKey, 120*60);
        // With cached data but no listener, the search still runs.
        if(data != null && listener != null){
            listener.postSearchInfo(data);
        }else{
            searchDialog.startSearch();
        }
    }

    void cacheAndNotify(String data){
        cacheStore.writeFile(cacheKey, data);
        if(listener != null){
            listener.postSearchInfo(data);
        }
    }


}
