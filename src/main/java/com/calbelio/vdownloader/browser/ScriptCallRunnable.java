/*
 * Parses a JSON text from the page into query params and reads its url, extra and callBack keys.
 * It then asks the main activity to show the video dialog, and JsResultListener sends the result
 * back to the page's named JavaScript callback.
 */
package com.calbelio.vdownloader.browser;

import com.calbelio.vdownloader.utils.QueryParams;

class ScriptCallRunnable implements Runnable{
	final BrowserActivityView.JsBridge instance;
				
	final String url;
	ScriptCallRunnable(BrowserActivityView.JsBridge instance,String url){
		this.instance=instance;
		this.url=url;
	}
	@Override
	public void run(){
		QueryParams params = new QueryParams();
		params.addFromJsonText(url);
		String value = params.getValue("url");
		String extra = params.getValue("extra");
		String callback = params.getValue("callBack");
		
		JsResultListener listener = new JsResultListener(this,callback);
		instance.browser.activity.showVideoDialog(value, extra,listener);
	}
}
