/*
 * Refreshes the download URL of an existing video task. The task's page URL is loaded in a
 * WebGetVideoDialog whose presenter is this object, and the URL that comes back through loadUrl is
 * parsed as a playlist. The matching file's download URL is written into the task, which is then
 * saved and restarted through DownloadClient. The loader is released one second after a notifying
 * cancel, via RetryRunnable.
 */
package com.calbelio.vdownloader.browser.retry;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.browser.Playlist;
import com.calbelio.vdownloader.browser.UrlFilter;
import com.calbelio.vdownloader.browser.download.DownloadDialog;
import com.calbelio.vdownloader.browser.download.WebGetVideoDialog;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.utils.AnalyticsTracker;
import com.calbelio.vdownloader.utils.UrlUtils;

public class RetryUrlBrowser extends DownloadDialog {


	Handler handler = new Handler();
	public RetryUrlBrowser(Context context) {
		super(context);
	}

	VideoTask task;
	/**
	 * Must run before loadUrl, since reflashUrl reads task.videoItem; the "retry" extra is passed
	 * to the loader as the page type.
	 */
	public void startRetry(VideoTask task){
		this.task = task;
		pageUrl = task.videoItem.getPageUrl();
		pageExtra = "retry";
		loadRetryUrl(pageUrl, pageExtra);
	}
	
	boolean isStopped(){
		return false;
	}

	WebGetVideoDialog loader;
	public String url;
	public void loadRetryUrl(String url, String type){
		this.url = url;
		loader = new WebGetVideoDialog(context);
		loader.presenter = this;
		updateProgress(0, 50, "loading");
		loader.gotoUrl(url, type);
	}
	
	/**
	 * Ignores the given url and passes on the one last handed to loadRetryUrl.
	 */
	@Override
	protected void setSource(UrlFilter site, String url, String type) {
		super.setSource(site, this.url, type);
	}
	
	@Override
	public void showError(String errCode, String errMsg) {
		super.showError(errCode, errMsg);
	}
	
	@Override
	protected void cancel(boolean notify) {
		super.cancel(notify);
		if(notify){
			scheduleClear();
		}
	}
	
	void scheduleClear(){
		if(loader != null){
			handler.postDelayed(new RetryRunnable(this), 1000);
		}
	}


	@Override
	public void loadUrl(String url) {
		// Passes the received url with the stored page URL and the site's check type, then cancels
		// without notifying, so no loader release is scheduled from here.
		reflashUrl(url, this.pageUrl, site.checkType);
		cancel(false);
	}
	
	void reflashUrl(String url, String pageUrl, String pageType){
		if(isStopped()) return;
		
		Playlist list = new Playlist(url, pageType);
		Playlist.PlaylistFile file = list.findById(task.videoItem.get("@f_id"));
		if(file == null){
			AnalyticsTracker.getInstance().trackEvent("retry-url", UrlUtils.getHost(task.videoItem.getPageUrl()), "x2-id no file");
		}
		// When the id lookup fails, falls back to the task's stored index, clamped into range:
		// index 5 with 3 files picks file 2, and index -1 picks file 0.
		if(file == null && list.getFileCount() > 0){
			int index = task.videoItem.getIndex();
			if(index < 0){
				index = 0;
			}
			if(index >= list.getFileCount()){
				index = list.getFileCount() -1;
			}
			file = list.getFile(index);
		}
		if(file == null){
			Toast.makeText(context, "Reflash url Error can not find same file!", 1).show();
		}else{
			//start retry.
			VideoItem item = file.toVideoItem();
			task.videoItem.put("@url", item.getDownloadUrl());
			// Drops any url302 entry left over from the old URL.
			task.videoItem.remove("url302");
			if(context != null) Toast.makeText(context, "Reflash url  done!", 1).show();
			
			AnalyticsTracker.getInstance().trackEvent("retry-url", UrlUtils.getHost(task.videoItem.getPageUrl()), "done");
			
			DownloadClient.getInstance().saveTask(task);
			DownloadClient.getInstance().startTask(task, false);
		}
	}
}
