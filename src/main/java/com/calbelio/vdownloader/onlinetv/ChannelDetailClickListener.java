/*
 * Opens a ChannelDetailView for the tapped row, taking the channel at the same position in the
 * page's shownChannels, so that list must be the one the current adapter displays.
 */
package com.calbelio.vdownloader.onlinetv;

import android.view.View;
import android.widget.AdapterView;

class ChannelDetailClickListener implements AdapterView.OnItemClickListener {
  final OnlineTVPage page;

  ChannelDetailClickListener(OnlineTVPage page) {
    this.page = page;
  }

  @Override
  public void onItemClick(AdapterView<?> a, View v, int pos, long id) {
    ChannelDetailView detail = new ChannelDetailView(page.activity, page.shownChannels.get(pos));
    detail.hideAndShowPrevious(true);
  }
}
