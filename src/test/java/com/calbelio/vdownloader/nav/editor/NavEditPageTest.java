package com.calbelio.vdownloader.nav.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.BasePage;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.browser.BrowserScreens;
import com.calbelio.vdownloader.db.NavDatabase;
import com.calbelio.vdownloader.nav.NavSite;
import com.calbelio.vdownloader.utils.AppSettings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The sites page of the home header, and the bundled list a first start shows. */
@RunWith(RobolectricTestRunner.class)
public class NavEditPageTest {

    @Test
    public void aSiteRemovedInEditModeStaysHidden() {
        MainActivity main = BrowserScreens.launch("ALL", "us");
        main.getHomeHelper().findView(R.id.lay_earth).performClick();
        AppStart.idle(400);
        NavEditPage page = (NavEditPage) BasePage.top();
        // The bundled list shows first; the start's url_check_nav finds it older and url_get_nav
        // replaces it in the database (saved with AsyncTask.execute).
        BrowserScreens.await("the server's sites", () -> NavDatabase.getInstance(main).findNav("n5") != null);
        assertTrue(AppStart.queuedTasksDone(10000));
        page.loadSites(false);
        BrowserScreens.await("the sites", () -> page.loadingView.getVisibility() == View.GONE
                && names(page.sites).equals(List.of("Videos", "Cricket", "News")));

        // A long press enters edit mode; the first site's remove mark removes it.
        page.gridView.getOnItemLongClickListener().onItemLongClick(page.gridView, null, 0, 0);
        View cell = page.gridAdapter.getView(0, null, page.gridView);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.navItemEdit).getVisibility());
        cell.findViewById(R.id.navItemEdit).performClick();
        assertEquals("Remove Videos success", ShadowToast.getTextOfLatestToast());
        assertEquals("3", NavDatabase.getInstance(main).findNav("n5").getDemand());

        // Done leaves edit mode; loaded again, the site is not shown.
        page.findView(R.id.btnNavEditCancel).performClick();
        assertFalse(page.gridAdapter.isEditMode());
        page.loadSites(false);
        BrowserScreens.await("the sites again", () -> page.loadingView.getVisibility() == View.GONE
                && names(page.sites).equals(List.of("Cricket", "News")));
    }

    @Test
    public void withDemandZeroTheBundledListLeavesOutTheSitesItHides() {
        // A first start, before anything stored the sites.
        AppStart.application();
        BrowserScreens.fresh();
        String demand = AppSettings.getSetting("demand");
        AppSettings.setSetting("demand", "0");
        try {
            NavData data = NavManager.loadNavData();
            assertEquals(List.of("Facebook", "Dailymotion", "Vimeo", "SoundCloud"), names(data.getItems()));
        } finally {
            AppSettings.setSetting("demand", demand);
        }
    }

    static List<String> names(List<NavSite> sites) {
        List<String> names = new ArrayList<>();
        for (NavSite s : sites) {
            names.add(s.getName());
        }
        return names;
    }
}
