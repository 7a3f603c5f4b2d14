/*
 * A browser view used as one tab inside MultiPageBrowser. Its page-stack overrides do nothing and
 * isTop and isRoot report false, so the tab's back history is driven through refreshPage and
 * goBackPage2.
 */
package com.calbelio.vdownloader.browser.tabs;

import android.content.Context;

import com.calbelio.vdownloader.browser.BrowserActivityView;

public class BrowserTab extends BrowserActivityView{
	/**
	 * Set by MultiPageBrowser.addTab from the opener's isUdisk flag.
	 */
	boolean openViaAdBlock;

	public BrowserTab(Context context) {
		super(context);
	}

	/**
	 * True only when a WebView exists and can go back in its history.
	 */
	public boolean refreshPage() {
		return webView == null ? false : webView.canGoBack();
	}
	
	public void goBackPage2(){
		if (webView != null) {
			webView.goBack();
			updateNavButtons();
		}
	}

	@Override
	public boolean isTop() {
		return false;
	}

	@Override
	public void onPrepare() {
	}

	@Override
	protected void onOpened() {
	}

	@Override
	public void showAsRoot() {
	}

	@Override
	public void hideAndShowPrevious(boolean destroy) {
	}

	@Override
	public void goBack() {
	}

	@Override
	public boolean isRoot() {
		return false;
	}

	@Override
	public void close(boolean showPrevious) {
	}

}
