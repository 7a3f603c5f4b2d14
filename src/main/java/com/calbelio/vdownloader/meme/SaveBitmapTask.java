/*
 * Writes a downloaded meme bitmap to disk off the UI thread, then finishes the save or share on
 * the UI thread. doInBackground calls MemeDetailPage.writeMemeFile. onPostExecute hides the page
 * spinner, then either shares the file using the carried shareType or, for save-only, reports a
 * download and shows the saved path. Each written file goes to the media scanner, and a null file
 * shows a failure toast.
 */
package com.calbelio.vdownloader.meme;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.calbelio.vdownloader.utils.AnalyticsManager;

import java.io.File;

class SaveBitmapTask extends AsyncTask {
    final MemeDetailPage page;
    final Bitmap bitmap;
    final MemeItem meme;
    final int shareType;
    SaveBitmapTask(MemeDetailPage page, Bitmap bitmap, MemeItem meme, int shareType){
        this.page = page;
        this.bitmap = bitmap;
        this.meme = meme;
        this.shareType = shareType;
    }
    protected Object doInBackground(Object... objs) {
        return this.saveInBackground((java.lang.String[]) objs);
    }

    protected void onPostExecute(Object obj) {
        this.onSaveResult((java.io.File) obj);
    }

    protected java.io.File saveInBackground(java.lang.String... objs) {
        return page.writeMemeFile(this.bitmap, this.meme);
    }

    protected void onSaveResult(java.io.File file) {
        page.loadingView.setVisibility(View.GONE);
        if (file != null) {
            // -1 means save only, any other value is a share target
            if (this.shareType != -1) {
                page.shareToPlatform(this.shareType, this.meme.getShareTitle(), this.meme.getShareText(), file);
            } else {
                // Only a fresh save counts as a download; shares and saves of an already cached
                // file send nothing.
                page.sendMemeAction("url_meme_download_num", this.meme.getId());
                Toast.makeText(page.activity, "Saved to " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
            }
            page.notifyMediaScanner(page.activity, file);
            AnalyticsManager.getInstance().track("meme_download", "id", this.meme.getId(), "action", "save cuss");
        } else {
            AnalyticsManager.getInstance().track("meme_download", "id", this.meme.getId(), "action", "save failed");
            Toast.makeText(page.activity, "Save failed!", Toast.LENGTH_LONG).show();
        }
    }
}
