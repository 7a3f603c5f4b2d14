/*
 * Holds app-wide settings as a process-wide singleton map of string keys to string values, built
 * once by init. Keys named in prefKeys are read from and written to a private SharedPreferences
 * file, so they survive restarts. Other keys, apart from the computed network_type, live only in
 * the in-memory map. The constructor fills that map from a decrypted XML asset, storage paths and
 * device details. Typed getters and setters convert to and from strings around getSetting and
 * setSetting, which share one lock and notify a single optional listener on writes. init must run
 * before any accessor that reads instance.
 */
package com.calbelio.vdownloader.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.network.NetworkState;
import com.calbelio.vdownloader.settings.LanguageSelector;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AppSettings extends HashMap<String, String> {
	/**
	 * Created on the first init call; later init calls do nothing, so the Context passed first is
	 * the one kept.
	 */
	private static AppSettings instance;
	static HomeTabManager store;

	public static void init(Context ctx) {
		if (instance == null) {
			// Everything after this line goes through the static accessors, which read instance,
			// so the assignment has to come first.
			instance = new AppSettings(ctx);

			DemandManager.getInstance().applyDemand();

			store = new HomeTabManager();
			store.initRegion(ctx);

			// clientid and pref_uuid live in the same prefs file. The pref_uuid value is copied
			// only when no clientid is stored yet, and a missing pref_uuid leaves clientid unset.
			if (AppSettings.getSetting("clientid") == null) {
				String id = AppSettings.readFromPrefs("pref_uuid");
				if (id != null) {
					AppSettings.setSetting("clientid", id);
				}
			}

			int mdt = 1;
			int mdtw = 1;
			// On API 11 and later mdt is 2 and mdtw is 4; otherwise both are 1. These are
			// rewritten on every start and kept only in the map.
			if (Build.VERSION.SDK_INT >= 11) {
				mdt = 2;
				mdtw = 4;
			}
			AppSettings.setInt("mdt", mdt);
			AppSettings.setInt("mdtw", mdtw);

			// getLong returns -1 for a missing key, so a fresh install gets @dxthcw = mdtw and
			// @dxthc = mdt, while a stored positive value is kept. Both keys are in prefKeys and
			// persist.
			if (AppSettings.getLong("@dxthcw") <= 0) {
				AppSettings.setInt("@dxthcw", mdtw);
			}
			if (AppSettings.getLong("@dxthc") <= 0) {
				AppSettings.setInt("@dxthc", mdt);
			}

			// save the first time language
			if (AppSettings.getSetting("subtitle_mode") == null) {
				// This block runs only while subtitle_mode is absent and stores it as yes, so the
				// default language is saved once per prefs file.
				AppSettings.setBoolean("subtitle_mode", true);
				LanguageSelector.saveDefaultLanguage();
			}

			try {
				// A missing or empty LanguageUser falls back to the device locale's language code,
				// for example en. language is in prefKeys, so the stored value is rewritten on
				// every start.
				String setLanguage = AppSettings.getSetting("LanguageUser");
				if (setLanguage == null || setLanguage.equals("")) {
					AppSettings.setSetting("language",Locale.getDefault().getLanguage());
				}else {
					AppSettings.setSetting("language",setLanguage);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Context given to init; used for prefs, system services, assets and storage paths.
	 */
	public Context context;

	/**
	 * Later puts overwrite earlier ones: config entries can replace appver and appid, and
	 * initPaths and collectDeviceInfo then overwrite config entries that use the same keys.
	 */
	private AppSettings(Context ctx) {
		context = ctx;

		try {
			// The returned package info is not read; appver gets one fixed string when this lookup
			// succeeds and another when it throws.
			context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			this.put("appver", "2.56");
		} catch (Exception e2) {
			this.put("appver", "1.51");
			e2.printStackTrace();
		}

		// A missing or empty asset uses the built-in default id; otherwise surrounding whitespace
		// is trimmed.
		String appid = CommonUtils.readAssetText(ctx, "appid.txt");
		if (appid == null || appid.equals("")) {
			this.put("appid", "com.nemo.vidmate.app.website");
		} else {
			this.put("appid", appid.trim());
		}

		loadConfigXml();

		initPaths();

		collectDeviceInfo();
	}

	/**
	 * Routing table for getSetting and setSetting: a key listed here is stored in the prefs file,
	 * and any other key goes to the map. The lookup is a linear scan, so repeated names change
	 * nothing. To make a new setting survive restarts, add its key here.
	 */
	private static final String[] prefKeys = new String[] { "playResumeSetting",
			"gOrgLog", "M3U8Plyaer", "gPathDonload", "clientid", "ane", "uid",
			"@pau", "@put", "applastver", "appminver",

			"guide_download_btn", "scanning_mark", "sdcard_mark",
			"rating_mark", "rating_add_task", "demand", "navid",
			"search_website",

			// install time
			"install_time", "first_install", "invoke_install",

			// download setting
			"keep_download", "@pad", "@ppt",

			// vitamio
			"vitamio",
			"vitamio_forhd_setting",

			// navigations
			"nav_last_update_time", "nav_id_mark",

			// uc login
			"uc_id", "uc_st", "uc_name", "uc_type", "uc_account", "uc_avatar",
			"uc_sex",

			// movie/video favorite
			"movie_like_ids", "movie_dislike_ids",

			"@dtc", "@dxthc", "share_integral", "share_mark",

			"shake_browser", "shake_movie", "shake_music", "shake_tvshow",
			"nav_update_version",

			// adsdk
			"adsdk", "adsdk_banner", "adsdk_silent", "adsdk_pop",

			"navex_update_version",

			"add_bt_dialog",

			"CountryUser", "location", "location_user",

			"youtube_search_mode", "home_discover",

			"like_mode",

			"point_menu", "point_likeme", "guide_ver", "youtube_resolution",
			"guide_player",

			"music_player_mode",

			"@dxthcw",

			// google play setting
			"gp_youtube_dialog",

			// download mode
			"download_mode",

			"video_index",

			// ytb download quality
			"video_ytb_quality",

			"video_like_ids", "video_dislike_ids", "video_interest_dialog",

			"guide_video_top", "guide_video_refresh",

			"9apps_shortcut", "gcm_id", "gcm_senderid", "ad_parbat",

			"clipboard_data",

			// skin setting
			"skin_type",

			// subtitle
			"cc_Language", "subtitle_mode",
			// subtitle language position
			"cc_Language_pos",

			"videoso_time", "videoso_status",

			"privacy_video_verify_key", "recognize_no_media",
			"show_hidden_files", "gOrgLock"
			,
			"video_player_start_play_mode_tips","video_player_start_play_mode","private_video_filter_tips","private_video_help_tips",

			// music and video sort types
			"gMusicSongSortType","gMusicArtistSortType","gMusicAlbumSortType","gMusicFolderSortType","gVideoVideoSortType","gVideoFolderSortType","gNewAddedMusicSortType","gNewAddedVideoSortType","gPrivateVideoSortType"

			,"guide_skin_change","guide_nav","guide_location"

			,"gLocalMusicDataCount","gLocalMusicDataSize","gLocalVideoDataCount","gLocalVideoDataSize","gPrivateVideoDataCount","gPrivateVideoDataSize"

			,"music_quality","video_detail_auto_play"

			,"meme_mode","meme_first"

			,"language","LanguageUser"

			,"browser_incognito_mode","guide_music_player"

			,"music_quality","video_detail_auto_play"

			,"meme_mode","meme_first"

			,"language","LanguageUser","decrypt_so_time","decrypt_so_lib_time","guide_danmaku_botton","guide_danmaku_input","apollo" };

	/**
	 * Guards getSetting and setSetting, and the typed helpers lock through them; setHidden,
	 * getHidden and initPaths reach prefs without it.
	 */
	static Object lock = new Object();

	public static String getSetting(String key) {
		synchronized (lock) {
			// network_type is never stored; a NetworkState is built from the context on each call.
			if (key == "network_type") {
				NetworkState d = new NetworkState(instance.context);
				return d.getNetworkType();
			}

			// keys listed in prefKeys are read from the prefs file
			for (String prefKey : prefKeys) {
				if (prefKey.equals(key)) {
					return readFromPrefs(key);
				}
			}

			// the other keys are kept in memory
			return instance.get(key);
		}
	}

	/**
	 * Called from setSetting before the value is stored and while lock is held, so a getSetting
	 * call from the listener on the same thread still sees the old value.
	 */
	public interface SettingChangeListener {
		void onSettingChanged(String key, String value);
	}

	/**
	 * Only one slot: setListener replaces it, and null turns notifications off.
	 */
	SettingChangeListener listener;

	public static void setListener(SettingChangeListener l) {
		instance.listener = l;
	}

	public static void setSetting(String key, String value) {
		synchronized (lock) {
			if (instance.listener != null) {
				instance.listener.onSettingChanged(key, value);
			}

			// keys listed in prefKeys are saved to the prefs file
			for (String prefKey : prefKeys) {
				if (prefKey.equals(key)) {
					saveToPrefs(key, value);
					return;
				}
			}
			// the other keys are kept in memory
			instance.put(key, value);
		}
	}

	/**
	 * A missing key gives -1; a stored non-numeric value makes parseInt throw
	 * NumberFormatException to the caller, and getLong behaves the same.
	 */
	public static int getInt(String key) {
		String s = getSetting(key);
		return s == null ? -1 : Integer.parseInt(s);
	}

	public static long getLong(String key) {
		String s = getSetting(key);
		return s == null ? -1 : Long.parseLong(s);
	}

	public static void setInt(String key, int v) {
		setSetting(key, String.valueOf(v));
	}

	public static void setLong(String key, long v) {
		setSetting(key, String.valueOf(v));
	}

	/**
	 * Only yes, in any case, counts as true: YES gives true, no or 1 gives false, and a missing
	 * key gives dflt.
	 */
	public static boolean getBoolean(String key, boolean dflt) {
		String s = getSetting(key);
		return s != null ? s.equalsIgnoreCase("yes") : dflt;
	}

	public static void setBoolean(String key, boolean b) {
		setSetting(key, b ? "yes" : "no");
	}

	/**
	 * commit writes synchronously before returning; its boolean result is ignored.
	 */
	private static void saveToPrefs(String key, String value) {
		SharedPreferences sp = instance.context.getSharedPreferences(
				"VMDownloader", Context.MODE_PRIVATE);
		sp.edit().putString(key, value).commit();
	}

	/**
	 * Returns null when the key has never been written.
	 */
	private static String readFromPrefs(String key) {
		SharedPreferences sp = instance.context.getSharedPreferences(
				"VMDownloader", Context.MODE_PRIVATE);
		return sp.getString(key, null);
	}

	/**
	 * Hidden values are stored under the key with a # prefix, straight in prefs, skipping
	 * prefKeys, lock and listener. getSetting on the prefixed key falls through to the map and
	 * returns null.
	 */
	public static void setHidden(String key, String value) {
		saveToPrefs("#" + key, value);
	}

	public static String getHidden(String key) {
		return readFromPrefs("#" + key);
	}

	/**
	 * Each block swallows its own exception. If telephony fails, osver (put first) is kept but
	 * imei and imsi may be absent. mac_address is always put, and stays empty when there is no
	 * Wi-Fi network info or the lookup throws.
	 */
	private void collectDeviceInfo() {
		try {
			put("osver", Integer.toString(Build.VERSION.SDK_INT));
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			put("imei", tm.getDeviceId());
			put("imsi", tm.getSubscriberId());
		} catch (Exception e) {

		}

		String mac_address = "";
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null) {
				WifiManager wm = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);
				mac_address = wm.getConnectionInfo().getMacAddress();
			}
		} catch (Exception e) {

		}
		put("mac_address", mac_address);
	}

	/**
	 * The storage root is primary external storage when mounted, else the app's internal files
	 * dir. All folders sit under one app folder there, and each path ends with a separator.
	 */
	private void initPaths() {
		String base;

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			base = Environment.getExternalStorageDirectory().getAbsolutePath();
		} else {
			base = context.getFilesDir().getAbsolutePath();
		}

		String gPathDownload = base + File.separator + "VMDownloader"
				+ File.separator + "download" + File.separator;
		String gPathCache = base + File.separator + "VMDownloader"
				+ File.separator + "cache" + File.separator;
		String gPathConfig = base + File.separator + "VMDownloader"
				+ File.separator + "config" + File.separator;
		String gPathdata = base + File.separator + "VMDownloader"
				+ File.separator + "data" + File.separator;
		String gPathLog = base + File.separator + "VMDownloader"
				+ File.separator + "log" + File.separator;
		String gPathHome = base + File.separator + "VMDownloader"
				+ File.separator + "home" + File.separator;
		String gPathImage = base + File.separator + "VMDownloader"
				+ File.separator + "image" + File.separator;

		File appFolder = new File(base + File.separator + "VMDownloader"
				+ File.separator);
		if (!appFolder.exists())
			appFolder.mkdirs();

		final String PREF_DOWNLOAD_DIR = "gPathDonload";
		SharedPreferences prefs = context.getSharedPreferences("VMDownloader",
				Context.MODE_PRIVATE);
		// The stored download dir is reconciled with the current root. A value equal to the
		// internal fallback path moves to the external path once external storage is mounted. A
		// value whose StatFs total is 0 or less, as when StatFs throws for a missing card, is
		// reset. An empty or missing value is initialised. Any other value, such as a user-chosen
		// card folder, is kept.
		String setting_dir = prefs.getString(PREF_DOWNLOAD_DIR, null);

		if (setting_dir != null && !setting_dir.equals("")) {
			if (setting_dir.equals(context.getFilesDir().getAbsolutePath()
					+ File.separator + "VMDownloader" + File.separator
					+ "download" + File.separator)
					&& !gPathDownload.equals(setting_dir)) {
				prefs.edit().putString(PREF_DOWNLOAD_DIR, gPathDownload).commit();
				setting_dir = gPathDownload;
			}else if(StorageUtils.getTotalSpace(setting_dir)<=0){
			   	prefs.edit().putString(PREF_DOWNLOAD_DIR, gPathDownload).commit();
			   	setting_dir = gPathDownload; 
			}
		} else {
			prefs.edit().putString(PREF_DOWNLOAD_DIR, gPathDownload).commit();
			setting_dir = gPathDownload;
		}

		// This map copy feeds the mkdirs loop below, but getSetting reads gPathDonload from prefs
		// because it is in prefKeys. After this method the prefs always hold a non-empty value.
		this.put("gPathDonload", setting_dir);
		this.put("gPathConfig", gPathConfig);
		// The cache path is stored under the key gPathCatch, and readers must use that spelling.
		this.put("gPathCatch", gPathCache);
		this.put("gPathLog", gPathLog);
		this.put("gPathData", gPathdata);
		this.put("gPathHome", gPathHome);
		this.put("gPathImage", gPathImage);

		// 确保文件夹存在
		String[] dirs = new String[] { "gPathDonload", "gPathConfig",
				"gPathCatch", "gPathData", "gPathLog", "gPathHome",
				"gPathImage" };
		for (String key : dirs) {
			String path = get(key);
			File dir = new File(path);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		}
	}

	/**
	 * Each line gets \r\n appended, so an asset a\nb reads as a\r\nb\r\n. The result is an empty
	 * string for an empty asset and null on any error.
	 */
	public static String readAsset(String fileName) {
		String result = null;
		try {
			InputStreamReader inputReader = new InputStreamReader(
					instance.context.getResources().getAssets()
							.open(fileName));
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			result = "";
			while ((line = bufReader.readLine()) != null) {
				result += line;
				result += "\r\n";
			}
		} catch (Throwable t) {
			t.printStackTrace();
			result = null;
		}
		return result;
	}

	public static FileOutputStream openOutput(String filename)
			throws FileNotFoundException {
		// Mode 0 is Context.MODE_PRIVATE, so an existing file in the app's files dir is replaced;
		// the name may not contain a path separator.
		WapkaApplication app = WapkaApplication.getInstance();
		FileOutputStream fos = app.openFileOutput(filename, 0);
		return fos;
	}

	public static FileInputStream openInput(String filename)
			throws FileNotFoundException {
		WapkaApplication app = WapkaApplication.getInstance();
		FileInputStream fin = app.openFileInput(filename);
		return fin;
	}

	public static void deleteFile2(String filename) {
		WapkaApplication app = WapkaApplication.getInstance();
		app.deleteFile(filename);
	}

	/**
	 * True whenever an active network exists, without checking whether it is available;
	 * isNetworkConnected adds that check.
	 */
	public static boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) instance.context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() != null;
	}

	public static boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) instance.context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isAvailable();
	}

	/**
	 * Any exception reports false instead of propagating.
	 */
	public static boolean isWifiConnected() {
		try {
			ConnectivityManager cm = (ConnectivityManager) instance.context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni != null && ni.getType() == ConnectivityManager.TYPE_WIFI)
				return true;
			return false;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * The asset name and its content both pass through CryptoUtil before parsing. Any failure is
	 * logged and keeps whatever entries were already put.
	 */
	private void loadConfigXml() {
		try {
			String key = CryptoUtil.cacheFileName("conf.xml");
			String text = CommonUtils.readAssetText(context, key);
			text = CryptoUtil.decrypt(text);

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			ByteArrayInputStream input = new ByteArrayInputStream(text.getBytes());
			Document doc = db.parse(input);
			Element root = doc.getDocumentElement();

			// The break makes the outer body run at most once. Only direct child elements of the
			// root are read, and text and comment nodes are skipped. For example, <item
			// name="k">v</item> puts k -> v. An element with no child node throws, which ends the
			// scan.
			for (NodeList nodes = root.getChildNodes(), node = nodes; node.getLength() > 0; node = nodes) {
				for (int i = 0; i < node.getLength(); i++) {
					Node n = node.item(i);
					if (n.getNodeType() == Node.ELEMENT_NODE) {
						Element e = (Element) n;
						String name = e.getAttribute("name");
						String val = e.getFirstChild().getNodeValue();
						this.put(name, val);
					}
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Put after parsing, so it replaces any url_dns from the config and is set even when
		// loading fails.
		this.put("url_dns", "http://xapi.apk.vidmate.net/dns_list");
	}
}
