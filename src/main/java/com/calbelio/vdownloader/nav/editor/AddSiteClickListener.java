/*
 * Checks the name and URL typed into the add-site dialog when clicked. An empty field gets a toast
 * and takes focus, name first. With both filled it records an "add_site" analytics event carrying
 * both values, shows a result toast and closes the dialog.
 */
package com.calbelio.vdownloader.nav.editor;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class AddSiteClickListener implements View.OnClickListener {
	final NavEditPage2 page;
	final EditText nameField;
	final EditText urlField;
	final Dialog dialog;
	
	AddSiteClickListener(NavEditPage2 page, EditText nameField, EditText urlField, Dialog dialog){
		super();
		this.page = page;
		this.nameField = nameField;
		this.urlField = urlField;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Both values are trimmed, so whitespace-only input counts as empty.
		String siteName = nameField.getEditableText().toString().trim();
		String siteUrl = urlField.getEditableText().toString().trim();
		if (siteName.equals("")) {
			// site name is empty
			Toast.makeText(page.activity, R.string.nav_add_nameempty,
					Toast.LENGTH_SHORT).show();
			nameField.requestFocus();
		} else if (siteUrl.equals("")) {
			// site url is empty
			Toast.makeText(page.activity, R.string.nav_add_urlempty,
					Toast.LENGTH_SHORT).show();
			urlField.requestFocus();

		} else {
			AnalyticsManager.getInstance().track("add_site", "name", siteName,
					"url", siteUrl);
			Toast.makeText(page.activity, R.string.nav_add_result,
					Toast.LENGTH_SHORT).show();
			// With a null dialog only the toast and the event happen.
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	}
}
