/*
 * Shows the image from the launching intent's data URI in a crop view, downsampled so its longer
 * side is near the screen width. Submit runs a MemeCropTask behind a non-cancelable spinner
 * dialog. The intent's EXTRA_OUTPUT URI is where saveCroppedBitmap writes the crop as JPEG, and
 * openEditor starts MemeEditActivity. onDestroy recycles the crop view's bitmap and drops the
 * view.
 */
package com.calbelio.vdownloader.meme;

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
import android.widget.Button;
import android.widget.ImageButton;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.crop.CropImageView;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.CrashHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MemeCropActivity extends Activity implements View.OnClickListener {

    /**
     * Destination for the cropped JPEG, read in onCreate. When it is null, saveCroppedBitmap
     * writes nothing and returns false.
     */
    private Uri outputUri;

    private ImageButton backButton;
    private Button submitButton;

    private CropImageView cropView;

    /**
     * Screen width in pixels, set before decoding; decodeSampledBitmap uses it as the target size.
     */
    private int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashHandler.getInstance().registerActivity(this);
        setContentView(R.layout.meme_crop_activity);

        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;

        backButton = (ImageButton) findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);

        submitButton = (Button) findViewById(R.id.btnCropSubmit);
        submitButton.setOnClickListener(this);

        cropView = (CropImageView) findViewById(R.id.cropImageView);

        Intent intent = getIntent();

        if(intent != null){
            Uri inputUri = intent.getData();
            outputUri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

            if(inputUri != null && !inputUri.equals("")) {
                try {
                    // Any decode failure, including an unreadable URI or an out-of-memory error,
                    // is caught as Throwable and leaves the crop view empty.
                    Bitmap bim = decodeSampledBitmap(inputUri);
                    if (bim != null) {
                        cropView.setImageBitmap(bim);
                    }

                } catch (Throwable ioe) {
                    ioe.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the pixel memory now rather than at garbage collection; the view is then cleared
        // so it no longer holds the recycled bitmap.
        Bitmap bitmap = cropView.getImageBitmap();
        if(bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();

        cropView.setImageBitmap(null);
        cropView = null;
    }

    public Bitmap decodeSampledBitmap(Uri imageUri) throws IOException {
        Bitmap b;

        InputStream is = getContentResolver().openInputStream(imageUri);

        //Decode image size
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels. The stream is closed
        // and reopened later because this pass consumed it.
        opts.inJustDecodeBounds = true;
        opts.inDither = true;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

        BitmapFactory.decodeStream(is, null, opts);
        is.close();

        // A size of -1 means the data could not be decoded as an image, so null is returned and
        // the crop view stays empty.
        if ((opts.outWidth == -1) || (opts.outHeight == -1)) {
            return null;
        }

        int originalSize = (opts.outHeight > opts.outWidth) ? opts.outHeight : opts.outWidth;

        // The division is on ints before widening: a 3000-pixel side on a 1080-pixel screen gives
        // 3000/1080 = 2, so ratio is 2.0. Images no larger than the screen keep 1.0.
        double ratio = (originalSize > screenWidth) ? (originalSize / screenWidth) : 1.0;

        BitmapFactory.Options loadOptions = new BitmapFactory.Options();
        loadOptions.inSampleSize = sampleSize(ratio);
        loadOptions.inDither = true;
        loadOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

        is = getContentResolver().openInputStream(imageUri);
        b = BitmapFactory.decodeStream(is, null, loadOptions);
        is.close();

        return b;
    }

    /**
     * Rounds the ratio down to a power of two: 2.0 gives 2, 3.0 gives 2 and 5.0 gives 4. A ratio
     * below 1 floors to 0, whose highest bit is 0, so 1 is returned.
     */
    private int sampleSize(double ratio)
    {
        int x = (int) Math.floor(ratio);
        int r = Integer.highestOneBit(x);

        if (r == 0)
            return 1;

        return r;
    }

    @Override
    public void onClick(View view)
    {
        if (view == backButton)
        {
            this.finish();
        } else if (view == submitButton) {

            ProgressDialog progressDialog = new ProgressDialog(MemeCropActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Saving...Please wait!");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);

            MemeCropTask memeCropTask = new MemeCropTask(this, progressDialog);
            // executeOnExecutor exists only from Honeycomb on; there the task goes to the thread
            // pool instead of the default serial queue, and older versions fall back to execute().
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                memeCropTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }else {
                memeCropTask.execute();
            }
        }
    }

    final void openEditor()
    {
        Intent i = new Intent(this, MemeEditActivity.class);
        startActivity(i);
        AnalyticsManager.getInstance().track("meme_edit");
    }

    @SuppressWarnings("UnusedAssignment")
    final boolean saveCroppedBitmap()
    {
        Bitmap bitmap1 = null;
        try
        {
            Bitmap bitmap = cropView.getCroppedBitmap();
            bitmap1 = bitmap;
            if (outputUri != null && !outputUri.equals("") && bitmap != null)
            {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                OutputStream os= getContentResolver().openOutputStream(outputUri);
                os.write(baos.toByteArray());
                os.close();
                return true;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if(bitmap1 != null && !bitmap1.isRecycled())
                bitmap1.recycle();
        }

        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.astudio.acta.Activity.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.astudio.acta.Activity.onPause(this);
    }
}
