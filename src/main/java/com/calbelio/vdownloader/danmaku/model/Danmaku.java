package com.calbelio.vdownloader.danmaku.model;

/**
 * One comment scrolling over the video. time is its place on the video timeline in ms; a comment
 * the user just sent has time -1 and is shown at once. Sizes and paddings are in pixels, the text
 * size in sp. DanmakuFactory builds them; ZGDanmakuView lays them out and draws them.
 */
public class Danmaku {
    public final long id;
    public final String text;
    public long time;
    public final int textColor;
    public final float textSize;

    public int iconRes;
    public float iconWidth;
    public float iconHeight;

    public int backgroundRes;
    public boolean backgroundEnabled = false;
    public boolean borderEnabled = true;
    public float cornerRadius;
    public float offsetX;
    public float offsetY;
    public float paddingLeft;
    public float paddingTop;
    public float paddingRight;
    public float paddingBottom;
    public boolean sentByUser = false;

    // Layout state kept by the view while the comment is on screen.
    public float x;
    public int lane = -1;
    public float width;
    public float height;

    Danmaku(long id, String text, long time, int textColor, float textSize) {
        this.id = id;
        this.text = text == null ? "" : text;
        this.time = time;
        this.textColor = textColor;
        this.textSize = textSize;
    }

    public void setBackgroundResource(int res) {
        this.backgroundRes = res;
    }

    /**
     * Moves the text and icon inside the comment's box.
     */
    public void setOffset(float x, float y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    public void setPadding(float left, float top, float right, float bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
    }

    /**
     * A dark outline around the text, on by default so white text stays readable on light video.
     */
    public void setBorderEnabled(boolean enabled) {
        this.borderEnabled = enabled;
    }

    public void setBackgroundEnabled(boolean enabled) {
        this.backgroundEnabled = enabled;
    }

    /**
     * Rounds the box drawn behind the text when background is enabled and no background resource
     * is set.
     */
    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
    }

    /**
     * The user's own comment: it is shown at once and is never dropped for lack of room.
     */
    public void setSentByUser(boolean sentByUser) {
        this.sentByUser = sentByUser;
    }
}
