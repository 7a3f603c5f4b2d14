/*
 * Negative-button handler for the logout dialog that only dismisses the dialog and leaves the
 * login session untouched.
 */
package com.calbelio.vdownloader.home;

import android.content.DialogInterface;

class LogoutCancelListener implements DialogInterface.OnClickListener {
	final MenuFragment owner;

	LogoutCancelListener(MenuFragment menufragment) {
		super();
		this.owner = menufragment;
	}

	@Override
	public void onClick(DialogInterface d, int arg1) {
		d.dismiss();
	}
}
