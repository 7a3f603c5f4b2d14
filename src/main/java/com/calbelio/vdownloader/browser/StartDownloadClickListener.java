/*
 * Tap handler that dismisses the dialog and loads url in the browser. It marks the page as
 * favorite when DnsClient reports the url as proxied.
 */
package com.calbelio.vdownloader.browser;

import android.view.View;

import com.calbelio.vdownloader.utils.ExitDialog;

class StartDownloadClickListener implements View.OnClickListener{
	final BrowserActivityView.WebClient instance;
	final ExitDialog dialog;
					
	final String url;
	StartDownloadClickListener(BrowserActivityView.WebClient instance,ExitDialog dialog,String url){
		this.instance=instance;
		this.dialog=dialog;
		this.url=url;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		
		instance.browser.onProgressChanged2(100);
		instance.browser.onProgressChanged2(0);
		
		// This listener only ever sets isFavorite to true and never clears it.
		if(DnsClient.getInstance().isProxied(url)){
			instance.browser.isFavorite = true;
		}
		
		instance.browser.pageUrl = url;
		// Headers are set for url before extraHeaders is read for the load.
		instance.browser.setHeaders(url);
		instance.browser.
			loadUrlWithHeaders(url,instance.browser.extraHeaders);
	
	}
}
