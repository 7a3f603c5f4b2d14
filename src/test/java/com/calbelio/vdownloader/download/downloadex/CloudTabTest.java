package com.calbelio.vdownloader.download.downloadex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.account.AccountUtils;
import com.calbelio.vdownloader.account.UcAccountApi;
import com.calbelio.vdownloader.cloud2.CloudApi;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.download.service.DownloadHost;
import com.calbelio.vdownloader.utils.QueryParam;
import com.calbelio.vdownloader.utils.QueryParams;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.DownloadHandlers;

@RunWith(RobolectricTestRunner.class)
public class CloudTabTest {

    /**
     * Signed in, the cloud tab (the fourth) lists the account's cloud tasks; a tap on a finished
     * one downloads its file as a local task.
     */
    @Test
    public void cloudTabListsTheAccountsTasksAndATapDownloadsOne() throws Exception {
        AppStart.application();
        UcAccountApi.registerAccount("cloudfan", "secret1", "");
        JSONObject data = new JSONObject(UcAccountApi.loginAccount("cloudfan", "secret1", "", "")).getJSONObject("data");
        assertTrue(AccountUtils.saveLoginSession(data.getString("uid"), data.getString("nickname"),
                data.getString("service_ticket"), "login"));
        QueryParams files = new QueryParams();
        files.add(new QueryParam("Ocean Clip.mp4", DownloadHost.base() + "/media/video/c1.mp4"));
        CloudApi.addTaskList(AppStart.application(), files);

        MainActivity main = DownloadHost.launch();
        DownloadExPage page = DownloadHost.openTabs(main);
        page.setCurrentTab(3);
        ExpandableListView list = (ExpandableListView) page.findView(R.id.explvCloud);
        assertTrue(AppStart.until(() -> list.getExpandableListAdapter() != null && list.getChildCount() > 0, 10000));
        View group = list.getChildAt(0);
        assertEquals("Ocean Clip.mp4", ((TextView) group.findViewById(R.id.tvVideoTitle)).getText().toString());
        assertEquals("Finished", ((TextView) group.findViewById(R.id.tvVideoStatus)).getText().toString());

        list.performItemClick(group, 0, list.getItemIdAtPosition(0));
        VideoTask task = null;
        for (VideoTask t : DownloadClient.getInstance().activeTasks) {
            task = "Ocean Clip.mp4".equals(t.videoItem.get("#title")) ? t : task;
        }
        assertNotNull(task);
        assertTrue(DownloadHost.awaitState(task, VideoTask.TaskState.DONE, 10000));
        assertArrayEquals(DownloadHandlers.video("c1.mp4"), Files.readAllBytes(new File(task.filePath).toPath()));
    }
}
