/*
 * Receives the result of the library download started by DecrypterSoUpdater and resets its
 * downloader field so another download can begin.
 */
package com.calbelio.vdownloader.player.decrypt;

import android.util.Log;

import com.calbelio.vdownloader.download.SimpleDownloadTask;
import com.calbelio.vdownloader.player.vitamio.TimeUtils;
import com.calbelio.vdownloader.utils.AppSettings;

class SoDownloadCallback implements SimpleDownloadTask.DownloadListener2{
		final DecrypterSoUpdater owner;
		final String version;
		SoDownloadCallback(DecrypterSoUpdater owner,final String version){
			this.owner=owner;
			this.version=version;
		}

		@Override
		public void onSuccess(String name) {
			// Records the version only on success, so a failed download leaves the stored value
			// older and a later check retries.
			if (!TimeUtils.isEmpty(version)) {
				AppSettings.setSetting(
						"decrypt_so_time",version);
			}
			Log.i("SimpleDownload","download success:"+name);
			owner.downloader=null;
		}

		@Override
		public void onFailure(String message) {
			Log.i("SimpleDownload","download error:"+message);
			owner.downloader=null;
		}

		@Override
		public void onProgress(long allSize, long downedSize) {
			Log.i("SimpleDownload","total:"+allSize+",progress:"+downedSize);
		}


}
