package com.calbelio.vdownloader.cloud2;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.account.AccountUtils;
import com.calbelio.vdownloader.account.LoginCenterPage;
import com.calbelio.vdownloader.cloud.proto.CloudTaskResponse;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.DomainManager;
import com.calbelio.vdownloader.utils.FormatUtils;
import com.calbelio.vdownloader.utils.QueryParam;
import com.calbelio.vdownloader.utils.QueryParams;
import com.calbelio.vdownloader.utils.UiCallbacks;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Client of the cloud (offline download) service of the signed-in account: the server fetches
 * the files into the account's cloud, the cloud tab lists them and downloads finished ones. Each
 * call posts a form with the account's uid and service ticket to a path under the "url_cloud"
 * base URL of the configuration (domain-mapped like every server URL) and gets a
 * CloudTaskResponse back.
 */
public class CloudApi {

    /** Lists the account's tasks. */
    static final String QUERY_PATH = "/task.query";
    /** Adds tasks: one "title=url" pair per file. */
    static final String ADD_PATH = "/task.add";
    /** Deletes the task "task_id". */
    static final String DELETE_PATH = "/task.delete";

    static String url(String path) {
        return DomainManager.replaceDomains(AppSettings.getSetting("url_cloud") + path);
    }

    /**
     * Adds the target's files (name → URL pairs) as cloud tasks. Without a sign-in the login page
     * opens with the target, and adds them once the user is in. The listener hears onStart when
     * the request goes out and onStop when it is answered.
     */
    public static void addTasks(Context context, QueryParams target, UiCallbacks.LifecycleListener listener) {
        if (!AccountUtils.isLoggedIn()) {
            LoginCenterPage loginPage = new LoginCenterPage(context);
            loginPage.showWithCallback(target, listener, false);
            loginPage.hideAndShowPrevious(true);
            AnalyticsManager.getInstance().track("ucuser_login");
            return;
        }
        new AddTasksTask(context, target, listener).execute();
    }

    /** Adds the target's files for a user who has just signed in; nobody waits for the answer. */
    public static void addTaskList(Context context, QueryParams target) {
        new AddTasksTask(context, target, null).execute();
    }

    /**
     * The account's task list; null when the request failed. Blocks: call it off the UI thread.
     */
    public static CloudTaskResponse queryTasks() {
        return post(url(QUERY_PATH), new QueryParams());
    }

    /**
     * Deletes one task in the background, showing loadingView meanwhile. The download tabs are
     * refreshed once the server has removed it.
     */
    public static void deleteTask(Activity activity, String taskId, View loadingView) {
        new DeleteTaskTask(activity, taskId, loadingView).execute();
    }

    static boolean isSuccess(CloudTaskResponse response) {
        return response != null && !response.getResultList().isEmpty()
                && response.getResultList().get(0).getResultCode() == 0;
    }

    /**
     * Posts the params with the account's credentials; the reply body is the protobuf message.
     */
    static CloudTaskResponse post(String url, QueryParams params) {
        HttpURLConnection connection = null;
        try {
            StringBuilder body = new StringBuilder();
            body.append("uid=").append(URLEncoder.encode(nonNull(AppSettings.getSetting("uc_id")), "utf-8"));
            body.append("&service_ticket=").append(URLEncoder.encode(nonNull(AppSettings.getSetting("uc_st")), "utf-8"));
            for (QueryParam p : params) {
                body.append('&').append(URLEncoder.encode(p.name, "utf-8")).append('=')
                        .append(URLEncoder.encode(nonNull(p.value), "utf-8"));
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("utf-8"));
            out.close();
            if (connection.getResponseCode() != 200) {
                Log.w("CloudApi", url + " code:" + connection.getResponseCode());
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            FormatUtils.copyStream(in, data);
            in.close();
            return CloudTaskResponse.parseFrom(data.toByteArray());
        } catch (Exception e) {
            Log.w("CloudApi", url + " " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    static class AddTasksTask extends AsyncTask<Void, Void, CloudTaskResponse> {
        final Context context;
        final QueryParams target;
        final UiCallbacks.LifecycleListener listener;

        AddTasksTask(Context context, QueryParams target, UiCallbacks.LifecycleListener listener) {
            this.context = context;
            this.target = target;
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            if (listener != null) {
                listener.onStart();
            }
        }

        @Override
        protected CloudTaskResponse doInBackground(Void... unused) {
            return post(url(ADD_PATH), target);
        }

        @Override
        protected void onPostExecute(CloudTaskResponse response) {
            boolean ok = isSuccess(response);
            if (ok) {
                Toast.makeText(context, R.string.download_add, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, "Add to cloud failed", Toast.LENGTH_LONG).show();
            }
            AnalyticsManager.getInstance().track("uccloud", "action", "addtasks", "result", ok ? "success" : "fail");
            if (listener != null) {
                listener.onStop();
            }
        }
    }

    static class DeleteTaskTask extends AsyncTask<Void, Void, CloudTaskResponse> {
        final Activity activity;
        final String taskId;
        final View loadingView;

        DeleteTaskTask(Activity activity, String taskId, View loadingView) {
            this.activity = activity;
            this.taskId = taskId;
            this.loadingView = loadingView;
        }

        @Override
        protected void onPreExecute() {
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected CloudTaskResponse doInBackground(Void... unused) {
            QueryParams params = new QueryParams();
            params.addParam("task_id", taskId);
            return post(url(DELETE_PATH), params);
        }

        @Override
        protected void onPostExecute(CloudTaskResponse response) {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            boolean ok = isSuccess(response);
            AnalyticsManager.getInstance().track("uccloud", "action", "delete", "result", ok ? "success" : "fail");
            if (!ok) {
                Toast.makeText(activity, "Delete failed", Toast.LENGTH_LONG).show();
            } else if (activity instanceof MainActivity) {
                ((MainActivity) activity).getDownloadTabs().refreshFragments();
            }
        }
    }
}
