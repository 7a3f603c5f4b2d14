/*
 * Keeps a manual screen brightness in Prefs, separately for the day and night skin modes, and
 * applies it to activity or dialog windows. For each mode a flag says whether the system
 * brightness is followed (the default), and a stored level is used when it is not. The dialog from
 * showBrightnessDialog connects a checkbox to the flag and a seek bar to the level through small
 * listener classes. Those listeners call back into the package-private setters and
 * applyActivityBrightness.
 */
package com.calbelio.vdownloader.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.skin.SkinResources;

public class ScreenBrightnessManager {
	
	private static ScreenBrightnessManager instance = null;
	/**
	 * Returns one shared instance, creating it on the first call.
	 */
	public static ScreenBrightnessManager getInstance() {
		if(instance == null)
			instance = new ScreenBrightnessManager();
		return instance;
	}
	
	/**
	 * Seeds both stored levels from the current system screen_brightness when they are still unset
	 * (-1), so the first manual choice starts from what the screen shows. Values that already
	 * exist are kept, and a failed settings read leaves them at -1.
	 */
	public ScreenBrightnessManager() {
		try {
			int currentiPhone = Settings.System.getInt(WapkaApplication.getInstance().getContentResolver(), "screen_brightness");
			if( Prefs.getIntOrDefault("key_app_brightness", -1) == -1 ) {
				Prefs.saveInt("key_app_brightness", currentiPhone);
			}
			if( Prefs.getIntOrDefault("key_app_brightness_night", -1) == -1 ) {
				Prefs.saveInt("key_app_brightness_night", currentiPhone);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets the activity window to the stored level for the current mode, or passes -1 when the
	 * system setting is followed, which clears the override; a null activity is ignored.
	 */
	public void applyBrightness(Activity activity) {
		if(activity == null)
			return;
		if(!isSystemBrightness()) {
			int brightness = getAppBrightness();
			applyActivityBrightness(activity, brightness);
		} else {
			applyActivityBrightness(activity, -1);
		}
	}
	
	/**
	 * Same logic as the activity version, but it writes to the dialog's own window attributes.
	 */
	public void applyBrightness(Dialog dialog) {
		if(dialog == null)
			return;
		if(!isSystemBrightness()) {
			int brightness = getAppBrightness();
			setWindowBrightness(dialog.getWindow(), brightness);
		} else {
			setWindowBrightness(dialog.getWindow(), -1);
		}
	}
	
	/**
	 * Applies brightness, then posts the dialog 800 ms later only when key_dialog_brightness was
	 * never set. The flag is saved before posting, so the dialog appears at most once. The
	 * no-argument Handler needs the calling thread to have a Looper.
	 */
	public void scheduleBrightnessDialog(Activity activity) {
		applyBrightness(activity);
		if(!Prefs.getBooleanOrDefault("key_dialog_brightness", false)) {
			Prefs.saveBoolean("key_dialog_brightness", true);
			Handler handler = new Handler();
			handler.postDelayed(new BrightnessDialogRunnable(this, activity), 800);
		}
	}
	
	/**
	 * Builds a cancelable dialog, which a touch outside does not close, holding a close button, a
	 * system-brightness checkbox with its tappable label, and a seek bar.
	 */
	public void showBrightnessDialog(Activity activity) {
		AnalyticsManager.getInstance().track("setting_brightness");
		final Resources res = activity.getResources();
		LayoutInflater inflater = LayoutInflater.from(activity);
		final View mView = inflater.inflate(R.layout.dialog_screen_brightness, null);
		final Dialog mDialog = new Dialog(activity,
				R.style.TransparentDialog);
		mDialog.setCancelable(true);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setContentView(mView);
		
		// setwidth
		DisplayMetrics outMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
		// Width example: a display 1080 pixels wide gives a dialog 972 pixels wide.
		params.width = (int) (outMetrics.widthPixels * 0.9);

		mView.findViewById(R.id.dclose).setOnClickListener(new BrightnessCloseListener(this, mDialog));
		
		final SeekBar sb = (SeekBar) mView.findViewById(R.id.dseekbar);
		CheckBox cb = (CheckBox) mView.findViewById(R.id.cbBrightness);
		Boolean isSystemBrightness = isSystemBrightness();
		cb.setChecked(isSystemBrightness);
		// The checkbox state is set before its listener is attached, so opening the dialog does
		// not rewrite the saved flag.
		cb.setOnCheckedChangeListener(new BrightnessSystemToggleListener(this, activity, sb, res));
		
		TextView tv = (TextView) mView.findViewById(R.id.tvBrightness);
		tv.setOnClickListener(new BrightnessLabelClickListener(this, cb));
		
		Rect oldBounds=sb.getProgressDrawable().getBounds();
		sb.setProgressDrawable( res
				.getDrawable(isSystemBrightness ? R.drawable.seekbar_progress_brightness_disable
						: R.drawable.seekbar_progress_brightness));
		sb.getProgressDrawable().setBounds(oldBounds);
		int currentiPhone = getAppBrightness();
		// The progress is set before the seek bar listener exists, so this initial value does not
		// switch off system brightness.
		sb.setProgress(currentiPhone);
		sb.setOnSeekBarChangeListener(new BrightnessSeekBarListener(this, cb, activity));
		mDialog.show();
	}
	
	void applyActivityBrightness(Activity activity, float brightness) {
		Window win = activity.getWindow();
		setWindowBrightness(win, brightness);
	}
	
	/**
	 * Divides the level by 255 to get the window's screenBrightness; for example, 128 gives about
	 * 0.502. A value of -1 clears the override, and zero or other negative values become 1.
	 * Errors, such as a null window, are printed and ignored.
	 */
	private void setWindowBrightness(Window window, float brightness) {
		try {
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			if(brightness == -1) {
				layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
			} else {
				if(brightness <= 0)
					brightness = 1f;
				layoutParams.screenBrightness = brightness / 255;
			}
			window.setAttributes(layoutParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the follow-system flag for the current skin mode, or true when it was never saved.
	 */
	private Boolean isSystemBrightness() {
		if( SkinResources.isNightMode() ) {
			return Prefs.getBooleanOrDefault("key_issystem_brightness_night", true);
		} else {
			return Prefs.getBooleanOrDefault("key_issystem_brightness", true);
		}
	}
	
	/**
	 * Day and night values use separate keys, so a change made in night mode leaves the day
	 * setting untouched, and the same holds for setAppBrightness.
	 */
	void setSystemBrightness(Boolean isSystem) {
		if( SkinResources.isNightMode() ) {
			Prefs.saveBoolean("key_issystem_brightness_night", isSystem);
		} else {
			Prefs.saveBoolean("key_issystem_brightness", isSystem);
		}
	}
	
	/**
	 * Returns -1 when the constructor could not seed the level; passed to setWindowBrightness, -1
	 * clears the override instead of dimming the screen.
	 */
	private int getAppBrightness() {
		if( SkinResources.isNightMode() ) {
			return Prefs.getIntOrDefault("key_app_brightness_night", -1);
		} else {
			return Prefs.getIntOrDefault("key_app_brightness", -1);
		}
	}
	
	void setAppBrightness(int brightness) {
		if( SkinResources.isNightMode() ) {
			Prefs.saveInt("key_app_brightness_night", brightness);
		} else {
			Prefs.saveInt("key_app_brightness", brightness);
		}
	}
}
