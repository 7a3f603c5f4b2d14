package com.calbelio.vdownloader.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EventQueueTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void savedBatchReloadsAfterARestartUntilSent() throws Exception {
        File dir = tmp.getRoot();
        EventQueue batch = new EventQueue();
        batch.name = "b1";
        for (int i = 0; i < EventQueue.FLUSH_SIZE; i++) {
            assertFalse(batch.shouldFlush());
            batch.appendEntry(new ArrayList<String>(Arrays.asList("play", "wifi", "t" + i, "url", "http://h/?a=\"1\"")));
            batch.save(dir);
        }
        assertTrue(batch.shouldFlush());

        EventQueue reloaded = new EventQueue();
        reloaded.load(dir, "b1");
        assertEquals("b1", reloaded.name);
        assertEquals(batch, reloaded);

        reloaded.deleteFile(dir);
        EventQueue gone = new EventQueue();
        gone.load(dir, "b1");
        assertEquals(0, gone.size());
    }
}
