package com.calbelio.vdownloader.media.local.search;

import static com.calbelio.vdownloader.media.local.MediaTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.FakeMediaStore;
import com.calbelio.vdownloader.media.local.LocalMediaActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalMediaSearchTest {

    @Test
    public void musicAndVideosMatchByNameWithTheMatchHighlighted() {
        FakeMediaStore.install();
        FakeMediaStore.addVideo(1, put("Movies/Summer beach.mp4", 5 * 1024 * 1024));
        FakeMediaStore.addVideo(2, put("Movies/winter.mp4", 1024));
        FakeMediaStore.addAudio(3, put("Music/summer.mp3", 100), "summer", "Alpha", "One");
        FakeMediaStore.addAudio(4, put("Music/rain.mp3", 100), "rain", "The Summer Band", "One");
        LocalMediaSearchActivity search = openSearchFromMusic();
        ((EditText) search.findViewById(R.id.et_search)).setText(" SUMMER ");
        ListView results = (ListView) search.findViewById(R.id.lv_search);
        assertTrue(AppStart.until(() -> results.getAdapter().getCount() == 3, 5000));

        // Music first, as the music screen asked; the video row shows size and type.
        assertEquals(Arrays.asList("summer|Alpha", "rain|The Summer Band", "Summer beach|5.00 MB|MP4"), rows(results));
        assertHighlighted((TextView) results.getChildAt(0).findViewById(R.id.tv_music_name), 0, 6);
        assertHighlighted((TextView) results.getChildAt(1).findViewById(R.id.tv_singer_name), 4, 10);
        assertHighlighted((TextView) results.getChildAt(2).findViewById(R.id.tv_video_name), 0, 6);

        tap(search, R.id.iv_clear);
        AppStart.idle(600);
        assertEquals(0, results.getAdapter().getCount());
    }

    @Test
    public void typingAndPressingSearchTogetherListsEachMatchOnce() {
        FakeMediaStore.install();
        FakeMediaStore.addVideo(1, put("Movies/Summer beach.mp4", 1024));
        FakeMediaStore.addAudio(2, put("Music/summer.mp3", 100), "summer", "Alpha", "One");
        LocalMediaSearchActivity search = openSearchFromMusic();
        EditText input = (EditText) search.findViewById(R.id.et_search);
        input.setText("summer");
        // The typed text and the search key each queue a search for the same keyword.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView results = (ListView) search.findViewById(R.id.lv_search);
        assertTrue(AppStart.until(() -> results.getAdapter().getCount() >= 2, 5000));
        AppStart.until(() -> results.getAdapter().getCount() > 2, 1500);
        assertEquals(2, results.getAdapter().getCount());
    }

    /** Scans both modules, then opens the search from the music screen. */
    private static LocalMediaSearchActivity openSearchFromMusic() {
        LocalMediaActivity grid = openMyVideo();
        openModule(grid, 0);
        awaitScan(videoLoader());
        Activity music = openModule(grid, 1);
        awaitScan(musicLoader());

        tap(music, R.id.iv_search);
        return (LocalMediaSearchActivity) AppStart.next();
    }

    private static void assertHighlighted(TextView view, int start, int end) {
        Spanned text = (Spanned) view.getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(start, text.getSpanStart(spans[0]));
        assertEquals(end, text.getSpanEnd(spans[0]));
    }
}
