/*
 * Watches the system clipboard through one shared instance: each change of the primary clip runs
 * checkClipboard, which filters the text and, for a new supported URL, shows a floating popup and
 * a notification and tracks the event. The popup is hidden by a delayed HidePopupRunnable posted
 * on the same handler, and the popup reports its own dismissal through onDismiss so the popup
 * field is cleared. release detaches the clipboard listener and the popup's listener.
 */
package com.calbelio.vdownloader.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.WapkaApplication;

public class ClipboardMonitor implements ClipboardPopup.DismissListener {
	private static ClipboardMonitor instance;
	/**
	 * Bound to the looper of the thread that builds the monitor, so the delayed hide runs on that
	 * thread.
	 */
	private final Handler handler = new Handler();
	ClipboardManager.OnPrimaryClipChangedListener clipListener;
	Runnable hideRunnable;
	private ClipboardManager clipboardManager;
	ClipboardPopup popup;
	private Context context;
	
	public static ClipboardMonitor getInstance() {
		if (instance == null) {
			instance = new ClipboardMonitor();
		}
		return instance;
	}

	public ClipboardMonitor() {
		clipListener = new PrimaryClipListener(this);
		hideRunnable = new HidePopupRunnable(this);
		context = WapkaApplication.getInstance();
		// The clipboard listener is only registered from API 11; below that clipboardManager stays
		// null and checkClipboard returns at once.
		if (Build.VERSION.SDK_INT >= 11) {
			clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboardManager.addPrimaryClipChangedListener(clipListener);
		}
	}

	final void checkClipboard() {
		if (clipboardManager == null)
			return;

		if (clipboardManager.getText() == null)
			return;

		String clipboardData = clipboardManager.getText().toString();
		if (clipboardData == null || clipboardData.equals("")) {
			return;
		}

		// The last accepted text is kept in Prefs, so copying the same URL again, even after a
		// restart, shows nothing.
		String oldData = Prefs.getString("key_clipboarddata");
		if (oldData != null && oldData.equals(clipboardData)) {
			return;
		}

		if (!CommonUtils.isValidUrl(clipboardData) || !ClipboardWatcher.isSupportedUrl(UrlUtils.getHost(clipboardData))) {
			return;
		}

		// Saved only after the URL checks pass, so text that fails them never replaces the
		// remembered value.
		Prefs.saveString("key_clipboarddata", clipboardData);

		Boolean isClipboardEnabled = Prefs.getBooleanOrDefault("key_clipboard_switch", Boolean.valueOf(true));
		if (isClipboardEnabled != null && isClipboardEnabled) {
			showPopup(clipboardData);
			showNotification(clipboardData);
		}

		AnalyticsManager.getInstance().track("clipboardex_call", "url", clipboardData);
	}

	private void showNotification(java.lang.String clipboardData) {
		try {
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Intent notificationIntent = new Intent(context, MainActivity.class);
			notificationIntent.putExtra("clipboard_data", clipboardData);
			Notification notification = new Notification(R.drawable.ic_launcher, "Click to fast download video",
					System.currentTimeMillis());
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			// The text's hash is both the notification id and the PendingIntent request code, so
			// ClipboardPopup can cancel this notification by the same hash, and the same URL
			// replaces its earlier notification instead of adding one.
			int notificationId = clipboardData.hashCode();
			PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId,
					notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			
			notification.setLatestEventInfo(context, "Click to fast download video",
					clipboardData, contentIntent);
			notificationManager.notify(notificationId, notification);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void showPopup(String clipboardData) {
		// Only one popup exists at a time: the pending hide of the old one is removed before it is
		// dismissed, so the new popup gets its full six seconds.
		if (popup != null) {
			handler.removeCallbacks(hideRunnable);
			popup.dismiss();
		}
		
		popup = new ClipboardPopup(context, clipboardData);
		popup.setListener(this);
		popup.show();
		
		// hide the popup automatically after six seconds
		handler.postDelayed(hideRunnable, 6000);
	}

	@Override
	public void onDismiss() {
		popup = null;
	}
	
	public void release() {
		try {
			clipboardManager.removePrimaryClipChangedListener(clipListener);
			if (popup != null) {
				popup.setListener(null);
				popup = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
