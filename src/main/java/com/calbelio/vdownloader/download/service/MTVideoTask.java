/*
 * Extends VideoTask for multi-part downloads: the byte range is split into ByteRange pieces, each
 * with a start, an end and a current position. From these pieces it derives the downloaded byte
 * count, the finished position (the position of the first incomplete piece) and up to six progress
 * fractions. parseSegments rebuilds the list from a line of text, and prepareResume and
 * verifyProgress restore the totals, resetting the task when the file on disk no longer backs
 * them. M3U8 tasks skip the pieces and take their figures from the playlist saved at filePath.
 */
package com.calbelio.vdownloader.download.service;

import android.util.Log;

import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.utils.TextScanner;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Multi-segment task. The byte range is split into segments, and the first six are mirrored into
 * segmentProgress0 to segmentProgress5.
 */
public class MTVideoTask extends VideoTask
{
    /**
     * toString and getSegmentProgress read the enclosing task's segments field rather than this
     * instance.
     */
    class SegmentList extends ArrayList<ByteRange>
    {
 
        @Override
        public String toString()
        {
            Iterator iterator = segments.iterator();
            String result = "";
            while(iterator.hasNext())
            {
                ByteRange s = (ByteRange)iterator.next();
                result += s.toString();
            }
            return result;
        }
 
        /**
         * Each round looks for the next "]" and parses one range; it stops at the first "]" not
         * found or range not parsed, keeping the ranges already added.
         */
        void parse(String line)
        {
            TextScanner ln = new TextScanner(line);
            do
            {
                if(!ln.find("]"))
                    break;
                ByteRange s = new ByteRange();
                if(!s.parseRange(ln))
                    break;
                add(s);
            } while(true);
        }

        /**
         * Fraction done: (position - rangeStart) / (rangeEnd - rangeStart); a range 1000..2000 at
         * position 1500 gives 0.5. A zero-length range divides by zero in float and gives NaN or
         * Infinity rather than throwing.
         */
        float getSegmentProgress(int index)
        {
            ByteRange s = segments.get(index);
            float length = s.rangeEnd - s.rangeStart;
            return (float)(s.position - s.rangeStart) / length;
        }

        SegmentList()
        {
        }
    }


    MTVideoTask()
    {
        startTime = System.currentTimeMillis();
        lastUpdateTime = System.currentTimeMillis();
        segments = null;
    }

    MTVideoTask(VideoTask t)
    {
        super(t);
        startTime = System.currentTimeMillis();
        lastUpdateTime = System.currentTimeMillis();
        segments = null;
    }

    /**
     * With no list, or with any category other than NONE, a single bar at 0 is reported. Otherwise
     * segmentCount is the full list size, but only the first six fields are filled, and fields
     * past the count keep their old values.
     */
    void updateSegmentProgress()
    {
        if(segments == null)
        {
            segmentCount = 1;
            segmentProgress0 = 0.0F;
        } else
        if(super.category != VideoTask.TaskCategory.NONE)
        {
            segmentCount = 1;
            segmentProgress0 = 0.0F;
        } else
        {
            segmentCount = segments.size();
            if(segmentCount >= 1)
                segmentProgress0 = segments.getSegmentProgress(0);
            if(segmentCount >= 2)
                segmentProgress1 = segments.getSegmentProgress(1);
            if(segmentCount >= 3)
                segmentProgress2 = segments.getSegmentProgress(2);
            if(segmentCount >= 4)
                segmentProgress3 = segments.getSegmentProgress(3);
            if(segmentCount >= 5)
                segmentProgress4 = segments.getSegmentProgress(4);
            if(segmentCount >= 6)
                segmentProgress5 = segments.getSegmentProgress(5);
        }
    }

    /**
     * After nextPendingSegment, the total, finished and downloaded sizes all become the playlist's
     * downloaded bytes, and progress comes from the playlist; a failed load is only logged.
     */
    void updateM3u8Info()
    {
        try
        {
            Log.w("updataM3U8Info", super.filePath);
            M3u8DownloadTask.M3u8Playlist list = M3u8DownloadTask.M3u8Playlist.load(super.filePath);
            if(list != null)
            {
                list.nextPendingSegment();
                super.totalSize = list.getDownloadedBytes();
                super.finishedPosition = super.totalSize;
                super.downloadedSize = super.totalSize;
                super.progress = list.getProgress();
            }
        }
        catch(Exception e)
        {
            Log.w("MTVideoTask", e.toString());
        }
    }

    /**
     * Adds each segment's position - rangeStart onto downloadedSize without clearing it first, so
     * callers must zero it beforehand, as prepareResume does.
     */
    void recalcDownloaded()
    {
        if(segments == null)
        {
            super.downloadedSize = 0L;
            return;
        }
        for(Iterator iterator = segments.iterator(); iterator.hasNext();)
        {
            ByteRange s = (ByteRange)iterator.next();
            super.downloadedSize += s.position - s.rangeStart;
        }

    }

    void setSize(long s)
    {
        super.videoItem.setSize(s);
        super.totalSize = s;
    }

    /**
     * With the list dropped and the size set to -1, the next splitSegments builds a single fresh
     * range; only_200 is cleared to 0.
     */
    void reset()
    {
        segments = null;
        super.downloadedSize = 0L;
        setSize(-1L);
        super.videoItem.putLong("only_200", 0L);
    }

    /**
     * A link idle for long (VideoItem.isOutdated): the redirect target resolved back then has
     * likely expired, so the next start follows the item's own URL again.
     */
    void handleOutdated()
    {
        super.videoItem.remove("url302");
    }

    /**
     * Rebuilds the figures a stored task does not keep: M3U8 tasks from the segments on disk,
     * others from the item's size and the stored ranges.
     */
    void prepareResume()
    {
        if(super.videoItem.isM3u8())
        {
            updateM3u8Info();
            return;
        }
        super.totalSize = super.videoItem.getSize();
        super.downloadedSize = 0L;
        recalcDownloaded();
        updateFinishedPosition();
        updateSegmentProgress();
    }

    /**
     * Progress without its file (deleted, or the card was changed) cannot be resumed: the task
     * starts over.
     */
    void verifyProgress()
    {
        // M3U8 tasks and tasks with nothing downloaded are left unchanged.
        if(super.videoItem.isM3u8() || super.downloadedSize <= 0L)
            return;
        File file = new File(super.filePath);
        // Example: a finishedPosition of 5000 with a 3000-byte file resets the task.
        if(!file.exists() || file.length() < super.finishedPosition)
        {
            Log.w("MTVideoTask", "verifyProgress reset:" + super.filePath);
            reset();
            updateSegmentProgress();
        }
    }

    void parseSegments(String line)
    {
        segments = new SegmentList();
        segments.parse(line);
        updateSegmentProgress();
    }

    /**
     * Builds the list for count parts or extends a single-part list. A multi-part list with a 0..0
     * range is reset; reset sets the size to -1, so the block below then forces one part of size
     * 0. Fresh split: totalSize 1000, count 3 gives chunk 333 and starts 0, 333, 666 with ends
     * 333, 666 and 999, so the last part takes the remainder. Single existing part: at position
     * 400 of 1000 with count 3, chunk 200, the first part ends at 600, and new parts start at 600
     * and 800, the last ending at 999.
     */
    public synchronized void splitSegments(int count)
    {
        if(segments != null && segments.size() > 1)
        {
            for(Iterator iterator = segments.iterator(); iterator.hasNext();)
            {
                ByteRange range = (ByteRange)iterator.next();
                if(range.rangeEnd != 0L || range.rangeStart != 0L)
                    continue;
                reset();
                break;
            }

        }
        if(super.totalSize <= 0L)
        {
            super.totalSize = 0L;
            segments = null;
            count = 1;
        }
        if(segments == null)
        {
            segments = new SegmentList();
            long chunkSize = super.totalSize / (long)count;
            long index = 0L;
            for(int i = 0; i < count; i++)
            {
                ByteRange range = new ByteRange();
                range.position = index;
                range.rangeStart = index;
                range.setRangeEnd(index + chunkSize);
                index += chunkSize;
                if(i == count - 1)
                    range.setRangeEnd(super.totalSize != 0L ? super.totalSize - 1L : 0L);
                segments.add(range);
            }

        } else
        if(segments.size() == 1 && count != 1)
        {
            long done = segments.get(0).position;
            long chunkSize = (super.totalSize - done) / count;
            segments.get(0).setRangeEnd(done + chunkSize);
            long offset = done + chunkSize;
            for(int j = 1; j < count; j++)
            {
                ByteRange range = new ByteRange();
                range.position = offset;
                range.rangeStart = offset;
                range.setRangeEnd(offset + chunkSize);
                offset += chunkSize;
                if(j == count - 1)
                    range.setRangeEnd(super.totalSize != 0L ? super.totalSize - 1L : 0L);
                segments.add(range);
            }

        }
    }

    /**
     * Segments are checked in list order: finishedPosition is the position of the first incomplete
     * one, downloadedSize when all are complete, and 0 with no list.
     */
    public void updateFinishedPosition()
    {
        if(segments != null)
        {
            Iterator iterator = segments.iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                ByteRange s = (ByteRange)iterator.next();
                if(!s.isComplete())
                {
                    super.finishedPosition = s.position;
                    return;
                }
            } while(true);
            super.finishedPosition = super.downloadedSize;
        } else
        {
            super.finishedPosition = 0L;
        }
    }

    /**
     * Needs a non-null list; an empty list counts as done.
     */
    boolean allSegmentsDone()
    {
        boolean allDone = true;
        Iterator iterator = segments.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            ByteRange s = (ByteRange)iterator.next();
            if(!s.isComplete())
            {
                allDone = false;
                break;
            }
        } while(true);
        return allDone;
    }

    SegmentList segments;
    /**
     * Both times are set from System.currentTimeMillis() when the task is built.
     */
    long startTime;
    long lastUpdateTime;


}
