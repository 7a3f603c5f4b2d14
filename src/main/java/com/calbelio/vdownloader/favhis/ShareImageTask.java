/*
 * Background task that writes the invoke HTML for the share title and URL, saves the bitmap as a
 * JPEG when one is given, and then, back on the main thread, continues the share: to the helper's
 * chosen platform if one is set, otherwise by opening the file share dialog for the helper's
 * source.
 */
package com.calbelio.vdownloader.favhis;

import android.graphics.Bitmap;
import android.os.AsyncTask;

class ShareImageTask extends AsyncTask<String, String, Boolean> {
    final ShareHelper shareHelper;
    final String shareTitle;
    final String shareUrl;
    final Bitmap bitmap;
    final String suffix;

    ShareImageTask(ShareHelper shareHelper, String shareTitle, String shareUrl, Bitmap bitmap, String suffix) {
        this.shareHelper = shareHelper;
        this.shareTitle = shareTitle;
        this.shareUrl = shareUrl;
        this.bitmap = bitmap;
        this.suffix = suffix;
    }

    protected Boolean doInBackground(String... params) {
        return this.saveShareImage(params);
    }

    protected void onPostExecute(Boolean result) {
        this.finishShare(result);
    }

    protected Boolean saveShareImage(String... params) {
        ShareHelper.writeInvokeHtml(this.shareTitle, this.shareUrl);
        if(this.bitmap != null) {
            String name = this.shareUrl;
            // The image name is the share URL, with "_" and the suffix appended when the suffix is
            // non-empty; for URL "abc" and suffix "2" the name is "abc_2", and a null or empty
            // suffix leaves "abc".
            if(this.suffix != null && !this.suffix.equals("")) {
                name = name + "_" + this.suffix;
            }

            ShareHelper.saveBitmapAsJpg(this.bitmap, this.shareTitle, name);
        }

        // Returns true on every path, and finishShare does not read the result.
        return true;
    }

    protected void finishShare(Boolean result) {
        if(this.shareHelper.platform != null) {
            this.shareHelper.shareToPlatform(this.shareHelper.platform, false);
        } else {
            this.shareHelper.showFileShareDialog(this.shareHelper.source);
        }

    }
}
