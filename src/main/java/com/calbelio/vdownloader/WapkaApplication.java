/*
 * Keeps the process-wide application instance, sets up crash handling, settings and domain lists
 * on first creation, and then starts AppInitTask. It also holds the current MainActivity and
 * records the screen size when one is set.
 */
package com.calbelio.vdownloader;

import android.app.Application;
import android.util.DisplayMetrics;

import com.astudio.acta.SDK;
import com.astudio.autil.FB;
import com.calbelio.vdownloader.utils.AnalyticsTracker;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.CrashHandler;
import com.calbelio.vdownloader.utils.DomainManager;

public class WapkaApplication extends Application {
	private static WapkaApplication instance;

	private MainActivity mainActivity;

	public static WapkaApplication getInstance() {
		return instance;
	}
	
	@Override
    public void onCreate() {
		FB.init(this);
		SDK.init(this);
		// The setup below runs only while no instance is stored.
		if(instance == null)
		{
			super.onCreate();
			instance = this;
			CrashHandler handler = CrashHandler.getInstance();
			handler.init();
			AppSettings.init(this);
			DomainManager.loadDomains();
			new AppInitTask(this).execute();
		}
	}
	
	@Override
	public void onTerminate() {
		// Analytics are released before the framework's own onTerminate runs.
		AnalyticsTracker.getInstance().release(this);
		super.onTerminate();
	}
	

	// also stores the screen height and width in the settings
	public void setMainActivity(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
		// Passing null clears the reference and keeps the stored "h" and "w" values.
		if(this.mainActivity != null)
		{
			DisplayMetrics dm = new DisplayMetrics();
			mainActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			AppSettings.setInt("h", dm.heightPixels);
			AppSettings.setInt("w", dm.widthPixels);
		}
	}

	public MainActivity getMainActivity() {
		return mainActivity;
	}

}
