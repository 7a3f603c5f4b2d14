/*
 * Handles the channel-list response for an OnlineTVPage. It hides the loading bar, parses the text
 * into the page's allChannels and, if any channels came back, shows them all. An empty or null
 * result clears the list and shows a data-error toast. A thrown exception shows a network-error
 * toast instead.
 */
package com.calbelio.vdownloader.onlinetv;

import android.view.View;
import android.widget.Toast;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.network.ApiRequest;

class ChannelListCallback implements ApiRequest.ResponseValidator {
  final OnlineTVPage page;

  ChannelListCallback(OnlineTVPage page) {
    this.page = page;
  }

  @Override
  public boolean validate(String response) {
    page.loadingBar.setVisibility(View.GONE);

    boolean suc = false;
    try {
      page.allChannels = ChannelUtils.parseChannels(response);
      if (page.allChannels == null || page.allChannels.isEmpty()) {
        page.channelList.setAdapter(null);
        page.infoView.setText("Total 0 Channel");
        Toast.makeText(page.activity, R.string.data_error, Toast.LENGTH_SHORT).show();
      } else {
        // Unfiltered view: shownChannels and allChannels become the same list, which matches what
        // the "All" filter produces later.
        page.shownChannels = page.allChannels;
        page.showChannels();
        suc = true;
      }
    } catch (Exception e) {
      Toast.makeText(page.activity, R.string.network_error, Toast.LENGTH_SHORT).show();
      e.printStackTrace();
    }
    return suc;
  }
}
