/*
 * Cancel button of the play-error dialog. It only closes the dialog and leaves the 'apollo'
 * setting untouched.
 */
package com.calbelio.vdownloader.player.plugin;

import android.view.View;

import com.calbelio.vdownloader.view.ConfirmDialog;

final class DismissClickListener implements View.OnClickListener {
	final ConfirmDialog dialog;

	DismissClickListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
