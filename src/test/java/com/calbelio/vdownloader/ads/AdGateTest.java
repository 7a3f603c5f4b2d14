package com.calbelio.vdownloader.ads;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.utils.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start's ad (AdGate.showIfEnabled) when ads are switched on. */
@RunWith(RobolectricTestRunner.class)
public class AdGateTest {

    /** With ads switched on and no ad to show, the start goes on to the home page, covered by nothing. */
    @Test
    public void switchedOnAdsWithNoAdLeaveTheStartOnTheHomePage() {
        AppStart.application();
        AppSettings.setSetting("ad_parbat", "1");
        AppSettings.setSetting("guide_location", "OK"); // the region guide was seen before
        MainActivity main = AppStart.launch();
        AppStart.idle(500);
        assertTrue(main.getHomeHelper().isTop());
        assertNull(AppStart.latestDialog());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
