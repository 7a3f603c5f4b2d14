/*
 * Positive-button handler for the logout dialog: it dismisses the dialog, clears the stored login
 * session, refreshes the owning menu with false so download tabs reload, then logs a logout
 * analytics event.
 */
package com.calbelio.vdownloader.home;

import android.content.DialogInterface;

import com.calbelio.vdownloader.account.AccountUtils;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
	final MenuFragment owner;

	LogoutConfirmListener(MenuFragment menufragment) {
		super();
		this.owner = menufragment;
	}

	@Override
	public void onClick(DialogInterface d, int w) {
		d.dismiss();
		AccountUtils.clearLoginSession();
		owner.updateLoginState(false);
		AnalyticsManager.getInstance().track("ucuser", "action",
				"logout", "result", "ok");
	}
}
