/*
 * Holds the Context that the rating dialog's click listeners use; its run method does nothing.
 */
package com.calbelio.vdownloader.utils;

import android.content.Context;

final class RatingPrompt implements Runnable {

    final Context context;

    RatingPrompt(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
    }
}
