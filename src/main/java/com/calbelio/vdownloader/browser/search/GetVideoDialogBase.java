/*
 * Base for a hidden browser dialog: the constructor inflates the layout, configures its WebViewE
 * with JavaScript on and zoom off, attaches a WebViewHelper and then calls the onInit hook.
 * Results come back through postVideoError and postSearchInfo, which post runnables to a Handler,
 * so the listener and cache run on the thread that built the object.
 */
package com.calbelio.vdownloader.browser.search;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.browser.FilterRegistry;
import com.calbelio.vdownloader.browser.UrlFilter;
import com.calbelio.vdownloader.browser.WebViewE;
import com.calbelio.vdownloader.browser.WebViewHelper;

public class GetVideoDialogBase {
	Handler handler = new Handler();
	public YoutubeSearchLoader searchLoader;

	
	Context context;
	public GetVideoDialogBase(Context context) {
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(R.layout.get_video_dlg, null);
		webView = (WebViewE)rootView.findViewById(R.id.webView);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		
		
    	webViewHelper = new WebViewHelper();
		webViewHelper.attach(webView);
		
		// Called last, so overrides can use webView and webViewHelper; it runs before any subclass
		// constructor body.
		onInit();
	}
	View rootView;
	WebViewE webView;
	
	protected void onInit() {
	}

	WebViewHelper webViewHelper;
	UrlFilter pageConfig;
	FilterRegistry pageHelper;
	boolean jsInjected;
	boolean canDownload;
	
	/**
	 * A null searchLoader makes the page and prompt callbacks return early.
	 */
	boolean hasNoLoader(){
		return searchLoader == null;
	}
	
	void runOnUi(Runnable run){
		handler.post(run);
	}
	
	void postVideoError(String errCode, String errMsg){
		runOnUi(new ErrorCallbackRunnable(this, errCode, errMsg));
	}
	
	void postSearchInfo(String text){
		runOnUi(new SearchInfoRunnable(this, text));
	}

}
