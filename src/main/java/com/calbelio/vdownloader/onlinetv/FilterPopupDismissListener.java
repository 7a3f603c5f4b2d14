/*
 * Restores the filter arrow icon to its "down" image when the filter popup closes, undoing the
 * "up" image set in showFilterPopup.
 */
package com.calbelio.vdownloader.onlinetv;

import android.widget.PopupWindow;

import com.calbelio.vdownloader.R;

class FilterPopupDismissListener implements PopupWindow.OnDismissListener {
  final OnlineTVPage page;

  FilterPopupDismissListener(OnlineTVPage page) {
    this.page = page;
  }

  @Override
  public void onDismiss() {
    page.filterIcon.setImageResource(R.drawable.filter_down);
  }
}
