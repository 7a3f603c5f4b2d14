/*
 * Base class for URL loaders: every load call starts a new thread running AnalyticsRunnable.
 * Subclasses decide which URLs to intercept and react to URL changes.
 */
package com.calbelio.vdownloader.browser;

public abstract class UrlLoader {
	public void load(String url){
		new Thread(new AnalyticsRunnable(this, url)).start();
	}
	
	public abstract boolean shouldInterceptUrl(String url);
	public abstract void onUrlChanged(String url);
	
	
	public interface LoadCallback{
		void onResult(String type, String info);
		
		void onProgress(int currentSize, int totalSize, String state);
	}

	/**
	 * Receives result and progress reports. It is null until assigned.
	 */
	public LoadCallback callback;


}
