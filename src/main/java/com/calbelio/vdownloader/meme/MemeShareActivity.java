/*
 * Shows a meme image passed in the intent and lets the user share it through four share buttons,
 * with no posting step. The image path, share URL and share message all come from intent extras
 * read in onCreate, and each share button hands them to ShareHelper with source "edit". The back
 * button and the back key both return to MainActivity.
 */
package com.calbelio.vdownloader.meme;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.favhis.ShareHelper;
import com.calbelio.vdownloader.utils.CrashHandler;

import java.io.File;

public class MemeShareActivity extends Activity implements View.OnClickListener {
  private ImageButton btnBack;
  private ImageButton btnFacebook;
  private ImageButton btnWhatsapp;
  private ImageButton btnInstagram;
  private ImageButton btnTwitter;
  private ImageView ivMeme;
  private String imagePath;
  private String shareUrl;
  private String shareMsg;
  private String source = "edit";

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    CrashHandler.getInstance().registerActivity(this);
    setContentView(R.layout.meme_share_activity);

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

    Intent intent = getIntent();
    if (intent != null) {
      // Absent extras stay null, and shareUrl and shareMsg are passed on to ShareHelper as they
      // are.
      imagePath = intent.getStringExtra("imagePath");
      shareUrl = intent.getStringExtra("imageShareUrl");
      shareMsg = intent.getStringExtra("imageShareMsg");
      // The decoded bitmap is only shown, not kept in a field, so nothing here recycles it, unlike
      // MemePostActivity.
      if (imagePath != null && !imagePath.equals("")) {
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        ivMeme.setImageBitmap(bitmap);
      }
    }
  }

  /**
   * Each share builds a File from imagePath at tap time, so imagePath must be non-null by then or
   * the File constructor throws.
   */
  @Override public void onClick(View v) {
    if (v == btnBack) {
      openMainActivity();
    } else if (v == btnFacebook) {
      ShareHelper.shareMemeToFacebook(this, shareUrl, shareMsg, new File(imagePath), source);
    } else if (v == btnWhatsapp) {
      ShareHelper.shareImageToApp(this, "com.whatsapp", shareUrl, shareMsg, new File(imagePath),
          ShareHelper.PlatformType.WhatsApp, source);
    } else if (v == btnInstagram) {
      ShareHelper.shareImageToApp(this, "com.instagram.android", shareUrl, shareMsg, new File(imagePath),
          ShareHelper.PlatformType.Instagram, source);
    } else if (v == btnTwitter) {
      ShareHelper.shareMemeToTwitter(this, shareUrl, shareMsg, new File(imagePath), source);
    }
  }

  /**
   * The back key is consumed and sent to MainActivity, just like the back button.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      openMainActivity();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which clears the activities stacked above an
   * existing MainActivity; this activity is not finished explicitly.
   */
  private void openMainActivity() {
    Intent intent = new Intent(this, MainActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
  }
}
