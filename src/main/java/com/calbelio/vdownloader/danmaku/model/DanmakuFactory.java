package com.calbelio.vdownloader.danmaku.model;

/**
 * Builds the three kinds of comments: plain text, text after an icon, and the user's own.
 */
public class DanmakuFactory {

    public static Danmaku createText(long id, String text, long time, int color, float textSize) {
        return new Danmaku(id, text, time, color, textSize);
    }

    /**
     * iconRes is a drawable drawn at iconWidth x iconHeight pixels before the text.
     */
    public static Danmaku createIcon(long id, int iconRes, float iconWidth, float iconHeight, String text,
                                     long time, int color, float textSize) {
        Danmaku danmaku = new Danmaku(id, text, time, color, textSize);
        danmaku.iconRes = iconRes;
        danmaku.iconWidth = iconWidth;
        danmaku.iconHeight = iconHeight;
        return danmaku;
    }

    /**
     * A comment the user just sent: it has no time yet and is shown at the current position.
     */
    public static Danmaku createLocal(long id, String text, int color, float textSize) {
        return new Danmaku(id, text, -1, color, textSize);
    }
}
