/*
 * Click handler for the phone storage in the storage switch dialog. It marks it as selected,
 * closes the dialog and makes the internal download folder the download setting. It then shows a
 * toast, refreshes the download tabs, records analytics and calls the optional listener.
 */
package com.calbelio.vdownloader.utils;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;

class InternalCardClickListener implements View.OnClickListener {
	final StorageUtils self;
	final ImageView internalCard;
	final ImageView externalCard;
	final Dialog dialog;
	final MainActivity activity;
	final StorageUtils.StorageSwitchListener listener;

	InternalCardClickListener(StorageUtils self, ImageView internalCard, ImageView externalCard, Dialog dialog, MainActivity activity, StorageUtils.StorageSwitchListener listener) {
		this.self = self;
		this.internalCard = internalCard;
		this.externalCard = externalCard;
		this.dialog = dialog;
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		internalCard.setImageResource(R.drawable.phone);
		externalCard.setImageResource(R.drawable.sdcard_disabled);

		if (dialog != null) {
			dialog.dismiss();
		}

		// The path is recomputed at click time, and getInternalDownloadPath creates the folders
		// when they are missing.
		String path = StorageUtils.getInternalDownloadPath();
		AppSettings.setSetting("gPathDonload", path);

		Toast.makeText(activity, "Setting success",Toast.LENGTH_LONG).show();
		activity.getDownloadTabs().refreshFragments();

		AnalyticsManager.getInstance().track("sdcard_switch", "inpath", path);

		if (listener != null) {
			listener.onStorageSwitched();
		}
	}
}
