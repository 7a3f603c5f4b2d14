/*
 * Polls every second until the edit activity's content layout exists and has a nonzero width. It
 * then cancels pending layoutWaiter posts and calls loadImage.
 */
package com.calbelio.vdownloader.meme;

class WaitForLayoutRunnable implements Runnable {

    final MemeEditActivity editActivity;

    WaitForLayoutRunnable(MemeEditActivity editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void run() {
        // A width of 0 means the layout has not been measured yet.
        if (editActivity.contentLayout != null && editActivity.contentLayout.getWidth() != 0) {
            editActivity.handler.removeCallbacks(editActivity.layoutWaiter);
            editActivity.loadImage();
        } else {
            editActivity.handler.postDelayed(this, 1000);
        }
    }
}
