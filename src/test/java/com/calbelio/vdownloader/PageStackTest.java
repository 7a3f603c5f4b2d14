package com.calbelio.vdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;

import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.download.service.DownloadHost;
import com.calbelio.vdownloader.utils.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.DownloadHandlers;

/** Pages pushed with their slide, popped with Back, and the exit on the root. */
@RunWith(RobolectricTestRunner.class)
public class PageStackTest {

    static void back(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void aPageSlidesInOverTheHomePageAndBackSlidesItOut() {
        MainActivity main = AppStart.launch();
        BasePage home = main.getHomeHelper();
        home.findView(R.id.lay_download).performClick();

        BasePage page = BasePage.top();
        assertSame(main.getDownloadTabs(), page);
        assertNotNull(page.getRootView().getAnimation());
        AppStart.idle(400);
        assertNull(page.getRootView().getAnimation());
        assertEquals(View.INVISIBLE, home.getRootView().getVisibility());

        back(main);
        assertSame(home, BasePage.top());
        assertEquals(View.VISIBLE, home.getRootView().getVisibility());
        AppStart.idle(400);
        assertNull(page.getRootView().getParent());
    }

    @Test
    public void backOnTheHomePageWarnsOnceThenExits() {
        MainActivity main = AppStart.launch();
        back(main);
        assertEquals(main.getString(R.string.exit_tip2), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void exitWhileDownloadingAsksAndPausesWhatTheUserDoesNotKeep() {
        DownloadHandlers.closeGate();
        try {
            String video = DownloadHost.base() + "/media/gated/exit.mp4";
            MainActivity main = DownloadHost.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(video)));
            AppStart.latestDialog().findViewById(R.id.btnCancel).performClick(); // "Download"
            assertTrue(AppStart.until(() -> DownloadClient.getInstance().hasActiveTasks(), 10000));
            VideoTask task = DownloadClient.getInstance().activeTasks.get(0);

            back(main);
            Dialog exit = AppStart.latestDialog();
            assertTrue(exit.isShowing());
            assertEquals(View.VISIBLE, exit.findViewById(R.id.rlyt_bgdownload).getVisibility());
            CheckBox keep = (CheckBox) exit.findViewById(R.id.chkBackground);
            assertTrue(keep.isChecked());
            keep.performClick();
            assertFalse(AppSettings.getBoolean("keep_download", true));
            exit.findViewById(R.id.btnOK).performClick();

            assertTrue(main.isFinishing());
            assertTrue(DownloadHost.awaitState(task, VideoTask.TaskState.PAUSE, 10000));
        } finally {
            DownloadHandlers.openGate();
        }
    }
}
