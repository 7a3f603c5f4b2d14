package com.calbelio.vdownloader.download.service;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MTVideoTaskSegmentsTest {

    /**
     * TaskStore keeps the segments as one string in the "pp" column (segments.toString()) and
     * rebuilds them with parseSegments when the task list is loaded.
     */
    @Test
    public void storedSegmentStringRebuildsTheSameRanges() {
        MTVideoTask task = new MTVideoTask();
        task.totalSize = 1000L;
        task.splitSegments(3);
        task.segments.get(0).position = 250L;
        task.segments.get(2).position = 999L;
        String stored = task.segments.toString();
        assertEquals("250[0-333]333[333-666]999[666-999]", stored);

        MTVideoTask loaded = new MTVideoTask();
        loaded.parseSegments(stored);
        assertEquals(stored, loaded.segments.toString());
        assertEquals(3, loaded.segmentCount);
        assertEquals(250.0F / 333.0F, loaded.segmentProgress0, 0.0001F);
        assertEquals(0.0F, loaded.segmentProgress1, 0.0F);
        assertEquals(1.0F, loaded.segmentProgress2, 0.0F);
    }
}
