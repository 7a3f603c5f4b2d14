/*
 * Installs itself as the process-wide uncaught exception handler, logs each crash with its cause
 * chain and sends it as a "crash" analytics event, then finishes tracked activities and kills the
 * process. Activities are added by registerActivity, and one lifecycle callback registered on the
 * first call removes them once destroyed. init must run for any of this to take effect.
 */
package com.calbelio.vdownloader.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.astudio.autil.ALog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private Thread.UncaughtExceptionHandler defaultHandler;
	private static CrashHandler instance;
	private List<Activity> activities;
	/**
	 * Keeps the lifecycle callback from being registered more than once, since every registered
	 * activity shares one application.
	 */
	private boolean lifecycleRegistered;

	public static CrashHandler getInstance() {
		if (instance == null)
			instance = new CrashHandler();
		return instance;
	}

	public CrashHandler() {
		this.activities = new ArrayList<Activity>();
	}

	/**
	 * Becomes the handler of uncaught exceptions; the one set before is kept as defaultHandler.
	 */
	public void init() {
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	
	public void registerActivity(Activity activity) {
		// Activities are removed from this list once destroyed, and the rest are finished on a crash.
		activities.add(activity);
		if (!lifecycleRegistered) {
			lifecycleRegistered = true;
			activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
				@Override
				public void onActivityCreated(Activity a, Bundle savedInstanceState) {}
				@Override
				public void onActivityStarted(Activity a) {}
				@Override
				public void onActivityResumed(Activity a) {}
				@Override
				public void onActivityPaused(Activity a) {}
				@Override
				public void onActivityStopped(Activity a) {}
				@Override
				public void onActivitySaveInstanceState(Activity a, Bundle outState) {}
				@Override
				public void onActivityDestroyed(Activity a) {
					activities.remove(a);
				}
			});
		}
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		boolean isTrue = reportCrash(ex);
		
		// reportCrash returns false only for a null throwable; only then is the earlier handler
		// used, otherwise the process is ended here.
		if (!isTrue && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				for (Activity activity: activities) {
					if (activity != null) {
						activity.finish();
					}
				}
				
				// The process is ended after the activities are finished; System.exit is reached
				// only if killProcess has not already ended it.
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private boolean reportCrash(Throwable ex) {
		boolean r = false;
		if (ex != null) {
			StringWriter info = new StringWriter();
			PrintWriter printer = new PrintWriter(info);
			ex.printStackTrace(printer);
			// Each cause in the chain is printed in turn into the same buffer until getCause
			// returns null.
			Throwable cause = ex.getCause();
			while (cause != null) {
				cause.printStackTrace(printer);
				cause = cause.getCause();
			}
			
			printer.close();
			String result = info.toString();
			ALog.info("Crashed");
			ALog.info(result);
			Object[] crashInfo = {"StackTrace", result};
			// The sender writes the event to its log file at once, so the report is uploaded
			// after the restart.
			AnalyticsManager.getInstance().track("crash", crashInfo);
			
			r = true;
		}
		
		return r;
	}
}
