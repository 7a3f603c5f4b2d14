package com.calbelio.vdownloader.download.downloadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.download.VideoTask.TaskState;
import com.calbelio.vdownloader.download.service.DownloadHost;
import com.calbelio.vdownloader.media.local.privatevideo.PrivateVideoVerifyActivity;
import com.calbelio.vdownloader.newplayer.activity.NewPlayerActivity;
import com.calbelio.vdownloader.utils.AppSettings;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.DownloadHandlers;

@RunWith(RobolectricTestRunner.class)
public class DownloadExPageTest {

    @After
    public void open() {
        DownloadHandlers.openGate();
    }

    private static VideoTask finished(String name) {
        VideoTask t = DownloadClient.getInstance().addUrlTask(DownloadHost.base() + "/media/video/" + name, "search");
        assertTrue(DownloadHost.awaitState(t, TaskState.DONE, 10000));
        return t;
    }

    /** Taps the tab strip's tab with the title, as the user switches lists. */
    private static void tapTab(DownloadExPage page, String title) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) page.findView(R.id.tabs_download)).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            if (tab instanceof TextView && title.contentEquals(((TextView) tab).getText())) {
                tab.performClick();
                AppStart.idle(400);
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    private static ListView listOf(View row) {
        return (ListView) row.getParent();
    }

    @Test
    public void listsShowTheirTasksAndARowDeletesItsTaskWithTheFile() {
        MainActivity main = DownloadHost.launch();
        VideoTask done = finished("t1.mp4");
        DownloadHandlers.closeGate();
        VideoTask running = DownloadClient.getInstance().addUrlTask(DownloadHost.base() + "/media/gated/t2.mp4", "search");
        DownloadExPage page = DownloadHost.openTabs(main);

        assertTrue(AppStart.until(() -> DownloadHost.row(main, running.taskId) != null, 5000));
        View runningRow = DownloadHost.row(main, running.taskId);
        assertEquals("t2.mp4.mp4", ((TextView) runningRow.findViewById(R.id.tvVideoTitle)).getText().toString());
        assertEquals(View.VISIBLE, runningRow.findViewById(R.id.pbDownloadLay).getVisibility());

        tapTab(page, main.getString(R.string.download_downloaded));
        assertEquals(1, page.getCurrentTab());
        View doneRow = DownloadHost.row(main, done.taskId);
        assertEquals("mp4", ((TextView) doneRow.findViewById(R.id.tvDownloadProcess)).getText().toString());
        assertEquals(View.VISIBLE, doneRow.findViewById(R.id.btnVideoOpen).getVisibility());
        TextView storage = (TextView) ((View) listOf(doneRow).getParent()).findViewById(R.id.tvSdcardInfo);
        assertEquals("Storage path:" + AppSettings.getSetting("gPathDonload"), storage.getText().toString());

        // The row's menu: Delete, then "also delete the files".
        doneRow.findViewById(R.id.btnVideoMore).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rlyt_dm_delete).performClick();
        Dialog confirm = AppStart.latestDialog();
        ((CheckBox) confirm.findViewById(R.id.chkBackground)).setChecked(true);
        confirm.findViewById(R.id.btnOK).performClick();
        assertTrue(AppStart.until(() -> DownloadHost.row(main, done.taskId) == null, 5000));
        assertFalse(DownloadClient.getInstance().completedTasks.contains(done));
        assertFalse(new File(done.filePath).exists());
    }

    /** The page's delete button turns on select mode; tapped rows are deleted together, files kept. */
    @Test
    public void selectModeDeletesTheCheckedTasks() {
        MainActivity main = DownloadHost.launch();
        VideoTask a = finished("s1.mp4");
        VideoTask b = finished("s2.mp4");
        DownloadExPage page = DownloadHost.openTabs(main);
        tapTab(page, main.getString(R.string.download_downloaded));

        page.findView(R.id.btnDelete).performClick();
        AppStart.idle(300);
        View rowA = DownloadHost.row(main, a.taskId);
        assertEquals(View.VISIBLE, rowA.findViewById(R.id.btnVideoCheck).getVisibility());
        ListView list = listOf(rowA);
        int pos = list.getPositionForView(rowA);
        list.performItemClick(rowA, pos, list.getItemIdAtPosition(pos));
        assertTrue(a.checked);
        View fragmentView = (View) list.getParent();
        TextView delete = (TextView) fragmentView.findViewById(R.id.layDelete).findViewById(R.id.btnDelete);
        assertEquals(main.getString(R.string.delete) + "(1)", delete.getText().toString());

        delete.performClick();
        AppStart.latestDialog().findViewById(R.id.btnOK).performClick();
        assertTrue(AppStart.until(() -> !DownloadClient.getInstance().completedTasks.contains(a), 5000));
        assertTrue(DownloadClient.getInstance().completedTasks.contains(b));
        assertTrue(new File(a.filePath).exists());
        assertNull(DownloadHost.row(main, a.taskId));
        assertNotNull(DownloadHost.row(main, b.taskId));
    }

    /**
     * A failed row's button retries it (here the file could not be opened until its path was
     * freed); a tap on a finished video plays it; its menu's Hide asks for the private vault's
     * check first.
     */
    @Test
    public void rowsRetryPlayAndHide() {
        MainActivity main = DownloadHost.launch();
        VideoTask done = finished("p1.mp4");
        VideoTask failing = DownloadClient.getInstance().addUrlTask(DownloadHost.base() + "/media/video/p2.mp4", "search");
        File blocker = new File(failing.filePath);
        assertTrue(blocker.mkdirs());
        assertTrue(DownloadHost.awaitState(failing, TaskState.FAILURE, 5000));
        DownloadHost.openTabs(main);

        View failedRow = DownloadHost.row(main, failing.taskId);
        assertEquals("Fail", ((TextView) failedRow.findViewById(R.id.tvDownloadSize)).getText().toString());
        assertTrue(blocker.delete());
        failedRow.findViewById(R.id.btnVideoDownload).performClick();
        assertTrue(DownloadHost.awaitState(failing, TaskState.DONE, 10000));

        tapTab(main.getDownloadTabs(), main.getString(R.string.download_downloaded));
        View doneRow = DownloadHost.row(main, done.taskId);
        ListView list = listOf(doneRow);
        int pos = list.getPositionForView(doneRow);
        list.performItemClick(doneRow, pos, list.getItemIdAtPosition(pos));
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(done.taskId, ((VideoTask) play.getParcelableExtra("videoEntity")).taskId);

        DownloadHost.row(main, done.taskId).findViewById(R.id.btnVideoMore).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rlyt_dm_hide).performClick();
        Intent verify = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PrivateVideoVerifyActivity.class.getName(), verify.getComponent().getClassName());
    }
}
