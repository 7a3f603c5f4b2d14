/*
 * Full-screen meme viewer: a ViewPager over a list of MemeItem, with left and right buttons, like,
 * report, save, four share targets and delete. MemePageChangeListener writes currentIndex and
 * calls updateControls on each page change, so every button handler reads the meme at
 * currentIndex. Save and share reuse an already written file in the meme directory when one
 * exists. Otherwise the image is loaded by MemeSaveImageListener, written by SaveBitmapTask
 * through writeMemeFile, and then shared or announced. Likes and download counts go to the server
 * with requests whose replies are only logged, and delete shows a non-cancelable dialog that
 * MemeDeleteCallback dismisses.
 */
package com.calbelio.vdownloader.meme;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbelio.vdownloader.ClickablePage;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.favhis.ShareHelper;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AsyncTaskCompat;
import com.calbelio.vdownloader.utils.CommonUtils;
import com.calbelio.vdownloader.utils.ImageOptions;
import com.calbelio.vdownloader.utils.MemeFileUtils;
import com.calbelio.vdownloader.utils.Prefs;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class MemeDetailPage extends ClickablePage {
    /**
     * Share codes carried through shareMeme, MemeSaveImageListener and SaveBitmapTask; -1 means
     * save without sharing and 0 to 3 select the cases in shareToPlatform. SaveBitmapTask tests
     * against the literal -1, so that value must stay in step.
     */
    private final int saveOnly = -1;
    private final int shareFacebook = 0;
    private final int shareWhatsapp = 1;
    private final int shareInstagram = 2;
    private final int shareTwitter = 3;

    private ViewPager.OnPageChangeListener pageChangeListener = new MemePageChangeListener(this);

    private ViewPager pager;
    private ImageButton likeButton;
    private ImageButton leftButton;
    private ImageButton rightButton;
    private TextView likeCountText;
    private TextView downloadCountText;
    private TextView uploaderText;


    private ImageButton deleteButton;

    private List<MemeItem> memes;
    /**
     * Index into memes of the page on screen; MemePageChangeListener writes it on each page
     * selection and every button handler reads it.
     */
    int currentIndex = 0;
    /**
     * Shown while a meme image downloads; MemeSaveImageListener hides it on failure and
     * SaveBitmapTask hides it once writing ends.
     */
    View loadingView;


    /**
     * Pager height in pixels: screen width minus CommonUtils.dpToPx(120). For example, if that
     * call returns 360 on a 1080-pixel-wide screen, the pager is 720 pixels high.
     */
    private int imageSize;

    public MemeDetailPage(Context context, List<MemeItem> memes, int initIndex) {
        super(context, R.layout.meme_detail_page);
        this.memes = memes;

        setClickListeners(R.id.btnBack, R.id.ibtnLike, R.id.btnLeft,
                R.id.btnRight, R.id.ibtnMemeInfo,R.id.ibtnMemeDownload,
                R.id.btnShareFacebook, R.id.btnShareWhatsapp,R.id.btnShareInstagram,R.id.btnShareTwitter,R.id.btnDelete);
        loadingView = findView(R.id.loadingProgressBar);
        leftButton = (ImageButton) findView(R.id.btnLeft);
        rightButton = (ImageButton) findView(R.id.btnRight);
        likeButton = (ImageButton) findView(R.id.ibtnLike);
        deleteButton = (ImageButton) findView(R.id.btnDelete);
        likeCountText = (TextView) findView(R.id.tvLikeNum);
        uploaderText = (TextView) findView(R.id.tvMemeName);
        downloadCountText =(TextView) findView(R.id.tvMemeDownload);


        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        imageSize = displayMetrics.widthPixels - CommonUtils.dpToPx(120.0F, activity);

        pager = (ViewPager) findView(R.id.vp_meme_detail);
        // -1 is MATCH_PARENT, so the pager fills the width and takes imageSize as its height.
        pager.setLayoutParams(new RelativeLayout.LayoutParams(-1, imageSize));
        // Keeps one page on each side of the current one built, so a swipe shows a ready image.
        pager.setOffscreenPageLimit(1);
        pager.setOnPageChangeListener(pageChangeListener);
        pager.setAdapter(new MemePagerAdapter(activity, memes, imageSize));



        // An out-of-range initIndex is ignored and the pager stays on item 0.
        if (initIndex >= 0 && initIndex < this.memes.size()) {
            currentIndex = initIndex;
            pager.setCurrentItem(currentIndex);
        }

        // A jump to a non-zero index fires onPageSelected, which already calls updateControls.
        // Staying on item 0 changes no page and fires no callback, so the controls are filled
        // here.
        if (currentIndex == 0) {
            updateControls();
        }
    }

    @Override
    protected void onButtonClick(View btn, int btnId) {
        super.onButtonClick(btn, btnId);
        if (btnId == R.id.ibtnLike) {
            MemeItem memeItem;
            // A like counts once per meme id on this device. The id goes into the
            // key_meme_like_ids preference set, and the shown count is the server count plus one
            // rather than a fresh fetch.
            if ((memeItem = memes.get(currentIndex)) != null && !Prefs.hasSetItem("key_meme_like_ids", memeItem.getId())) {
                Toast.makeText(activity, "Like +1", Toast.LENGTH_SHORT).show();
                likeCountText.setText("" + (memeItem.getLikeCount() + 1));
                likeButton.setImageResource(R.drawable.meme_liked);

                Prefs.addSetItem("key_meme_like_ids", memeItem.getId());
                sendMemeAction("url_meme_like", memeItem.getId());
                AnalyticsManager.getInstance().track("meme_like", "id", memeItem.getId());
            }
        } else if (btnId == R.id.btnLeft) {
            // The arrows only move the pager; the change listener then updates currentIndex and
            // the controls, and updateControls hides the arrow at either end.
            pager.setCurrentItem(currentIndex - 1);
        } else if (btnId == R.id.btnRight) {
            pager.setCurrentItem(currentIndex + 1);
        } else if (btnId == R.id.ibtnMemeInfo) {
            showMemeInfo();
        } else if (btnId == R.id.ibtnMemeDownload) {
            shareMeme(saveOnly);
        } else if (btnId == R.id.btnShareFacebook) {
            shareMeme(shareFacebook);

        } else if (btnId == R.id.btnShareWhatsapp) {
            shareMeme(shareWhatsapp);

        } else if (btnId == R.id.btnShareInstagram) {
            shareMeme(shareInstagram);
        } else if (btnId == R.id.btnShareTwitter) {
            shareMeme(shareTwitter);

        } else if (btnId == R.id.btnDelete) {
            MemeItem memeItem;
            if ((memeItem = memes.get(currentIndex)) != null) {
                deleteMeme(memeItem);
            }
        }
    }

    private void showMemeInfo() {
        MemeItem memeItem;
        if ((memeItem = memes.get(currentIndex)) != null) {
            MemeReportPage reportPage = new MemeReportPage(activity,memeItem.getId());
            reportPage.hideAndShowPrevious(true);
        }
    }

    /**
     * Reuses MEME_<id>.jpg in the meme directory if it exists as a regular file. Otherwise
     * ImageLoader fetches the image and MemeSaveImageListener carries shareType on to
     * saveMemeImage. A cached file on save-only only shows a toast and sends no download count.
     */
    private void shareMeme(int shareType) {
        MemeItem memeItem;
        if ((memeItem = memes.get(currentIndex)) != null) {
            File file = new File (MemeFileUtils.getMemeDir(), "MEME_" + memeItem.getId() + ".jpg");
            if (!file.exists() || !file.isFile()) {
                ImageLoader.getInstance().loadImage(memeItem.getImageUrl(), ImageOptions.buildDisplayOptions(), new MemeSaveImageListener(this, memeItem, shareType));
            } else {
                if (shareType != saveOnly) {
                    shareToPlatform(shareType, memeItem.getShareTitle(), memeItem.getShareText(), file);
                } else {

                    Toast.makeText(activity,  "Picture has been saved!", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Does nothing when the file is null or missing; an unknown share type falls to the empty
     * default.
     */
    void shareToPlatform(int shareType, String shareTitle, String shareText, File file) {
        if (file != null && file.exists()) {
            switch (shareType) {
                case shareFacebook:
                    ShareHelper.shareMemeToFacebook(activity, shareTitle, shareText, file,"detail");
                    break;
                case shareWhatsapp:
                    ShareHelper.shareImageToApp(activity, "com.whatsapp", shareTitle, shareText, file, ShareHelper.PlatformType.WhatsApp,"detail");
                    break;
                case shareInstagram:
                    ShareHelper.shareImageToApp(activity, "com.instagram.android", shareTitle, shareText, file, ShareHelper.PlatformType.Instagram,"detail");
                    break;
                case shareTwitter:
                    ShareHelper.shareMemeToTwitter(activity, shareTitle, shareText, file,"detail");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs the file write on a parallel AsyncTask to keep compression off the UI thread; the
     * task's onPostExecute finishes the save or share.
     */
    void saveMemeImage(int shareType, Bitmap bitmap, MemeItem memeItem) {
        AsyncTaskCompat.executeParallel(new SaveBitmapTask(this, bitmap, memeItem, shareType), new String[0]);

    }

    /**
     * Broadcasts MEDIA_SCANNER_SCAN_FILE so the saved image gets indexed; any exception is only
     * logged.
     */
    void notifyMediaScanner(Context context, File file) {
        try {
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.fromFile(file));
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on SaveBitmapTask's background thread and writes to the same path shareMeme checks, so
     * later saves and shares reuse the file. Any exception returns null, which SaveBitmapTask
     * reports as a failed save.
     */
    File writeMemeFile(Bitmap bitmap, MemeItem memeItem) {
        File file = null;

        try {
            file = new File(MemeFileUtils.getMemeDir(), "MEME_" + memeItem.getId() + ".jpg");
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);

            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        }

        return file;
    }

    /**
     * Sends the meme id to the endpoint named by action (like or download count).
     * MemeFeedbackListener only prints the reply, so a failure is never shown to the user.
     */
    void sendMemeAction(String action, String id) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setup(action, 0, new MemeFeedbackListener(this, action));
        apiRequest.params.addParam("id", id);
        apiRequest.execute2();
    }

    /**
     * Refreshes the arrows, uploader, download count, like state and delete button for
     * currentIndex. With a one-item list, index 0 is both ends, so both arrows are hidden.
     */
    final void updateControls() {
        if (currentIndex == 0) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
        }
        if (currentIndex == (memes.size() - 1)){
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
        }

        MemeItem memeItem = memes.get(currentIndex);
        if (memeItem != null) {
            uploaderText.setText("Upload By:" +memeItem.getUploader());
            downloadCountText.setText(memeItem.getDownloadCount());
            // Adds one to the shown count for a meme liked on this device, matching the optimistic
            // count set in onButtonClick.
            if (Prefs.hasSetItem("key_meme_like_ids", memeItem.getId())) {
                likeCountText.setText("" + (memeItem.getLikeCount() + 1));
                likeButton.setImageResource(R.drawable.meme_liked);
            } else {
                likeCountText.setText("" + memeItem.getLikeCount());
                likeButton.setImageResource(R.drawable.meme_like);
            }
            // The delete button appears only for a meme with a non-empty token, which deleteMeme
            // sends back to the server.
            String token = memeItem.getToken();
            if (token != null && !token.equals("")){
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                deleteButton.setVisibility(View.GONE);
            }

        }
    }



    /**
     * Set through setDeletedListener by the page's opener; MemeDeleteCallback calls it after a
     * successful delete and only then closes this page.
     */
    MemeDeletedListener deletedListener;

    /**
     * Shows a non-cancelable spinner and sends the id and token to the delete endpoint;
     * MemeDeleteCallback dismisses the dialog whatever the reply.
     */
    private void deleteMeme(MemeItem memeItem) {
        ProgressDialog loadingDialog = new ProgressDialog(context);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMessage("Deleting...Please wait!");
        loadingDialog.setIndeterminate(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setup("url_meme_delete", 0, new MemeDeleteCallback(this, loadingDialog));
        apiRequest.params.addParam("id", memeItem.getId());
        apiRequest.params.addParam("token", memeItem.getToken());
        apiRequest.execute2();
    }


    public void setDeletedListener(MemeDeletedListener deletedListener) {
        this.deletedListener = deletedListener;
    }

    public interface MemeDeletedListener {
        void onMemeDeleted();
    }
}
