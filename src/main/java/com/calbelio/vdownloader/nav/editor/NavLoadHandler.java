/*
 * Applies newly loaded nav data to the fragment: null data or items are ignored, edit mode is
 * left, the items and grid are rebuilt, and a navid source sets nav_id_mark to ok; any exception
 * is only printed.
 */
package com.calbelio.vdownloader.nav.editor;

import com.calbelio.vdownloader.utils.AppSettings;

class NavLoadHandler implements NavManager.NavListener {
   final NavEditFragment page;

   NavLoadHandler(NavEditFragment page) {
      this.page = page;
   }

   @Override
    public void onNavUpdated(String source, NavData data) {
      try {
         if(data == null || data.getItems() == null) {
            return;
         }

         this.page.exitEditMode();
         this.page.navData = data;
         this.page.buildEditItems();
         this.page.setupGrid();
         if(source.equals("navid")) {
            AppSettings.setSetting("nav_id_mark", "ok");
         }
      } catch (Exception e) {
          e.printStackTrace();
      }

   }
}
