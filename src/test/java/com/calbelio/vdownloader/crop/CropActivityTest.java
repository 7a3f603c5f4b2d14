package com.calbelio.vdownloader.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.utils.MemeFileUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    /**
     * The account's avatar: a picture picked from the gallery (request 2 of MainActivity) opens
     * the square crop, whose Done writes the crop to the temp picture and reports success.
     */
    @Test
    public void aPickedAvatarIsCroppedSquareIntoTheTempPicture() throws Exception {
        MainActivity main = AppStart.launch();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        Bitmap bmp = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(picture);
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        MemeFileUtils.getTempImageFile().delete();

        shadowOf(main).callOnActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), started.getComponent().getClassName());
        CropActivity crop = (CropActivity) AppStart.start(started);
        AppStart.idle(500);
        crop.findViewById(R.id.btnCropSubmit).performClick();
        assertTrue(AppStart.until(crop::isFinishing, 8000));
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // 0.9 of the largest square of the 200x100 picture
        Bitmap avatar = BitmapFactory.decodeFile(MemeFileUtils.getTempImageFile().getPath());
        assertEquals(90, avatar.getWidth());
        assertEquals(90, avatar.getHeight());
    }
}
