/*
 * Builds directory paths ending in a slash, starting from the app's data directory or a path built
 * from the package name.
 */
package com.calbelio.vdownloader.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class PathUtils {
	public static String getAppDataDir(Context context) {
		ApplicationInfo info = context.getApplicationInfo();
		if (info.dataDir != null) {
			return normalizePath(info.dataDir);
		} else {
			return "/data/data/" + info.packageName + "/";
		}
	}

	public static String normalizePath(String path) {
		if (path == null) {
			path = "/";
		} else {
			path = path.trim();
			path += "/";
		}
		// A slash is appended, then one is dropped if the character before it is already a slash:
		// "/data/app" becomes "/data/app/", and "/data/app/" becomes "/data/app//" and then
		// "/data/app/".
		if (path.length() > 2) {
			if (path.charAt(path.length() - 2) == '/')
				path = path.substring(0, path.length() - 1);
		}
		return path;
	}
}
