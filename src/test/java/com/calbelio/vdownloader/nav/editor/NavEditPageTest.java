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
        BrowserScreens.await("the sites", () -> page.gridAdapter != null && page.sites.size() == 5);
        assertEquals("YouTube", page.sites.get(0).getName());
        // The start's nav update saves its list in the background (AsyncTask.execute); the edit
        // comes after that save, as a user's would.
        assertTrue(AppStart.queuedTasksDone(10000));

        // A long press enters edit mode; the first site's remove mark removes it.
        page.gridView.getOnItemLongClickListener().onItemLongClick(page.gridView, null, 0, 0);
        View cell = page.gridAdapter.getView(0, null, page.gridView);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.navItemEdit).getVisibility());
        cell.findViewById(R.id.navItemEdit).performClick();
        assertEquals("Remove YouTube success", ShadowToast.getTextOfLatestToast());
        assertEquals("3", NavDatabase.getInstance(main).findNav("youtube").getDemand());

        // Done leaves edit mode; loaded again, the site is not shown.
        page.findView(R.id.btnNavEditCancel).performClick();
        assertFalse(page.gridAdapter.isEditMode());
        page.loadSites(false);
        BrowserScreens.await("the sites again", () -> page.sites.size() == 4);
        assertFalse(names(page.sites).contains("YouTube"));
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
