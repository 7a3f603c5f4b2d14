/*
 * Builds a confirmation dialog from the exit_dialog layout, hosted in a BackKeyDialog, with a
 * title, OK and cancel buttons and an optional background-download checkbox. DismissClickListener
 * and BackgroundToggleListener read the package-private contentView and dialog fields, so both
 * fields must be set before those listeners are attached. Callers set up the buttons and the
 * option through the setters and then call show.
 */
package com.calbelio.vdownloader.utils;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.calbelio.vdownloader.R;

public class ExitDialog {
    View contentView;
    Dialog dialog;

    public ExitDialog(final Activity context, String message) {
        this.contentView = LayoutInflater.from(context).inflate(R.layout.exit_dialog, null);
        this.dialog = new BackKeyDialog(this, context, R.style.TransparentDialog);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setCancelable(true);
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.setContentView(this.contentView);
        // By default cancel only dismisses the dialog. setCancelButton replaces this listener, so
        // a replacement must dismiss the dialog itself if that is wanted.
        contentView.findViewById(R.id.btnCancel).setOnClickListener(new DismissClickListener(this));
        ((TextView) contentView.findViewById(R.id.txtTitle)).setText(message);
        contentView.findViewById(R.id.tvBackground).setOnClickListener(new BackgroundToggleListener(this));
        int width = 0;
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        // Sets the dialog width to 90% of the screen width; for example, 1080 px gives 972 px.
        this.dialog.getWindow().getAttributes().width = (int) (width * 0.9);
    }

    public void setOkButton(String name, View.OnClickListener listener) {
        Button btnOk = (Button) contentView.findViewById(R.id.btnOK);
        btnOk.setText(name);
        btnOk.setOnClickListener(listener);
    }

    public void setCancelButton(String name, View.OnClickListener listener) {
        Button btnCancel = (Button) contentView.findViewById(R.id.btnCancel);
        btnCancel.setText(name);
        btnCancel.setOnClickListener(listener);
    }

    public boolean isBackgroundChecked() {
        return ((CheckBox) contentView.findViewById(R.id.chkBackground)).isChecked();
    }

    public void setBackgroundOption(String title, boolean enableBackground, CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        View rlBgDownloadOption = contentView.findViewById(R.id.rlyt_bgdownload);
        // A null title hides the whole option row and leaves the checkbox and its listener as they
        // were.
        if (title == null) {
            rlBgDownloadOption.setVisibility(View.GONE);
            return;
        }
        CheckBox chkBackground = (CheckBox) contentView.findViewById(R.id.chkBackground);
        chkBackground.setChecked(enableBackground);
        TextView tvBackground = (TextView) contentView.findViewById(R.id.tvBackground);
        tvBackground.setText(title);
        rlBgDownloadOption.setVisibility(View.VISIBLE);
        // The listener is attached after the initial setChecked, so applying enableBackground does
        // not call it. Later toggles, including label taps handled by BackgroundToggleListener,
        // do.
        chkBackground.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    public void dismiss() {
        this.dialog.dismiss();
    }

    public void show() {
        this.dialog.show();
    }
}
