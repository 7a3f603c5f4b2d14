/*
 * Moves a ChoiceListAdapter's selection to the tapped row and redraws the list. The choice is held
 * only in the adapter; nothing is stored here.
 */
package com.calbelio.vdownloader.settings;

import android.view.View;
import android.widget.AdapterView;

import com.calbelio.vdownloader.favhis.ChoiceListAdapter;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final SettingPage settingPage;
    final ChoiceListAdapter adapter;

    HistoryItemClickListener(SettingPage settingPage, ChoiceListAdapter listAdapter) {
        this.settingPage = settingPage;
        this.adapter = listAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        adapter.setSelectedIndex(i);
        // Rebinding the rows is what makes the new selection mark appear.
        adapter.notifyDataSetChanged();
    }
}
