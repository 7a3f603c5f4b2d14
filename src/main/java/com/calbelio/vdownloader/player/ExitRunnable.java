/*
 * Closes the player screen: for live-TV playback of an rtmp URL it first sets a result intent with
 * type -1 and RESULT_OK (-1), then finishes the activity and stops and releases the player.
 */
package com.calbelio.vdownloader.player;

import android.content.Intent;

import com.calbelio.vdownloader.MainActivity;

class ExitRunnable implements Runnable {
	final PlayerActivity2 activity;

	ExitRunnable(PlayerActivity2 activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		if(activity.player.playingType== TorrentOpener.PlayingType.PlayingType_onliveTv){
			Intent intent = activity.getIntent();
			String url = intent.getStringExtra("url");
			if(url!=null&&!url.equals("")) {
				String urlPrix = url.substring(0, 4).toLowerCase();
				if (urlPrix!=null&&urlPrix.equals("rtmp")) {
					Intent intenta = new Intent(activity, MainActivity.class);
					intenta.putExtra("type", -1);
					activity.setResult(-1, intenta);
				}
			}
		}
		activity.finish();

		activity.player.stop();
		activity.player.release();
	}
}
