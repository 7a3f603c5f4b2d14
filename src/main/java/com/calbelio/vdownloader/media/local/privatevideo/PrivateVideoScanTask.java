/*
 * Runs the import activity's import of selected videos on a background thread, showing its
 * progress dialog first and calling its result display on the main thread when the import returns.
 */
package com.calbelio.vdownloader.media.local.privatevideo;

import android.os.AsyncTask;

/** 处理选中视频的后台任务 */
class PrivateVideoScanTask extends AsyncTask<Void, Integer, Boolean> {
  final PrivateVideoImportActivity activity;

  PrivateVideoScanTask(PrivateVideoImportActivity activity) {
    this.activity = activity;
  }

  @Override
  protected void onPreExecute() {
    if (activity.progressDialog != null) {
      activity.progressDialog.show();
    }
  }

  @Override
  protected Boolean doInBackground(Void... params) {
    return activity.importSelected();
  }

  @Override
  protected void onPostExecute(Boolean passed) {
    activity.showImportResult();
  }
}
