/*
 * Handles a row's download button. It builds the download address from AppApi.jumpUrlTemplate and
 * the package name, then asks DownloadClient to create a task with the title, icon, a fixed source
 * label, the version and an extra parameter. A null task is treated as an existing download and
 * shows "Task exist". Otherwise it shows a confirmation and records an analytics event with the
 * adapter's source and category.
 */
package com.calbelio.vdownloader.nineapps;

import android.view.View;
import android.widget.Toast;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;

class DownloadClickListener implements View.OnClickListener {
	final AppListAdapter adapter;
	final AppInfo app;

	DownloadClickListener(AppListAdapter adapter, AppInfo app) {
		this.adapter = adapter;
		this.app = app;
	}

	@Override
	public void onClick(View view) {
		String url = String.format(AppApi.jumpUrlTemplate, app.getPackageName());
		// The parameter is built from the stored "clientid" setting plus a fixed suffix.
		String iawsid = "iawsid=" + AppSettings.getSetting("clientid")+"0000";
		Object task = DownloadClient
				.getInstance().createTask(url, app.getTitle(),
						app.getIcon(), "9app", app.getVersionName(),
						iawsid);
		
		if (task == null) {
			Toast.makeText(WapkaApplication.getInstance().getApplicationContext(),
					"Task exist", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(WapkaApplication.getInstance().getApplicationContext(),
					R.string.download_add, Toast.LENGTH_SHORT).show();
			AnalyticsManager.getInstance().track("nineapp_download",
					"from", adapter.source, "type", adapter.category,
					"packagename", app.getPackageName());
		}
	}
}
