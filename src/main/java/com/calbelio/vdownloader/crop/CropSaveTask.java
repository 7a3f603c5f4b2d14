/*
 * Saves the crop off the UI thread: the progress dialog is shown first, saveCroppedImage runs in
 * the background, and afterwards the dialog is dismissed and the activity result set. Success
 * gives -1 (RESULT_OK); failure gives 0 (RESULT_CANCELED) plus a short toast. The activity
 * finishes in both cases.
 */
package com.calbelio.vdownloader.crop;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

class CropSaveTask extends AsyncTask {
    final CropActivity activity;
    final ProgressDialog dialog;

    CropSaveTask(CropActivity cropactivity, ProgressDialog progressdialog) {
        activity = cropactivity;
        dialog = progressdialog;
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        // The parameter array is not used; CropActivity starts the task with no arguments.
        return saveInBackground((String[]) aobj);
    }

    @Override
    protected void onPostExecute(Object obj) {
        onSaved((Boolean) obj);
    }

    @Override
    protected void onPreExecute() {
        dialog.show();
    }

    protected Boolean saveInBackground(String as[]) {
        Boolean flag = Boolean.valueOf(activity.saveCroppedImage());
        return flag;
    }

    protected void onSaved(Boolean result) {
        // The dialog is dismissed only while still showing, so the task does not close a dialog
        // that is already gone.
        if ((dialog != null) && (dialog.isShowing())) {
            dialog.dismiss();
        }
        if (result) {
            activity.setResult(-1);
        } else {
            Toast.makeText(activity, "Picture crop failure!", 0).show();
            activity.setResult(0);
        }
        activity.finish();
    }
}
