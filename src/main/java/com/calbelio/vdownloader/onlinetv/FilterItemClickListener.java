/*
 * Handles a tap in the category filter popup. It records the tapped position as the page's
 * selectedFilter, redraws the grid highlight and refilters the channel list by the category name
 * at that position.
 */
package com.calbelio.vdownloader.onlinetv;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class FilterItemClickListener implements AdapterView.OnItemClickListener {
  final OnlineTVPage page;
  final CategoryTextAdapter adapter;
  final List categories;

  FilterItemClickListener(OnlineTVPage page, CategoryTextAdapter adapter, List categories) {
    this.page = page;
    this.adapter = adapter;
    this.categories = categories;
  }

  @Override
  public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
    page.selectedFilter = position;
    adapter.setSelected(page.selectedFilter);
    adapter.notifyDataSetChanged();
    // The categories list is the one built in showFilterPopup, with "All" at index 0 and "Others"
    // last, so position 0 shows every channel.
    page.filterChannels((String) categories.get(page.selectedFilter));
  }
}
