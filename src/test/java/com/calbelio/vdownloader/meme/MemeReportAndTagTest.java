package com.calbelio.vdownloader.meme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.BasePage;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Catalogue;

@RunWith(RobolectricTestRunner.class)
public class MemeReportAndTagTest {

    /**
     * Job: a tag of the tab's tag row opens that tag's memes (url_meme_tag); one of them is
     * reported from its detail page with a reason of the list and a note (url_meme_report),
     * which is sent only with a reason.
     */
    @Test
    public void aTagOpensItsMemesAndOneIsReportedWithAReason() {
        MainActivity main = MemeScreens.launch();
        MemeFragment tab = MemeScreens.openMemeTab(main);
        TextView tagView = (TextView) ((ViewGroup) tab.tagLayout.getChildAt(0)).getChildAt(1);
        String tag = tagView.getText().toString();
        tagView.performClick();
        AppStart.idle(300);
        MemeTagPage tagPage = (MemeTagPage) BasePage.top();
        assertEquals(tag, ((TextView) tagPage.findView(R.id.title)).getText().toString());
        List<String> expected = new ArrayList<String>();
        for (String id : MemeScreens.serverOrder("new")) {
            if (MemeScreens.catalogue().meme(id).tags.contains(tag)) {
                expected.add(id);
            }
        }
        expected.subList(Math.min(18, expected.size()), expected.size()).clear();
        assertTrue(AppStart.until(() -> MemeScreens.ids(tagPage.memes).equals(expected), 8000));

        MemeScreens.settle(tagPage.getRootView());
        MemeScreens.tapCell((android.widget.ListView) tagPage.findView(R.id.meme_list), 0);
        MemeDetailPage detail = (MemeDetailPage) BasePage.top();
        detail.findView(R.id.ibtnMemeInfo).performClick();
        AppStart.idle(300);
        MemeReportPage report = (MemeReportPage) BasePage.top();

        String[] reasons = main.getResources().getStringArray(R.array.meme_report_item);
        List<String> shown = new ArrayList<String>();
        for (RadioButton b : report.radioButtons) {
            shown.add(b.getText().toString());
        }
        assertEquals(Arrays.asList(reasons), shown);

        // without a reason nothing is sent
        int before = MemeScreens.catalogue().writes("url_meme_report").size();
        ((EditText) report.findView(R.id.et_feedback_content)).setText("  not a meme at all ");
        report.findView(R.id.btnSubmit).performClick();
        AppStart.idle(500);
        assertEquals("Please report a problem", ShadowToast.getTextOfLatestToast());
        assertEquals(before, MemeScreens.catalogue().writes("url_meme_report").size());

        // one reason at a time: the second pick unchecks the first
        report.radioButtons.get(0).performClick();
        report.radioButtons.get(2).performClick();
        assertFalse(report.radioButtons.get(0).isChecked());
        report.findView(R.id.btnSubmit).performClick();
        assertTrue(AppStart.until(() -> "Report done".equals(ShadowToast.getTextOfLatestToast()), 8000));
        List<Map<String, String>> writes = MemeScreens.catalogue().writes("url_meme_report");
        assertEquals(before + 1, writes.size());
        Map<String, String> sent = writes.get(writes.size() - 1);
        assertEquals(expected.get(0), sent.get("id"));
        assertEquals(reasons[2], sent.get("title"));
        assertEquals("not a meme at all", sent.get("content"));
        // the form is cleared for the next report
        for (RadioButton b : report.radioButtons) {
            assertFalse(b.isChecked());
        }
        assertEquals("", ((EditText) report.findView(R.id.et_feedback_content)).getText().toString());
    }
}
