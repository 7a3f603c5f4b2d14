package com.calbelio.vdownloader.config;

import static com.calbelio.vdownloader.recommend.RecommendScreens.page;
import static com.calbelio.vdownloader.recommend.RecommendScreens.rows;
import static com.calbelio.vdownloader.recommend.RecommendScreens.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.browser.BrowserScreens;
import com.calbelio.vdownloader.browser.PageWebView;
import com.calbelio.vdownloader.multicore.player.MediaPlayerCore;
import com.calbelio.vdownloader.player.PlayerFixtures;
import com.calbelio.vdownloader.settings.SettingPage;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.Catalogue;
import server.StubServer;

/** The video tab, the video page and the interest dialog. */
@RunWith(RobolectricTestRunner.class)
public class VideoTabTest {

    static MainActivity openVideoTab() {
        MainActivity main = AppStart.launch();
        AppStart.latestDialog().dismiss();
        main.getHomeHelper().openTab("video");
        ListView list = (ListView) main.findViewById(R.id.lvVideo);
        assertTrue(AppStart.until(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 4, 10000));
        return main;
    }

    /** The list's row showing the feed's item at the position. */
    static View row(ListView list, int position) {
        View v = list.findViewWithTag("item_name&" + position);
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v;
    }

    static boolean wrote(String key, String videoId) {
        return StubServer.running().catalogue.writes(key).stream().anyMatch(w -> videoId.equals(w.get("videoid")));
    }

    @Test
    public void theVideoTabListsTheFeedAndItsButtonsLikeDislikeShareDownloadAndPlay() {
        MainActivity main = openVideoTab();
        ListView list = (ListView) main.findViewById(R.id.lvVideo);
        VideoListAdapter adapter = (VideoListAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(4, adapter.items.size());
        list.setSelection(0);
        AppStart.idle(200);
        View first = row(list, 0);
        VideoListItem item = adapter.items.get(0);
        assertEquals(item.getTitle(), ((TextView) first.findViewById(R.id.item_name)).getText().toString());

        // Like: the count goes up at once, the server counts it, and dislike is no longer offered.
        TextView likes = (TextView) first.findViewById(R.id.item_vlike_num);
        int before = Integer.parseInt(item.getLikeCount());
        first.findViewById(R.id.item_vlike).performClick();
        assertEquals(adapter.formatCount(before + 1), likes.getText().toString());
        assertFalse(first.findViewById(R.id.item_vlike).isEnabled());
        assertTrue(AppStart.until(() -> wrote("video_recommend_like", item.getId()), 5000));

        View second = row(list, 1);
        second.findViewById(R.id.item_vunlike).performClick();
        assertTrue(AppStart.until(() -> wrote("video_recommend_dislike", adapter.items.get(1).getId()), 5000));

        // Share asks the server for a link to the video's page.
        second.findViewById(R.id.item_vshare).performClick();
        assertTrue(AppStart.until(() -> StubServer.running().catalogue.writes("share_link").stream()
                .anyMatch(w -> adapter.items.get(1).getUrl().equals(w.get("skey"))), 5000));
        if (AppStart.latestDialog() != null) {
            AppStart.latestDialog().dismiss();
        }

        // Download hands the page to the download dialog and counts the click.
        Dialog shown = AppStart.latestDialog();
        second.findViewById(R.id.item_vdownload).performClick();
        assertNotSame(shown, AppStart.latestDialog());
        assertTrue(AppStart.until(() -> wrote("video_recommend_click", adapter.items.get(1).getId()), 5000));
        AppStart.latestDialog().dismiss();

        // Play opens the inline player's frame in the row and resolves the video there.
        first.findViewById(R.id.item_btn).performClick();
        assertEquals(0, adapter.selectedPosition);
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_lay).getVisibility());
        assertEquals(View.INVISIBLE, first.findViewById(R.id.item_name).getVisibility());
    }

    /** The page of the home feed's first video. */
    static VideoDetailPage openVideoPage(MainActivity main) {
        AppStart.latestDialog().dismiss();
        ViewGroup feed = (ViewGroup) main.findViewById(R.id.llyt_home_recommend);
        assertTrue(AppStart.until(() -> feed.getChildCount() > 0, 15000));
        feed.getChildAt(0).findViewById(R.id.rlyt_hrv).performClick();
        return page(VideoDetailPage.class);
    }

    @Test
    public void theVideoPageShowsTheCountsAndSimilarVideosAndItsLikeCounts() {
        VideoDetailPage detail = openVideoPage(AppStart.launch());

        Catalogue.Video top = StubServer.running().catalogue.video(detail.videoItem.getId());
        assertEquals(top.title, ((TextView) detail.findView(R.id.video_desc)).getText().toString());
        ListView similar = (ListView) detail.findView(R.id.rm_video_list);
        assertTrue(AppStart.until(() -> similar.getAdapter() != null && similar.getAdapter().getCount() > 0, 10000));
        for (View row : rows(similar)) {
            String title = ((TextView) row.findViewById(R.id.item_name)).getText().toString();
            Catalogue.Video v = StubServer.running().catalogue.videos.stream().filter(x -> x.title.equals(title))
                    .findFirst().get();
            assertTrue(v.category.equals(top.category) || v.channelId.equals(top.channelId));
        }
        // Auto play is on: the page starts resolving the video's playable address.
        assertTrue(((android.widget.ToggleButton) detail.findView(R.id.auto_play)).isChecked());

        TextView likes = (TextView) detail.findView(R.id.vlike_num);
        detail.findView(R.id.vlike_num).performClick();
        assertFalse(likes.isEnabled());
        assertTrue(AppStart.until(() -> wrote("video_recommend_like", top.id), 5000));
        // A similar video opens its own page.
        tapItem(similar, 0);
        assertNotSame(detail, page(VideoDetailPage.class));
    }

    @Test
    @Config(shadows = PageWebView.class)
    public void theVideoPageTakesItsPlayerBackAfterFullScreen() {
        MainActivity main = PlayerFixtures.start();
        VideoDetailPage detail = openVideoPage(main);
        // Auto play: the video's page is parsed off-screen (its script's report made here).
        String url = detail.videoItem.getUrl();
        BrowserScreens.await("the parse", () -> PageWebView.loading(url) != null);
        WebView hidden = PageWebView.loading(url);
        PageWebView.finishLoad(hidden, url, detail.videoItem.getTitle());
        PageWebView.call(hidden, "vbrowser", "setVideoInfo", BrowserScreens.scriptPlaylist(url));
        ViewGroup area = (ViewGroup) detail.findView(R.id.video_layout);
        BrowserScreens.await("the player in the page", () -> detail.playerController.getPlayer() != null
                && detail.playerController.getPlayer().getParent() == area);
        MediaPlayerCore player = detail.playerController.getPlayer();

        // Full screen turns the screen to landscape; back turns it to portrait again.
        player.findViewById(R.id.scale_button).performClick();
        AppStart.configure("land");
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppStart.configure("port");
        assertEquals(View.VISIBLE, area.getVisibility());
        assertSame(area, player.getParent());
    }

    @Test
    public void theInterestDialogOfTheSettingsStoresTheChosenCategoriesOnTheServer() {
        MainActivity main = AppStart.launch();
        AppStart.latestDialog().dismiss();
        main.findViewById(R.id.flyt_left_drawer).findViewById(R.id.llyt_menu_setting).performClick();
        SettingPage settings = page(SettingPage.class);
        settings.findView(R.id.btnVideoInterest).performClick();
        assertTrue(AppStart.until(() -> AppStart.latestDialog() != null
                && AppStart.latestDialog().findViewById(R.id.dgv) != null, 5000));
        Dialog dialog = AppStart.latestDialog();
        GridView grid = (GridView) dialog.findViewById(R.id.dgv);
        assertEquals(StubServer.running().catalogue.categories.size(), grid.getAdapter().getCount());
        tapItem(grid, 0);
        int before = StubServer.running().catalogue.writes("video_genres_set").size();
        dialog.findViewById(R.id.btnOK).performClick();
        String first = StubServer.running().catalogue.categories.get(0).id;
        try {
            assertTrue(AppStart.until(() -> StubServer.running().catalogue.writes("video_genres_set").size() > before, 5000));
            List<Map<String, String>> sets = StubServer.running().catalogue.writes("video_genres_set");
            assertEquals("1", sets.get(sets.size() - 1).get(first));
        } finally {
            // The server keeps the choice per device; the next tests' devices start with none.
            StubServer.running().catalogue.genres.clear();
        }
    }
}
