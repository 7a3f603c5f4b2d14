/*
 * Handles taps on nav grid cells while the grid is not in edit mode or has no adapter. A site cell
 * opens its URL in the browser and is tracked. The cell one past the last site leaves edit mode
 * and opens NavEditPage2, whose finish reloads the grid.
 */
package com.calbelio.vdownloader.nav.editor;

import android.view.View;
import android.widget.AdapterView;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.browser.tabs.MultiPageBrowser;
import com.calbelio.vdownloader.nav.NavSite;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.HomeTabManager;

class NavItemClickListener implements AdapterView.OnItemClickListener {
   final NavEditFragment page;

   NavItemClickListener(NavEditFragment page) {
      this.page = page;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      if(this.page.gridAdapter == null || !this.page.gridAdapter.isEditMode()) {
         if(position == this.page.editItems.size()) {
            // the last cell opens the site editor
            this.page.exitEditMode();
            (new NavEditPage2(this.page.activity, new NavEditFinishedListener(this))).hideAndShowPrevious(true);
         } else {
            NavSite site = (NavSite)this.page.editItems.get(position);
            String url = site.getUrl();
            // Only the site with code youtube gets a country parameter appended.
            if("youtube".equals(site.getCode())) {
               url = HomeTabManager.appendCountryParam(url);
            }

            // While MultiPageBrowser is adding a page the URL goes to openUrl, otherwise to
            // openBrowserTab; both tag the source as nav and pass the site code.
            if(MultiPageBrowser.isAdding()) {
               WapkaApplication.getInstance().getMainActivity().openUrl(url, "nav", true, MainActivity.Tab.nav.toString(), site.getCode(), false);
            } else {
               WapkaApplication.getInstance().getMainActivity().openBrowserTab(url, "nav", true, MainActivity.Tab.nav.toString(), site.getCode());
            }

            AnalyticsManager.getInstance().track("nav_click", "code", site.getCode());
         }
      }

   }
}
