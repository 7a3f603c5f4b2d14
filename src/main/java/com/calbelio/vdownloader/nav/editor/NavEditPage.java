/*
 * A page that shows the visible nav sites in a drag-reorderable grid, with an edit mode for
 * removing and moving them. The constructor finds its views and starts LoadSitesTask, which fills
 * navData and sites and then installs a NavGridAdapter together with RemoveSiteListener,
 * DragListener and SiteItemClickListener. Those listeners reach back into the package-private
 * fields to change the list, save through navDb and notify sitesChangedListener. Back and cancel
 * leave edit mode first, so only a back press outside edit mode leaves the page.
 */
package com.calbelio.vdownloader.nav.editor;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.Button;

import com.calbelio.vdownloader.ClickablePage;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.db.NavDatabase;
import com.calbelio.vdownloader.nav.NavSite;
import com.calbelio.vdownloader.utils.GuideHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NavEditPage extends ClickablePage {
	View loadingView;
	DragReorderGridView gridView;
	Button cancelButton;

	List<NavSite> sites;
	NavGridAdapter gridAdapter;
	NavData navData;
	NavDatabase navDb;
	SitesChangedListener sitesChangedListener;

	String sourcePage;
	/**
	 * One listener instance, reattached to the grid after every reload.
	 */
	private ReorderListener dragListener = new DragListener(this);

	public NavEditPage(Context context, String sourcePage) {
		super(context, R.layout.nav_ex_new_page);
		this.sourcePage = sourcePage;
		this.navDb = NavDatabase.getInstance(WapkaApplication.getInstance());
		this.setClickListeners(new int[] { R.id.btnBack,
				R.id.btnNavEditCancel});
		// get views
		loadingView = findView(R.id.loadingProgressBar);
		gridView = (DragReorderGridView) findView(R.id.gv);
		cancelButton = (Button) findView(R.id.btnNavEditCancel);
		// first time load data and update ui
		loadSites(false);
		GuideHelper.showGuide("nav");
	}

	@Override
	protected void onButtonClick(View v, int id) {
		if (id == R.id.btnBack) {
			goBack();
		} else if (id == R.id.btnNavEditCancel) {
			exitEditMode();
		}
	}

	@Override
	public void goBack() {
		// In edit mode, back only leaves the mode and the page stays.
		boolean exited = exitEditMode();
		if (!exited) {
			super.goBack();
		}
	}

	final void loadSites(boolean notifyChanged) {
		AsyncTask<String, Void, NavData> task = new LoadSitesTask(this, notifyChanged);
		
		// From API 11 on, execute runs tasks one at a time, so the thread pool lets this load run
		// alongside other tasks.
		if (Build.VERSION.SDK_INT >= 11) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});
		} else {
			task.execute(new String[] {});
		}
	}

	public boolean exitEditMode() {
		// Returns true only when edit mode was active, which tells goBack the press was used.
		if (gridAdapter != null && gridAdapter.isEditMode()) {
			gridView.stopReorder();
			gridAdapter.setEditMode(false);
			gridAdapter.notifyDataSetChanged();
			cancelButton.setVisibility(View.GONE);
			return true;
		}
		return false;
	}
	
	/**
	 * Always replaces sites with a new list, empty when data is missing, holding only entries that
	 * pass isVisible, sorted by user rank or else rank.
	 */
	final void buildSiteList(){
		sites = new ArrayList<NavSite>();
		if (navData != null && navData.getItems() != null) {
			for (NavSite nav : navData.getItems()) {
				if (nav.isVisible()) {
					sites.add(nav);
				}
			}
			Collections.sort(sites);
		}
	}
	
	final void setupGridAdapter(){
		// Each load builds a new adapter over the new list.
		gridAdapter = new NavGridAdapter(activity, 
				sites, new RemoveSiteListener(this));
		gridView.setAdapter(gridAdapter);
		gridView.setReorderListener(dragListener);
		gridView.setOnItemClickListener(new SiteItemClickListener(this));
	}
	
	public interface SitesChangedListener{
		public void onSitesChanged(List<NavSite> sites);
	}
	
	public void setSitesChangedListener(SitesChangedListener sitesChangedListener){
		this.sitesChangedListener = sitesChangedListener;
	}
}
