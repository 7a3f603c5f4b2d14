/*
 * Handles the add-download button of an ExitDialog. It closes the dialog, queues url with the
 * browser's referrer in DownloadClient, and shows a toast saying whether a new task was added.
 */
package com.calbelio.vdownloader.browser;

import android.view.View;
import android.widget.Toast;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.utils.ExitDialog;

class AddDownloadClickListener implements View.OnClickListener{
	final BrowserActivityView.WebClient instance;
	final ExitDialog dialog;
					
	final String url;
	AddDownloadClickListener(BrowserActivityView.WebClient instance,ExitDialog dialog,String url){
		this.instance=instance;
		this.dialog=dialog;
		this.url=url;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		
		// A null return from addUrlTask is taken to mean the task already exists, so nothing new
		// was queued.
		if(DownloadClient.getInstance()
				.addUrlTask(url,instance.browser.referrer) == null){
			Toast.makeText(instance.browser.context, 
					"Task exist",
					Toast.LENGTH_SHORT).show();
		}
		else{
			Toast.makeText(instance.browser.context, 
						R.string.download_add,
						Toast.LENGTH_SHORT).show();
		}
	}
}
