/*
 * Click handler for a row's more-options button: it reports the row's position to the adapter's
 * listener, then opens the adapter's popup below the button.
 */
package com.calbelio.vdownloader.media.local.localmusic;

import android.view.View;

class MoreOptionClickListener implements View.OnClickListener {

    final MusicListAdapter adapter;
    final int position;

    MoreOptionClickListener(MusicListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onPosition(position);
        }

        if (adapter.callback != null) {
            // The negative y offset lifts the popup by a quarter of the button height, e.g. 20 px
            // for an 80 px button.
            adapter.callback.showAsDropDown(view, 0, -view.getHeight() / 4);
        }
    }
}
