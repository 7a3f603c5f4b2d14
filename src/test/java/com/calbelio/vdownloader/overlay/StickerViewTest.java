package com.calbelio.vdownloader.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The caption editor's gestures on StickerView: a 600x400 picture with one 400x200 sticker in its
 * middle, shown at the view's initial scale 0.4 (160x80, so its corners are 80 and 40 px from the
 * centre).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StickerViewTest {
    private Activity activity;
    private StickerView view;
    private StickerItem sticker;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new StickerView(activity, Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888));
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 400);
        view.setMultiSelect(true);
        sticker = new StickerFactory(activity).createStickerItem(
                Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888), view, 5, 0, 0);
        view.addSticker(sticker);
    }

    private long down;

    private void touch(int action, float x, float y) {
        if (action == MotionEvent.ACTION_DOWN) {
            down = SystemClock.uptimeMillis();
        }
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.onTouchEvent(e);
        e.recycle();
    }

    private void pinch(int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[][] xy = { { x0, y0 }, { x1, y1 } };
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[i][0];
            coords[i].y = xy[i][1];
        }
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 2, props, coords, 0, 0, 1f,
                1f, 0, 0, 0, 0);
        view.onTouchEvent(e);
        e.recycle();
    }

    @Test
    public void aDragMovesTheStickerButNotItsCentreOffThePicture() {
        assertEquals(0.4f, sticker.getScale(), 0.001f);
        assertTrue(sticker.contains(300, 200));
        assertFalse(sticker.contains(300, 250));

        touch(MotionEvent.ACTION_DOWN, 300, 200);
        touch(MotionEvent.ACTION_MOVE, 330, 220);
        assertEquals(330, sticker.getCenter().x);
        assertEquals(220, sticker.getCenter().y);
        // a step that would put the centre at x 630, past the picture's edge, is dropped
        touch(MotionEvent.ACTION_MOVE, 630, 230);
        touch(MotionEvent.ACTION_UP, 630, 230);
        assertEquals(330, sticker.getCenter().x);
        assertEquals(220, sticker.getCenter().y);
        assertSame(sticker, view.getActiveSticker());
    }

    @Test
    public void theCornerHandleScalesOrRotatesAndTheOtherDeletes() {
        // the rotate handle sits on the bottom-right corner: pulling it twice as far from the centre
        // doubles the scale
        touch(MotionEvent.ACTION_DOWN, 380, 240);
        touch(MotionEvent.ACTION_MOVE, 460, 280);
        assertEquals(0.8f, sticker.getScale(), 0.01f);
        // turning it a quarter round the centre (same distance) rotates by 90 degrees
        touch(MotionEvent.ACTION_MOVE, 300 - 80, 200 + 160);
        assertEquals(90f, sticker.getRotation(), 0.5f);
        assertEquals(0.8f, sticker.getScale(), 0.01f);
        touch(MotionEvent.ACTION_UP, 220, 360);

        // a tap outside every sticker deselects, and the listener hears of it
        final List<Object> clicks = new ArrayList<Object>();
        view.setListener(new StickerView.StickerListener() {
            @Override
            public void onStickerClick(TextSticker s) {
                clicks.add(s == null ? "none" : s);
            }
        });
        touch(MotionEvent.ACTION_DOWN, 590, 10);
        touch(MotionEvent.ACTION_UP, 590, 10);
        assertNull(view.getActiveSticker());
        assertEquals(1, clicks.size());

        // selected again, the delete handle on its (rotated) top-left corner removes it; unrotated
        // that corner would be at (300-160, 200-80)
        touch(MotionEvent.ACTION_DOWN, 300, 200);
        touch(MotionEvent.ACTION_UP, 300, 200);
        assertSame(sticker, view.getActiveSticker());
        touch(MotionEvent.ACTION_DOWN, 300 + 80, 200 - 160);
        assertNull(view.getActiveSticker());
        touch(MotionEvent.ACTION_DOWN, 300, 200);
        assertNull(view.getActiveSticker());
    }

    @Test
    public void twoFingersPinchTheSelectedStickerWithinItsLimits() {
        pinch(MotionEvent.ACTION_POINTER_DOWN, 250, 200, 350, 200);
        pinch(MotionEvent.ACTION_MOVE, 200, 200, 400, 200);
        assertEquals(0.8f, sticker.getScale(), 0.01f);
        assertEquals(0f, sticker.getRotation(), 0.01f);
        // 30 times the start distance is past the upper limit (10): the sticker keeps its scale
        pinch(MotionEvent.ACTION_MOVE, 0, 200, 3000, 200);
        assertEquals(0.8f, sticker.getScale(), 0.01f);
        // pinched to 14 % it would be 0.112: 22 px high, under the 25 px that setScale allows
        pinch(MotionEvent.ACTION_POINTER_DOWN, 250, 200, 350, 200);
        pinch(MotionEvent.ACTION_MOVE, 293, 200, 307, 200);
        assertEquals(0.8f, sticker.getScale(), 0.01f);
    }
}
