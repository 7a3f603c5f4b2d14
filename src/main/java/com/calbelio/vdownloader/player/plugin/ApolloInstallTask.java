/*
 * Installs a downloaded video player plugin off the main thread. The background step marks
 * ApolloInstaller as initializing, logs a start event and extracts the plugin's libraries from the
 * file. The main-thread step clears that flag and reports the result: a toast on success, or a
 * reset of the stored "apollo" setting on failure, with the outcome logged either way.
 */
package com.calbelio.vdownloader.player.plugin;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;

import java.io.File;

final class ApolloInstallTask extends AsyncTask {
	final File apolloFile;
	final String url;
	final Context context;
	final VideoTask task;

	ApolloInstallTask(File file, String str, Context context,
			VideoTask videoTask) {
		apolloFile = file;
		url = str;
		this.context = context;
		task = videoTask;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// installPlugin never reads these params; only the fields set in the constructor drive the
		// install.
		return installPlugin((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onInstallFinished((Boolean) result);
	}

	protected Boolean installPlugin(String... params) {
		// Stays true from here until onInstallFinished clears it.
		ApolloInstaller.initializing = true;
		AnalyticsManager.getInstance().track("apollo_init", "result", "start",
				"filePath", apolloFile.getAbsolutePath(), "url", url);
		// The extraction's result reaches onPostExecute as a Boolean.
		return Boolean.valueOf(ApolloInstaller.extractLibs(context,
				apolloFile.getAbsolutePath(), url));
	}

	protected void onInstallFinished(Boolean bSuccess) {
		ApolloInstaller.initializing = false;

		// Both outcome events below carry this check type.
		String type = task.videoItem.get("#check_type");

		if (bSuccess.booleanValue()) {
			Toast.makeText(context, "Video player plugin install success!",
					Toast.LENGTH_LONG).show();

			AnalyticsManager.getInstance().track("apollo_init", "type", type,
					"result", "success", "filePath",
					apolloFile.getAbsolutePath(), "url", url);
			System.out.println("apollo init success");
		} else {
			// Back to downloaded but not installed, so the plugin is offered again once its
			// download is gone.
			AppSettings.setInt("apollo", 1);
			AnalyticsManager.getInstance().track("apollo_init", "type", type,
					"result", "fail", "filePath", apolloFile.getAbsolutePath(),
					"url", url);

			System.out.println("apollo init fail");
		}
	}
}
