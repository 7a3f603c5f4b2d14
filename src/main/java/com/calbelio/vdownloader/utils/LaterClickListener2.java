/*
 * Negative button of the no-space dialog: it closes the dialog and records a later event in
 * analytics.
 */
package com.calbelio.vdownloader.utils;

import android.content.DialogInterface;

final class LaterClickListener2 implements
		DialogInterface.OnClickListener {
	
	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		dialog.dismiss();
		AnalyticsManager.getInstance().track("sdcard_full0", "action", "later");
	}
}
