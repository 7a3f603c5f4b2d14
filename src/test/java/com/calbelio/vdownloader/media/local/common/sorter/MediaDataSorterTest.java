package com.calbelio.vdownloader.media.local.common.sorter;

import static org.junit.Assert.*;

import android.content.Context;

import com.calbelio.vdownloader.media.local.MediaTestSupport;
import com.calbelio.vdownloader.media.local.common.model.VideoInfo;
import com.calbelio.vdownloader.media.local.common.util.SortUtils;
import com.calbelio.vdownloader.utils.AppSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaDataSorterTest {

    private static VideoInfo video(String path, long size, long date) {
        VideoInfo v = new VideoInfo();
        v.setData(path);
        v.setDisplayName(path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.')));
        v.setSize(size);
        v.setDateModified(date);
        return v;
    }

    private static List<String> sorted(MediaDataSorter<VideoInfo> sorter, VideoInfo... videos) {
        List<VideoInfo> list = new ArrayList<VideoInfo>(Arrays.asList(videos));
        SortUtils.sort(list, sorter.createComparator());
        List<String> names = new ArrayList<String>();
        for (VideoInfo v : list) {
            names.add(v.getDisplayName());
        }
        return names;
    }

    @Test
    public void eachSortKeepsItsOwnDirectionAndTheChoiceIsStored() {
        Context app = MediaTestSupport.freshApp();
        VideoInfo a = video("/m/apple.mp4", 30, 300);
        VideoInfo b = video("/m/Banana.avi", 10, 100);
        VideoInfo c = video("/m/cherry.mkv", 20, 200);

        assertEquals(MediaDataSorter.SortType.Name, new PlainMediaDataSorter(app, "gVideoVideoSortType", MediaDataSorter.SortType.Name).getSortType());
        assertEquals(Arrays.asList("apple", "Banana", "cherry"),
                sorted(new PlainMediaDataSorter(app, null, MediaDataSorter.SortType.Name), b, c, a));

        AppSettings.setInt("gVideoVideoSortType", MediaDataSorter.SortType.Date.ordinal());
        MediaDataSorter<VideoInfo> byDate = new PlainMediaDataSorter(app, "gVideoVideoSortType", MediaDataSorter.SortType.Name);
        assertEquals(MediaDataSorter.SortType.Date, byDate.getSortType());
        assertEquals(Arrays.asList("apple", "cherry", "Banana"), sorted(byDate, b, c, a)); // latest first

        byDate.setSortType(MediaDataSorter.SortType.Type);
        byDate.setAscending(true);
        assertEquals(MediaDataSorter.SortType.Type.ordinal(), AppSettings.getInt("gVideoVideoSortType"));
        assertEquals(Arrays.asList("Banana", "cherry", "apple"), sorted(byDate, a, b, c)); // .avi .mkv .mp4

        MediaDataSorter<VideoInfo> bySize = new PlainMediaDataSorter(app, "gPrivateVideoSortType", MediaDataSorter.SortType.Size);
        AppSettings.setInt("gPrivateVideoSortType", 99); // not a sort type: the default applies
        assertEquals(MediaDataSorter.SortType.Size,
                new PlainMediaDataSorter(app, "gPrivateVideoSortType", MediaDataSorter.SortType.Size).getSortType());
        assertEquals(Arrays.asList("apple", "cherry", "Banana"), sorted(bySize, b, a, c)); // largest first
    }

    @Test
    public void aVideoWithoutANameSortsFirstByName() {
        // Sorting by name with a nameless video in the list scrambled the order of the named ones.
        Context app = MediaTestSupport.freshApp();
        VideoInfo nameless = video("/m/x.mp4", 1, 1);
        nameless.setDisplayName(null);
        assertEquals(Arrays.asList(null, "apple", "Banana"),
                sorted(new PlainMediaDataSorter(app, null, MediaDataSorter.SortType.Name),
                        video("/m/apple.mp4", 1, 1), nameless, video("/m/Banana.avi", 1, 1)));
    }

    @Test
    public void numberSortOrdersGroupsByTheirSize() {
        Context app = MediaTestSupport.freshApp();
        MediaDataSorter<VideoInfo> sorter = new PlainMediaDataSorter(app, null, MediaDataSorter.SortType.Name);
        sorter.setSortType(MediaDataSorter.SortType.Number);
        HashMap<String, List<VideoInfo>> groups = new HashMap<String, List<VideoInfo>>();
        groups.put("one", Arrays.asList(video("/a/x.mp4", 1, 1)));
        groups.put("three", Arrays.asList(video("/b/x.mp4", 1, 1), video("/b/y.mp4", 1, 1), video("/b/z.mp4", 1, 1)));
        groups.put("two", Arrays.asList(video("/c/x.mp4", 1, 1), video("/c/y.mp4", 1, 1)));
        List<String> titles = new ArrayList<String>(Arrays.asList("one", "two", "three"));

        sorter.setAscending(false);
        SortUtils.sort(titles, sorter.createGroupComparator(groups));
        assertEquals(Arrays.asList("three", "two", "one"), titles);
        sorter.setAscending(true);
        SortUtils.sort(titles, sorter.createGroupComparator(groups));
        assertEquals(Arrays.asList("one", "two", "three"), titles);
    }
}
