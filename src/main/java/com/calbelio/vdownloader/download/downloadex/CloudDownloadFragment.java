/*
 * Shows the signed-in user's cloud download tasks in an expandable list, with one group per task
 * and one child per sub-task. loadTasks either shows a sign-in prompt or starts
 * LoadCloudTasksTask, which replaces tasks and calls showTasks. showTasks rebuilds the adapter,
 * re-expands remembered groups and restores the scroll spot that ScrollListener keeps. A
 * PeriodicRefresher posted on handler reloads the list every five seconds while shouldRefresh
 * allows it. In selection mode, group taps toggle flags, updateButtons and selectAll keep the two
 * buttons in step, and deleteSelected sends the deletions and then refreshes the tabs.
 */
package com.calbelio.vdownloader.download.downloadex;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.account.AccountUtils;
import com.calbelio.vdownloader.account.LoginCenterPage;
import com.calbelio.vdownloader.cloud2.CloudApi;
import com.calbelio.vdownloader.cloud2.TaskState;
import com.calbelio.vdownloader.cloud.proto.CloudTaskResponse;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.utils.AnalyticsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 网盘下载
 */
public class CloudDownloadFragment extends Fragment implements View.OnClickListener
{
    MainActivity activity; /* 主活动 */
    Resources resources;

    View loadingView;
    ExpandableListView listView;

    private LinearLayout emptyLayout; /* 为空时提示 */
    private TextView emptyText;
    private View deleteLayout;
    private Button selectButton;
    private Button deleteButton; /* 删除按钮 */

    CloudTaskAdapter adapter;

    private boolean allSelected = false; /* 全选 */
    final Handler handler = new Handler(); /* 消息处理 */
    /**
     * Cleared at the start of every loadTasks and set again by showTasks when some task is still
     * active; while it is false the timer keeps ticking but never reloads.
     */
    private boolean hasDownloading = false; /* 有下载中任务 */

    /**
     * Shared with the listeners and the loader task and replaced as a whole on each load; its
     * order must match the adapter's group positions.
     */
    List<TaskState> tasks = new ArrayList<TaskState>();

    /**
     * The first visible list position and its pixel top offset, written by ScrollListener and
     * reapplied by showTasks after a background refresh.
     */
    int scrollPosition = 0;
    int scrollOffset = 0;

    /**
     * True only between onCreateView and onDestroyView, so loadTasks never touches views that are
     * gone.
     */
    private boolean viewCreated = false;

    /* 定时刷新 */
    private Runnable refreshRunnable = new PeriodicRefresher(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.download_mediabox_fragment, container, false);
        loadingView = rootView.findViewById(R.id.loadingProgressBar);

        listView = (ExpandableListView)rootView.findViewById(R.id.explvCloud);

        emptyLayout = (LinearLayout)rootView.findViewById(R.id.layEmptyDownload);
        emptyLayout.setOnClickListener(this);
        emptyText = (TextView)rootView.findViewById(R.id.tvEmptyDownload);

        deleteLayout = rootView.findViewById(R.id.layDelete);
        selectButton = (Button)rootView.findViewById(R.id.btnSelect);
        selectButton.setOnClickListener(this);
        deleteButton = (Button)rootView.findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(this);
        viewCreated = true;
        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        viewCreated = false;
        // Stops the refresh loop so it no longer runs against a destroyed view.
        if(handler != null)
        	handler.removeCallbacks(refreshRunnable);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        activity = (MainActivity)getActivity();
        resources = getResources();

        loadTasks(true);

        // Removing the callback first means a repeated onActivityCreated cannot start a second
        // five-second loop.
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 5000);
    }

    /* 是否能刷新 */
    final boolean shouldRefresh()
    {
        try
        {
            // A refresh runs only when the download tabs are on top, tab index 3 is current, no
            // selection is in progress and some task is active. Any exception, such as activity
            // still being null, yields false.
            boolean isVisible = activity.getDownloadTabs().isTop();

            boolean isSelected = activity.getDownloadTabs().getCurrentTab() == 3;

            boolean isSelectionMode = adapter != null && adapter.isSelectionMode();

            return !isSelectionMode && isVisible && isSelected && hasDownloading;
        }
        catch(Exception e)
        {
            return false;
        }
    }

    /* 加载云任务 */
    public void loadTasks(boolean isLoading)
    {
        if(!viewCreated)
            return;

        hasDownloading = false;

        if(!AccountUtils.isLoggedIn())
        {
            // When signed out, tasks and adapter are cleared and the sign-in prompt is shown;
            // tapping it then opens the login page (see onClick).
            tasks = new ArrayList<TaskState>();
            emptyText.setText(R.string.download_no_login);
            emptyLayout.setVisibility(View.VISIBLE);

            adapter = null;
            listView.setAdapter(adapter);
        }
        else
        {
            // isLoading travels with the task and decides whether the spinner shows and whether
            // the scroll is reset.
            LoadCloudTasksTask task = new LoadCloudTasksTask(this, isLoading);
            task.execute(new String[0]);
        }
    }

    /**
     * Returns the enabled flag, which tracks group expansion rather than the deletion flag, for
     * the current task with this id. A reload uses it to keep open groups open; an unknown id
     * gives false.
     */
    boolean isTaskSelected(String taskHash)
    {
        for(TaskState ts : tasks)
        {
            if(ts.getPayload().getTaskId().equals(taskHash))
                return ts.isEnabled();
        }

        return false;
    }

    final void showTasks(boolean isLoading)
    {
        // A null or empty list drops the adapter and shows the empty-cloud message instead.
        if(tasks == null || tasks.isEmpty())
        {
            emptyText.setText(R.string.download_empty_cloud);

            adapter = null;
            listView.setAdapter(adapter);

            emptyLayout.setVisibility(View.VISIBLE);
            return;
        }

        // A new adapter is built on every load, so groups are re-expanded from each task's enabled
        // state.
        adapter = new CloudTaskAdapter(activity, tasks);
        listView.setAdapter(adapter);

        for(int i = 0; i < tasks.size(); i++)
        {
            if(tasks.get(i).isEnabled())
                listView.expandGroup(i);
        }

        // A user-started load jumps back to the top. A periodic refresh returns to the saved spot,
        // for example position 4 with offset -30 px.
        if(isLoading)
        {
            scrollPosition = 0;
            scrollOffset = 0;
        }
        else
            listView.setSelectionFromTop(scrollPosition, scrollOffset);

        // The listeners are re-created on each load and read tasks and adapter through the
        // fragment.
        listView.setOnGroupClickListener(new GroupClickListener(this));
        listView.setOnChildClickListener(new ChildClickListener(this));
        listView.setOnScrollListener(new ScrollListener(this));

        for(TaskState ts : tasks)
        {
            CloudTaskResponse.CloudTaskList.CloudTask ct = ts.getPayload();
            // States 1, 2 and 4 are the ones the adapter shows as Waiting or with a progress bar;
            // any one of them keeps the timer reloading.
            if(ct.getState() == 1 || ct.getState() == 2 || ct.getState() == 4)
            {
                hasDownloading = true;
                break;
            }
        }

        emptyLayout.setVisibility(View.GONE);

    }

    /* 折叠所有 */
    public void collapseAll(boolean selectionModeFlag)
    {
        try
        {
            if (tasks == null || adapter == null)
            {
                return;
            }

            // Entering selection mode shows the delete bar. Leaving it hides the bar and clears
            // every flag first, while the adapter still exists.
            if (selectionModeFlag)
                deleteLayout.setVisibility(View.VISIBLE);
            else
            {
                deleteLayout.setVisibility(View.GONE);
                selectAll(false);
            }

            // Every group collapses and its enabled state is cleared, so a later reload keeps the
            // groups collapsed too.
            for (int i = 0; i < tasks.size(); i++)
            {
                listView.collapseGroup(i);
                tasks.get(i).setEnabled(false);
            }

            adapter.setSelectionMode(selectionModeFlag);
            adapter.notifyDataSetChanged();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    final void updateButtons()
    {
        int flags = 0; /* 标记标志 */
        boolean allSelected = true; /* 全选 */

        // Counts flagged tasks and checks whether all are flagged. For example, 2 of 3 flagged
        // gives "select all" and "delete(2)"; an empty list counts as all selected.
        for(TaskState ts : tasks)
        {
            if(allSelected && !ts.isFlagged())
                allSelected = false;

            if(ts.isFlagged())
                flags++;
        }

        if(allSelected)
        {
            this.allSelected = true;
            selectButton.setText(resources.getString(R.string.unselect_all));
        }
        else
        {
            this.allSelected = false;
            selectButton.setText(resources.getString(R.string.select_all));
        }

        if(flags > 0) /* 有选中 */
            deleteButton.setText(resources.getString(R.string.delete) + "(" + flags + ")");
        else
            deleteButton.setText(resources.getString(R.string.delete));

    }

    /* 全选 */
    private void selectAll(boolean selectedAll)
    {
        try
        {
            if (tasks == null || adapter == null)
            {
                return;
            }

            // Sets the same flag on every task, so when selecting, the delete count is simply the
            // list size.
            allSelected = selectedAll;

            for (TaskState ts : tasks)
            {
                ts.setFlagged(selectedAll);
            }

            adapter.notifyDataSetChanged();

            if (allSelected)
            {
                selectButton.setText(resources.getString(R.string.unselect_all));
                deleteButton.setText(resources.getString(R.string.delete) + "(" + tasks.size() + ")");
            }
            else
            {
                selectButton.setText(resources.getString(R.string.select_all));
                deleteButton.setText(resources.getString(R.string.delete));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /* 删除所选 */
    private void deleteSelected()
    {
        if(tasks == null)
            return;

        // Scanning first means an empty selection only shows a toast and sends no requests.
        boolean selectionEmpty = true;

        for(TaskState ts : tasks)
        {
            if(ts.isFlagged())
            {
                selectionEmpty = false;
                break;
            }
        }

        if(selectionEmpty)
        {
            Toast.makeText(activity, resources.getString(R.string.select_task), Toast.LENGTH_SHORT).show();
            return;
        }

        // One delete request is sent per flagged task with loadingView passed to CloudApi, and the
        // tabs are refreshed straight after the requests are issued.
        for(TaskState ts : tasks)
        {
            if(ts.isFlagged())
            {
                CloudApi.deleteTask(activity, ts.getPayload().getTaskId(), loadingView);
            }
        }

        /* 刷新列表 */
        activity.getDownloadTabs().refreshFragments();
    }

    /* 添加下载 */
    final void addDownload(String url, String cookie, String ref, String title)
    {
        /* 过滤掉bak */
        if(title != null && !title.equals("") && title.endsWith("bak"))
            title = title.substring(0, title.length() - 3);

        // The trim above turns, for example, "clip.mp4bak" into "clip.mp4" before the title is
        // stored.
        VideoItem item = new VideoItem();
        item.put("#title", title);
        item.put("@cookie", cookie);
        item.put("@referer", ref);
        item.put("@url", url);

        // The check is case-insensitive, so "Song.MP3" is also marked with the mp3 format.
        if(title.toLowerCase().endsWith("mp3"))
            item.put("@format", "mp3");

        item.setSource("cloud");
        item.prepare();

        // DownloadClient checks for a duplicate after prepare; a duplicate is only reported, not
        // queued again.
        if(DownloadClient.getInstance().isDuplicate(item))
            Toast.makeText(activity, resources.getString(R.string.download_exist), Toast.LENGTH_LONG).show();
        else
        {
            DownloadClient.getInstance().addTask(item);
            Toast.makeText(activity, resources.getString(R.string.download_add) , Toast.LENGTH_LONG).show();
            AnalyticsManager.getInstance().track("uccloud", "action", "download");
        }
    }

    @Override
    public void onClick(View v)
    {
        // The empty-layout tap opens the login page only while signed out; when signed in it does
        // nothing.
        if(v == deleteButton)
            deleteSelected();
        else if(v == selectButton)
            selectAll(!allSelected);
        else if(v == emptyLayout && !AccountUtils.isLoggedIn())
        {
            LoginCenterPage loginPage = new LoginCenterPage(activity);
            loginPage.switchMode(1);
            loginPage.hideAndShowPrevious(true);
            AnalyticsManager.getInstance().track("ucuser_login");
        }

    }
}
