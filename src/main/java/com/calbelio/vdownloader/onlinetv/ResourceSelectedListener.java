/*
 * Records the id of the address chosen in the report page's resource spinner as linkId. It looks
 * the address up by position in the same list the spinner labels were built from.
 */
package com.calbelio.vdownloader.onlinetv;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class ResourceSelectedListener implements AdapterView.OnItemSelectedListener {
  final ChannelReportPage page;
  final List resources;

  ResourceSelectedListener(ChannelReportPage page, List resources) {
    this.page = page;
    this.resources = resources;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
    page.linkId = ((AddressInfo) resources.get(pos)).getId();
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }
}
