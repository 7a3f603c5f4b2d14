/*
 * Shows a finished meme image, lets the user post it with an optional tag, and then share it. Edit
 * tags are fetched on creation through TagListCallback, and the upload result goes to
 * MemeUploadCallback together with the progress dialog. postState drives the buttons: the post
 * button sets it to 1 when an upload starts, and 2 is treated as posted, the only state in which
 * the share buttons act.
 */
package com.calbelio.vdownloader.meme;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.astudio.acta.Event;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.account.AccountUtils;
import com.calbelio.vdownloader.favhis.ShareHelper;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.CrashHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MemePostActivity extends Activity implements View.OnClickListener {
    private ImageButton btnBack;
    private ImageButton btnFacebook;
    private ImageButton btnWhatsapp;
    private ImageButton btnInstagram;
    private ImageButton btnTwitter;
    private ImageView ivMeme;
    private String imagePath;
    /**
     * Read only by the share buttons; this class never assigns shareUrl or shareMsg.
     */
    String shareUrl;
    String shareMsg;
    View tagLayout;
    TableLayout tagTable;
    Button postButton;
    /**
     * 0 by default, 1 while an upload is running, 2 once posted; onClick checks it for the post
     * and share buttons.
     */
    int postState;
    /**
     * Sent as the upload's tag parameter, with null sent as an empty string; this class never
     * assigns it.
     */
    String tagName;
    TextView tagLabel;
    List<String> tagList = new ArrayList<String>();
    View.OnClickListener tagClickListener = new TagClickListener(this);
    /**
     * Kept so onDestroy can recycle it; stays null when no image path arrives.
     */
    private Bitmap bitmap = null;
    /**
     * Label passed to every share call.
     */
    private String source = "edit";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CrashHandler.getInstance().registerActivity(this);
        setContentView(R.layout.meme_post_activity);

        btnBack = (ImageButton) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        btnFacebook = (ImageButton) findViewById(R.id.btnShareFacebook);
        btnFacebook.setOnClickListener(this);
        btnWhatsapp = (ImageButton) findViewById(R.id.btnShareWhatsapp);
        btnWhatsapp.setOnClickListener(this);
        btnInstagram = (ImageButton) findViewById(R.id.btnShareInstagram);
        btnInstagram.setOnClickListener(this);
        btnTwitter = (ImageButton) findViewById(R.id.btnShareTwitter);
        btnTwitter.setOnClickListener(this);
        ivMeme = (ImageView) findViewById(R.id.iv_memeshare);

        tagLayout = findViewById(R.id.tag_layout);
        tagLayout.setVisibility(View.GONE);
        tagTable = (TableLayout) findViewById(R.id.tag_tl);
        postButton = (Button) findViewById(R.id.post);
        postButton.setBackgroundResource(R.drawable.meme_post_selector);
        postButton.setOnClickListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            imagePath = intent.getStringExtra("imagePath");
            // A missing or empty path leaves the preview blank and bitmap null.
            if (imagePath != null && !imagePath.equals("")) {
                bitmap = BitmapFactory.decodeFile(imagePath);
                ivMeme.setImageBitmap(bitmap);
            }
        }

        loadEditTags();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the decoded pixels once the screen is gone; the isRecycled check avoids recycling
        // twice.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Requests the edit tag list from the "url_meme_edit_tag" endpoint, with TagListCallback
     * handling the reply.
     */
    private void loadEditTags() {
        ApiRequest api = new ApiRequest();
        api.setup("url_meme_edit_tag", 12,
                new TagListCallback(this));
        api.execute2();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the resume to the acta event library, paired with the onPause call below.
        com.astudio.acta.Activity.onResume(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btnBack) {
            openMainActivity();
        } else if (v == btnFacebook) {
            // Each share button does nothing but show a toast until postState is 2.
            if (postState != 2) {
                Toast.makeText(this, "Please post first!", Toast.LENGTH_SHORT).show();
            } else {
                ShareHelper.shareMemeToFacebook(this, shareUrl, shareMsg, new File(imagePath), source);
            }
        } else if (v == btnWhatsapp) {
            if (postState != 2) {
                Toast.makeText(this, "Please post first!", Toast.LENGTH_SHORT).show();
            } else {
                ShareHelper.shareImageToApp(this, "com.whatsapp", shareUrl, shareMsg, new File(imagePath), ShareHelper.PlatformType.WhatsApp, source);
            }
        } else if (v == btnInstagram) {
            if (postState != 2) {
                Toast.makeText(this, "Please post first!", Toast.LENGTH_SHORT).show();
            } else {
                ShareHelper.shareImageToApp(this, "com.instagram.android", shareUrl, shareMsg, new File(imagePath), ShareHelper.PlatformType.Instagram, source);
            }
        } else if (v == btnTwitter) {
            if (postState != 2) {
                Toast.makeText(this, "Please post first!", Toast.LENGTH_SHORT).show();
            } else {
                ShareHelper.shareMemeToTwitter(this, shareUrl, shareMsg, new File(imagePath), source);
            }
        } else if (v == postButton) {
            // Repeat posts and taps during an upload are rejected before the path check, and the
            // state becomes 1 right away on the UI thread, so a double tap cannot start two
            // uploads.
            if (postState == 2) {
                Toast.makeText(this, "Already posted!", Toast.LENGTH_SHORT).show();
                return;
            }
            if (postState == 1) {
                Toast.makeText(this, "Posting...Please wait!", Toast.LENGTH_SHORT).show();
                return;
            }
            if (imagePath == null) {
                Toast.makeText(this, "No image to post!", Toast.LENGTH_SHORT).show();
                return;
            }
            Event.event("VM_meme", "makeMeme:done");

            postState = 1;
            postButton.setText("Posting");

            // Users who are not logged in post with empty id and name; a logged-in user with no
            // stored name uploads under the id, e.g. uc_id "42" with empty uc_name gives uploader
            // "42".
            String userId = "";
            String userName = "";
            if (AccountUtils.isLoggedIn()) {
                userId = AppSettings.getSetting("uc_id");
                userName = AppSettings.getSetting("uc_name");
                if (userName == null || userName.equals("")) {
                    userName = userId;
                }
            }
            uploadMeme(userId, userName, new File(imagePath));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.astudio.acta.Activity.onPause(this);
    }

    /**
     * Shows a spinner, then uploads the file with uid, uploader and tag parameters;
     * MemeUploadCallback receives the dialog along with the response.
     */
    private void uploadMeme(String userId, String uploader, File file) {
        AnalyticsManager.getInstance().track("meme_upload");
        ProgressDialog pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setMessage("Saving...Please wait!");
        pd.setIndeterminate(false);
        // Not cancelable, so the user cannot dismiss it while the upload runs.
        pd.setCancelable(false);
        pd.show();

        ApiRequest api = new ApiRequest();
        api.setup("url_meme_upload", 0,
                new MemeUploadCallback(this, pd));
        String tag = tagName == null ? "" : tagName;
        api.params.addParam("uid", userId);
        api.params.addParam("uploader", uploader);
        api.params.addParam("tag", tag);
        api.upload(file);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key does the same as the back button, and returning true stops the default
        // finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            openMainActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing MainActivity; this activity
     * is not finished explicitly.
     */
    private void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
