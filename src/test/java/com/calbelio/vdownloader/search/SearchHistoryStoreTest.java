package com.calbelio.vdownloader.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calbelio.vdownloader.AppStart;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The search history kept in searchhistory.db: newest first, six at most, no repeats. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryStoreTest {

    @Before
    public void freshProcess() {
        AppStart.application();
        SearchScreens.freshStores();
    }

    @Test
    public void keepsTheSixNewestAndMovesARepeatToTheFront() {
        for (String k : new String[] { "a", "b", "c", "d", "e", "f", "g" }) {
            SearchHistoryStore.addHistory(k);
        }
        SearchHistoryStore.addHistory("C");

        SearchScreens.freshStores();
        assertEquals(Arrays.asList("C", "g", "f", "e", "d", "b"), SearchHistoryStore.loadHistory());
    }

    @Test
    public void emptyKeyStoresNothingAndAnEmptyListDeletesTheFile() {
        SearchHistoryStore.addHistory("cats");
        SearchHistoryStore.addHistory("");
        assertEquals(Arrays.asList("cats"), SearchHistoryStore.loadHistory());

        SearchHistoryStore.saveHistory(new ArrayList<String>());
        SearchScreens.freshStores();
        assertNull(SearchHistoryStore.loadHistory());
    }
}
