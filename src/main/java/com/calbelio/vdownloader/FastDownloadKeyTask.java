/*
 * Finds the navigation key off the main thread, from the "fastdownload" APK channel or else from
 * ShareLinkHandler.findApkChannel, and stores a non-empty key as the "navid" setting. It then
 * settles with WelcomeRedirectTask through launchState, so whichever of the two finishes second
 * opens MainActivity.
 */
package com.calbelio.vdownloader;

import android.os.AsyncTask;

import com.calbelio.vdownloader.utils.ApkChannelReader;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.ShareLinkHandler;

class FastDownloadKeyTask extends AsyncTask<String, String, String>{
	final WelcomeActivity welcome;
	FastDownloadKeyTask(WelcomeActivity welcome){
		this.welcome = welcome;
	}
	@Override
	protected String doInBackground(String... params) {
		String navKey = null;
		navKey = ApkChannelReader.getChannelFromApk(welcome.getApplicationContext(),"fastdownload");
		if(navKey == null || navKey.equals(""))
			navKey = ShareLinkHandler.findApkChannel(welcome.getApplicationContext());
		return navKey;
	}
	
	@Override
	protected void onPostExecute(String key){
		System.out.println("key:" + key);
		if(key != null && !key.equals(""))
			AppSettings.setSetting("navid", key);	
		// 0 means the redirect delay ran out first and is waiting for this task to finish.
		if(welcome.launchState == 0){
			welcome.openMainActivity();
		}else{
			if(welcome.launchState == 2)
				return;
		welcome.launchState=1;
		}
	}
}
