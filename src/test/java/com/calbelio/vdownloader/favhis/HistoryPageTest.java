package com.calbelio.vdownloader.favhis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.newplayer.activity.NewPlayerActivity;
import com.calbelio.vdownloader.player.PlayerFixtures;
import com.calbelio.vdownloader.player.PlayerLauncher;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The history page: the videos played and the sites visited, by day, with edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class HistoryPageTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static ExpandableListView list(HistoryPage page, int tab) {
        ViewPager pager = (ViewPager) page.findView(R.id.vpHistory);
        FavhisScreens.showTab(pager, tab);
        View fragment = ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab).getView();
        ExpandableListView list = (ExpandableListView) fragment.findViewById(R.id.hisEplistview);
        AppStart.until(() -> list.getExpandableListAdapter() != null, 5000);
        return list;
    }

    @Test
    public void aPlayedVideoIsRecordedUnderTodayAndReplaysFromWhereItStopped() throws Exception {
        FavhisScreens.freshStores();
        MainActivity main = PlayerFixtures.start();
        File file = PlayerFixtures.videoFile("Sunset Drive.mp4");
        PlayerLauncher.getInstance().playTask(main, PlayerFixtures.finishedTask(7, "Sunset Drive", file, 0));
        NewPlayerActivity player = (NewPlayerActivity) AppStart.next();
        AppStart.idle(3000);
        player.onBackPressed();
        assertTrue(AppStart.until(() -> PlayHistoryStore.loadHistoryList() != null
                && PlayHistoryStore.loadHistoryList().getListPlayHistory().get(0).getPlayTo() > 0, 5000));

        HistoryPage page = (HistoryPage) FavhisScreens.openFromMenu(main, R.id.llyt_menu_history);
        ExpandableListView videos = list(page, 1);
        ExpandableListAdapter groups = videos.getExpandableListAdapter();
        assertEquals("(total of 1)", text(groups.getGroupView(0, true, null, videos), R.id.tip));
        View row = groups.getChildView(0, 0, true, null, videos);
        assertEquals("Sunset Drive", text(row, R.id.name));
        assertTrue(text(row, R.id.url).startsWith("Last played:00:0"));

        PlayHistory played = PlayHistoryStore.loadHistoryList().getListPlayHistory().get(0);
        long stoppedAt = played.getPlayTo();
        videos.performItemClick(row, 1, 0);
        // The player asks whether to resume, and resumes there.
        Button resume = (Button) AppStart.latestDialog().findViewById(R.id.btnCancel);
        assertEquals("Resume", resume.getText().toString());
        resume.performClick();
        Intent replay = shadowOf(main).getNextStartedActivity();
        VideoTask task = replay.getParcelableExtra("videoEntity");
        assertEquals(file.getAbsolutePath(), task.filePath);
        assertEquals(stoppedAt, task.playPosition);
        // The replay is recorded anew.
        assertTrue(AppStart.until(() -> PlayHistoryStore.loadHistoryList().getListPlayHistory().get(0) != played, 5000));

        // Edit, select all, delete: the day groups are empty again.
        page.findView(R.id.btnEdit).performClick();
        View videosTab = (View) videos.getParent().getParent();
        videosTab.findViewById(R.id.btnSelect).performClick();
        videosTab.findViewById(R.id.btnDelete).performClick();
        assertTrue(AppStart.until(() -> videos.getExpandableListAdapter().getChildrenCount(0) == 0, 5000));
        assertEquals("(no history)", text(videos.getExpandableListAdapter().getGroupView(0, true, null, videos), R.id.tip));
    }

    @Test
    public void editSelectsAllVisitedSitesAndDeletesThem() {
        MainActivity main = FavhisScreens.launch();
        // What the browser records as pages load.
        HistoryManager.addHistory("News", "http://news.example/");
        HistoryManager.addHistory("Recipes", "http://recipes.example/");

        HistoryPage page = (HistoryPage) FavhisScreens.openFromMenu(main, R.id.llyt_menu_history);
        ExpandableListView sites = list(page, 0);
        View first = sites.getExpandableListAdapter().getChildView(0, 0, true, null, sites);
        assertEquals("Recipes", text(first, R.id.name));

        page.findView(R.id.btnEdit).performClick();
        View bar = page.getRootView().findViewById(R.id.layDelete);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // One tap selects a site; "select all" then takes both.
        sites.performItemClick(first, 1, 0);
        Button delete = (Button) bar.findViewById(R.id.btnDelete);
        assertEquals("Delete(1)", delete.getText().toString());
        bar.findViewById(R.id.btnSelect).performClick();
        assertEquals("Delete(2)", delete.getText().toString());
        delete.performClick();
        assertEquals(main.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());

        assertEquals(View.GONE, bar.getVisibility());
        assertTrue(AppStart.queuedTasksDone(5000));
        FavhisScreens.freshStores();
        assertNull(HistoryManager.readHistory());
    }
}
