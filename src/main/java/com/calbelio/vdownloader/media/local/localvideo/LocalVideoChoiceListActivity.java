/*
 * Shows local videos in a multi-select list and runs batch actions on the checked items: mark or
 * unmark as new, delete, and hide by importing into the private video store. Delete and hide go
 * through the base class action cycle. onActionStart shows the progress dialog, doAction does the
 * work, and onActionFinish shows a tally message and reloads the list. Mark as new runs at once
 * and then finishes the activity. Hide first opens a verification screen and starts only when
 * onActivityResult returns result 1. Videos that MediaActions reports as m3u8 are kept unchecked
 * by both item clicks and select-all.
 */
package com.calbelio.vdownloader.media.local.localvideo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.astudio.acta.Activity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.actions.MediaActions;
import com.calbelio.vdownloader.media.local.common.model.VideoInfo;
import com.calbelio.vdownloader.media.local.common.data.privacy.ImporterProvider;
import com.calbelio.vdownloader.media.local.common.data.privacy.PrivateVideoStore;
import com.calbelio.vdownloader.media.local.common.data.video.DataStoreProvider;
import com.calbelio.vdownloader.media.local.common.data.video.VideoRepository;
import com.calbelio.vdownloader.media.local.common.ui.activity.ChoiceListActivity;
import com.calbelio.vdownloader.media.local.common.ui.adapter.ChoiceListViewAdapter;
import com.calbelio.vdownloader.media.local.privatevideo.PrivateVideoVerifyActivity;

import java.util.List;

/**
 * 本地视频多选列表Activity
 * 
 * 功能说明：
 * 1. 显示本地视频列表，支持多选
 * 2. 提供批量隐藏视频功能（带验证）
 * 3. 提供批量删除视频功能
 * 4. 支持标记视频为新媒体
 * 5. 提供全选/取消全选功能
 * 6. 过滤无法删除的视频
 * 7. 显示操作结果统计
 * 
 * 支持的操作：
 * - Hide: 隐藏选中视频（需要验证）
 * - Delete: 删除选中视频
 * - MarkAsNew: 标记为新媒体
 */
public class LocalVideoChoiceListActivity
        extends ChoiceListActivity<VideoInfo> {

    /**
     * Bottom action buttons; updateSelectionViews sets their enabled states and labels.
     */
    private TextView tvSelectAll;
    private TextView tvMarkAsNew;
    private TextView tvHide;
    private TextView tvDelete;

    /**
     * Obtained by the same DataStoreProvider call as in LocalVideoActivity. Here it answers
     * areAllNew and performs markNewMedia and deleteMedia.
     */
    private VideoRepository newVideoStore;
    /**
     * Each checked video is passed to importVideo on this store when hiding.
     */
    private PrivateVideoStore privateVideoStore;

    // 导入相关统计
    private int importTotalCount = 0;
    /**
     * Tallies only grow during an action and are zeroed by the matching result method. For
     * example, 4 checked videos with 3 imports succeeding leaves 3 and 1 for the message.
     */
    private int importSuccessCount = 0;
    private int importFailCount = 0;
    // 删除相关统计
    private int deleteTotalCount = 0;
    private int deleteSuccessCount = 0;
    private int deleteFailCount = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.media_local_video_choice_list;
    }

    @Override
    protected void initViews() {
        super.initViews();

        setClickListener(R.id.iv_back, this);
        setClickListener(R.id.tv_select_all, this);
        setClickListener(R.id.tv_mark_as_new, this);
        setClickListener(R.id.tv_hide, this);
        setClickListener(R.id.tv_delete, this);

        tvSelectAll = (TextView) findViewById(R.id.tv_select_all);
        tvMarkAsNew = (TextView) findViewById(R.id.tv_mark_as_new);
        tvHide = (TextView) findViewById(R.id.tv_hide);
        tvDelete = (TextView) findViewById(R.id.tv_delete);
        
        // 从DataStoreProvider获取新视频提供者
        this.newVideoStore = (VideoRepository) DataStoreProvider
                .getInstance(this)
                .getWorker();
        // 从ImporterProvider获取私有视频提供者
        this.privateVideoStore = (PrivateVideoStore) ImporterProvider
                .getInstance(this).getWorker();
    }

    @Override
    protected ChoiceListViewAdapter createAdapter() {
        // Items are read by position through PrivateVideoImportAdapter wherever this adapter is
        // cast back to that type.
        return new PrivateVideoImportAdapter(this,
                listView);
    }

    @Override
    protected void updateSelectionViews() {
        if (this.newVideoStore == null
                || this.adapter == null
                || this.tvSelectAll == null
                || this.tvMarkAsNew == null || this.tvHide == null
                || this.tvDelete == null) {
            return;
        }

        // Select-all is enabled in both branches; the other three buttons need at least one
        // checked item.
        int checkedCount = getCheckedCount();

        if (checkedCount > 0) {
            tvSelectAll.setEnabled(true);
            tvMarkAsNew.setEnabled(true);
            tvHide.setEnabled(true);
            tvDelete.setEnabled(true);
        } else {
            tvSelectAll.setEnabled(true);
            tvMarkAsNew.setEnabled(false);
            tvHide.setEnabled(false);
            tvDelete.setEnabled(false);
        }

        // 更新全选按钮文本
        if (isAllSelected()) {
            tvSelectAll.setText(getResources()
                    .getString(R.string.media_local_choice_list_un_select_all_btn_text)
                    + " (" + checkedCount + ")");
        } else {
            tvSelectAll.setText(getResources()
                    .getString(R.string.media_local_choice_list_select_all_btn_text)
                    + " (" + checkedCount + ")");
        }

        // 更新标记新媒体按钮文本
        if (this.newVideoStore.areAllNew(adapter.getCheckedItems())) {
            tvMarkAsNew.setText(getResources().getString(
                    R.string.media_local_choice_list_un_mark_new_btn_text));
        } else {

            tvMarkAsNew.setText(getResources().getString(
                    R.string.media_local_choice_list_mark_new_btn_text));
        }
    }

    @Override
    protected void onActionStart() {
        if (this.progressDialog == null) {
            return;
        }
        // Only Hide and Delete set a message; any other type shows the dialog with whatever
        // message it already has.
        switch (this.getActionType()) {
        case Hide:
            this.progressDialog
                    .setMessage(getResources()
                            .getString(
                                R.string.media_local_private_video_import_video_dialog_msg));
            break;
        case Delete:
            this.progressDialog
                    .setMessage(getResources().getString(
                        R.string.media_local_video_choice_list_delete_start_tips));
            break;
        }
        progressDialog.show();
    }

    /**
     * The hide and delete work itself runs here. countImportable imports each checked video and
     * countDeletable deletes each. onActionFinish afterwards only reports the tallies. This always
     * returns true.
     */
    @Override
    protected boolean doAction() {
        switch (getActionType()) {
        case Hide:
            countImportable();
            break;
        case Delete:
            countDeletable();
            break;
        }

        // 返回true表示继续执行onActionFinish
        return true;
    }

    @Override
    protected void onActionFinish() {
        // Each result method reads the tallies doAction left behind.
        switch (getActionType()) {
        case Hide:
            showImportResult();
            break;
        case Delete:
            showDeleteResult();
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_back:
            finish();
            break;
        case R.id.tv_select_all:
            toggleSelectAll();
            break;
        case R.id.tv_mark_as_new:
            // Runs right away without the progress dialog, and the screen closes afterwards.
            setActionType(ActionType.MarkAsNew);
            markSelectedAsNew();
            break;
        case R.id.tv_delete:
            setActionType(ActionType.Delete);
            // actionRunning prevents a second delete from starting while one is in progress.
            if (!actionRunning) {
                startAction();
            }
            break;
        case R.id.tv_hide:
            // Only the type is set here; the import waits for onActivityResult after verification.
            setActionType(ActionType.Hide);
            PrivateVideoVerifyActivity.startVerifyFromActivity(this);
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.listView == null || this.adapter == null) {
            return;
        }
        // An m3u8 item is unchecked straight away and a toast is shown. Any click on a non-null
        // item then redraws the rows and the button states.
        VideoInfo videoInfo = ((PrivateVideoImportAdapter) this.adapter).getItemAt(position);
        if (videoInfo != null) {
            if (MediaActions.isM3u8Video(videoInfo)) {
                listView.setItemChecked(position, false);
                showToast(R.string.media_local_video_delete_cannot_be_deleted_tips);
            }
            adapter.notifyDataSetChanged();
            updateSelectionViews();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Activity.onResume(this);
    }

    @Override
    protected void setAllChecked(boolean checkedOrNot) {
        if (this.listView == null || this.adapter == null) {
            return;
        }
        // Null items are skipped, and m3u8 items are left unchecked even when everything is being
        // checked.
        for (int i = 0; i < adapter.getCount(); i++) {
            VideoInfo videoInfo = ((PrivateVideoImportAdapter) this.adapter).getItemAt(i);
            if (videoInfo != null) {
                if (MediaActions.isM3u8Video(videoInfo)) {
                    listView.setItemChecked(i, false);
                } else {
                    listView.setItemChecked(i, checkedOrNot);
                }
            }
        }
        adapter.notifyDataSetChanged();
        updateSelectionViews();
    }

    @Override
    protected boolean isAllSelected() {
        boolean isAllSelected = false;
        if (this.listView != null && this.adapter != null) {
            // Stops at the first null item or the first unchecked non-m3u8 item. For example, rows
            // checked, m3u8 unchecked, checked gives true. With no rows the loop does nothing and
            // the result is true.
            for (int i = 0; i < adapter.getCount(); i++) {
                VideoInfo videoInfo = ((PrivateVideoImportAdapter) this.adapter).getItemAt(i);
                // 无法删除的视频不计入全选判断
                if (videoInfo == null
                        || !listView.isItemChecked(i) && !MediaActions.isM3u8Video(videoInfo)) {
                    return isAllSelected;
                }
            }
            isAllSelected = true;
        }
        return isAllSelected;
    }

    private void markSelectedAsNew() {
        if (this.adapter == null || this.newVideoStore == null
                || adapter.getCheckedItems() == null) {
            return;
        }
        try {
            // The branch matches the button label: if all checked items are already new they are
            // unmarked (false), otherwise marked (true). The returned boolean chooses the toast.
            if (this.newVideoStore.areAllNew(adapter.getCheckedItems())) {
                if (
                    this.newVideoStore.markNewMedia(
                                adapter.getCheckedItems(),
                                false))
                {
                    showToast(
                        R.string.media_local_choice_list_un_mark_new_success_tips);
                } else {
                    showToast(
                        R.string.media_local_choice_list_un_mark_new_fail_tips);
                }
            } else {
                if (
                    this.newVideoStore.markNewMedia(
                                adapter.getCheckedItems(),
                                true))
                {
                    showToast(
                        R.string.media_local_choice_list_mark_new_success_tips);
                } else {
                    showToast(
                        R.string.media_local_choice_list_mark_new_fail_tips);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Finishes whether the call succeeded, failed or threw.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Activity.onPause(this);
    }

    private void hideAndFinish() {
        try {
            // Sets Hide again so the action cycle takes the import branch, whatever type was set
            // last.
            setActionType(ActionType.Hide);
            startAction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onImportCancelled() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 0, result 1 starts the hide action and result 2 calls
        // onImportCancelled, which does nothing; other results are ignored.
        if (requestCode == 0) {
            switch (resultCode) {
            case 1:
                hideAndFinish();
                break;
            case 2:
                onImportCancelled();
                break;
            default:
                break;
            }
        }
    }

    private boolean countImportable() {
        try {
            List<VideoInfo> importList = adapter
                    .getCheckedItems();
            // An empty selection returns false before any counter changes. A throw partway returns
            // false but keeps the counts reached so far.
            if (importList.size() <= 0) {
                return false;
            } else {
                // For example, 4 checked with importVideo returning true three times gives total
                // 4, success 3 and fail 1.
                importTotalCount = importList.size();
                for (int i = 0; i < importList.size(); i++) {
                    VideoInfo videoInfo = importList.get(i);
                    if (this.privateVideoStore
                            .importVideo(videoInfo)) {
                        importSuccessCount++;
                    } else {
                        importFailCount++;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private void showImportResult() {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(getResources()
                    .getString(
                        R.string.media_local_private_video_import_success_tips_start));
            // For 3 successes and 1 failure this builds "<start> 3 <end>, 1 <fail>". Unlike the
            // delete message, a comma follows the end text.
            sb.append(" ");
            sb.append(importSuccessCount);
            sb.append(" ");
            sb.append(getResources()
                    .getString(
                        R.string.media_local_private_video_import_success_tips_end));
            sb.append(", ");
            sb.append(importFailCount);
            sb.append(" ");
            sb.append(getResources().getString(
                    R.string.media_local_private_video_import_fail_tips));

            showMessage(sb.toString());
            // Counters are zeroed only after the message is shown, so the next hide counts from
            // zero.
            importTotalCount = 0;
            importSuccessCount = 0;
            importFailCount = 0;
            reloadList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void countDeletable() {
        // A null adapter, store or checked list returns with the counters unchanged. A throw
        // partway leaves the counts reached so far for showDeleteResult.
        if (this.adapter == null || this.newVideoStore == null
                || adapter.getCheckedItems() == null)
        {
            return;
        }
        try {
            List<VideoInfo> deleteList = adapter
                    .getCheckedItems();
            if (deleteList.size() > 0) {
                deleteTotalCount = deleteList.size();
                for (VideoInfo info : deleteList) {
                    // deleteMedia's result decides which tally grows. An empty selection leaves
                    // both at zero, so the message reports 0 and 0.
                    if (this.newVideoStore.deleteMedia(info)) {
                        deleteSuccessCount++;
                    } else {
                        deleteFailCount++;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parts are joined by spaces only, e.g. 5 deleted and 0 failed gives "<start> 5 <end> 0
     * <fail>". The counters are then zeroed before reloadList.
     */
    private void showDeleteResult() {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(getResources().getString(
                    R.string.media_local_video_choice_list_delete_success_tips_start))
                    .append(" ");
            sb.append(deleteSuccessCount).append(" ")
                    .append(getResources().getString(
                            R.string.media_local_video_choice_list_delete_success_tips_end))
                    .append(" ");
            sb.append(deleteFailCount).append(" ").append(
                getResources()
                    .getString(
                        R.string.media_local_video_choice_list_delete_fail_tips));

            showMessage(sb.toString());
            deleteTotalCount = 0;
            deleteSuccessCount = 0;
            deleteFailCount = 0;
            // If building the message throws, the exception is printed and both the zeroing and
            // reloadList are skipped.
            reloadList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
