/*
 * Handles taps on a site row's action button in EditListAdapter. For a site that is not yet
 * visible, it restyles the button to the OPEN look, shows a toast, posts the add request through
 * adapter.addNav, logs "nav_add" and tells the adapter's OnItemAddedListener. For a visible site,
 * it opens the site URL in a browser tab of the main activity and logs "nav_open".
 */
package com.calbelio.vdownloader.nav.editor;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.nav.NavSite;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.HomeTabManager;

class AddButtonListener implements View.OnClickListener {
    final NavSite item;
    final EditListAdapter adapter;

    AddButtonListener(EditListAdapter adapter, NavSite item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (!item.isVisible()) {
            // change button text and color
            final Button button = (Button) v;
            button.setText("OPEN");
            button.setTextColor(adapter.resources.getColor(R.color.tv_nav_open));
            button.setBackgroundResource(R.drawable.btn_nopen_selector);

            // notify the operation
            Toast.makeText(adapter.context, "Add success", Toast.LENGTH_SHORT).show();
            adapter.addNav(item.getCode());

            // log
            AnalyticsManager.getInstance().track("nav_add", "code", item.getCode());

            // send to parent
            if (adapter.addListener != null) {
                adapter.addListener.onItemAdded(item);
            }
        } else {
            // open the item
            String url = item.getUrl();
            // Only the "youtube" code gets the country parameter appended; every other code opens
            // its URL unchanged.
            if ("youtube".equals(item.getCode())) {
                url = HomeTabManager.appendCountryParam(url);
            }

            final WapkaApplication context = WapkaApplication.getInstance();
            // The tab is tagged with the source "nav_ex", the nav_edit tab name and the site code.
            context.getMainActivity().openBrowserTab(url, "nav_ex", true, MainActivity.Tab.nav_edit.toString(), item.getCode());

            AnalyticsManager.getInstance().track("nav_open", "code", item.getCode());
        }
    }
}
