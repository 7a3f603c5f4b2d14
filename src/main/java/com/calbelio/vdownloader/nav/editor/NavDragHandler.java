/*
 * Handles drag-and-drop on the nav grid of a NavEditFragment: starting a drag vibrates and turns
 * on edit and reorder mode, and each move reorders the adapter's list, gives the moved site a new
 * user rank from its neighbours and saves it through navDb. A user rank of -1 means unset, so
 * every neighbour read falls back to getRank in that case.
 */
package com.calbelio.vdownloader.nav.editor;

import android.os.Vibrator;
import android.view.View;

import com.calbelio.vdownloader.nav.NavSite;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class NavDragHandler implements ReorderListener {
   final NavEditFragment page;

   NavDragHandler(NavEditFragment page) {
      this.page = page;
   }

   @Override
   public void onItemMoved(int from, int to) {
      System.out.println("Drag from " + from + " to " + to);
      NavGridAdapter adapter = (NavGridAdapter) this.page.gridView.getAdapter();
      // A drop on the starting position changes nothing and is neither saved nor tracked.
      if(from != to) {
         // Only the moved site gets a new rank; every other site keeps its rank, so one rank
         // placed between the new neighbours is enough to keep the order.
         NavSite moved = adapter.items.remove(from);
         adapter.items.add(to, moved);
         adapter.notifyDataSetChanged();
         // the moved item gets a rank halfway between its new neighbours
         float newRank;
         // Moved to the front: halve the next site's rank, e.g. a next rank of 4 gives 2.
         if(to < 1) {
            NavSite next = adapter.items.get(to + 1);
            float nextRank = next.getRank();
            if(next.getUserRank() != -1.0F) {
               nextRank = next.getUserRank();
            }

            newRank = nextRank / 2.0F;
         } else if(to >= adapter.items.size() - 1) {
            // Moved to the end: half a step past the previous site, e.g. a previous user rank of 7
            // gives 7.5.
            NavSite prev = adapter.items.get(to - 1);
            float prevRank = prev.getRank();
            float upperRank = prev.getRank() + 1.0F;
            if(prev.getUserRank() != -1.0F) {
               prevRank = prev.getUserRank();
               upperRank = prev.getUserRank() + 1.0F;
            }

            newRank = (upperRank + prevRank) / 2.0F;
         } else {
            // Between two sites: the average of both, e.g. neighbours 3 and 5 give 4.
            NavSite prev = adapter.items.get(to - 1);
            float prevRank = prev.getRank();
            if(prev.getUserRank() != -1.0F) {
               prevRank = prev.getUserRank();
            }

            NavSite next = adapter.items.get(to + 1);
            float nextRank = next.getRank();
            if(next.getUserRank() != -1.0F) {
               nextRank = next.getUserRank();
            }

            newRank = (nextRank + prevRank) / 2.0F;
         }

         System.out.println("Drag result" + newRank);
         moved.setUserRank(newRank);
         moved.markAdded();
         this.page.navDb.updateNav(moved);
         AnalyticsManager.getInstance().track("nav_drag", "code", moved.getCode(), "from", from, "to", to);
      }
   }

   @Override
    public void onDragEnded() {
   }

   @Override
   public void onDragStarted() {
      ((Vibrator) this.page.activity.getSystemService("vibrator")).vibrate(50L);
      this.page.gridAdapter.setEditMode(true);
      this.page.gridAdapter.notifyDataSetChanged();
      this.page.gridView.setReorderMode(true);
      this.page.cancelButton.setVisibility(View.VISIBLE);
   }
}
