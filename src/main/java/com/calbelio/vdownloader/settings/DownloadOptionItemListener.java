/*
 * Handles taps in the Wi-Fi count list of the download option dialog. The tapped row becomes the
 * adapter's selected index and the list is redrawn to show the new check. Nothing is saved here.
 */
package com.calbelio.vdownloader.settings;

import android.view.View;
import android.widget.AdapterView;

import com.calbelio.vdownloader.favhis.ChoiceListAdapter;

class DownloadOptionItemListener implements AdapterView.OnItemClickListener {
    final SettingPage owner;
    final ChoiceListAdapter adapterWifi;

    DownloadOptionItemListener(SettingPage settingPage, ChoiceListAdapter adapter) {
        this.owner = settingPage;
        this.adapterWifi = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is the row index, so position 0 selects the label "1".
        adapterWifi.setSelectedIndex(position);
        // Without this notify the adapter's selection changes but the visible rows keep the old
        // checked state.
        adapterWifi.notifyDataSetChanged();
    }
}
