package com.calbelio.vdownloader.media.local.common.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A title, a message and two buttons: the left one cancels, the right one confirms. The callback
 * hears the button and then onDismiss, however the dialog closes.
 */
public class ConfirmDialog {

	public interface Callback {
		void onConfirm();

		void onCancel();

		void onDismiss();
	}

	private final Context context;
	private AlertDialog dialog;

	public ConfirmDialog(Context context) {
		this.context = context;
	}

	public void setContent(String title, String message, String leftText, String rightText,
			final Callback callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setCancelable(true);
		builder.setNegativeButton(leftText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				if (callback != null) {
					callback.onCancel();
				}
			}
		});
		builder.setPositiveButton(rightText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				if (callback != null) {
					callback.onConfirm();
				}
			}
		});
		dialog = builder.create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (callback != null) {
					callback.onDismiss();
				}
			}
		});
	}

	/**
	 * Does nothing before setContent.
	 */
	public void show() {
		if (dialog != null) {
			dialog.show();
		}
	}
}
