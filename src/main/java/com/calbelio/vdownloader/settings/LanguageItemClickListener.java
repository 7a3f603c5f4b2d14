/*
 * Toggles a language in the selector's shared map when a list row is tapped. It then refreshes the
 * list, updates the "Current:" label and saves at once, so every accepted tap is persisted without
 * a confirm step.
 */
package com.calbelio.vdownloader.settings;

import android.view.View;
import android.widget.AdapterView;

import com.calbelio.vdownloader.multicore.player.log.ToastUtil;

class LanguageItemClickListener implements AdapterView.OnItemClickListener {
    final LanguageSelector selector;
    final LanguageListAdapter listAdapter;

    LanguageItemClickListener(LanguageSelector selector, LanguageListAdapter listAdapter) {
        super();
        this.selector = selector;
        this.listAdapter = listAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap is accepted when it removes an existing choice or the map has fewer than two
        // entries. For example, with English(US) and Español picked, tapping Español removes it,
        // while tapping a third language only shows a toast.
        if (this.selector.selectedLanguages.containsKey(position) || this.selector.selectedLanguages.size() < 2) {
            if (this.selector.selectedLanguages.containsKey(position)) {
                this.selector.selectedLanguages.remove(position);
            } else {
                this.selector.selectedLanguages.put(position, LanguageSelector.languageNames[position]);
            }

            this.listAdapter.notifyDataSetChanged();
            String selected = this.selector.getSelectedNames();
            this.selector.selectedLabel.setText("Current:" + selected);
            this.selector.saveSelection();
        } else {
            ToastUtil.showShortToast(this.selector.context, "only can select 2 languages");
        }
    }
}
