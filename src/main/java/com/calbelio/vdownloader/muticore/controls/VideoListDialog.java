/*
 * Shows a right-aligned dialog listing videos so the player can switch to another one. show stores
 * the list type and the current task id, builds the list and opens the dialog. The list source
 * depends on the type, and rows appear newest first with the current task highlighted. A tap goes
 * through VideoItemClickListener to VideoSelectListener, and dismiss closes and forgets the
 * dialog.
 */
package com.calbelio.vdownloader.muticore.controls;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.calbelio.vdownloader.media.local.common.actions.MediaActions;
import com.calbelio.vdownloader.multicore.player.log.DisplayUtil;

import java.util.List;

/**
 * 视频列表控制，在播放界面内进行播放视频的切换
 */
public class VideoListDialog {
    /**
     * 视频选择后的回调接口
     */
    public interface VideoSelectListener {
        /**
         * @param task    所选的任务信息
         */
        void onVideoSelected(int playType, VideoTask task);
    }

    public VideoSelectListener listener = null;
    private Context context;
    /**
     * Package-visible so VideoItemClickListener can clear its dismiss listener; null until show,
     * and null again after dismiss closes a showing dialog.
     */
    Dialog dialog;
    int listType = 0;
    /**
     * Task id passed to show; its row is highlighted, and tapping it closes the list without
     * calling the listener.
     */
    int selectedId;

    public VideoListDialog(Context context) {
        this.context = context;
    }

    /**
     * 设置视频选择监听
     *
     * @param listener 视频选择后的回调接口
     */
    public void setListener(VideoSelectListener listener) {
        this.listener = listener;
    }

    public void dismiss() {
        // Only a showing dialog is closed and nulled; a dialog that exists but is not showing
        // stays referenced.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void show(int playType, final int taskId, DialogInterface.OnDismissListener listener) {
        listType = playType;
        selectedId = taskId;
        View contentView = createListView();
        dialog = new Dialog(context, R.style.DialogPlayerStyle);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);
        dialog.setOnDismissListener(listener);

        Window win = dialog.getWindow();
        WindowManager.LayoutParams lay = win.getAttributes();

        int screenWidth = DisplayUtil.getScreenWidth(context);
        // Widths up to 320 get a fixed 180 and wider screens get half, so 1080 gives 540.
        if (screenWidth <= 320) {
            lay.width = 180;
        } else {
            lay.width = screenWidth / 2;
        }

        win.setGravity(Gravity.RIGHT);

        dialog.show();

    }

    private View createListView() {

        ListView contentView =
                (ListView) LayoutInflater.from(context).inflate(R.layout.player_video_list, null);
        List<VideoTask> list;

        // Set by show: 4 lists MediaActions.getVideoTasks, 5 the privacy tasks, and any other
        // value the completed ordinary downloads.
        if (listType == 4) {
            list = MediaActions.getVideoTasks(context);
        } else if (listType == 5) {
            list = MediaActions.getPrivacyVideoTasks(context);
        } else {
            list = DownloadClient.getInstance().getOrdinaryCompleted();
        }

        // With a null list no adapter or click listener is set, so the dialog opens with an empty
        // list.
        if (list != null) {
            VideoListAdapter adapter = new VideoListAdapter(list);
            contentView.setAdapter(adapter);
            contentView.setOnItemClickListener(new VideoItemClickListener(this, adapter));
        }
        return contentView;
    }

    class VideoListAdapter extends BaseAdapter {
        List<VideoTask> tasks;

        public VideoListAdapter(List<VideoTask> task) {
            this.tasks = task;
        }

        @Override
        public int getCount() {
            return tasks != null ? tasks.size() : 0;
        }

        // Items are listed newest first
        @Override
        public Object getItem(int position) {
            // Position 0 maps to the last element: with 5 tasks, position 0 reads index 4 and
            // position 4 reads index 0.
            return tasks != null ? tasks.get(getCount() - position - 1) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            VideoTask currentTask = (VideoTask) getItem(position);
            View viewItem =
                    LayoutInflater.from(context).inflate(R.layout.player_video_list_item, null);

            if (currentTask != null) {
                TextView title = (TextView) viewItem.findViewById(R.id.tvTitle);
                title.setText(currentTask.videoItem.getExtension());
                TextView id = (TextView) viewItem.findViewById(R.id.tvNo);
                // Numbering follows the displayed position, starting at 1, not the index in the
                // list.
                id.setText((position + 1) + ".");

                // Both text views of the selected task's row take the highlight color.
                if (currentTask.taskId == selectedId) {
                    title.setTextColor(0xFFF14B49);
                    id.setTextColor(0xFFF14B49);
                }
            }
            return viewItem;
        }

    }
}
