/*
 * Runs runInit on a background thread once WapkaApplication.onCreate executes it; runInit returns
 * null without doing any work.
 */
package com.calbelio.vdownloader;

import android.os.AsyncTask;

class AppInitTask extends AsyncTask<Void, Byte, Void> {
	final WapkaApplication app;
	AppInitTask(WapkaApplication app) {
		this.app = app;
	}
	
	protected Void runInit (Void... v){
		return null;
	}

	@Override
	protected Void doInBackground(Void... v) {		
		return runInit();
	}
	
}
