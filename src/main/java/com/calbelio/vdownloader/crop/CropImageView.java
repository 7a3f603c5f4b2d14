package com.calbelio.vdownloader.crop;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.calbelio.vdownloader.R;

/**
 * Shows a bitmap fitted into the view with a crop frame over it. The frame is moved by dragging
 * inside it and resized by dragging a corner; outside it the image is dimmed. getCroppedBitmap
 * cuts the framed part out of the bitmap at the bitmap's own resolution.
 * <p>
 * Attributes (R.styleable.CropImageView): imgSrc, cropMode (0 the image's own ratio, 1 4:3, 2 3:4,
 * 3 1:1, 4 16:9, 5 9:16, 6 free), backgroundColor, overlayColor, frameColor, handleColor,
 * guideColor, guideShowMode and handleShowMode (0 always, 1 while touched, 2 never), handleSize,
 * touchPadding, minFrameSize, frameStrokeWeight, guideStrokeWeight, cropEnabled and
 * initialFrameScale (0.01 to 1 of the largest frame that fits).
 */
public class CropImageView extends ImageView {
    public static final int MODE_FIT_IMAGE = 0;
    public static final int MODE_4_3 = 1;
    public static final int MODE_3_4 = 2;
    public static final int MODE_1_1 = 3;
    public static final int MODE_16_9 = 4;
    public static final int MODE_9_16 = 5;
    public static final int MODE_FREE = 6;

    public static final int SHOW_ALWAYS = 0;
    public static final int SHOW_ON_TOUCH = 1;
    public static final int NOT_SHOW = 2;

    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_MOVE = 1;
    private static final int TOUCH_LEFT_TOP = 2;
    private static final int TOUCH_RIGHT_TOP = 3;
    private static final int TOUCH_LEFT_BOTTOM = 4;
    private static final int TOUCH_RIGHT_BOTTOM = 5;

    private int cropMode = MODE_FREE;
    private int backgroundColor = 0xFF000000;
    private int overlayColor = 0xAA1C1C1C;
    private int frameColor = 0xFFFFFFFF;
    private int handleColor = 0xFFFFFFFF;
    private int guideColor = 0xBBFFFFFF;
    private int guideShowMode = SHOW_ALWAYS;
    private int handleShowMode = SHOW_ALWAYS;
    private float handleSize;
    private float touchPadding;
    private float minFrameSize;
    private float frameStrokeWeight;
    private float guideStrokeWeight;
    private boolean cropEnabled = true;
    private float initialFrameScale = 1.0f;

    private Bitmap bitmap;
    private final Matrix imageMatrix = new Matrix();
    /** The bitmap's bounds in view coordinates; empty until the view has a size and a bitmap. */
    private final RectF imageRect = new RectF();
    private final RectF frameRect = new RectF();
    private float scale = 1.0f;

    private int touchArea = TOUCH_NONE;
    private float lastX;
    private float lastY;

    private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path overlayPath = new Path();

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        handleSize = dp(14);
        touchPadding = dp(8);
        minFrameSize = dp(50);
        frameStrokeWeight = dp(1);
        guideStrokeWeight = dp(1);
        int imgSrc = 0;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CropImageView, defStyle, 0);
            try {
                imgSrc = ta.getResourceId(R.styleable.CropImageView_imgSrc, 0);
                cropMode = ta.getInt(R.styleable.CropImageView_cropMode, cropMode);
                backgroundColor = ta.getColor(R.styleable.CropImageView_backgroundColor, backgroundColor);
                overlayColor = ta.getColor(R.styleable.CropImageView_overlayColor, overlayColor);
                frameColor = ta.getColor(R.styleable.CropImageView_frameColor, frameColor);
                handleColor = ta.getColor(R.styleable.CropImageView_handleColor, handleColor);
                guideColor = ta.getColor(R.styleable.CropImageView_guideColor, guideColor);
                guideShowMode = ta.getInt(R.styleable.CropImageView_guideShowMode, guideShowMode);
                handleShowMode = ta.getInt(R.styleable.CropImageView_handleShowMode, handleShowMode);
                handleSize = ta.getDimension(R.styleable.CropImageView_handleSize, handleSize);
                touchPadding = ta.getDimension(R.styleable.CropImageView_touchPadding, touchPadding);
                minFrameSize = ta.getDimension(R.styleable.CropImageView_minFrameSize, minFrameSize);
                frameStrokeWeight = ta.getDimension(R.styleable.CropImageView_frameStrokeWeight, frameStrokeWeight);
                guideStrokeWeight = ta.getDimension(R.styleable.CropImageView_guideStrokeWeight, guideStrokeWeight);
                cropEnabled = ta.getBoolean(R.styleable.CropImageView_cropEnabled, cropEnabled);
                initialFrameScale = ta.getFloat(R.styleable.CropImageView_initialFrameScale, initialFrameScale);
            } finally {
                ta.recycle();
            }
        }
        initialFrameScale = Math.max(0.01f, Math.min(1.0f, initialFrameScale));
        setScaleType(ScaleType.MATRIX);
        overlayPath.setFillType(Path.FillType.EVEN_ODD);
        if (imgSrc != 0) {
            Bitmap b = BitmapFactory.decodeResource(getResources(), imgSrc);
            if (b != null) {
                setImageBitmap(b);
            }
        }
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        // ImageView's own constructor may get here before this class's fields exist.
        if (imageRect != null) {
            layoutImage(getWidth(), getHeight());
        }
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    /**
     * The part of the bitmap under the frame, as a new bitmap the caller may recycle; null when
     * there is no bitmap.
     */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        if (imageRect.isEmpty()) {
            return bitmap.copy(configOf(bitmap), false);
        }
        int x = clamp(Math.round((frameRect.left - imageRect.left) / scale), 0, bitmap.getWidth() - 1);
        int y = clamp(Math.round((frameRect.top - imageRect.top) / scale), 0, bitmap.getHeight() - 1);
        int w = clamp(Math.round(frameRect.width() / scale), 1, bitmap.getWidth() - x);
        int h = clamp(Math.round(frameRect.height() / scale), 1, bitmap.getHeight() - y);
        Bitmap out = Bitmap.createBitmap(bitmap, x, y, w, h);
        // createBitmap hands back the source itself for a full-size cut; the caller's recycle must
        // not reach the bitmap on screen.
        if (out == bitmap) {
            out = bitmap.copy(configOf(bitmap), false);
        }
        return out;
    }

    private static Bitmap.Config configOf(Bitmap b) {
        return b.getConfig() != null ? b.getConfig() : Bitmap.Config.ARGB_8888;
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage(w, h);
    }

    /**
     * Fits the bitmap into the padded view, centred, and sets the initial frame.
     */
    private void layoutImage(int viewWidth, int viewHeight) {
        int w = viewWidth - getPaddingLeft() - getPaddingRight();
        int h = viewHeight - getPaddingTop() - getPaddingBottom();
        if (bitmap == null || bitmap.isRecycled() || w <= 0 || h <= 0
                || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            imageRect.setEmpty();
            frameRect.setEmpty();
            invalidate();
            return;
        }
        scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        float iw = bitmap.getWidth() * scale;
        float ih = bitmap.getHeight() * scale;
        float left = getPaddingLeft() + (w - iw) / 2f;
        float top = getPaddingTop() + (h - ih) / 2f;
        imageRect.set(left, top, left + iw, top + ih);
        imageMatrix.setScale(scale, scale);
        // ImageView draws the matrix inside the padding, so the padding is not part of it.
        imageMatrix.postTranslate(left - getPaddingLeft(), top - getPaddingTop());
        setImageMatrix(imageMatrix);

        float ratio = frameRatio();
        float fw = iw;
        float fh = iw / ratio;
        if (fh > ih) {
            fh = ih;
            fw = ih * ratio;
        }
        fw *= initialFrameScale;
        fh *= initialFrameScale;
        float cx = imageRect.centerX();
        float cy = imageRect.centerY();
        frameRect.set(cx - fw / 2f, cy - fh / 2f, cx + fw / 2f, cy + fh / 2f);
        invalidate();
    }

    /** Width over height of the frame; in the free mode the image's own ratio to start with. */
    private float frameRatio() {
        switch (cropMode) {
            case MODE_4_3:
                return 4f / 3f;
            case MODE_3_4:
                return 3f / 4f;
            case MODE_1_1:
                return 1f;
            case MODE_16_9:
                return 16f / 9f;
            case MODE_9_16:
                return 9f / 16f;
            default:
                return imageRect.width() / imageRect.height();
        }
    }

    private boolean isFixedRatio() {
        return cropMode != MODE_FREE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(backgroundColor);
        super.onDraw(canvas);
        if (imageRect.isEmpty()) {
            return;
        }
        boolean touching = touchArea != TOUCH_NONE;

        overlayPath.reset();
        overlayPath.addRect(imageRect, Path.Direction.CW);
        overlayPath.addRect(frameRect, Path.Direction.CW);
        overlayPaint.setStyle(Paint.Style.FILL);
        overlayPaint.setColor(overlayColor);
        canvas.drawPath(overlayPath, overlayPaint);

        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(frameColor);
        framePaint.setStrokeWidth(frameStrokeWeight);
        canvas.drawRect(frameRect, framePaint);

        if (guideShowMode == SHOW_ALWAYS || (guideShowMode == SHOW_ON_TOUCH && touching)) {
            guidePaint.setStyle(Paint.Style.STROKE);
            guidePaint.setColor(guideColor);
            guidePaint.setStrokeWidth(guideStrokeWeight);
            float w3 = frameRect.width() / 3f;
            float h3 = frameRect.height() / 3f;
            for (int i = 1; i <= 2; i++) {
                canvas.drawLine(frameRect.left + w3 * i, frameRect.top, frameRect.left + w3 * i, frameRect.bottom, guidePaint);
                canvas.drawLine(frameRect.left, frameRect.top + h3 * i, frameRect.right, frameRect.top + h3 * i, guidePaint);
            }
        }

        if (cropEnabled && (handleShowMode == SHOW_ALWAYS || (handleShowMode == SHOW_ON_TOUCH && touching))) {
            handlePaint.setStyle(Paint.Style.FILL);
            handlePaint.setColor(handleColor);
            float r = handleSize / 2f;
            canvas.drawCircle(frameRect.left, frameRect.top, r, handlePaint);
            canvas.drawCircle(frameRect.right, frameRect.top, r, handlePaint);
            canvas.drawCircle(frameRect.left, frameRect.bottom, r, handlePaint);
            canvas.drawCircle(frameRect.right, frameRect.bottom, r, handlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!cropEnabled || imageRect.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchArea = findTouchArea(x, y);
                if (touchArea == TOUCH_NONE) {
                    return false;
                }
                lastX = x;
                lastY = y;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchArea == TOUCH_MOVE) {
                    moveFrame(x - lastX, y - lastY);
                } else if (touchArea != TOUCH_NONE) {
                    resizeFrame(x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchArea = TOUCH_NONE;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                invalidate();
                return true;
            default:
                return touchArea != TOUCH_NONE;
        }
    }

    private int findTouchArea(float x, float y) {
        float reach = handleSize / 2f + touchPadding;
        if (near(x, y, frameRect.left, frameRect.top, reach)) return TOUCH_LEFT_TOP;
        if (near(x, y, frameRect.right, frameRect.top, reach)) return TOUCH_RIGHT_TOP;
        if (near(x, y, frameRect.left, frameRect.bottom, reach)) return TOUCH_LEFT_BOTTOM;
        if (near(x, y, frameRect.right, frameRect.bottom, reach)) return TOUCH_RIGHT_BOTTOM;
        if (frameRect.contains(x, y)) return TOUCH_MOVE;
        return TOUCH_NONE;
    }

    private static boolean near(float x, float y, float px, float py, float reach) {
        float dx = x - px;
        float dy = y - py;
        return dx * dx + dy * dy <= reach * reach;
    }

    /** Moves the frame by (dx, dy), keeping it inside the image. */
    private void moveFrame(float dx, float dy) {
        dx = Math.max(imageRect.left - frameRect.left, Math.min(imageRect.right - frameRect.right, dx));
        dy = Math.max(imageRect.top - frameRect.top, Math.min(imageRect.bottom - frameRect.bottom, dy));
        frameRect.offset(dx, dy);
    }

    /**
     * Puts the dragged corner at (x, y) while the opposite corner stays; the frame stays inside
     * the image, no smaller than minFrameSize, and in a fixed mode keeps its ratio.
     */
    private void resizeFrame(float x, float y) {
        boolean left = touchArea == TOUCH_LEFT_TOP || touchArea == TOUCH_LEFT_BOTTOM;
        boolean top = touchArea == TOUCH_LEFT_TOP || touchArea == TOUCH_RIGHT_TOP;
        float anchorX = left ? frameRect.right : frameRect.left;
        float anchorY = top ? frameRect.bottom : frameRect.top;
        float maxW = left ? anchorX - imageRect.left : imageRect.right - anchorX;
        float maxH = top ? anchorY - imageRect.top : imageRect.bottom - anchorY;
        float min = Math.min(minFrameSize, Math.min(imageRect.width(), imageRect.height()));

        float w = left ? anchorX - x : x - anchorX;
        float h = top ? anchorY - y : y - anchorY;
        if (isFixedRatio()) {
            float ratio = frameRatio();
            // The drag follows whichever side moved further for its share of the ratio.
            if (w / ratio > h) {
                h = w / ratio;
            } else {
                w = h * ratio;
            }
            if (w > maxW) {
                w = maxW;
                h = w / ratio;
            }
            if (h > maxH) {
                h = maxH;
                w = h * ratio;
            }
            float minW = ratio >= 1f ? min * ratio : min;
            float minH = ratio >= 1f ? min : min / ratio;
            if (w < minW || h < minH) {
                if (minW <= maxW && minH <= maxH) {
                    w = minW;
                    h = minH;
                } else {
                    return;
                }
            }
        } else {
            w = Math.max(Math.min(min, maxW), Math.min(maxW, w));
            h = Math.max(Math.min(min, maxH), Math.min(maxH, h));
        }
        frameRect.set(left ? anchorX - w : anchorX, top ? anchorY - h : anchorY,
                left ? anchorX : anchorX + w, top ? anchorY : anchorY + h);
    }
}
