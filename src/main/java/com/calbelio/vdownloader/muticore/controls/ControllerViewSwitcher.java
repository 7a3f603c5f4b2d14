/*
 * Builds and swaps the control overlay shown inside a player container, keeping one ControllerView
 * at a time. switchController reuses the current instance when the same type is asked for again.
 * Otherwise it detaches the old view from the parent, builds the new overlay and attaches its
 * view.
 */
package com.calbelio.vdownloader.muticore.controls;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calbelio.vdownloader.multicore.player.log.DebugLog;

public class ControllerViewSwitcher {
    private static final String TAG = ControllerViewSwitcher.class.getSimpleName();
    /**
     * -1 until the first switch, so any first request, type 0 included, goes past the reuse check.
     */
    private int controllerType = -1;
    private ControllerView controllerView = null;
    private Context context;

    public ControllerViewSwitcher(Context context) {
        this.context = context;
    }

    public ControllerView switchController(int type, ViewGroup parent) {
        DebugLog.logDebug(TAG, "switchControllerView");

        if (this.controllerType == type && controllerView != null) {
            return controllerView;
        }

        this.controllerType = type;
        if (controllerView != null && parent != null) {
            View view = controllerView.getControllerView();
            if (view != null) {
                parent.removeView(view);
            }
        }

        // Types 0, 1 and 3 build new instances. Any other type keeps the current controller; if a
        // parent was given, that controller was just removed and is added back below. If no
        // controller existed yet, the method returns null.
        switch (type) {

            case 0:
                controllerView = new PlayerControllerView(context);
                break;
            case 1:
                controllerView = new PlayerControllerView2(context);
                break;
            case 3:
                controllerView = new FullscreenControls(context);
                break;

            default:
                break;
        }
        if (controllerView != null && parent != null) {
            View view = controllerView.getControllerView();
            if (view != null) {
                parent.addView(view);
            }
        }

        return controllerView;
    }
}
