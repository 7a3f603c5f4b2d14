package com.calbelio.vdownloader.favhis;

import static org.junit.Assert.assertEquals;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.player.TorrentOpener.PlayingType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Today, Yesterday and Earlier: whole days against the day of the viewing. */
@RunWith(RobolectricTestRunner.class)
public class HistoryGroupingTest {
    private final long today = PlayHistoryStore.todayDay();

    @Before
    public void freshProcess() {
        AppStart.application();
        FavhisScreens.freshStores();
    }

    @Test
    public void playHistoryFallsIntoTheDayGroups() {
        List<PlayHistory> list = new ArrayList<>();
        for (long day : new long[] { today, today - 1, today - 2, today + 1 }) {
            PlayHistory h = new PlayHistory("v" + day, "/sdcard/v" + day + ".mp4", PlayingType.PlayingType_Sdcard, "{}");
            h.setTime(day);
            list.add(h);
        }
        PlayHistoryStore.cache = new PlayHistoryList(list);

        List<List<PlayHistory>> groups = new HistoryFragment().buildGroups();
        assertEquals(Arrays.asList(list.get(0)), groups.get(0));
        assertEquals(Arrays.asList(list.get(1)), groups.get(1));
        assertEquals(Arrays.asList(list.get(2), list.get(3)), groups.get(2));
    }

    @Test
    public void websiteHistoryUsesTheSameDays() {
        HistoryList list = new HistoryList();
        list.getListHistory().add(new History(today - 1, "Old", "http://old.example/"));
        list.getListHistory().add(new History(today, "New", "http://new.example/"));
        HistoryManager.history = list;

        List<List<History>> groups = new HistoryFragment2().groupHistories();
        assertEquals("New", groups.get(0).get(0).getName());
        assertEquals("Old", groups.get(1).get(0).getName());
        assertEquals(0, groups.get(2).size());
    }

    @Test
    public void replayMovesAnEntryToTheEndAndStampsToday() {
        PlayHistory first = new PlayHistory("A", "/sdcard/a.mp4", PlayingType.PlayingType_Sdcard, "{}");
        PlayHistory second = new PlayHistory("B", "/sdcard/b.mp4", PlayingType.PlayingType_Sdcard, "{}");
        PlayHistoryStore.addPlayHistory(first);
        PlayHistoryStore.addPlayHistory(second);
        PlayHistory again = new PlayHistory("A", "/sdcard/a.mp4", PlayingType.PlayingType_Sdcard, "{}");
        PlayHistoryStore.addPlayHistory(again);
        PlayHistoryStore.updatePlayPosition("/sdcard/a.mp4", 42000);

        List<PlayHistory> kept = PlayHistoryStore.loadHistoryList().getListPlayHistory();
        assertEquals(Arrays.asList(second, again), kept);
        assertEquals(42000, again.getPlayTo());
        assertEquals(today, again.getTime());
    }
}
