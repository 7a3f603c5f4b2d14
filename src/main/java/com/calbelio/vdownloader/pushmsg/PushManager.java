/*
 * Central point for push messages: a lazily created singleton asks the server for messages newer
 * than the stored last id, sends the reply through filtering and caching, and shows each valid
 * cached message as a system notification. The server reply goes to PushResponseHandler,
 * FilterTask ends by calling loadPending, and LoadCachedTask hands the valid messages to
 * showNotifications. Picture styles first load their image asynchronously and post from
 * ImageLoadCallback, while text notifications post at once.
 */
package com.calbelio.vdownloader.pushmsg;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.SparseArray;
import android.widget.RemoteViews;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.Prefs;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushManager {

	public enum MessageStyle { text, singlepic, fullpic }

	/**
	 * Package-visible so that FilterTask and LoadCachedTask can query and update the stored
	 * messages directly.
	 */
	PushMessageDbHelper cache = null;

	private Context appContext;

	private static PushManager instance = null;

	private PushManager() {
		appContext = WapkaApplication.getInstance();
		cache = PushMessageDbHelper.getInstance(appContext);
	}

	/**
	 * Double-checked creation: the outer check avoids locking once the instance exists, and the
	 * inner check stops two threads from both constructing it.
	 */
	public static PushManager getInstance() {
		if (instance == null)
			synchronized (PushManager.class) {
				if (instance == null)
					instance = new PushManager();
			}
		return instance;
	}

	public void fetchMessages() {
		ApiRequest request = new ApiRequest();

		// The last id saved from an earlier status-1 reply, or "0" on first use.
		String lastid = Prefs.getStringOrDefault("key_lastupdatetime", "0");
		request.params.addParam("lastid", lastid);
		// The reply goes to PushResponseHandler.validate, which saves the new last id and moves on
		// to filtering or to showing pending messages.
		request.setup("url_pingv2", 0, new PushResponseHandler(this));
		request.execute2();
	}

	void filterAndStore(List<PushMessage> messages) {
		new FilterTask(this, messages).execute();
	}

	public void loadPending() {
		new LoadCachedTask(this).execute();
	}

	void showNotifications(SparseArray<PushMessage> messages) {
		int size = messages.size();
		PushMessage message;
		for (int i = 0; i < size; i++) {
			message = messages.valueAt(i);
			// These extras are copied onto the tap intent and read back by PushClickHandler: nid
			// for the click event and naction for the action JSON.
			Bundle bundle = new Bundle();
			bundle.putString("nid", String.valueOf(message.getMsgId()));
			bundle.putString("naction", message.getAction());

			// singlepic with an image loads it on any SDK, while fullpic needs SDK 16 because it
			// uses the expanded view; every other case, including an empty image, posts text at
			// once. The notice type travels in the title slot and only chooses sound or vibration.
			if (message.getShowType().equals(MessageStyle.singlepic.toString()) && !message.getImage().equals(""))
				loadImageThenShow(message.getShowType(), message.getNoticeType(), message.getMsgId(), message.getTitle(), message.getMessage(), message.getImage(), bundle);
			else if (message.getShowType().equals(MessageStyle.fullpic.toString()) && !message.getImage().equals("") && Build.VERSION.SDK_INT >= 16)
				loadImageThenShow(message.getShowType(), message.getNoticeType(), message.getMsgId(), message.getTitle(), message.getMessage(), message.getImage(), bundle);
			else
				showTextNotification(message.getNoticeType(), message.getMsgId(), message.getTitle(), message.getMessage(), bundle);
			// Marked as shown right away, before any image load has finished.
			cache.updatePushMessageShowed(message.getMsgId(), 1);
			AnalyticsManager.getInstance().track("pushmsg_show", "id", message.getMsgId());
		}
	}

	/**
	 * The message id is both the notification id and the PendingIntent request code, so each
	 * message gets its own tap intent, and posting the same id again replaces the earlier
	 * notification. FLAG_UPDATE_CURRENT refreshes the extras of an existing intent, and
	 * auto-cancel removes the notification once it is tapped.
	 */
	final void showTextNotification(String title, int id, String content, String summary, Bundle bundle) {
		try {
			NotificationManager nm = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
			Intent intent = new Intent(appContext, MainActivity.class);
			intent.putExtras(bundle);

			int tickerType = priorityFor(title);

			Notification notification = new Notification(R.drawable.ic_launcher, "VidMate", System.currentTimeMillis());
			// Zero leaves the defaults unset, so no default sound or vibration is added unless the
			// notice type asks for it.
			if (tickerType != 0)
				notification.defaults = tickerType;
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			PendingIntent contentIntent = PendingIntent.getActivity(appContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(appContext, content, summary, contentIntent);
			nm.notify(id, notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadImageThenShow(String style, String title, int id, String content, String summary, String imageUrl, Bundle bundle) {
		//create default options, see ImageLoaderConfiguration
		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(appContext);
		// The loader is initialised with a default configuration before every load; the callback
		// then chooses between a picture and a text notification once the bitmap arrives or the
		// load fails.
		ImageLoader.getInstance().init(config);

		ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadCallback(this, title, id, content, summary, bundle, style));
	}

	/**
	 * Used below SDK 16: the custom layout replaces the whole collapsed content view, so it shows
	 * the same title and text that the builder set.
	 */
	public void showSinglePicNotification(String title, int id, String content, String summary, Bitmap image, Bundle bundle) {
		try {
			NotificationManager nm = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
			Intent intent = new Intent(appContext, MainActivity.class);
			intent.putExtras(bundle);
			PendingIntent contentIntent = PendingIntent.getActivity(appContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			int tickerType = priorityFor(title);

			NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext)
					.setSmallIcon(R.drawable.ic_launcher)
					.setTicker("VidMate")
					.setContentTitle(content)
					.setContentText(summary)
					.setContentIntent(contentIntent)
					.setAutoCancel(true);
			Notification notification = builder.build();
			if (tickerType != 0)
				notification.defaults = tickerType;
			RemoteViews bigView = new RemoteViews(appContext.getPackageName(), R.layout.notification_singlepic);
			notification.contentView = bigView;
			bigView.setTextViewText(R.id.tv_notify_title, content);
			bigView.setTextViewText(R.id.tv_notify_msg, summary);
			bigView.setImageViewBitmap(R.id.iv_notify_image, image);

			nm.notify(id, notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Used on SDK 16 and newer: the same layout is attached through the builder, and the defaults
	 * are set on the builder rather than on the built notification.
	 */
	public void showSinglePicCompat(String title, int id, String content, String summary, Bitmap image, Bundle bundle) {
		try {
			NotificationManager nm = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
			Intent intent = new Intent(appContext, MainActivity.class);
			intent.putExtras(bundle);
			PendingIntent contentIntent = PendingIntent.getActivity(appContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			int tickerType = priorityFor(title);

			NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext)
					.setSmallIcon(R.drawable.ic_launcher)
					.setTicker("VidMate")
					.setContentTitle(content).setContentText(summary).setAutoCancel(true);
			if (tickerType != 0)
				builder.setDefaults(tickerType);

			RemoteViews bigView = new RemoteViews(appContext.getPackageName(), R.layout.notification_singlepic);
			bigView.setTextViewText(R.id.tv_notify_title, content);
			bigView.setTextViewText(R.id.tv_notify_msg, summary);
			bigView.setImageViewBitmap(R.id.iv_notify_image, image);
			builder.setContent(bigView);
			builder.setContentIntent(contentIntent);
			nm.notify(id, builder.build());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The picture layout goes into bigContentView, the expanded form available from SDK 16, while
	 * the collapsed form keeps the builder's title and text.
	 */
	public void showFullPicNotification(String title, int id, String content, String summary, Bitmap image, Bundle bundle) {
		try {
			NotificationManager nm = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
			Intent intent = new Intent(appContext, MainActivity.class);
			intent.putExtras(bundle);
			PendingIntent contentIntent = PendingIntent.getActivity(appContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			int priority = priorityFor(title);

			NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext)
					.setSmallIcon(R.drawable.ic_launcher)
					.setTicker("VidMate")
					.setContentTitle(content)
					.setContentText(summary)
					.setContentIntent(contentIntent)
					.setAutoCancel(true);
			Notification notification = builder.build();
			if (priority != 0)
				notification.defaults = priority;
			RemoteViews bigView = new RemoteViews(appContext.getPackageName(), R.layout.notification_fullpic);
			notification.bigContentView = bigView;
			bigView.setTextViewText(R.id.notifyTitle, content);
			bigView.setTextViewText(R.id.notifyText, summary);
			bigView.setImageViewBitmap(R.id.notifyImage, image);

			nm.notify(id, notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps the notice type to notification defaults, e.g. "3" gives DEFAULT_VIBRATE and "4" gives
	 * DEFAULT_ALL. Any other value, including null, gives 0, which callers treat as leaving the
	 * defaults untouched.
	 */
	private int priorityFor(String style) {
		int priority = 0;
		if ("2".equals(style))
			priority = Notification.DEFAULT_SOUND;
		else if ("3".equals(style))
			priority = Notification.DEFAULT_VIBRATE;
		else if ("4".equals(style))
			priority = Notification.DEFAULT_ALL;
		return priority;
	}

	/**
	 * Returns null when the array is absent; missing fields fall back to the org.json defaults, an
	 * empty string for text and 0 for the id and timestamps.
	 */
	static List<PushMessage> parseMessages(JSONArray data) {
		List<PushMessage> messages = null;
		if (data != null) {
			messages = new ArrayList<PushMessage>();
			JSONObject obj;
			for (int i = 0; i < data.length(); i++) {
				obj = data.optJSONObject(i);
				int id = obj.optInt("id");
				// The JSON style value is stored in the title slot, the JSON title as content and
				// msg as summary.
				String title = obj.optString("style");
				String position = obj.optString("show_position");
				String style = obj.optString("show_type");
				String content = obj.optString("title");
				String summary = obj.optString("msg");
				String image = obj.optString("image");
				long fromTime = obj.optLong("show_begin_timestamp");
				long toTime = obj.optLong("show_end_timestamp");
				// Stays empty when there is no action object, and PushClickHandler then does
				// nothing on tap; otherwise its JSON text becomes the naction extra.
				String action = "";
				JSONObject actionObject = obj.optJSONObject("action");
				if (actionObject != null)
					action = actionObject.toString();

				messages.add(new PushMessage(id, title, position, style, content, summary, image, fromTime, toTime, action));
			}
		}
		return messages;
	}

}
