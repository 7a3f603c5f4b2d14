/*
 * Toggles the player controls on each finger-down on the bottom area and reports every touch event
 * as consumed, so the rest of the gesture is not passed on.
 */
package com.calbelio.vdownloader.muticore.controls;

import android.view.MotionEvent;
import android.view.View;

class TouchToggleListener implements View.OnTouchListener {
    final PlayerControllerView owner;

    TouchToggleListener(PlayerControllerView controller) {
        owner = controller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            owner.toggleControls();
        }
        return true;
    }
}
