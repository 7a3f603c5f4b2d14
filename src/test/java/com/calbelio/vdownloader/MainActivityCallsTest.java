package com.calbelio.vdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Calls into MainActivity by other classes, and the lifecycle hub's events. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityCallsTest {

    @Test
    public void theHomeSearchBoxOpensTheSearchPageOfTheTab() {
        MainActivity main = AppStart.launch();
        main.getHomeHelper().findView(R.id.laySearch).performClick();
        AppStart.idle(400);
        assertSame(main.getMusicHelper(), BasePage.top());
    }

    @Test
    public void lifecycleListenersHearTheTurnToPortraitOnly() {
        AppStart.launch();
        List<String> heard = new ArrayList<>();
        ActivityLifecycleHub.getInstance().addListener(new ActivityLifecycleHub.LifecycleListener() {
            public void onCreate(Bundle bundle) {
            }

            public void onDestroy() {
            }

            public void onPause() {
            }

            public void onPortrait() {
                heard.add("portrait");
            }

            public void onResume() {
            }

            public void onStart() {
            }

            public void onStop() {
            }
        });
        AppStart.configure("land");
        assertEquals(0, heard.size());
        AppStart.configure("port");
        assertEquals(1, heard.size());
    }
}
