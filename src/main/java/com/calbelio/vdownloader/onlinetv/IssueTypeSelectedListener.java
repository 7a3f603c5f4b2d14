/*
 * Copies the chosen issue label into ChannelReportPage.issueType, indexing ISSUE_TYPES by spinner
 * position. Clearing the selection leaves the last value in place.
 */
package com.calbelio.vdownloader.onlinetv;

import android.view.View;
import android.widget.AdapterView;

class IssueTypeSelectedListener implements AdapterView.OnItemSelectedListener {
  final ChannelReportPage page;

  IssueTypeSelectedListener(ChannelReportPage page) {
    this.page = page;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
    page.issueType = ChannelReportPage.ISSUE_TYPES[pos];
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }
}
