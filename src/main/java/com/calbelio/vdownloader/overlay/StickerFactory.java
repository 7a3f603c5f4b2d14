/*
 * Builds stickers for a StickerView. It decodes bitmap files, scales a bitmap to fit a view, and
 * creates text or image items positioned by a mode code. Each item gets rotate and delete handle
 * icons decoded from app resources. Created items are returned to the caller; the factory keeps
 * only the Activity and display metrics.
 */
package com.calbelio.vdownloader.overlay;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.calbelio.vdownloader.R;

public class StickerFactory {
    private Activity activity;
    private int screenWidth;
    private int screenHeight;

    public StickerFactory(Activity context) {
        this.activity = context;
        if (screenWidth == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.widthPixels;
        }
        
    }
    

    /**
     * RGB_565 stores two bytes per pixel instead of four and drops alpha; decodeFile returns null
     * when the file cannot be decoded.
     */
    public Bitmap loadBitmap(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        return BitmapFactory.decodeFile(path, opts);

    }
    
    /**
     * Scales the bitmap so that its longer side matches the corresponding side of the view.
     */
    public Bitmap scaleToView(Bitmap tempBitmap, View v) {
        // Example: a 400x200 bitmap in an 800x600 view takes the width branch, giving scale 2 and
        // an 800x400 result; a square bitmap also takes the width branch.
        int maxHeight = v.getHeight();
        int maxWidth = v.getWidth();
        int height = tempBitmap.getHeight();
        int width = tempBitmap.getWidth();
        float scale;
        if (height > width) {
            scale = ((float) maxHeight) / ((float) height);
        } else {
            scale = ((float) maxWidth) / ((float) width);
        }

        float sx = scale;
        float sy = scale;
        int tempheight = tempBitmap.getHeight();
        int tempwidth = tempBitmap.getWidth();
        // A view that has not been laid out yet has zero size, which gives scale 0; the original
        // bitmap is then returned unchanged.
        if (sx != 0) {
            Matrix matrix = new Matrix();
            matrix.postScale(sx, sy);
            tempBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempwidth, tempheight, matrix, true);
        }
        return tempBitmap;
    }


    /**
     * mode: 1 keeps x and y, 2 mirrors x, 3 mirrors y, 4 mirrors both,
     * 5 centers the item, 6 centers x at three quarters of the height.
     */
    public TextSticker createTextItem(String txt, StickerView editView, int mode, int x, int y){
        
        TextSticker item;
        // Null or empty text yields null, so callers must check the result.
        if (TextUtils.isEmpty(txt)) {
            item = null;
        } else {
            int editWidth = editView.getWidth();
            int editHeight = editView.getHeight();
            // Example for mode 2 on a 1080-wide view: x 100 becomes 980. Mode 6 on a 1600-high
            // view puts y at 1200. Any mode outside 1 to 6 keeps x and y as passed.
            switch (mode) {
            case 1:
                //do nothing
                break;
            case 2:
                x = editWidth - x;
                break;
            case 3:
                y = editHeight - y;
                break;
            case 4:
                y = editHeight - y;
                x = editWidth - x;
                break;
            case 5:
                x = editWidth / 2;
                y = editHeight / 2;
                break;
            case 6:
                x = editWidth / 2;
                y = editHeight * 3 / 4;
                break;
            }
            // Both handle icons are decoded again on every call, so each item holds its own
            // bitmaps.
            Bitmap rotateIcon =  BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.meme_rotate);
            Bitmap deleteIcon = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.meme_delete);
            
            item = new TextSticker(activity, txt, x, y, rotateIcon, deleteIcon);
            item.setLocked(true);
        }
        
        return item;
    }
    
    /**
     * Uses the same placement as createTextItem but has no case 6, so mode 6 here keeps x and y as
     * passed.
     */
    public StickerItem createStickerItem(Bitmap bitmap, StickerView editView, int mode, int x, int y){
        StickerItem si;
        Bitmap rotateIcon =  BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.meme_rotate);
        Bitmap deleteIcon = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.meme_delete);
        
        int editWidth = editView.getWidth();
        int editHeight = editView.getHeight();
        switch (mode) {
        case 1:
            // do nothing
            break;
        case 2:
            x = editWidth - x;
            break;
        case 3:
            y = editHeight - y;
            break;
        case 4:
            y = editHeight - y;
            x = editWidth - x;
            break;
        case 5:
            x = editWidth / 2;
            y = editHeight / 2;
            break;
        }

        si = new StickerItem(bitmap, x,y, rotateIcon, deleteIcon);
        // setCenter only recomputes the corner bounds from the bitmap size and scale, so the item
        // stays centred at the x and y chosen above.
        si.setCenter(new Point(20,20));

        return si;
    }

}
