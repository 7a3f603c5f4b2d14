/*
 * Removes a site from the nav grid on its edit action, shows a toast, tracks the removal and saves
 * the site through navDb as removed.
 */
package com.calbelio.vdownloader.nav.editor;

import android.widget.Toast;

import com.calbelio.vdownloader.nav.NavSite;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class NavRemoveHandler implements NavGridAdapter.ItemEditListener {
   final NavEditFragment page;

   NavRemoveHandler(NavEditFragment page) {
      this.page = page;
   }

   @Override
   public void onEdit(int position) {
      // The site is read before removal because the toast, the tracking and the save all need it.
      NavSite site = this.page.gridAdapter.items.get(position);
      Toast.makeText(this.page.activity, "Remove " + site.getName() + " success", Toast.LENGTH_SHORT).show();
      this.page.gridAdapter.items.remove(position);
      this.page.gridAdapter.notifyDataSetChanged();
      AnalyticsManager.getInstance().track("nav_remove", "code", site.getCode());
      // -1 clears the user rank; the rank readers in this package then fall back to getRank.
      site.setUserRank(-1.0F);
      site.markRemoved();
      this.page.navDb.updateNav(site);
      // Edit mode ends once the last site is gone.
      if(this.page.gridAdapter.items.isEmpty()) {
         this.page.exitEditMode();
      }

   }
}
