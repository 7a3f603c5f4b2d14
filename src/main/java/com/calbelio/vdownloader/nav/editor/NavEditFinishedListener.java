/*
 * Reloads the nav grid of the fragment behind a NavItemClickListener, through loadNav(false), when
 * the site editor page finishes.
 */
package com.calbelio.vdownloader.nav.editor;

class NavEditFinishedListener implements NavEditPage2.EditFinishedListener {
      final NavItemClickListener listener;

      NavEditFinishedListener(NavItemClickListener listener) {
         this.listener = listener;
      }

      @Override
       public void onFinished() {
         this.listener.page.loadNav(false);
      }
   }
