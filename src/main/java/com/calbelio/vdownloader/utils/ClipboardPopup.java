/*
 * Shows a small overlay window with a download button for a copied URL; tapping it opens
 * MainActivity with the URL as the clipboard_data extra and cancels the notification posted for
 * the same text. show must run before dismiss or onClick, since both use the views it inflates,
 * and every hide calls the DismissListener so the owner can drop its reference.
 */
package com.calbelio.vdownloader.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.view.ViewContainer;

public class ClipboardPopup implements View.OnClickListener, View.OnTouchListener, ViewContainer.KeyEventListener {

	private WindowManager windowManager;
	private ViewContainer container;
	private View downloadButton;
	private Context context;
	private CharSequence text;
	private DismissListener listener;
	
	public ClipboardPopup(Context context, CharSequence text) {
		this.context = context;
		this.text = text;
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	public void setListener(DismissListener listener) {
		this.listener = listener;
	}

	public void show() {
		container = (ViewContainer) View.inflate(context, R.layout.clipboard_popview, null);
		downloadButton = container.findViewById(R.id.layDownload);
		downloadButton.setOnClickListener(this);
		
		// A system-level window that takes no focus and lets touches outside it pass through,
		// pinned to the bottom-right corner.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
						PixelFormat.TRANSLUCENT);
		lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		windowManager.addView(container, lp);
		
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_shakey);
		downloadButton.startAnimation(anim);
	}
	
	public void dismiss() {
		hide();
	}

	@Override
	public void onClick(View v) {
		hide();
		
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("clipboard_data", text.toString());
		// Needed because the context may not be an Activity, as with the application context
		// ClipboardMonitor passes.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		
		try {
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// Matches the id ClipboardMonitor used when posting, the hash of the same text.
			notificationManager.cancel(text.toString().hashCode());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void hide() {
		if (windowManager != null && container != null) {
			windowManager.removeView(container);
		}
		
		if (listener != null) {
			listener.onDismiss();
		}
		
		// Runs after the listener is told, so the button no longer holds this popup as its click
		// handler.
		downloadButton.setOnClickListener(null);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public void onKeyEvent(KeyEvent event) {
		
	}
	

	public interface DismissListener {
		public void onDismiss();
	}

}
