package com.calbelio.vdownloader.player.vitamio;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class VideoView extends SurfaceView {
   private static final int SURFACE_NORMAL = PixelFormat.RGBA_8888;
   private int format = SURFACE_NORMAL;

   VideoListener listener;
   SurfaceHolder holder;

   private SurfaceHolder.Callback callback = new SurfaceCallback(this);

   public VideoView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.getHolder().addCallback(callback);
      this.getHolder().setFormat(SURFACE_NORMAL);
   }

   public interface VideoListener {
      void onSurfaceCreated(SurfaceHolder holder);

      void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) ;

      void onSurfaceDestroyed(SurfaceHolder holder);

   }
}
