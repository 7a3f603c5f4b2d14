package com.calbelio.vdownloader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

/**
 * Root of a floating view added straight to the window manager (the clipboard pop-up).
 */
public class ViewContainer extends FrameLayout {

    /**
     * Implemented by the owner of the floating view to hear its key events.
     */
    public interface KeyEventListener {
        void onKeyEvent(KeyEvent event);
    }

    public ViewContainer(Context context) {
        super(context);
    }

    public ViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
