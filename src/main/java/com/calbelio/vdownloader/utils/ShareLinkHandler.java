/*
 * Turns incoming share links into screens or downloads in MainActivity. A first-install check, an
 * fbOpenData intent extra and a jsOpenData p value each send a share_get request, and the callback
 * passes its response to handleShareData. That method decrypts the payload and, depending on its
 * type, opens a browser tab, a detail page, the zapya view or an online channel, or it queues a
 * download. A jsOpenData extra without p can instead open a web page or queue a download directly.
 * Static helpers read a channel tag from the newest copy of this app's APK in the external
 * download folders.
 */
package com.calbelio.vdownloader.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.favhis.ShareHelper;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.recommend.fullmovie.MovieDetailPage;
import com.calbelio.vdownloader.recommend.music.MusicDetailPage;
import com.calbelio.vdownloader.recommend.tvshow.TvShowDetailPage;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ShareLinkHandler {
	
	/**
	 * Package-private so the callback and runnable classes can use it for toasts and navigation.
	 */
	MainActivity activity;
	
	public ShareLinkHandler(MainActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Runs once per install: first_install is written before any request, so later calls do
	 * nothing even if the lookup fails. A request is sent only when a navid value is stored, and
	 * it goes out as hash.
	 */
	public void checkFirstInstall() {
		String installed = AppSettings.getSetting("first_install");
		if(installed==null || installed.equals("")) {
			AppSettings.setSetting("first_install", "ok");
			String hash = AppSettings.getSetting("navid");
			if(hash!=null && !hash.equals("")) {
				ApiRequest request = new ApiRequest();
				request.setup("share_get", 0, new FirstInstallShareCallback(this));
				request.params.addParam("hash", hash);
				request.execute2();
			}
		}
	}
	
	/**
	 * A missing intent or an empty fbOpenData extra is ignored; otherwise the result arrives later
	 * through OpenIntentShareCallback.
	 */
	public void handleOpenIntent(Intent intent) {
		if(intent == null)
			return;
		String fbOpenData = intent.getStringExtra("fbOpenData");
		if(fbOpenData==null || fbOpenData.equals(""))
			return;
		ApiRequest request = new ApiRequest();
		request.setup("share_get", 0, new OpenIntentShareCallback(this));
		request.params.addParam("p", fbOpenData);
		request.execute2();
	}
	
	/**
	 * Acts only when the JSON status is "1"; the data field is decrypted into a JSON object
	 * holding type and skey. Any other status is ignored, and failures to parse or decrypt are
	 * printed and swallowed.
	 */
	void handleShareData(String fbOpenData) {
		try {
			if(fbOpenData==null || fbOpenData.equals(""))
				return;
			JSONObject shareResult = new JSONObject(fbOpenData);
			String status = shareResult.optString("status");
			if(status!=null && status.equals("1")) {
				String data = shareResult.optString("data");
				data = CryptoUtil.decrypt(data);
				JSONObject shareInfo = new JSONObject(data);
				String type = shareInfo.optString("type");
				String skey = shareInfo.optString("skey");
				if(type.equals(ShareHelper.ShareType.site.toString())) {
					AppSettings.setSetting("guide_download_btn", "ok");
					activity.openBrowserTab(skey, "url", true, MainActivity.Tab.share.toString(), null);
				} else if(type.equals(ShareHelper.ShareType.online.toString())) {
					requestOnlineChannel(skey);
				} else if(type.equals(ShareHelper.ShareType.zapya.toString())) {
					activity.getZapyaHelper().hideAndShowPrevious(true);
					AnalyticsManager.getInstance().track("zapya_add");
				} else if(type.startsWith("wapkapid-")) {
					JSONObject jitem = shareInfo.optJSONObject("wapka");
					VideoItem item = new VideoItem();
					item.put("#title", jitem.optString("vtitle"));
					item.put("@url", jitem.optString("vdownloadurl"));
					item.put("pageUrl", jitem.optString("vpageurl"));
					item.put("#picture_default", jitem.optString("vthumburl"));
					item.assignHash("wapka");
					item.buildName();
					Handler handler = new Handler();
					// The download and its toast run 2000 ms later through a Handler on the
					// calling thread's Looper.
					handler.postDelayed(new ShareDownloadRunnable(this, item), 2000);
				} else if(type.equals(ShareHelper.ShareType.fullmovie.toString())) {
					new MovieDetailPage(activity, skey, MainActivity.Tab.share.toString()).hideAndShowPrevious(true);
				} else if(type.equals(ShareHelper.ShareType.music.toString())) {
					new MusicDetailPage(activity, skey, MainActivity.Tab.share.toString()).hideAndShowPrevious(true);
				} else if(type.equals(ShareHelper.ShareType.tvshow2.toString())) {
					new TvShowDetailPage(activity, skey).hideAndShowPrevious(true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends skey as channel_id; OnlineChannelCallback then shows the channel page.
	 */
	private void requestOnlineChannel(String channel_id) {
		ApiRequest request = new ApiRequest();
		request.setup("get_online", 0, new OnlineChannelCallback(this));
		request.params.addParam("channel_id", channel_id);
		request.execute2();
	}
	
	/**
	 * Takes the text after the last underscore of the newest matching APK name and cuts it at the
	 * first dot. If that text starts and ends with w, the part between is returned. For example,
	 * app_1_wabcw.apk gives abc. A name with no underscore, a bare ww, or any error gives null.
	 */
	public static String findApkChannel(Context context) {
		try {
			File myFile = findLatestApkFile(context);
			if(myFile != null) {
				String filename = myFile.getName();
				if(filename.contains("_")) {
					String[] split = filename.split("_");
					String lastFrag = split[split.length-1];
					lastFrag = lastFrag.split("\\.")[0];
					if(lastFrag != null && lastFrag.startsWith("w") && lastFrag.endsWith("w")) {
						String channel = lastFrag.substring(1, lastFrag.length()-1);
						if(channel != null && !channel.equals(""))
							return channel;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Collects .apk files in Download and ExampleDownloads under external storage whose package
	 * name equals this app's. It returns the one modified most recently, or null when nothing
	 * matches or there is no package manager.
	 */
	public static File findLatestApkFile(Context context) {
		File theMyApkFile = null;
		PackageManager pm = context.getPackageManager();
		if (pm != null) {
			List<File> allApkFiles = new ArrayList<File>();
			String[] dirToScan = new String[] { "/Download", "/ExampleDownloads"};
			String path = Environment.getExternalStorageDirectory().toString();
			for (int i = 0; i < dirToScan.length; i++) {
				File dir = new File(path + dirToScan[i]);
				if (dir != null && dir.exists() && !dir.isFile()) {
					File[] bunch = dir.listFiles();
					if (bunch != null && bunch.length > 0) {
						for (File f : bunch) {
							if (f == null)
								continue;
							if (!f.isFile())
								continue;
	
							if (f.getName().endsWith(".apk")) {
								PackageInfo pkinfo = pm
										.getPackageArchiveInfo(
												f.getAbsolutePath(),
												PackageManager.GET_ACTIVITIES);
								if (pkinfo != null) {
									String apkPackageName = pkinfo.packageName;
									if (apkPackageName.equals(context
											.getPackageName())) {
										allApkFiles.add(f);
									}
								}
							}
						}
					}
				}
			}
			for(File f : allApkFiles) {
				if(theMyApkFile == null) {
					theMyApkFile = f;
				} else {
					Date fileModValue = new Date(f.lastModified());
					Date theMyFileModValue = new Date(theMyApkFile.lastModified());
					// after is strict, so when two timestamps are equal the file found first is
					// kept.
					if(fileModValue.after(theMyFileModValue)) {
						theMyApkFile = f;
					}
				}
			}
		}
		return theMyApkFile;
	}
	
	/**
	 * The jsOpenData extra is JSON. A non-empty p goes to share_get like the other entry points;
	 * without p, the action field picks a direct path instead.
	 */
	public void handleJsOpenIntent(Intent intent) {
		if(intent == null)
			return;
		try {
			String jsOpenData = intent.getStringExtra("jsOpenData");
			if(jsOpenData==null || jsOpenData.equals(""))
				return;
			JSONObject jjsOpenData = new JSONObject(jsOpenData);
			String p = jjsOpenData.optString("p");
			if(p==null || p.equals("")) {
				
				String action = jjsOpenData.optString("action");
				if(action != null && action.equals("webview")) {
					String url = jjsOpenData.optString("url");
					if(url != null && !url.equals("")) {
						activity.openBrowserTab(url, "jsopen", true, MainActivity.Tab.share.toString(), null);
						AnalyticsManager.getInstance().track("js_open", "type", "webview");
					}
				} else {
					AnalyticsManager.getInstance().track("js_open", "type", "fastdownload");
					VideoItem item = new VideoItem();
					item.put("#title", jjsOpenData.optString("title"));
					item.put("@url", jjsOpenData.optString("file_url"));
					item.put("pageUrl", jjsOpenData.optString("page_url"));
					item.put("#picture_default", jjsOpenData.optString("image"));
					item.assignHash("wapka");
					item.buildName();
					Handler handler = new Handler();
					handler.postDelayed(new JsDownloadRunnable(this, item), 2000);
				}
				// Returning here keeps the direct paths from also sending a share_get request.
				return;
			}
			AnalyticsManager.getInstance().track("js_open", "type", "p");
			ApiRequest request = new ApiRequest();
			request.setup("share_get", 0, new JsOpenShareCallback(this));
			request.params.addParam("p", p);
			request.execute2();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
