package com.calbelio.vdownloader.onlinetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.BasePage;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.browser.BrowserScreens;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.home.Home;
import com.calbelio.vdownloader.view.HomePagerSlidingTab;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Live TV: the category tab, a category's channels, a channel's addresses, play and report. */
@RunWith(RobolectricTestRunner.class)
public class OnlineTvTest {

    @Test
    public void categoryChannelsPlayAndAProblemReport() {
        MainActivity main = BrowserScreens.launch("IN", "in");
        GridView categories = openLiveTvTab(main);
        View news = categories.getAdapter().getView(0, null, categories);
        assertEquals("news", ((TextView) news.findViewById(R.id.tvTvItemName)).getText().toString());
        news.findViewById(R.id.layTvItem).performClick();
        AppStart.idle(400);

        // The category's channels, from onlinetv_url.
        OnlineTVPage page = (OnlineTVPage) BasePage.top();
        BrowserScreens.await("the channels", () -> page.shownChannels != null);
        assertEquals("Total 1 Channels", page.infoView.getText().toString());
        ListView channels = page.channelList;
        View row = channels.getAdapter().getView(0, null, channels);
        assertEquals("News 24", ((TextView) row.findViewById(R.id.channel_item_name)).getText().toString());

        // Its detail: the addresses; a tap plays one in the player.
        BrowserScreens.tapItem(channels, 0);
        ChannelDetailView detail = (ChannelDetailView) BasePage.top();
        assertEquals("Category:news", ((TextView) detail.findView(R.id.channelCategory)).getText().toString());
        GridView addresses = (GridView) detail.findView(R.id.channel_gridview);
        assertEquals("Backup", ((TextView) addresses.getAdapter().getView(1, null, addresses)
                .findViewById(R.id.name)).getText().toString());
        BrowserScreens.tapItem(addresses, 1);
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(2, player.getIntExtra("videoType", 0));
        VideoTask stream = (VideoTask) player.getParcelableExtra("videoEntity");
        assertEquals(BrowserScreens.base() + "/media/video/live_tv1a2.mp4", stream.videoItem.getDownloadUrl());
        assertEquals("tv1", stream.videoItem.get("channelid"));

        // Report: the issue and the address picked, a description, submit.
        detail.findView(R.id.channel_detail_report).performClick();
        AppStart.idle(400);
        ChannelReportPage report = (ChannelReportPage) BasePage.top();
        ((android.widget.Spinner) report.findView(R.id.report_issue_type)).setSelection(2);
        ((android.widget.Spinner) report.findView(R.id.report_issue_resource)).setSelection(1);
        AppStart.idle(100);
        ((EditText) report.findView(R.id.report_content)).setText("sound only");
        int before = BrowserScreens.catalogue().writes("report_online").size();
        report.findView(R.id.channel_report_submit).performClick();
        BrowserScreens.await("the report on the server",
                () -> BrowserScreens.catalogue().writes("report_online").size() > before);
        List<Map<String, String>> sent = BrowserScreens.catalogue().writes("report_online");
        Map<String, String> last = sent.get(sent.size() - 1);
        assertEquals("tv1", last.get("channel_id"));
        assertEquals("tv1a2", last.get("link_id"));
        assertEquals("Only audio", last.get("report_type"));
        assertEquals("sound only", last.get("report_content"));
        BrowserScreens.await("the toast", () -> "submit success".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void filterPopupListsTheCategoriesAndOthersKeepsTheRest() {
        OnlineTVPage page = channelsOf(new Home("All TV", "all", "", "news;sports", "", null));
        assertEquals("Total 4 Channels", page.infoView.getText().toString());
        page.findView(R.id.onlinetv_channel_filtertv).performClick();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView filters = (GridView) popup.getContentView().findViewById(R.id.onlinetv_popup_gridview);
        assertEquals(4, filters.getAdapter().getCount()); // All, news, sports, Others
        BrowserScreens.tapItem(filters, 3);
        assertEquals("Total 2 Channels", page.infoView.getText().toString()); // music and kids
        BrowserScreens.tapItem(filters, 1);
        assertEquals("News 24", page.shownChannels.get(0).getName());
        assertEquals(1, page.shownChannels.size());
    }

    @Test
    public void playOfAChannelWithSeveralAddressesAsksWhichOne() {
        OnlineTVPage page = channelsOf(new Home("Music", "music", "", "", "", null));
        View row = page.channelList.getAdapter().getView(0, null, page.channelList);
        row.findViewById(R.id.channel_item_bt).performClick();
        android.app.AlertDialog chooser = (android.app.AlertDialog) AppStart.latestDialog();
        ListView addresses = chooser.getListView();
        View backup = addresses.getAdapter().getView(1, null, addresses);
        assertEquals("Backup", ((TextView) backup.findViewById(R.id.name)).getText().toString());
        backup.findViewById(R.id.play).performClick();
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VideoTask stream = (VideoTask) player.getParcelableExtra("videoEntity");
        assertEquals(BrowserScreens.base() + "/media/video/live_tv3a2.mp4", stream.videoItem.getDownloadUrl());
    }

    /** The channel page of a category, as its cell opens it, once the channels show. */
    static OnlineTVPage channelsOf(Home category) {
        MainActivity main = BrowserScreens.launch("ALL", "us");
        new OnlineTVPage(main, category).hideAndShowPrevious(true);
        AppStart.idle(400);
        OnlineTVPage page = (OnlineTVPage) BasePage.top();
        BrowserScreens.await("the channels", () -> page.shownChannels != null);
        return page;
    }

    /** Taps the live-TV tab's title and returns its category grid. */
    static GridView openLiveTvTab(MainActivity main) {
        HomePagerSlidingTab strip = (HomePagerSlidingTab) main.getHomeHelper().findView(R.id.tabs_home);
        BrowserScreens.text(strip, main.getString(R.string.t_livetv)).performClick();
        AppStart.idle(500);
        GridView[] grid = new GridView[1];
        BrowserScreens.await("the live TV tab", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof OnlineTVNavFragment && f.getView() != null) {
                    grid[0] = (GridView) f.getView().findViewById(R.id.gvOnlineTVNav);
                }
            }
            return grid[0] != null && grid[0].getAdapter() != null;
        });
        assertTrue(grid[0].getAdapter().getCount() >= 4);
        return grid[0];
    }
}
