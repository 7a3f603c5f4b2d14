package com.calbelio.vdownloader.media.local.common.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * An input box holding the current name, with a cancel button on the left and a confirm button on
 * the right. Both buttons pass the typed text; onDismiss follows whichever way the dialog closes.
 */
public class RenameDialog {

	public interface Callback {
		void onCancel(String name);

		void onConfirm(String name);

		void onDismiss();
	}

	private final Context context;
	private AlertDialog dialog;

	public RenameDialog(Context context) {
		this.context = context;
	}

	public void setContent(String name, String hint, String leftText, String rightText,
			final Callback callback) {
		final EditText input = new EditText(context);
		input.setSingleLine(true);
		input.setText(name);
		input.setHint(hint);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(input);
		builder.setCancelable(true);
		builder.setNegativeButton(leftText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				if (callback != null) {
					callback.onCancel(input.getText().toString());
				}
			}
		});
		builder.setPositiveButton(rightText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				if (callback != null) {
					callback.onConfirm(input.getText().toString());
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
