/*
 * Decides whether to fetch a newer native decryption library and starts that download in the
 * background. A caller passes a version time to checkAndUpdate. It compares that time against the
 * last downloaded version and a built-in library version, both held in AppSettings. Only if the
 * time is newer than both does downloadSo build a per-type URL and queue a SimpleDownloadTask. The
 * shared downloader field stops a second download while one runs, and SoDownloadCallback clears it
 * and records the version when the task ends.
 */
package com.calbelio.vdownloader.player.decrypt;

import android.util.Log;

import com.UCMobile.Apollo.Apollo;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.download.DownloadManager;
import com.calbelio.vdownloader.download.SimpleDownloadTask;
import com.calbelio.vdownloader.player.vitamio.TimeUtils;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.CommonUtils;
import com.calbelio.vdownloader.utils.DomainManager;
import com.calbelio.vdownloader.utils.PathUtils;

import java.io.File;
import java.util.UUID;

public class DecrypterSoUpdater {
	private static DecrypterSoUpdater instance = null;
	
	SimpleDownloadTask downloader;
	
	private DecrypterSoUpdater(){
    	// Seeds the built-in library version every time the singleton is built, so shouldUpdate
    	// always has a baseline to compare against.
    	AppSettings.setSetting("decrypt_so_lib_time", "1473159138000");
	}
	
	public static DecrypterSoUpdater getInstance(){
		if(instance==null){
			synchronized (DecrypterSoUpdater.class) {
				if(instance==null){
					instance=new DecrypterSoUpdater();
				}
			}
		}
		return instance;
	}
	
	public static String getLibPath(){
		return PathUtils.getAppDataDir(WapkaApplication.getInstance())+"applibs"+File.separator+"libdecrypter.so";
	}
	
	public static String getLibDir(){
		return PathUtils.getAppDataDir(WapkaApplication.getInstance())+"applibs";
	}
	
	public void checkAndUpdate(String time){
		if(time==null||time.equals("")){
			return;
		}
		// Appends three zeros so the value has the same width as the stored ones, because
		// compareTo is a string comparison; e.g. "1473159139" becomes "1473159139000", which sorts
		// after the seeded "1473159138000".
		time=time+"000";
	    String decrypt_so_time=AppSettings.getSetting("decrypt_so_time");
		String decrypt_so_lib_time=AppSettings.getSetting("decrypt_so_lib_time");
		
		if(shouldUpdate(time,decrypt_so_time,decrypt_so_lib_time))
		{
			downloadSo(time);
		}
	}
	
	private boolean shouldUpdate(String time,String decrypt_so_time,String decrypt_so_lib_time){
		// Both conditions must hold, and an empty stored value counts as older.
		return (TimeUtils.isEmpty(decrypt_so_time) || time.compareTo(decrypt_so_time)>0)
			&& (TimeUtils.isEmpty(decrypt_so_lib_time) || time.compareTo(decrypt_so_lib_time)>0);
	}
	
	private void downloadSo(final String time)
	{
	   if(!CommonUtils.isNetworkAvailable(WapkaApplication.getInstance())){
			return;
		}
		// Only one download runs at a time; the callback nulls this field on success or failure.
		if(downloader!=null&&downloader.isDownloading())
		{
			return;
		}
		int type=Apollo.getApolloType();
		// Fallback type when Apollo reports none
		if(type==-1)
		{
			type=60;
		}
		String url=AppSettings.getSetting("url_downloadso");
		url=DomainManager.replaceDomains(url);
		url+=File.separator+type+File.separator+"libdecrypter.so";
		// A random query string makes each request URL unique.
		url+="?"+UUID.randomUUID().toString();
		String filePath=DecrypterSoUpdater.getLibPath();
		File file=new File(DecrypterSoUpdater.getLibDir());
		file.mkdirs();
		Log.i("SimpleDownload","start download so url:"+url+",filePath:"+filePath);
		SimpleDownloadTask task=new SimpleDownloadTask(url, filePath,new SoDownloadCallback(this, time));
		task.addHeader("Accept", "image/png, image/x-png, application/pdf, application/x-pdf, image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
		task.addHeader("Accept-Language", "en-GB");
		task.addHeader("Charset", "UTF-8");
		task.addHeader("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
		task.addHeader("Connection", "Keep-Alive");
		downloader=task;
		DownloadManager.getInstance().addTask(task);
	}
	
}
