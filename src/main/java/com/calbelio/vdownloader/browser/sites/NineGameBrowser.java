/*
 * Browser for one fixed site, like NineAppsLiteBrowser but with the home button left visible. It
 * loads the start page under its own page type and switches the loading bar and reload button with
 * progress.
 */
package com.calbelio.vdownloader.browser.sites;

import android.view.View;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.browser.BrowserActivityView;

public class NineGameBrowser extends BrowserActivityView {

	
	protected NineGameBrowser() {
		super(null);
	}

	@Override
	protected void initWebView() {
		super.initWebView();
		findView(R.id.layBroswerTitle).setVisibility(View.GONE);
		findView(R.id.btnMore).setVisibility(View.GONE);
		
		loadPage("http://lite.9gamevn.com/?ch=lite_vidmate&text=lite_vidmate", "9game");
	}
	
	@Override
	protected void onProgressChanged2(int progress) {
		View progressBar = findView(R.id.loadingBar);
		// Any progress under 100 counts as loading: the bar is shown and the button is tagged
		// "stop"; exactly 100 hides the bar and restores refresh.
		if(progress < 100){
			progressBar.setVisibility(View.VISIBLE);
            reloadButton.setTag("stop");
            reloadButton.setImageResource(R.drawable.browser_stop_selector);
		}else{
			progressBar.setVisibility(View.GONE);
            reloadButton.setTag("refresh");
            reloadButton.setImageResource(R.drawable.browser_refresh_selector);
		}
	}

}
