package com.calbelio.vdownloader.download.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.download.VideoTask.TaskState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import server.DownloadHandlers;

@RunWith(RobolectricTestRunner.class)
public class DownloadNotifierTest {

    @After
    public void open() {
        DownloadHandlers.openGate();
    }

    /**
     * A running task has its own notification with its name and bars; when it is done a result
     * notification replaces it, and a tap opens the download tabs on the finished list.
     */
    @Test
    public void eachTaskHasItsNotificationAndATapOpensTheTabs() throws Exception {
        MainActivity main = DownloadHost.launch();
        DownloadHandlers.closeGate();
        VideoTask task = DownloadClient.getInstance().addUrlTask(DownloadHost.base() + "/media/gated/n1.mp4", "search");
        ShadowNotificationManager nm = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE));
        assertTrue(AppStart.until(() -> nm.getNotification(task.taskId) != null, 5000));
        Notification running = nm.getNotification(task.taskId);
        assertEquals(R.layout.download_notify_ex, running.contentView.getLayoutId());
        FrameLayout shown = new FrameLayout(main);
        shown.addView(running.contentView.apply(main, shown));
        assertEquals("n1.mp4", ((TextView) shown.findViewById(R.id.notifyName)).getText().toString());
        assertEquals("vidaos.Tasks", shadowOf(running.contentIntent).getSavedIntent().getStringExtra("fource"));

        DownloadHandlers.openGate();
        assertTrue(DownloadHost.awaitState(task, TaskState.DONE, 10000));
        Notification done = nm.getNotification(task.taskId);
        assertEquals("Download done!", shadowOf(done).getContentTitle().toString());

        done.contentIntent.send();
        MainActivity opened = (MainActivity) AppStart.next();
        assertNotNull(opened);
        assertTrue(AppStart.until(() -> opened.getDownloadTabs().isTop() && opened.getDownloadTabs().getCurrentTab() == 1, 5000));

        // With the app ended, the tap starts it on the finished list, which shows the task.
        AppStart.newProcess();
        MainActivity started = DownloadHost.launch(shadowOf(done.contentIntent).getSavedIntent());
        assertTrue(AppStart.until(() -> started.getDownloadTabs().isTop() && DownloadHost.row(started, task.taskId) != null, 5000));
        ViewPager pager = (ViewPager) started.getDownloadTabs().findView(R.id.vp_download);
        assertEquals(1, pager.getCurrentItem());
    }
}
