/*
 * Checks a fixed list of package names, skipping this app's own, and shows a non-cancelable dialog
 * for the first one found installed. The dialog's confirm button opens the system uninstall screen
 * for that package through launchUninstall. Each call shows at most one dialog and records an
 * analytics event naming the package offered.
 */
package com.calbelio.vdownloader.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Button;

import com.calbelio.vdownloader.R;

public class UninstallHelper {
	public static void uninstallOldVersions(final Activity activity) {
		try {
			PackageInfo appInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			for (String pkg : new String[]{"com.nemo.android.vidmate", "com.vidmate.android.gp", "com.vidmate.gp.android",
					"com.nemo.video.gp", "com.vidmate.video.gp", "com.vidmate.video.gp2", "com.vidmate.video.gp3"}) {
				// Skipping the running package means the app never offers to remove itself when it
				// is installed under one of these names.
				if(isPackageInstalled(activity,pkg)&&!pkg.equals(appInfo.packageName)){
					showUninstallDialog(activity,pkg);
					com.calbelio.vdownloader.utils.AnalyticsManager.getInstance().track("uninstall_gp","type",pkg);
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void showUninstallDialog(final Activity activity,final String packageName) {
		final Dialog dialog = new Dialog(activity, R.style.message_dialog);
		dialog.setContentView(R.layout.uninstall_dialog);
		Display display = activity.getWindowManager().getDefaultDisplay();

		// Sets the dialog to 80% of the display width; for example a 720 px wide screen gives 576
		// px.
		int width = (int) (display.getWidth() * 0.80);
		WindowManager.LayoutParams lParams = dialog.getWindow().getAttributes();
		lParams.width = width;

		Button btnOk = (Button) dialog.findViewById(R.id.btn_positive);
		btnOk.setOnClickListener(new UninstallClickListener(activity, packageName, dialog));
		// With both back-key cancel and outside-touch cancel disabled, the confirm button is the
		// only way to close the dialog.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	private static boolean isPackageInstalled(Context context, String pkgName) {
		PackageInfo packageInfo = null;

		try {
			// getPackageInfo throws for a package that is not installed; the empty catch leaves
			// packageInfo null, which becomes a false result.
			packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
		} catch (Exception e) {
			// package is not installed
		}

		if (packageInfo == null) {
			return false;
		} else {
			return true;
		}
	}

	static void launchUninstall(Context context, String packageName) {
		Uri pkg = Uri.parse("package:" + packageName);
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_DELETE);
		// NEW_TASK allows this to be started from a Context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(pkg);
		context.startActivity(intent);
	}
}
