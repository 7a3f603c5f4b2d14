/*
 * Runs a search inside a WebView with no page of its own. The first startSearch loads a blank page
 * and injects the helper JavaScript and the YoutubeSearchConfig base and script; every call then
 * invokes the script's search function with the loader's title, source and category. The page
 * reports back through the JsBridge registered as vbrowser: search text goes through
 * postSearchInfo to the loader's cache and listener, and errors go through postVideoError. HTTP
 * responses from the bridge are fed back as JavaScript, and jsInside re-injects the scripts when
 * the page signals it.
 */
package com.calbelio.vdownloader.browser.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calbelio.vdownloader.browser.FilterRegistry;
import com.calbelio.vdownloader.browser.JsHttpBridge;
import com.calbelio.vdownloader.browser.UrlFilter;
import com.calbelio.vdownloader.utils.AnalyticsManager;

public class YoutubeSearchDialog extends GetVideoDialogBase {

	public YoutubeSearchDialog(Context context) {
		super(context);
	}

	public void startSearch(){
		if(hasNoLoader()) return;
		
		// pageConfig doubles as the injected-once flag, so later calls skip straight to
		// loadSearchPage.
		if(pageConfig == null){
			pageConfig = new YoutubeSearchConfig();
			webView.loadData("<html><body></body></html>", null, "utf-8");
			webViewHelper.injectJs(webView);
			webView.loadUrl("javascript:"+pageConfig.getBase());
			webView.loadUrl("javascript:"+pageConfig.getScript());
		}
		loadSearchPage();
	}

	void loadSearchPage(){
		if(hasNoLoader()) return;
		// Arguments go in the order title, source, category; each is escaped so that quotes or
		// line breaks in a title cannot end the string early.
		String strUrl = String.format("javascript:vid_mate_youtubesearch(\"%s\",\"%s\",\"%s\");",
				escapeJs(searchLoader.title), escapeJs(searchLoader.source), escapeJs(searchLoader.category));
		webView.loadUrl(strUrl);
	}

	// Escapes a value for use inside a double-quoted JavaScript string.
	static String escapeJs(String value){
		// Null comes back unchanged, and String.format then writes the text null into the call.
		if(value == null) return null;
		return value.replace("\\", "\\\\").replace("\"", "\\\"")
				.replace("\n", "\\n").replace("\r", "\\r");
	}
	
	
	@Override
	protected void onInit() {
		super.onInit();
		webView.setWebViewClient(new PageClient());
		webView.setWebChromeClient(new PromptClient());
    	
    	JsBridge jsBridge = new JsBridge();
    	webViewHelper.addJsInterface(jsBridge, "vbrowser");
		pageHelper = FilterRegistry.getInstance();
	}
	
	public class YoutubeSearchConfig extends UrlFilter{
		YoutubeSearchConfig(){
			checkType = "youtubesearchv2";
		}
	}
	
	class PageClient extends WebViewClient{

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every navigation is loaded in this same WebView and reported as handled.
			webView.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if(hasNoLoader()) return;
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			if(hasNoLoader()) return;
			Log.w("getSearch", "onPageFinished()" + webView.getCurrentUrl());
			super.onPageFinished(view, url);
		}
		
		
	}
	
	class PromptClient extends WebChromeClient{

		@Override
		public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
			// With no loader, the prompt is reported as handled and nothing else is done.
			if(hasNoLoader()) return true;
			if(webViewHelper.handleJsPrompt(view, url, message, defaultValue, result)){
				return true;
			}
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}
	
	}
	
	public class JsBridge extends JsHttpBridge{

		@Override
		protected boolean useCookies() {
			return false;
		}
		
		@Override
		public String toString() {
			return "vbroswer";
		}
		
		
		public void start(String url){
			AnalyticsManager.getInstance().track("analytics_start", "info", url);
		}
		
		/* js callback */
		public void setVideoInfo(String json){
			Log.w("getSearch", "vbroswer.setVideoInfo="+json.length());
		}
		
		public void setSearchInfo(String text){
			Log.w("getSearch", "vbroswer.setSerchInfo="+text.length());
			// Hands off to the Handler thread, where the text is cached and sent to the listener.
			postSearchInfo(text);
		}
		
		public void setVideoError(String json, String msg){
			Log.w("getSearch", "vbroswer.setVideoError="+json+" msg="+msg);
			postVideoError(json, msg);
		}
		
		public void setParseMsg(int level, int msgId, String msg){
		}
		
		public void setCanDownload(boolean val){
			canDownload = val;
		}
		
		public void sendLog(String code){
			AnalyticsManager.getInstance().trackCode(code);
		}
		
		/**
		 * http response
		 */
		@Override
		protected void onComplete(String result) {
			try{
				Log.w("getSearch", "vbroswer.httpRes="+result);
				
				// The response text is run as a script in the page; any exception is swallowed.
				String url = "javascript:" + result;
				webView.loadUrl(url);
				
			}catch(Exception ex){
			}
		}
		
		/**
		 * js created, do register
		 */
		public void jsInside(){
			if(hasNoLoader()) return;
			// Does nothing before startSearch has created pageConfig; after that it reloads the
			// base and script and marks jsInjected.
			if(pageConfig == null) return;
			Log.w("getSearch", "vbroswer.onJsInside");
			String url = "javascript:" + pageConfig.getBase();
			webView.loadUrl(url);
			url = "javascript:"+pageConfig.getScript();
			webView.loadUrl(url);
			jsInjected = true;
		}
		
		public void log(String msg){
			Log.w("getSearch", msg);
		}
	}
}
