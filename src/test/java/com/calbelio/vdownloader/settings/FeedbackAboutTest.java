package com.calbelio.vdownloader.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.BasePage;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The feedback and report forms, and the about page with its rows. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAboutTest {
    private MainActivity main;

    @Before
    public void launch() {
        main = AppStart.launch();
    }

    private BasePage openFromMenu(int row) {
        main.findViewById(row).performClick();
        AppStart.idle(400);
        return BasePage.top();
    }

    private static List<RadioButton> options(BasePage page) {
        List<RadioButton> options = new ArrayList<>();
        ViewGroup box = (ViewGroup) page.findView(R.id.layFb);
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof RadioButton) {
                options.add((RadioButton) box.getChildAt(i));
            }
        }
        return options;
    }

    private static void submit(BasePage page) {
        page.findView(R.id.btnFeedBackSubmit).performClick();
        AppStart.idle(50);
    }

    @Test
    public void feedbackAndReportFormsCheckTheirFields() {
        BasePage feedback = openFromMenu(R.id.llyt_menu_feedback);
        List<RadioButton> topics = options(feedback);
        assertEquals(main.getResources().getStringArray(R.array.feedback_item).length, topics.size());
        topics.get(0).performClick();
        topics.get(2).performClick();
        topics.get(2).performClick();
        assertTrue(topics.get(0).isChecked());
        assertFalse(topics.get(2).isChecked());
        submit(feedback);
        assertEquals("Description should not be empty", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findView(R.id.et_feedback_content)).setText("Downloads stop at 99%");
        submit(feedback);
        assertEquals("Feedback done", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) feedback.findView(R.id.et_feedback_content)).getText().toString());
        assertFalse(topics.get(0).isChecked());

        // the report button of a movie's page opens this form
        BasePage below = BasePage.top();
        new ReportPage(main, "movie", "m1").hideAndShowPrevious(true);
        AppStart.idle(400);
        BasePage report = BasePage.top();
        List<RadioButton> reasons = options(report);
        assertEquals("Cannot download", reasons.get(0).getText().toString());
        assertEquals("Other", reasons.get(3).getText().toString());
        submit(report);
        assertEquals("Please select a reason", ShadowToast.getTextOfLatestToast());
        reasons.get(1).performClick();
        reasons.get(2).performClick();
        assertFalse(reasons.get(1).isChecked());
        assertTrue(reasons.get(2).isChecked());
        submit(report);
        assertEquals("Report done", ShadowToast.getTextOfLatestToast());
        AppStart.idle(400);
        assertSame(below, BasePage.top());
    }

    @Test
    public void aboutPageShowsTheAppAndOpensItsRows() {
        BasePage about = openFromMenu(R.id.llyt_menu_about);
        assertEquals("VDownloader", ((TextView) about.findView(R.id.appName)).getText().toString());
        assertEquals("Version: 1.0", ((TextView) about.findView(R.id.appVersion)).getText().toString());
        assertEquals(View.GONE, about.findView(R.id.llyt_app_gp).getVisibility());

        String website = ((TextView) about.findView(R.id.appWebsite)).getText().toString();
        about.findView(R.id.appWebsite).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(website, opened.getDataString());

        about.findView(R.id.app9apps).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        about.findView(R.id.tvFbLike).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("https://www.facebook.com/"));
    }
}
