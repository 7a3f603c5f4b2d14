package com.calbelio.vdownloader.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-to-refresh around one scrolling child: a pull past the threshold shows the spinner and
 * calls the OnRefreshListener; setRefreshing(false) hides the spinner when the load is done.
 */
public class PullRefreshLayout extends SwipeRefreshLayout {

    /**
     * The spinner's colours for each refresh style.
     */
    private static final int[][] STYLE_COLORS = {
            {0xFF2196F3},
            {0xFF2196F3, 0xFF4CAF50},
            {0xFF2196F3, 0xFF4CAF50, 0xFFFFC107, 0xFFF44336},
    };

    public PullRefreshLayout(Context context) {
        super(context);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshStyle(int style) {
        setColorSchemeColors(STYLE_COLORS[style]);
    }
}
