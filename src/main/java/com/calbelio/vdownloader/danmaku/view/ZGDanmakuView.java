package com.calbelio.vdownloader.danmaku.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.calbelio.vdownloader.danmaku.model.Danmaku;
import com.calbelio.vdownloader.danmaku.utils.DanmakuUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A transparent surface over the video on which comments scroll from right to left in rows. It
 * keeps its own clock on the video timeline: seekTo sets it, pause and resume stop and restart it,
 * and each comment enters when the clock reaches its time. Comments that come more than
 * LATE_LIMIT late, or find no free row, are skipped, except the user's own.
 */
public class ZGDanmakuView extends SurfaceView implements SurfaceHolder.Callback {
    /** Time a comment takes to cross the view, in ms. */
    static final long SCROLL_TIME = 8000;
    /** A comment whose time is further behind the clock than this is not shown any more. */
    static final long LATE_LIMIT = 3000;
    private static final long FRAME_TIME = 16;

    private final Object lock = new Object();
    private final List<Danmaku> pending = new ArrayList<>();
    private final List<Danmaku> active = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    private int maxCount = 10;
    private float margin = 0f;
    private float textSize = 18f;
    private boolean fullScreen = false;
    private boolean shown = true;
    private boolean started = false;
    private boolean paused = false;
    private long basePosition = 0;
    private long baseUptime = 0;
    private boolean surfaceReady = false;
    private DrawThread drawThread;

    public ZGDanmakuView(Context context) {
        this(context, null);
    }

    public ZGDanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        getHolder().addCallback(this);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStrokeWidth(3f);
        boxPaint.setColor(0x80000000);
    }

    /**
     * The most rows used at once.
     */
    public void setMaxCount(int maxCount) {
        synchronized (lock) {
            this.maxCount = Math.max(1, maxCount);
        }
    }

    /**
     * Space between rows, in pixels.
     */
    public void setMargin(float margin) {
        synchronized (lock) {
            this.margin = margin;
        }
    }

    /**
     * The text size, in sp, that rows are sized for.
     */
    public void setTextSize(float textSize) {
        synchronized (lock) {
            this.textSize = textSize;
        }
    }

    /**
     * Outside full screen only the upper half of the view is used, so the controls stay clear.
     */
    public void setFullScreen(boolean fullScreen) {
        synchronized (lock) {
            this.fullScreen = fullScreen;
        }
    }

    /**
     * How many rows of text of textSize sp, margin px apart, fit into the view; the current
     * maximum while the view has no height yet.
     */
    public int computeMaxCount(float textSize, float margin) {
        synchronized (lock) {
            int height = getHeight();
            float row = rowHeight(textSize) + margin;
            if (height <= 0 || row <= 0) {
                return maxCount;
            }
            return Math.max(1, (int) (height / row));
        }
    }

    public void addDanmaku(Danmaku danmaku) {
        if (danmaku == null) {
            return;
        }
        synchronized (lock) {
            if (danmaku.time < 0) {
                danmaku.time = position();
                pending.add(0, danmaku);
                return;
            }
            // Sorted by time; equal times keep their order of arrival.
            int i = pending.size();
            while (i > 0 && pending.get(i - 1).time > danmaku.time) {
                i--;
            }
            pending.add(i, danmaku);
        }
    }

    public void addDanmakus(List<Danmaku> danmakus) {
        if (danmakus == null) {
            return;
        }
        for (Danmaku danmaku : danmakus) {
            addDanmaku(danmaku);
        }
    }

    /**
     * Starts the clock from the current position and begins drawing once the surface exists.
     */
    public void start() {
        synchronized (lock) {
            started = true;
            paused = false;
            baseUptime = SystemClock.uptimeMillis();
        }
        startDrawing();
    }

    /**
     * Stops drawing and forgets every comment.
     */
    public void stop() {
        synchronized (lock) {
            started = false;
            pending.clear();
            active.clear();
        }
        stopDrawing();
    }

    public void show() {
        synchronized (lock) {
            shown = true;
        }
    }

    /**
     * Hides the comments on screen; later ones are skipped while hidden.
     */
    public void hide() {
        synchronized (lock) {
            shown = false;
            active.clear();
        }
    }

    public void pause() {
        synchronized (lock) {
            basePosition = position();
            paused = true;
        }
    }

    public void resume() {
        synchronized (lock) {
            baseUptime = SystemClock.uptimeMillis();
            paused = false;
        }
    }

    /**
     * Moves the clock to msec; the comments on screen belong to the old position and go.
     */
    public void seekTo(long msec) {
        synchronized (lock) {
            basePosition = msec;
            baseUptime = SystemClock.uptimeMillis();
            active.clear();
        }
    }

    private long position() {
        if (started && !paused) {
            return basePosition + (SystemClock.uptimeMillis() - baseUptime);
        }
        return basePosition;
    }

    /**
     * Lets due comments enter, moves those on screen and drops those that have left.
     */
    void step() {
        synchronized (lock) {
            int width = getWidth();
            if (!started || width <= 0) {
                return;
            }
            long pos = position();
            while (!pending.isEmpty() && pending.get(0).time <= pos) {
                Danmaku danmaku = pending.remove(0);
                if (!shown || (!danmaku.sentByUser && pos - danmaku.time > LATE_LIMIT)) {
                    continue;
                }
                measure(danmaku);
                int lane = freeLane(width);
                if (lane < 0) {
                    if (!danmaku.sentByUser) {
                        continue;
                    }
                    lane = 0;
                }
                danmaku.lane = lane;
                active.add(danmaku);
            }
            for (int i = active.size() - 1; i >= 0; i--) {
                Danmaku danmaku = active.get(i);
                float speed = (width + danmaku.width) / (float) SCROLL_TIME;
                danmaku.x = width - (pos - danmaku.time) * speed;
                if (danmaku.x + danmaku.width < 0) {
                    active.remove(i);
                }
            }
        }
    }

    private int laneCount() {
        int lanes = Math.min(maxCount, computeMaxCount(textSize, margin));
        if (!fullScreen) {
            lanes = lanes / 2;
        }
        return Math.max(1, lanes);
    }

    /**
     * The first row whose last comment has fully entered the view, or -1.
     */
    private int freeLane(int width) {
        int lanes = laneCount();
        for (int lane = 0; lane < lanes; lane++) {
            boolean free = true;
            for (Danmaku other : active) {
                if (other.lane == lane && other.x + other.width > width - margin) {
                    free = false;
                    break;
                }
            }
            if (free) {
                return lane;
            }
        }
        return -1;
    }

    private float toPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getResources().getDisplayMetrics());
    }

    private float rowHeight(float sp) {
        float oldSize = textPaint.getTextSize();
        textPaint.setTextSize(toPx(sp));
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        textPaint.setTextSize(oldSize);
        return (fm.descent - fm.ascent) + 8f;
    }

    private void measure(Danmaku danmaku) {
        textPaint.setTextSize(toPx(danmaku.textSize > 0 ? danmaku.textSize : textSize));
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        float iconWidth = 0;
        if (danmaku.iconRes != 0) {
            iconWidth = iconWidth(danmaku) + 4f;
        }
        danmaku.width = danmaku.paddingLeft + iconWidth + textPaint.measureText(danmaku.text)
                + danmaku.paddingRight;
        danmaku.height = textHeight + danmaku.paddingTop + danmaku.paddingBottom;
    }

    /**
     * Icons are scaled down to the height of the text row.
     */
    private float iconHeight(Danmaku danmaku) {
        return Math.min(danmaku.iconHeight, rowHeight(textSize) - 8f);
    }

    private float iconWidth(Danmaku danmaku) {
        if (danmaku.iconHeight <= 0) {
            return 0;
        }
        return danmaku.iconWidth * iconHeight(danmaku) / danmaku.iconHeight;
    }

    private void drawFrame(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        synchronized (lock) {
            float row = rowHeight(textSize);
            for (Danmaku danmaku : active) {
                float top = margin + danmaku.lane * (row + margin);
                drawDanmaku(canvas, danmaku, top);
            }
        }
    }

    private void drawDanmaku(Canvas canvas, Danmaku danmaku, float top) {
        box.set(danmaku.x, top, danmaku.x + danmaku.width, top + danmaku.height);
        if (danmaku.backgroundEnabled) {
            Drawable background = DanmakuUtils.getDrawable(getContext(), danmaku.backgroundRes);
            if (background != null) {
                background.setBounds((int) box.left, (int) box.top, (int) box.right, (int) box.bottom);
                background.draw(canvas);
            } else {
                canvas.drawRoundRect(box, danmaku.cornerRadius, danmaku.cornerRadius, boxPaint);
            }
        }
        float left = box.left + danmaku.paddingLeft + danmaku.offsetX;
        float inner = top + danmaku.paddingTop + danmaku.offsetY;
        textPaint.setTextSize(toPx(danmaku.textSize > 0 ? danmaku.textSize : textSize));
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        if (danmaku.iconRes != 0) {
            Drawable icon = DanmakuUtils.getDrawable(getContext(), danmaku.iconRes);
            float w = iconWidth(danmaku);
            float h = iconHeight(danmaku);
            if (icon != null) {
                int iconTop = (int) (inner + (textHeight - h) / 2);
                icon.setBounds((int) left, iconTop, (int) (left + w), (int) (iconTop + h));
                icon.draw(canvas);
            }
            left += w + 4f;
        }
        float baseline = inner - fm.ascent;
        if (danmaku.borderEnabled) {
            strokePaint.setTextSize(textPaint.getTextSize());
            canvas.drawText(danmaku.text, left, baseline, strokePaint);
        }
        textPaint.setColor(danmaku.textColor);
        canvas.drawText(danmaku.text, left, baseline, textPaint);
    }

    private void startDrawing() {
        synchronized (lock) {
            if (!started || !surfaceReady || drawThread != null) {
                return;
            }
            drawThread = new DrawThread();
            drawThread.start();
        }
    }

    private void stopDrawing() {
        DrawThread thread;
        synchronized (lock) {
            thread = drawThread;
            drawThread = null;
        }
        if (thread != null) {
            thread.running = false;
            thread.interrupt();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        synchronized (lock) {
            surfaceReady = true;
        }
        startDrawing();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        synchronized (lock) {
            surfaceReady = false;
        }
        stopDrawing();
    }

    private class DrawThread extends Thread {
        volatile boolean running = true;

        DrawThread() {
            super("danmaku-draw");
        }

        @Override
        public void run() {
            while (running) {
                step();
                Canvas canvas = null;
                try {
                    canvas = getHolder().lockCanvas();
                    if (canvas != null) {
                        drawFrame(canvas);
                    }
                } catch (Exception ignored) {
                } finally {
                    if (canvas != null) {
                        try {
                            getHolder().unlockCanvasAndPost(canvas);
                        } catch (Exception ignored) {
                        }
                    }
                }
                try {
                    Thread.sleep(FRAME_TIME);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
