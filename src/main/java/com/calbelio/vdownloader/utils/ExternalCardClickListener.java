/*
 * Click handler for the external card in the storage switch dialog. It marks the card as selected,
 * closes the dialog and stores the path captured when the dialog was built as the download
 * setting. It then shows a toast, refreshes the download tabs, records analytics and calls the
 * optional listener.
 */
package com.calbelio.vdownloader.utils;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;

class ExternalCardClickListener implements View.OnClickListener {
	final StorageUtils self;
	final ImageView internalCard;
	final ImageView externalCard;
	final Dialog dialog;
	final String path;
	final MainActivity activity;
	final StorageUtils.StorageSwitchListener listener;

	ExternalCardClickListener(StorageUtils self, ImageView internalCard, ImageView externalCard, Dialog dialog, String path, MainActivity activity, StorageUtils.StorageSwitchListener listener) {
		this.self = self;
		this.internalCard = internalCard;
		this.externalCard = externalCard;
		this.dialog = dialog;
		this.path = path;
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public void onClick(View arg0) {
		internalCard.setImageResource(R.drawable.phone_disabled);
		externalCard.setImageResource(R.drawable.sdcard);

		if (dialog != null) {
			dialog.dismiss();
		}

		// gPathDonload is in prefKeys, so this persists across restarts and fires any AppSettings
		// listener before saving.
		AppSettings.setSetting("gPathDonload", path);

		Toast.makeText(activity, "Setting success",Toast.LENGTH_LONG).show();
		activity.getDownloadTabs().refreshFragments();

		AnalyticsManager.getInstance().track("sdcard_switch", "expath", path);

		if (listener != null) {
			listener.onStorageSwitched();
		}
	}
}
