/*
 * Runs a delayed search only when the keyword carried by the message equals the activity's current
 * keyword, so messages queued for earlier input are dropped.
 */
package com.calbelio.vdownloader.media.local.search;

import android.os.Handler;
import android.os.Message;

class SearchQueryHandler extends Handler {
  final LocalMediaSearchActivity activity;

  SearchQueryHandler(LocalMediaSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message) {
    switch (message.what) {
      case 1:
        // Both checks guard against a message arriving before initViews has set keyword and the
        // adapter.
        if (this.activity.keyword != null && this.activity.resultAdapter != null) {
          String keyword = (String) message.obj;
          if (this.activity.keyword.equals(keyword)) {
            // 可以开始查询
            this.activity.resultAdapter.search(keyword);
          }
        }
        break;

      default:
        break;
    }
  }
}
