package com.calbelio.vdownloader.player.vitamio;

import android.view.SurfaceHolder;

class SurfaceCallback implements SurfaceHolder.Callback {
    final VideoView videoView;

    SurfaceCallback(VideoView _videoView) {
        videoView = _videoView;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        holder.setKeepScreenOn(true);
        if (videoView.listener != null)
            videoView.listener.onSurfaceChanged(holder, format, width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        videoView.holder = holder;
        if (videoView.listener != null)
            videoView.listener.onSurfaceCreated(holder);
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (videoView.listener != null)
            videoView.listener.onSurfaceDestroyed(holder);
    }

}
