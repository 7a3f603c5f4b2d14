package com.calbelio.vdownloader.muticore.ui.subtitle.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbelio.vdownloader.muticore.playback.core.options.PlayerOptions;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * SAMI (.smi) subtitles: one line per SYNC block, from its first paragraph, shown from its start
 * until the next block; a block of spaces clears the line; tags and entities are text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SubtitleHelperTest {

    @Test
    public void linesFollowTheirSyncTimes() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File smi = new File(activity.getCacheDir(), "clip.mp4.smi");
        try (FileOutputStream out = new FileOutputStream(smi)) {
            out.write(("<SAMI><HEAD><TITLE>clip</TITLE></HEAD><BODY>\n"
                    + "<SYNC Start=1000><P Class=ENCC>Tom &amp; Ana<br>on the road\n"
                    + "<P Class=FRCC>Tom et Ana\n"
                    + "<sync start=\"3000\"><p class=ENCC>&nbsp;\n"
                    + "<SYNC Start=5000><P Class=ENCC><font color=\"#ffff00\">Night</font> falls\n"
                    + "</BODY></SAMI>").getBytes("UTF-8"));
        }
        LinearLayout layout = new LinearLayout(activity);
        final long[] position = {0};
        SubtitleHelper helper = new SubtitleHelper(activity, new SubtitleCallback() {
            @Override
            public boolean isCcAvailable() {
                return true;
            }

            @Override
            public PlayerOptions getSubtitleSource() {
                return null;
            }

            @Override
            public long getDuration2() {
                return 60000;
            }

            @Override
            public long getPosition() {
                return position[0];
            }

            @Override
            public void onSubtitleSet(String text, long time, String source) {
            }
        }, layout);
        helper.setVideoInfo(new PlayerOptions(smi.getAbsolutePath(), "smi", "UTF-8"));

        helper.showAt(500);
        TextView line = (TextView) layout.getChildAt(0);
        assertEquals(View.GONE, line.getVisibility());
        helper.showAt(1500);
        assertEquals(View.VISIBLE, line.getVisibility());
        assertEquals("Tom & Ana\non the road", line.getText().toString());
        helper.showAt(3500);
        assertEquals(View.GONE, line.getVisibility());
        helper.showAt(9000);
        assertEquals("Night falls", line.getText().toString());
        // The CC button hides the lines and shows them again.
        position[0] = 9000;
        helper.toggleSubtitles();
        assertEquals(View.GONE, line.getVisibility());
        helper.toggleSubtitles();
        assertEquals(View.VISIBLE, line.getVisibility());
    }
}
