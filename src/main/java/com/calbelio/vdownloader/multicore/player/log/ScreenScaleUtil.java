package com.calbelio.vdownloader.multicore.player.log;

import android.content.Context;

public class ScreenScaleUtil {

    /**
     * Five ninths of the screen width.
     *
     * @param context Context
     * @return width
     */
    public static int getScaledWidth(Context context){
        int widthPixels = DisplayUtil.getScreenWidth(context);
        // Integer math truncates. 1080 px gives 600, and no context gives 0.
        return widthPixels*5/9;
    }
}
