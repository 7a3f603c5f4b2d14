/*
 * Fetches the cloud task list off the main thread through CloudApi.queryTasks, then on the main
 * thread turns it into TaskState entries for the fragment. showProgress marks a user-started load
 * and controls the spinner, analytics tracking and whether showTasks resets the scroll.
 */
package com.calbelio.vdownloader.download.downloadex;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.cloud2.CloudApi;
import com.calbelio.vdownloader.cloud2.TaskState;
import com.calbelio.vdownloader.cloud.proto.CloudTaskResponse;
import com.calbelio.vdownloader.cloud.proto.CloudTaskResponse.CloudResponseTask;
import com.calbelio.vdownloader.cloud.proto.CloudTaskResponse.CloudTaskList;
import com.calbelio.vdownloader.cloud.proto.CloudTaskResponse.CloudTaskList.CloudTask;
import com.calbelio.vdownloader.utils.AnalyticsManager;

import java.util.ArrayList;
import java.util.List;

class LoadCloudTasksTask extends AsyncTask {
    final CloudDownloadFragment owner;
    final boolean showProgress;

    LoadCloudTasksTask(CloudDownloadFragment fragment, boolean show) {
        owner = fragment;
        showProgress = show;
    }

    @Override
    protected Object doInBackground(Object[] args) {
        return fetchTasks((String[]) args);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((CloudTaskResponse) result);
    }

    @Override
    protected void onPreExecute() {
        if (showProgress) {
            owner.loadingView.setVisibility(View.VISIBLE);
        }
    }

    protected CloudTaskResponse fetchTasks(String... params) {
        return CloudApi.queryTasks();
    }

    protected void handleResult(CloudTaskResponse response) {
        try {
            if (showProgress) {
                // The spinner is hidden before any early return, so it never stays visible on a
                // dropped or failed result.
                owner.loadingView.setVisibility(View.GONE);
            }

            // While the user is selecting tasks the result is dropped, so flags and rows are not
            // replaced under them.
            if (owner.adapter != null && owner.adapter.isSelectionMode()) {
                return;
            }

            // A null response or an empty result list leaves the current list untouched, with no
            // message.
            if (response == null) {
                return;
            }

            List<CloudResponseTask> responseList = response.getResultList();
            if (responseList == null || responseList.isEmpty()) {
                return;
            }

            // Only the first result's code is checked. A nonzero code shows a failure toast, and
            // the failure is tracked only for user-started loads.
            if (responseList.get(0).getResultCode() != 0) {
                Toast.makeText(owner.activity, owner.resources.getString(R.string.download_uclx_getfail), Toast.LENGTH_LONG).show();
                if (showProgress) {
                    AnalyticsManager.getInstance().track(
                            "uccloud",
                            "action",
                            "gettasks",
                            "result",
                            "fail");
                }
                return;
            }

            CloudTaskList taskList = response.getTaskList();
            if (taskList != null) {
                List<CloudTask> cloudTasks = taskList.getTasks();
                List<TaskState> states = new ArrayList<TaskState>();
                // Each new TaskState gets whatever isTaskSelected returns for its id in the old
                // list, which carries expansion across a refresh.
                for (CloudTask task : cloudTasks) {
                    states.add(new TaskState(task, owner.isTaskSelected(task.getTaskId())));
                }
                owner.tasks = states;
                owner.showTasks(showProgress);
            }

            if (showProgress) {
                AnalyticsManager.getInstance().track("uccloud", "action", "gettasks", "result", "success");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
