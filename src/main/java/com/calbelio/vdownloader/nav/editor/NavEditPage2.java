/*
 * Builds a page that lists nav sites for editing: demand-allowed hidden sites come first, sorted,
 * then a null separator, then the sorted visible ones, all shown in a ListView with drag and click
 * listeners. nextPosition gives a rank that places a site after every visible one.
 * showAddSiteDialog opens a dialog whose submit goes to AddSiteClickListener. EditFinishedListener
 * is the callback the page holds for when editing ends.
 */
package com.calbelio.vdownloader.nav.editor;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.calbelio.vdownloader.ClickablePage;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.db.NavDatabase;
import com.calbelio.vdownloader.nav.NavSite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

public class NavEditPage2 extends ClickablePage {
   NavDatabase dataStore;
   EditFinishedListener listener;
   List<NavSite> navItems;
   private NavData navData;
   private ListView listView;


   /**
    * The list view must be found, and loadNavData must fill navItems, before setupList hands them
    * to the adapter.
    */
   public NavEditPage2(Context context, EditFinishedListener listener) {
      super(context, R.layout.nav_ex_edit_page);
      this.setClickListeners(new int[]{R.id.btnBack});
      this.dataStore = NavDatabase.getInstance(WapkaApplication.getInstance());
      this.listener = listener;
      this.listView = (ListView)this.findView(R.id.listview);
      this.loadNavData();
      this.setupList();
   }

   /**
    * Rebuilds navItems from NavManager; with no data or no items the list holds only the null
    * separator. Sites that are not demand-allowed are left out entirely.
    */
   private void loadNavData() {
      this.navData = NavManager.loadNavData();
      this.navItems = new ArrayList<>();
      List<NavSite> hidden = new ArrayList<>();
      List<NavSite> visible = new ArrayList<>();
      if(this.navData != null && this.navData.getItems() != null) {
         for (NavSite site : this.navData.getItems()) {
            if (site.isDemandAllowed()) {
               if (site.isVisible()) {
                  visible.add(site);
               } else {
                  hidden.add(site);
               }
            }
         }
      }

      // hidden sites first, then a null separator, then the visible ones
      Collections.sort(hidden);
      this.navItems.addAll(hidden);
      this.navItems.add(null);
      Collections.sort(visible);
      this.navItems.addAll(visible);
   }

   private void setupList() {
      EditListAdapter adapter = new EditListAdapter(this.context, this.navItems, new DragAddListener(this));
      this.listView.setAdapter(adapter);
      this.listView.setOnItemClickListener(new SiteClickListener(this));
   }

   /**
    * Returns half a step past the last visible demand-allowed site, using its user rank when set
    * (not -1), e.g. a last user rank of 5 gives 5.5; with no visible sites it returns 1.
    */
   final float nextPosition() {
      ArrayList<NavSite> visible = new ArrayList<>();
      for (NavSite site : this.navData.getItems()) {
         if(site.isDemandAllowed() && site.isVisible()) {
            visible.add(site);
         }
      }

      float result;
      if(!visible.isEmpty()) {
         Collections.sort(visible);
         NavSite last = (NavSite) visible.get(visible.size() - 1);
         float lower = last.getRank();
         float upper = last.getRank() + 1.0F;
         if(last.getUserRank() != -1.0F) {
            lower = last.getUserRank();
            upper = last.getUserRank() + 1.0F;
         }

         result = (upper + lower) / 2.0F;
      } else {
         result = 1.0F;
      }

      return result;
   }

   /**
    * The view argument is replaced by a freshly inflated dialog layout. The dialog closes on back
    * but not on an outside touch, and is sized to 90% of the screen width, e.g. 1080 px gives 972.
    */
   void showAddSiteDialog(View view) {
      view = LayoutInflater.from(this.context).inflate(R.layout.add_site_dialog, null);
      final EditText etName = (EditText)view.findViewById(R.id.etAddSiteName);
      final EditText etUrl = (EditText)view.findViewById(R.id.etAddSiteURL);
      final Dialog dlg = new Dialog(this.context, R.style.TransparentDialog);
      dlg.setCancelable(true);
      dlg.setCanceledOnTouchOutside(false);
      dlg.setContentView(view);
      DisplayMetrics metrics = new DisplayMetrics();
      this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
      dlg.getWindow().getAttributes().width = (int)(metrics.widthPixels * .9);
      view.findViewById(R.id.btnCancel).setOnClickListener(new DismissClickListener(this, dlg));
      view.findViewById(R.id.btnSubmit).setOnClickListener(
              new AddSiteClickListener(this, etName, etUrl, dlg));

      dlg.show();
      // The keyboard for the name field is requested 500 ms later by ShowKeyboardTask, which runs
      // on the Timer's own thread, not the UI thread.
      etName.requestFocus();
      (new Timer()).schedule(new ShowKeyboardTask(this, etName), 500L);
   }

   public interface EditFinishedListener {
      void onFinished();
   }
}
