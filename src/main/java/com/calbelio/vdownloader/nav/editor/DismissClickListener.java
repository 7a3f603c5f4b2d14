/*
 * Closes the given dialog when the view is clicked; a null dialog makes the click do nothing.
 */
package com.calbelio.vdownloader.nav.editor;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final NavEditPage2 page;
	final Dialog dialog;

	DismissClickListener(NavEditPage2 page, Dialog dialog) {
		super();
		this.page = page;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
