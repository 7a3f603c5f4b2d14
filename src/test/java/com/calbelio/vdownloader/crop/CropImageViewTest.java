package com.calbelio.vdownloader.crop;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.calbelio.vdownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The crop frame of the two crop screens' layouts (the meme crop: free ratio; the avatar crop:
 * square; both start at 0.9 of the largest frame and pad the picture by 16 px). A 200x100 bitmap
 * in a 432x232 view is shown at scale 2 in the image rectangle (16,16)-(416,216).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CropImageViewTest {

    private static CropImageView cropView(int layout) {
        return cropView(layout, Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
    }

    private static CropImageView cropView(int layout, Bitmap bitmap) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = LayoutInflater.from(activity).inflate(layout, null);
        CropImageView view = (CropImageView) root.findViewById(R.id.cropImageView);
        ((android.view.ViewGroup) root).removeView(view);
        view.setImageBitmap(bitmap);
        view.measure(View.MeasureSpec.makeMeasureSpec(432, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(232, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 432, 232);
        return view;
    }

    private static void drag(View v, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        v.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        v.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    private static int[] crop(CropImageView v) {
        Bitmap b = v.getCroppedBitmap();
        return new int[] { b.getWidth(), b.getHeight() };
    }

    @Test
    public void theFreeFrameMovesAndResizesInsideThePicture() {
        CropImageView view = cropView(R.layout.meme_crop_activity);
        // 0.9 of the picture's own ratio, centred: (36,26)-(396,206) on screen, 180x90 pixels
        assertArrayEquals(new int[] { 180, 90 }, crop(view));

        // a drag inside moves the frame, but only as far as the picture's edge (20 right, 10 down)
        drag(view, 200, 100, 300, 200);
        // the bottom-right corner is now at (416,216): pulling it in by 100x50 px of screen
        drag(view, 416, 216, 316, 166);
        assertArrayEquals(new int[] { 130, 65 }, crop(view));

        // a corner pulled past the opposite one stops at the least frame (50 px of screen)
        drag(view, 56, 36, 400, 400);
        assertArrayEquals(new int[] { 25, 25 }, crop(view));
    }

    @Test
    public void theSquareFrameKeepsItsRatio() {
        CropImageView view = cropView(R.layout.activity_crop);
        // the largest square is 200x200 on screen: 0.9 of it is 90 bitmap pixels a side
        assertArrayEquals(new int[] { 90, 90 }, crop(view));
        // the frame is (126,26)-(306,206); its top-left corner dragged out by 100 px across and 20
        // down follows the longer pull, still square, and stops at the picture's top
        drag(view, 126, 26, 26, 46);
        assertArrayEquals(new int[] { 95, 95 }, crop(view));
    }

    /** The picture is drawn where the frame's rectangle is, inside the padding (dimmed around the frame). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePictureLiesUnderTheFrame() {
        Bitmap red = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(0xFFFF0000);
        CropImageView view = cropView(R.layout.meme_crop_activity, red);
        Bitmap screen = Bitmap.createBitmap(432, 232, Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(screen));
        // inside the frame: the picture itself; between the frame and the picture's edge: dimmed
        assertEquals(0xFFFF0000, screen.getPixel(200, 100));
        int dimmed = (screen.getPixel(20, 20) >> 16) & 0xFF;
        assertEquals(true, dimmed > 80 && dimmed < 200);
        // the padding beyond the picture's edge shows no picture
        assertEquals(true, ((screen.getPixel(424, 224) >> 16) & 0xFF) < 40);
    }

    private static void assertArrayEquals(int[] expected, int[] actual) {
        assertEquals(expected[0] + "x" + expected[1], actual[0] + "x" + actual[1]);
    }
}
