/*
 * Shows the image from the launching intent's data URI in a CropImageView, downscaled near screen
 * width, and writes the cropped result as JPEG to the URI given in MediaStore.EXTRA_OUTPUT. Submit
 * starts CropSaveTask, which calls saveCroppedImage off the UI thread, then sets the activity
 * result and finishes. Back finishes without setting a result.
 */
package com.calbelio.vdownloader.crop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.utils.CrashHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropActivity extends Activity implements View.OnClickListener {

    private ImageButton backButton;
    private ImageButton submitButton;
    private CropImageView cropView;
    /**
     * Set in onCreate before decodeBitmap runs, since decodeBitmap divides by it to pick the
     * sample size.
     */
    private int screenWidth;

    /**
     * Destination for the saved JPEG; when the intent supplies none, saveCroppedImage reports
     * failure.
     */
    private Uri outputUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashHandler.getInstance().registerActivity(this);
        setContentView(R.layout.activity_crop);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        backButton = (ImageButton) findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        submitButton = (ImageButton) findViewById(R.id.btnCropSubmit);
        submitButton.setOnClickListener(this);
        cropView = (CropImageView) findViewById(R.id.cropImageView);

        Intent intent = getIntent();
        if (intent != null) {
            Uri imageUri = intent.getData();
            outputUri = (Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (imageUri != null && !imageUri.equals("")) {
                try {
                    Bitmap bitmap = decodeBitmap(imageUri);
                    if (bitmap != null) {
                        cropView.setImageBitmap(bitmap);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }

    /**
     * Decodes in two passes: the first reads only the dimensions, the second decodes pixels with a
     * power-of-two sample size. The stream is reopened because the first pass consumes it. Returns
     * null when the bounds cannot be read.
     */
    public Bitmap decodeBitmap(Uri imageUri) throws IOException {
        InputStream input = getContentResolver().openInputStream(imageUri);

        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();

        Bitmap res = null;
        // BitmapFactory reports -1 for both sizes when it cannot read the image header, and the
        // method then returns null.
        if ((onlyBoundsOptions.outWidth != -1) && (onlyBoundsOptions.outHeight != -1)) {
            int originalSize = (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) ? onlyBoundsOptions.outHeight
                : onlyBoundsOptions.outWidth;
            // Both operands are ints, so the quotient is truncated before widening: a 4000 px long
            // side on a 1080 px screen gives 3.0, not about 3.7.
            double ratio = (originalSize > screenWidth) ? (originalSize / screenWidth) : 1.0;

            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inSampleSize = sampleSize(ratio);
            bitmapOptions.inDither = true;
            bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            input = getContentResolver().openInputStream(imageUri);
            res = BitmapFactory.decodeStream(input, null, bitmapOptions);
            input.close();
        }
        return res;
    }

    /**
     * Rounds the ratio down to a power of two, as inSampleSize expects: 3 gives 2, 5 gives 4, 1
     * gives 1. A floor of 0 makes highestOneBit return 0, which is forced to 1.
     */
    private int sampleSize(double ratio) {
        int r = (int) Math.floor(ratio);
        int ret = Integer.highestOneBit(r);
        if (ret == 0) ret = 1;
        return ret;
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == submitButton) {
            ProgressDialog pd = new ProgressDialog(CropActivity.this);
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setMessage("Saving...Please wait!");
            pd.setIndeterminate(false);
            pd.setCancelable(false);

            AsyncTask<String, Void, Boolean> load = new CropSaveTask(this, pd);
            // On Honeycomb and later the thread-pool executor is chosen so the save runs without
            // waiting behind other AsyncTasks; older versions use execute.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                load.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                load.execute();
            }

        }
    }

    /**
     * Called from CropSaveTask on a background thread. It is true only when an output URI exists,
     * the crop yields a bitmap and the write completes; any exception gives false. The JPEG
     * (quality 90) is built in memory first and then written in a single call.
     */
    final boolean saveCroppedImage() {
        boolean res = false;
        try {
            Bitmap img = cropView.getCroppedBitmap();
            if (outputUri != null && !outputUri.equals("") && img != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                img.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                OutputStream os = getContentResolver().openOutputStream(outputUri);
                os.write(baos.toByteArray());
                os.close();
                res = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lifecycle forwarding kept paired with the onPause call below.
        com.astudio.acta.Activity.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.astudio.acta.Activity.onPause(this);
    }
}
