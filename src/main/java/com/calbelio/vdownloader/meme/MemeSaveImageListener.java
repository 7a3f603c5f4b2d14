/*
 * Links ImageLoader's download of a meme image to MemeDetailPage's save step. Start shows the page
 * spinner, failure hides it and shows a toast, and completion hands the bitmap and the carried
 * shareType to saveMemeImage. Each stage is also logged as an event and as an analytics record
 * keyed by meme id.
 */
package com.calbelio.vdownloader.meme;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.astudio.acta.Event;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class MemeSaveImageListener implements ImageLoadingListener {
    final  MemeDetailPage page;
    final MemeItem meme;
    final int shareType;
    MemeSaveImageListener(MemeDetailPage page, MemeItem meme, int shareType){
        this.page = page;
        this.meme = meme;
        this.shareType = shareType;
    }

    public void onLoadingStarted(String imageUri, View view) {
        Event.event("VM_meme", "load:start");
        page.loadingView.setVisibility(View.VISIBLE);
        AnalyticsManager.getInstance().track("meme_download", "id", meme.getId(), "action", "load start");
    }

    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        Event.event("VM_meme", "load:failure");
        page.loadingView.setVisibility(View.GONE);
        Toast.makeText(page.activity, "Save failed!", Toast.LENGTH_LONG).show();
        AnalyticsManager.getInstance().track("meme_download", "id", meme.getId(), "action", "load failed");
    }

    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        Event.event("VM_meme", "load:completed");
        AnalyticsManager.getInstance().track("meme_download", "id", meme.getId(), "action", "load complete");
        // The spinner stays up here; SaveBitmapTask hides it after the file write ends.
        page.saveMemeImage(shareType, loadedImage, meme);
    }

    public void onLoadingCancelled(String imageUri, View view) {
    }
}
