/*
 * Shows completed ordinary downloads from DownloadClient in a dialog docked to the right edge of
 * the activity and highlights the task currently selected. show stores that task, builds the list
 * through buildListView and sets up the dialog window; buildListView attaches the adapter and a
 * VideoItemClickListener. A tap goes back through listener, and the dismiss callback passed to
 * show runs only when the dialog closes without a selection. The adapter shows the task list in
 * reverse order.
 */
package com.calbelio.vdownloader.player;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.download.VideoTask;

import java.util.List;

public class VideoListDialog {
    private Activity activity;
    Dialog dialog;
    VideoTask selectedTask;
    /**
     * Receives the tapped task; VideoItemClickListener calls it only when it is non-null.
     */
    public OnVideoSelectedListener listener = null;

    public VideoListDialog(Activity activitiy) {
        this.activity = activitiy;
    }

    /**
     * The dialog reference is dropped only when it was showing; otherwise it is kept.
     */
    public void dismiss() {
        if (dialog != null
                && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void show(View anchor, VideoTask selectedTask, DialogInterface.OnDismissListener listener) {
        this.selectedTask = selectedTask;
        View view = buildListView();
        dialog = new Dialog(activity, R.style.DialogPlayerStyle);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.setOnDismissListener(listener);
        Window win = dialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Half the screen width, for example 720 px gives 360; screens 320 px wide or less use a
        // fixed 180 instead of 160.
        params.width = dm.widthPixels / 2;
        if (dm.widthPixels <= 320) {
            params.width = 180;
        }
        win.setGravity(Gravity.RIGHT);
        dialog.show();
    }

    private View buildListView() {
        ListView lv;
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.player_video_list, null);
        lv = (ListView) view;
        VideoListAdapter adapter;
        List<VideoTask> list = DownloadClient.getInstance().getOrdinaryCompleted();
        lv.setAdapter(adapter = new VideoListAdapter(list));
        lv.setOnItemClickListener(new VideoItemClickListener(this ,adapter));

        return view;
    }

    class VideoListAdapter extends BaseAdapter {
        List<VideoTask> tasks;

        public VideoListAdapter(List<VideoTask> tasks) {
            this.tasks = tasks;
        }

        @Override
        public int getCount() {
            return tasks.size();
        }

        @Override
        public Object getItem(int i) {
            // Maps positions in reverse: with 5 tasks, position 0 reads index 4 and position 4
            // reads index 0.
            return tasks.get(getCount() - i - 1);
        }

        @Override
        public long getItemId(int i) {
            // The id is the display position, not an index into tasks.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            VideoTask task = (VideoTask) getItem(i);
            LayoutInflater inflater = LayoutInflater.from(activity);
            view = inflater.inflate(R.layout.player_video_list_item, null);
            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvTitle.setText(task.videoItem.getExtension());
            TextView tvNo = (TextView) view.findViewById(R.id.tvNo);
            // Numbers rows from 1 by display position, so the last task in the list is shown as
            // "1.".
            tvNo.setText("" + (i + 1) + ".");
            // Compared by reference, so only the same VideoTask object passed to show is
            // highlighted.
            if (task == selectedTask) {
                tvTitle.setTextColor(0xFFF14B49);
                tvNo.setTextColor(0xFFF14B49);
            }
            return view;
        }
    }

    public interface OnVideoSelectedListener{
        public void onVideoSelected(VideoTask videoTask);
    }
}
