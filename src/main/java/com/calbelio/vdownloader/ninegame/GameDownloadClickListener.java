/*
 * Queues a download of one game when its row button in the game list is tapped. A null result from
 * DownloadClient.createTask is shown as an existing-task toast. Otherwise the download-added
 * message is shown and an analytics event is logged with the adapter's sort name, its source and
 * the package name. Unlike the app detail page, no extra parameter string is passed.
 */
package com.calbelio.vdownloader.ninegame;

import android.view.View;
import android.widget.Toast;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class GameDownloadClickListener implements View.OnClickListener {
	final GameListAdapter adapter;
	final AppInfo game;
	
	GameDownloadClickListener(GameListAdapter adapter, AppInfo game) {
		this.adapter = adapter;
		this.game = game;
	}
	
	@Override
	public void onClick(View v) {
		if(DownloadClient.getInstance().createTask(
				game.getDownloadUrl(), game.getName(),
				game.getIconUrl(),
				"9game", game.getPackageSize(),null) == null) {
			Toast.makeText(WapkaApplication.getInstance().
					getApplicationContext(), "Task exist", Toast.LENGTH_SHORT).show();
			
		} else {
			Toast.makeText(WapkaApplication.getInstance().
							getApplicationContext(), R.string.download_add, Toast.LENGTH_SHORT).show();
			AnalyticsManager.getInstance().track("ninegame_download", "from", adapter.sourceFrom,"type",adapter.type,"packagename",game.getPackageName());
		}
		
	}
}
