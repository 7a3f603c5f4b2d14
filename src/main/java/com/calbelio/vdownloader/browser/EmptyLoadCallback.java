/*
 * A UrlLoader.LoadCallback that does nothing and discards every result and progress update a
 * loader reports.
 */
package com.calbelio.vdownloader.browser;

class EmptyLoadCallback implements UrlLoader.LoadCallback{
	final BrowserActivityView instance;
	EmptyLoadCallback(BrowserActivityView instance){
		this.instance=instance;
	}
	@Override
	public void onResult(String type, String info) {
		
	}
	
	@Override
	public void onProgress(int progress, int max, String template) {
		
	}
}
