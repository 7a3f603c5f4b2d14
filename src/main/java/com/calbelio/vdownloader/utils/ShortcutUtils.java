/*
 * Creates home-screen shortcuts through the launcher INSTALL_SHORTCUT broadcast and handles the
 * intents those shortcuts deliver back. addShortcut packs type, name and value extras into a
 * launch intent for MainActivity and takes the icon and title from findFavorite, which fills a
 * static built-in list of websites or TV channels on first use. handleShortcutIntent later reads
 * the same three extras and either plays a channel or opens a browser tab, so the extra keys and
 * type strings must match on both sides. Adding and clicking a shortcut are each tracked as
 * analytics events.
 */
package com.calbelio.vdownloader.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.favhis.FavoriteItem;
import com.calbelio.vdownloader.onlinetv.ChannelUtils;

import java.util.ArrayList;
import java.util.List;

public class ShortcutUtils {
	/**
	 * Type tags stored in the shortcut's "type" extra; handleShortcutIntent compares against these
	 * same fields to pick channel playback or a browser tab.
	 */
	public static String onlineTvType = "onlinetv";
	public static String browserType = "browser";
	/**
	 * Lookup tables that stay null until the first findFavorite call for the matching type, then
	 * are kept in the static field.
	 */
	private static List<FavoriteItem> websites;
	private static List<FavoriteItem> onlineTvChannels;

	public static void addShortcut(Context context, String type, String key, String source) {
		try {
			Toast.makeText(context, "Shortcut added", Toast.LENGTH_LONG).show();
			Intent installer = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			ComponentName comp = new ComponentName(context.getPackageName(), "com.calbelio.vdownloader.MainActivity");
			Intent shortcutIntent = new Intent(Intent.ACTION_MAIN).setComponent(comp);
			shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			// These three extras travel inside the shortcut's launch intent and are read back
			// under the same keys by handleShortcutIntent.
			Bundle bundle = new Bundle();
			bundle.putString("type", type);
			bundle.putString("name", key);
			bundle.putString("value", source);
			shortcutIntent.putExtras(bundle);
			installer.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);

			// findFavorite always returns an item: an unknown key or type falls back to one built
			// from the key itself with a default icon.
			FavoriteItem item = findFavorite(type, key);
			Intent.ShortcutIconResource shortcutIconResource = Intent.ShortcutIconResource.fromContext(context, item.getIconRes());
			String title = item.getTitle();

			installer.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, shortcutIconResource);
			installer.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);

			// Asks the launcher not to add a second shortcut with the same name.
			installer.putExtra("duplicate", false);

			context.sendBroadcast(installer);

			AnalyticsManager.getInstance().track("shortcut", "type", type, "name", key);
		} catch (Exception e) {
			Toast.makeText(context, "Shortcut failed", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	/**
	 * Adds a shortcut that opens WelcomeActivity, using the app name and launcher icon; any
	 * failure is only logged, with no toast.
	 */
	public static void addLauncherShortcut(Activity activity) {
		try {
			Intent installer = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			Intent.ShortcutIconResource shortcutIconResource = Intent.ShortcutIconResource.fromContext(activity, R.drawable.ic_launcher);
			ComponentName comp = new ComponentName(activity.getPackageName(), "com.calbelio.vdownloader.WelcomeActivity");
			Intent intent = new Intent(Intent.ACTION_MAIN).setComponent(comp);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);

			installer.putExtra("duplicate", false);
			installer.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getResources().getString(R.string.app_name));
			installer.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, shortcutIconResource);
			installer.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
			activity.sendBroadcast(installer);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Searches the built-in list for the type by comparing key with each item's getKey(). For
	 * example, type "browser" with a key not in the list gives FavoriteItem(key, key,
	 * website_default), and any type other than the two tags gets the launcher icon.
	 */
	private static FavoriteItem findFavorite(String type, String key) {
		FavoriteItem item = null;
		// Calling equals on the constant means a null type does not throw here and reaches the
		// final fallback.
		if (browserType.equals(type)) {
			if (websites == null) {
				loadWebsites();
			}

			if (websites != null) {
				for (FavoriteItem website : websites) {
					if (key.equals(website.getKey())) {
						item = website;
						break;
					}
				}
			}
			if (item == null) {
				item = new FavoriteItem(key, key, R.drawable.website_default);
			}
		} else if (onlineTvType.equals(type)) {

			if (onlineTvChannels == null) {
				loadOnlineTvChannels();
			}

			if (onlineTvChannels != null) {
				for (FavoriteItem channel : onlineTvChannels) {
					if (key.equals(channel.getKey())) {
						item = channel;
						break;
					}
				}
			}
			if (item == null) {
				item = new FavoriteItem(key, key, R.drawable.onlinetv_default);
			}
		} else {
			item = new FavoriteItem(key, key, R.drawable.ic_launcher);
		}
		return item;
	}

	private static void loadWebsites() {
		// Entries are fixed in code; a shortcut whose key matches none of them still works but
		// gets the default website icon.
		websites = new ArrayList<FavoriteItem>();
		websites.add(new FavoriteItem("Youtube", "m.youtube.com", R.drawable.website_youtube));
		websites.add(new FavoriteItem("Facebook", "m.facebook.com", R.drawable.website_facebook));
		websites.add(new FavoriteItem("Metacafe", "www.metacafe.com", R.drawable.website_metacafe));
		websites.add(new FavoriteItem("Dailymotion", "touch.dailymotion.com", R.drawable.website_dailymotion));
		websites.add(new FavoriteItem("MovieVILLA", "movievilla.in", R.drawable.website_movievilla));
		websites.add(new FavoriteItem("MP4movies", "mp4mobilemovies.net", R.drawable.website_mp4mobilemovies));
		websites.add(new FavoriteItem("Pagalworld", "pagalworld.com", R.drawable.website_pagalworld));
		websites.add(new FavoriteItem("O2movies", "o2movies.in", R.drawable.website_o2movies));
		websites.add(new FavoriteItem("Desilady", "desilady.mobi", R.drawable.website_desilady));
		websites.add(new FavoriteItem("Cricket 2015", "cricket.vidmate.mobi", R.drawable.website_vidmate_cricket));

	}

	private static void loadOnlineTvChannels() {
		onlineTvChannels = new ArrayList<FavoriteItem>();
		onlineTvChannels.add(new FavoriteItem("9XM", "9XM", R.drawable.onlinetv_9xm));
		onlineTvChannels.add(new FavoriteItem("AajTak", "AajTak", R.drawable.onlinetv_aajtak));
		onlineTvChannels.add(new FavoriteItem("BabeSpotting", "BabeSpotting", R.drawable.onlinetv_babyspotting));
		onlineTvChannels.add(new FavoriteItem("Cartoon Network", "Cartoon Network", R.drawable.onlinetv_cartoonnetwork));
		onlineTvChannels.add(new FavoriteItem("Filmy", "Filmy", R.drawable.onlinetv_filmy));
		onlineTvChannels.add(new FavoriteItem("Maa Music", "Maa Music", R.drawable.onlinetv_maamusic));
		onlineTvChannels.add(new FavoriteItem("Zee Cinema", "Zee Cinema", R.drawable.onlinetv_zeecinema));
		onlineTvChannels.add(new FavoriteItem("Zee Music", "Zee Music", R.drawable.onlinetv_zeemusic));
		onlineTvChannels.add(new FavoriteItem("Radio city", "Radio city 91.1", R.drawable.onlinetv_radiocity));
		onlineTvChannels.add(new FavoriteItem("Utv movies", "Utv movies", R.drawable.onlinetv_utvmovies));
		onlineTvChannels.add(new FavoriteItem("B4U Music", "B4U Music", R.drawable.onlinetv_b4umusic));
	}

	/**
	 * Routes a launch intent coming from a shortcut. Only intents with a non-empty "type" extra
	 * are handled: the online TV type passes name and value to ChannelUtils.playChannel, the
	 * browser type opens value in a tab, and any other non-empty type is only tracked.
	 */
	public static void handleShortcutIntent(MainActivity activity, Intent intent) {
		try {
			if (activity != null && intent != null) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					String type = bundle.getString("type");
					if (type != null && !type.equals("")) {
						String key = bundle.getString("name");
						String value = bundle.getString("value");
						if (onlineTvType.equals(type)) {
							ChannelUtils.playChannel(activity, "", value, "", key, "", "shortcut", "");
						} else if (browserType.equals(type)) {
							activity.openBrowserTab(value, "shortcut", true, MainActivity.Tab.shortcut.toString(), null);
						}

						AnalyticsManager.getInstance().track("shortcut_click", "type", type, "name", key);
					}
				}
			}
		} catch (Exception e) {
			// An exception from reading extras, playback or opening the tab is logged, and the
			// shortcut_click event is then not tracked because the tracking call comes after
			// routing.
			e.printStackTrace();
		}
	}
}
