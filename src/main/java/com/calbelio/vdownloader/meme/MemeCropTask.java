/*
 * Saves the owning activity's crop on a worker thread while a progress dialog is shown. Back on
 * the UI thread it closes the dialog and then either opens the editor or shows a failure toast.
 */
package com.calbelio.vdownloader.meme;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

class MemeCropTask extends AsyncTask<String, Void, Boolean> {

    final MemeCropActivity owner;

    final ProgressDialog progressDialog;

    MemeCropTask(MemeCropActivity owner, ProgressDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    protected void onPreExecute() {
        progressDialog.show();
    }

    protected Boolean doInBackground(String... params) {
        // This runs off the UI thread, so saveCroppedBitmap must not touch views.
        return owner.saveCroppedBitmap();
    }

    protected void onPostExecute(Boolean result) {
        onCropResult(result);
    }

    protected void onCropResult(Boolean result) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (result) {
            owner.openEditor();
        } else {
            Toast.makeText(owner, "Picture crop failure, Please try again!", Toast.LENGTH_SHORT).show();
        }
    }
}
