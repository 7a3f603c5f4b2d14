/*
 * Handles a click on the uninstall dialog's confirm button: it opens the system uninstall screen
 * for the stored package, then dismisses the dialog when one was given.
 */
package com.calbelio.vdownloader.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

final class UninstallClickListener implements View.OnClickListener {

    final Activity activity;
	final String packageName;
	final Dialog dialog;
	UninstallClickListener(final Activity activity,final String packageName,final Dialog dialog) {
		this.activity=activity;
		this.packageName=packageName;
		this.dialog=dialog;
	}

	@Override
	public void onClick(View v) {

			UninstallHelper.launchUninstall(activity,packageName);
			if(dialog!=null){
				dialog.dismiss();
			}
	}
}
