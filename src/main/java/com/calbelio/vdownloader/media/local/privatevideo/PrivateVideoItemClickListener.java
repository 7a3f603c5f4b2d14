/*
 * Handles a tap on a row's option button: it reports the row's position first, then shows the
 * adapter's callback anchored to the button.
 */
package com.calbelio.vdownloader.media.local.privatevideo;

import android.view.View;

class PrivateVideoItemClickListener implements View.OnClickListener {
    final PrivateVideoAdapter adapter;
    final int position;
    
    PrivateVideoItemClickListener(PrivateVideoAdapter privateVideoAdapter, int position) {
        adapter = privateVideoAdapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            // Because this runs first, the position is already known by the time a popup entry is
            // picked.
            adapter.listener.onPosition(position);
        }
        if (adapter.callback != null) {
            // The y offset is minus a quarter of the button height; for a 48-pixel button the
            // drop-down sits 12 pixels higher.
            adapter.callback.showAsDropDown(v, 0, -v.getHeight()/4);
        }
    }
}
