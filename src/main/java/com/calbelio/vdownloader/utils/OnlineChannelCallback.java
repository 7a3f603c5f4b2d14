/*
 * Callback for the get_online request sent by requestOnlineChannel; it parses the response into a
 * ChannelInfo and shows a ChannelDetailView for it on the owner's activity.
 */
package com.calbelio.vdownloader.utils;

import android.widget.Toast;

import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.onlinetv.ChannelDetailView;
import com.calbelio.vdownloader.onlinetv.ChannelInfo;
import com.calbelio.vdownloader.onlinetv.ChannelUtils;

class OnlineChannelCallback implements ApiRequest.ResponseValidator {
    final ShareLinkHandler owner;

    OnlineChannelCallback(ShareLinkHandler owner) {
        this.owner = owner;
    }

    @Override
    public boolean validate(String data) {
        try {
            // A null or empty response is dropped silently, while a parse or view error shows a
            // long toast and prints the trace; every path returns false.
            if(data == null || data.equals("")) return false;

            ChannelInfo channelInfo = ChannelUtils.parseChannel(data);
            ChannelDetailView channelDetailView = new ChannelDetailView(owner.activity, channelInfo);
            channelDetailView.hideAndShowPrevious(true);
        } catch (Exception e) {
            Toast.makeText(owner.activity, "onlinetv channel:data error", 1).show();
            e.printStackTrace();
        }
        return false;
    }
}
