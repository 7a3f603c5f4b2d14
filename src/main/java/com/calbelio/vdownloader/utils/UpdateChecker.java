/*
 * Checks the server for a newer app version, offers it in a dialog, downloads the APK with
 * progress reporting and starts its install. It also applies other switches and menu data that
 * come with the same reply. handleUpdateResponse stores the version, the force flag and the URLs
 * in fields and AppSettings, then either compares versions at once for a manual check or defers to
 * checkPeriodically's minimum-version and weekly-reminder rules. The dialog's button listeners,
 * DownloadThread and UpdateHandler all work on this object's fields. The thread writes
 * downloadProgress and posts numbered messages, which the handler turns into progress updates,
 * installation, process exit or a failure notice.
 */
package com.calbelio.vdownloader.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.ads.AdGate;
import com.calbelio.vdownloader.codecinstall.VideoSoManager;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.home.Menu;
import com.calbelio.vdownloader.home.MenuStorage;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.player.decrypt.DecrypterSoUpdater;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONObject;

public class UpdateChecker {
	ProgressBar progressBar;
	String latestVersion;
	private String apkFileName;
	String downloadUrl;
	String gpSwitch;
	String gpUrl;
	private String downloadDir;
	/**
	 * Last percentage reported to the handler; the download loop posts a new update only after
	 * progress rises at least 2 points above it.
	 */
	int downloadProgress = 0;
	/**
	 * Checked by the download loop after each written chunk; once true, the loop stops and closes
	 * both streams.
	 */
	boolean cancelRequested = false;
	/**
	 * When true the update cannot be skipped. The cancel button reads Exit, the progress dialog
	 * has no Cancel button, progress goes to the dialog's bar instead of a notification, and the
	 * process is killed two seconds after the installer opens.
	 */
	boolean forceUpdate = false;
	private String updateContent;
	protected WapkaApplication app;
	private Dialog progressDialog;
	boolean manualCheck;
	NotificationManager notificationManager;
	int notificationId = 1;
	Notification notification;
	/**
	 * The Handler is created with no looper argument, so it binds to the thread that constructs
	 * UpdateChecker, and messages from DownloadThread are handled on that thread.
	 */
	private Handler handler = new UpdateHandler(this);
	Activity activity;

	public void onUpdateCompleted() {

	}

	public UpdateChecker(Activity activity) {
		this.activity = activity;
		app = WapkaApplication.getInstance();
	}

	/**
	 * Records whether the check is manual and asks the server (url_update); the reply goes to
	 * handleUpdateResponse on the main thread, then onUpdateCompleted, which does nothing unless
	 * overridden.
	 */
	public void checkUpdate(boolean isManual) {
		manualCheck = isManual;
		ApiRequest request = new ApiRequest();
		request.setup("url_update", 0, new ApiRequest.ResponseValidator() {
			@Override
			public boolean validate(String response) {
				handleUpdateResponse(response);
				onUpdateCompleted();
				return false;
			}
		});
		request.execute2();
	}

	public void checkPeriodically() {
		String lastVer = AppSettings.getSetting("applastver");
		String minVer = AppSettings.getSetting("appminver");
		String currentVer = AppSettings.getSetting("appver");
		if (lastVer != null && !lastVer.equals("")&&currentVer.compareTo(lastVer) != 0) {
			if (minVer != null && !minVer.equals("") && compareVersions(minVer, currentVer) > 0) {
				forceUpdate = true;
				showUpdateDialog();
			} else if (AppSettings.getBoolean("@pau", true)) {
					int updateTime = AppSettings.getInt("@put");
					long timeInSeconds = new Date().getTime() / 1000;
					int timeDiff = updateTime - (int) timeInSeconds;
					// Compares the absolute gap in seconds with 604800, which is seven days. For
					// example, a stored time 8 days ago gives a gap of 691200, so the time is
					// reset to now and the dialog shows; a stored time in the future also counts
					// once it is more than a week away.
					if ((timeDiff < 0 ? -timeDiff : timeDiff) > 86400 * 7) {
						AppSettings.setInt("@put", (int) timeInSeconds);
						showUpdateDialog();
					}
			}
		}
	}

	/**
	 * Uses only replies with status 1. A data object fills the fields and AppSettings and builds
	 * the APK file name. A manual check then shows the dialog or an "already latest" toast; an
	 * automatic check runs checkPeriodically instead. Ad switches and menu data are applied
	 * afterwards in both cases. Any exception is logged and skips every step after it.
	 */
	public void handleUpdateResponse(String content) {
		try {
			JSONObject jo = new JSONObject(content);
			if (jo != null && jo.has("status") && jo.getInt("status") == 1) {
				if (jo.has("resetup")) {
					int reSetup = jo.getInt("resetup");
					// A resetup value of 1 makes this device send its device info again through
					// CheckinManager.
					if (reSetup == 1) {
						new CheckinManager(activity).sendDeviceInfo();
					}
				}
				if (jo.has("data")) {
					JSONObject data = jo.optJSONObject("data");
					latestVersion = data.optString("appver");
					updateContent = data.optString("content");
					forceUpdate = data.optBoolean("isforce", false);
					gpSwitch = data.optString("gp_switch");
					gpUrl = data.optString("gp_url");
					AppSettings.setSetting("applastver", latestVersion);
					if (forceUpdate) {
						// A forced release also becomes the stored minimum version, so later
						// checkPeriodically calls keep forcing it until the installed version
						// reaches it.
						AppSettings.setSetting("appminver", latestVersion);
					}

					// For example, app name "My App" and version 2.1 give "My App_2.1.apk", which
					// becomes "My_App_2.1.apk" after sanitizing.
					apkFileName = activity.getResources().getString(R.string.app_name) + "_" + latestVersion + ".apk";
					apkFileName = sanitizeFileName(apkFileName);
					downloadUrl = data.optString("url");
					String currentVer = AppSettings.getSetting("appver");
					if (manualCheck) {
						if (compareVersions(latestVersion, currentVer) > 0) {
							showUpdateDialog();
						} else {
							Toast.makeText(activity, R.string.update_latest, Toast.LENGTH_LONG).show();
						}
					} else {
						checkPeriodically();
					}
					applyAdSwitches(data.optJSONObject("switch"));
					JSONObject menuData=data.optJSONObject("menu");					
					applyMenu(menuData);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the update dialog at 85% of screen width, showing the version and the release notes
	 * when present. The Cancel and OK buttons get listeners that hold this checker and the dialog.
	 * The back key can dismiss the dialog, but touches outside it cannot.
	 */
	private void showUpdateDialog() {
		com.calbelio.vdownloader.utils.AnalyticsManager.getInstance().track("update");
		View versionView = LayoutInflater.from(activity).inflate(R.layout.update_dialog, null);
		final Dialog updateDialog = new Dialog(activity, R.style.TransparentDialog);
		updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		updateDialog.setCancelable(true);
		updateDialog.setCanceledOnTouchOutside(false);
		updateDialog.setContentView(versionView);


		final DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Config dialog layout based on the metrics
		WindowManager.LayoutParams dialogLayoutParams = updateDialog.getWindow().getAttributes();
		dialogLayoutParams.width = (int) (metrics.widthPixels * 0.85);

		if (forceUpdate) {
			Button exit = (Button) versionView.findViewById(R.id.btnCancel);
			exit.setText(activity.getString(R.string.exit));
		}
		TextView tvVersion = (TextView) versionView.findViewById(R.id.tv_update_version);
		tvVersion.setText("Version:" + this.latestVersion);
		TextView tvDes = (TextView) versionView.findViewById(R.id.tv_update_des);
		if (this.updateContent != null && !this.updateContent.equals("")) {
			tvDes.setText(this.updateContent);
		}


		versionView.findViewById(R.id.btnCancel).setOnClickListener(new UpdateRejectListener(this,updateDialog));
		versionView.findViewById(R.id.btnOK).setOnClickListener(new UpdateConfirmListener(this, updateDialog));

		updateDialog.show();
	}

	/**
	 * Streams downloadUrl into apkFileName inside downloadDir on external storage in 1 KB chunks.
	 * It posts message 1 for progress, 2 when the stream ends and 4 on any exception. If external
	 * storage is not mounted, nothing is downloaded and no message is sent.
	 */
	private class DownloadThread extends Thread {
		@Override
		public void run() {
			try {
				String sdcard = Environment.getExternalStorageState();
				if (sdcard.equals(Environment.MEDIA_MOUNTED)) {
					// installApk rebuilds the file path from this field, so it must be set before
					// message 2 is handled.
					downloadDir = Environment.getExternalStorageDirectory() + "/";
					downloadDir += "download";
					URL url = new URL(downloadUrl);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.connect();
					// 获取文件大小
					int totalSize = conn.getContentLength();

					// 创建输入流
					InputStream is = conn.getInputStream();
					File file = new File(downloadDir);
					if (!file.exists()) {
						file.mkdir();
					}
					File apkFile = new File(downloadDir, apkFileName);
					// 创建输出流
					FileOutputStream fos = new FileOutputStream(apkFile);
					int count = 0;
					byte buf[] = new byte[1024];

					do {
						int numRead = is.read(buf);
						count += numRead;
						// Percent of the reported content length; for example 51200 of 1024000
						// bytes gives 5.
						int progress = (int) (((float) count / totalSize) * 100);
						// 更新进度
						if (progress - downloadProgress >= 2) {
							downloadProgress = progress;
							handler.sendEmptyMessage(1);
						}
						// read returns -1 at end of stream; the loop treats that as completion and
						// asks the handler to install.
						if (numRead <= 0) {
							handler.sendEmptyMessage(2);
							break;
						}
						fos.write(buf, 0, numRead);
					} while (!cancelRequested);

					fos.close();
					is.close();
				}
			} catch (Exception e) {
				handler.sendEmptyMessage(4);
				e.printStackTrace();
			}
			// In forced mode the progress dialog is dismissed here, whether the download
			// succeeded, failed or was cancelled.
			if (forceUpdate) {
				progressDialog.dismiss();
			}
		}

	}

	/**
	 * Shows a non-cancelable progress dialog, with a Cancel button only for optional updates, then
	 * starts the download thread. progressBar is assigned before the thread starts, because
	 * message 1 uses it in forced mode.
	 */
	final void showDownloadProgress() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("Downloading...");
		View progressView = LayoutInflater.from(activity).inflate(R.layout.softupdate_progress, null);
		progressBar = (ProgressBar) progressView.findViewById(R.id.update_progress);
		builder.setView(progressView);
		if (!forceUpdate) {
			builder.setNegativeButton(R.string.cancel, new UpdateLaterListener(this));
		}
		this.progressDialog = builder.create();
		this.progressDialog.setCancelable(false);
		this.progressDialog.setCanceledOnTouchOutside(false);
		this.progressDialog.show();
		new DownloadThread().start();// new thread for downloading
	}

	/**
	 * Opens the system package installer only if the downloaded file exists and isSignedAsThisApp
	 * accepts it; otherwise nothing happens. For a forced update it also schedules message 3 two
	 * seconds later, which kills the process.
	 */
	final void installApk() {
		File pdfile = new File(downloadDir, apkFileName);
		if (pdfile.exists() && isSignedAsThisApp(pdfile)) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(Uri.parse("file://" + pdfile.toString()), "application/vnd.android.package-archive");
			activity.startActivity(i);

			if (forceUpdate) {
				handler.sendEmptyMessageDelayed(3, 2000);
			}
		}
	}	

	private String sanitizeFileName(String apkFileName) {
		return apkFileName.replaceAll(" ", "_");
	}

	/**
	 * Compares dot-separated versions part by part, padding the shorter one with "0". A pair of
	 * parts is compared as numbers when both parse as longs, and as strings otherwise. For example
	 * "1.10" against "1.9" compares 10 with 9 and is positive, "2.0" against "2" gives 0, and
	 * "1.2b" against "1.2a" compares "2b" with "2a" as strings. The callers shown use only the
	 * sign of the result.
	 */
	public static int compareVersions(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String x = i < pa.length ? pa[i] : "0";
			String y = i < pb.length ? pb[i] : "0";
			int c;
			try {
				c = Long.valueOf(x.trim()).compareTo(Long.valueOf(y.trim()));
			} catch (NumberFormatException e) {
				c = x.compareTo(y);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	/**
	 * Accepts the archive only when it declares this app's package name and its signature array
	 * equals the installed app's, element by element and in the same order. Missing package info,
	 * missing or empty archive signatures, or any exception give false.
	 */
	private boolean isSignedAsThisApp(File apk) {
		try {
			PackageManager pm = activity.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || installed == null) {
				return false;
			}
			Signature[] archiveSigs = archive.signatures;
			Signature[] installedSigs = installed.signatures;
			if (archiveSigs == null || installedSigs == null || archiveSigs.length == 0) {
				return false;
			}
			return activity.getPackageName().equals(archive.packageName) && Arrays.equals(archiveSigs, installedSigs);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private void applyAdSwitches(JSONObject jsonSwitch) {
		if (jsonSwitch != null) {
			String show9App = jsonSwitch.optString("show_9apps_sdk");
			String download9App = jsonSwitch.optString("download_9apps_silent");
			String showBanner = jsonSwitch.optString("show_9apps_banner");
			String showPopAd = jsonSwitch.optString("show_9apps_pop");
			String youtubeSearchMode = jsonSwitch.optString("youtube_search_mode");
			AppSettings.setSetting("youtube_search_mode", youtubeSearchMode);
			String likeMode = jsonSwitch.optString("like_mode");
			AppSettings.setSetting("like_mode", likeMode);
			String apkUrl = jsonSwitch.optString("9app_url");
			if (apkUrl != null && apkUrl.startsWith("http://")) {
				Prefs.saveString("9app_url", apkUrl);
				NineAppInstaller.promptInstall(activity);
			}
			String adParbat = jsonSwitch.optString("ad_parbat");
			if (adParbat != null && !adParbat.equals("")) {
				String parbatStr = AppSettings.getSetting("ad_parbat");
				// AdGate.init runs only when no ad_parbat value was stored before; the new value
				// is saved right after, so later replies of "1" do not initialize it again.
				if ((parbatStr == null || parbatStr.equals("")) && adParbat.equals("1")) {
					AdGate.init();
				}
				AppSettings.setSetting("ad_parbat", adParbat);
			}
			
			//videoso
			String updateTime=jsonSwitch.optString("videoso_time");
			VideoSoManager.checkSoUpdate(activity, updateTime);
			
			//decrypterso
			updateTime=jsonSwitch.optString("decrypt_so_time");
			DecrypterSoUpdater.getInstance().checkAndUpdate(updateTime);
			
		}
	}



		
	/**
	 * Saves a Menu built from the reply, or passes null when the reply has none. Then it calls
	 * enableMenuDrawer on the main activity's home helper when both are available.
	 */
	private void applyMenu( JSONObject json){
		Menu menu=null;
		if(json!=null){
			String type=json.optString("type");
			String title=json.optString("title");
			String iconUrl=json.optString("icon");
			String webUrl=json.optString("url");
			
			menu=new Menu(type, title, iconUrl, webUrl);			
		}
		
		MenuStorage.saveMenu(menu);
		MainActivity activity=WapkaApplication.getInstance().getMainActivity();
		if(activity!=null&&activity.getHomeHelper()!=null){
			activity.getHomeHelper().enableMenuDrawer();
		}				
	}
	/**
	 * Opens gpUrl from the last server reply, limited by setPackage to the store app. If that app
	 * is missing, startActivity throws and the error is only logged.
	 */
	final void openPlayStore() {
		try {
			Intent marketIntent = new Intent(Intent.ACTION_VIEW);
			marketIntent.setData(Uri.parse(gpUrl));
			marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			marketIntent.setPackage("com.android.vending");
			activity.startActivity(marketIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	final void addDownloadTask(String title,String url,String cookie,String posterUrl){
		// A null from createTask is treated as "the task already exists"; any other result shows
		// the added-to-downloads toast.
		if(DownloadClient.getInstance().createTask(url, title, cookie, "vidmate", posterUrl,null)==null){
			Toast.makeText(WapkaApplication.getInstance().getApplicationContext(), "Task exist",Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(WapkaApplication.getInstance().getApplicationContext(), R.string.download_add,Toast.LENGTH_SHORT).show();
		}
	}

}
