/*
 * Shows every local video in an IndexListView with fast scroll, backed by VideoListAdapter.
 * initData builds the sorter, popup menu and adapter, then registers a change listener whose
 * callbacks reach refreshList through VideoFragmentHandler. onResume also refreshes, and
 * onDestroyView unregisters the listener. Tapping a row's option button stores that video in
 * selectedVideo through onPosition. The menu, the delete dialog and the activity result then act
 * on that field. Tapping the row itself passes the video to MediaActions unless a phone call is
 * active.
 */
package com.calbelio.vdownloader.media.local.localvideo.video;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.actions.MediaActions;
import com.calbelio.vdownloader.media.local.common.data.privacy.ImporterProvider;
import com.calbelio.vdownloader.media.local.common.data.privacy.PrivateVideoStore;
import com.calbelio.vdownloader.media.local.common.data.video.DataStoreProvider;
import com.calbelio.vdownloader.media.local.common.data.video.MediaChangeRegistry;
import com.calbelio.vdownloader.media.local.common.data.video.VideoRepository;
import com.calbelio.vdownloader.media.local.common.listener.ProviderListener;
import com.calbelio.vdownloader.media.local.common.model.VideoInfo;
import com.calbelio.vdownloader.media.local.common.sorter.MediaDataSorter;
import com.calbelio.vdownloader.media.local.common.sorter.PlainMediaDataSorter;
import com.calbelio.vdownloader.media.local.common.ui.adapter.ChoiceListViewAdapter;
import com.calbelio.vdownloader.media.local.common.ui.adapter.MediaDataAdapter;
import com.calbelio.vdownloader.media.local.common.ui.fragment.BaseFragment;
import com.calbelio.vdownloader.media.local.common.ui.dialog.ConfirmDialog;
import com.calbelio.vdownloader.media.local.common.ui.dialog.RenameDialog;
import com.calbelio.vdownloader.media.local.common.ui.layout.IndexListView;
import com.calbelio.vdownloader.media.local.common.ui.popup.ActionMenuPopup;
import com.calbelio.vdownloader.media.local.common.util.CallStateUtils;
import com.calbelio.vdownloader.media.local.localvideo.LocalVideoChoiceListActivity;
import com.calbelio.vdownloader.utils.AnalyticsManager;

import java.util.ArrayList;
import java.util.List;

public class VideoListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        MediaDataAdapter.PositionListener {
    protected IndexListView listView;
    protected PlainMediaDataSorter sorter;
    protected PrivateVideoStore privateVideoStore;
    private VideoListAdapter adapter;
    /**
     * Set by onPosition from the tapped row; cleared after an import attempt or on activity result
     * code 2.
     */
    VideoInfo selectedVideo;
    private MediaChangeRegistry mediaChangeRegistry;
    VideoRepository videoDataStore;
    private ActionMenuPopup menuPopup;
    /**
     * Created once per fragment, so onDestroyView removes the same instance that initData added.
     */
    private ProviderListener changeListener = new VideoMediaChangeListener(this);
    /**
     * Created when the fragment is constructed, so it is bound to the looper of the constructing
     * thread.
     */
    Handler handler = new VideoFragmentHandler(this);
    /**
     * Parallel to menuTitleIds: index 0 is the hide entry and index 1 is the delete entry.
     */
    private final int[] menuIconIds = new int[]{R.drawable.icon_menu_invisible, R.drawable.icon_menu_delete};
    final int[] menuTitleIds;
    private ActionMenuPopup.ActionMenuListener menuListener;
    private RenameDialog.Callback renameCallback;
    private ConfirmDialog.Callback deleteCallback;

    public VideoListFragment() {
        this.menuTitleIds = new int[]{R.string.media_local_video_menu_hide, R.string.media_local_video_menu_delete};
        this.menuListener = new LocalVideoMenuCallback(this);
        this.renameCallback = new LocalVideoRenameCallback(this);
        this.deleteCallback = new LocalVideoDeleteCallback(this);
        this.title = "LocalVideoVideo";
        this.useChildFragmentManager = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.media_local_video_video;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        // The sorter and the menu popup must exist before createAdapter runs, because the adapter
        // is built from both.
        this.sorter = new PlainMediaDataSorter(this.context, this.getSortTypeKey(), this.getDefaultSortType());
        this.menuPopup = new ActionMenuPopup(this.context, this.menuIconIds, this.menuTitleIds, false);
        this.menuPopup.setListener(this.menuListener);
        this.listView = (IndexListView)this.findView(R.id.lv_local_video);
        this.adapter = this.createAdapter();
        this.listView.setAdapter(this.adapter);
        this.listView.setFastScrollEnabled(true);
        this.listView.setIndexMode(0);
        this.listView.setOnItemClickListener(this);
        // The registry and the repository come from the same provider instance; the listener is
        // added only here.
        this.mediaChangeRegistry = (MediaChangeRegistry) DataStoreProvider.getInstance(this.context).getRegistry();
        this.videoDataStore = (VideoRepository) DataStoreProvider.getInstance(this.context).getWorker();
        this.mediaChangeRegistry.addListener(this.changeListener);
        // Store used by importToPrivate when the verify result arrives.
        this.privateVideoStore = (PrivateVideoStore) ImporterProvider.getInstance(this.context).getWorker();
    }

    /**
     * Protected hooks whose values initData passes to the sorter as its preference key and its
     * default sort type.
     */
    protected String getSortTypeKey() {
        return "gVideoVideoSortType";
    }

    protected MediaDataSorter.SortType getDefaultSortType() {
        return MediaDataSorter.SortType.Name;
    }

    protected VideoListAdapter createAdapter() {
        // Passes the fragment as the PositionListener, so a tap on an option button lands in
        // onPosition.
        return new VideoListAdapter(this.context, this.listView, this, this.sorter, this.menuPopup);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, which picks up changes made while the fragment was hidden.
        this.refreshList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The registry is null if initData never ran, so there is then nothing to remove.
        if (this.mediaChangeRegistry != null) {
            this.mediaChangeRegistry.removeListener(this.changeListener);
        }

    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    public int getVideoCount() {
        // Reports 0 until the adapter exists.
        return this.adapter == null ? 0 : this.adapter.getCount();
    }

    /**
     * A null sort type is ignored. Otherwise the type and direction are both set before one
     * refresh redraws the list.
     */
    public void applySort(MediaDataSorter.SortType sortType, boolean ascending) {
        if (sortType != null && this.sorter != null) {
            this.sorter.setSortType(sortType);
            this.sorter.setAscending(ascending);
            this.refreshList();
        }

    }

    /**
     * Name maps to 0, Date to 1, Size to 2 and Type to 3; any other type, or a missing sorter,
     * gives 0.
     */
    public int getSortTypeIndex() {
        int index = 0;
        if (this.sorter != null) {
            switch(this.sorter.getSortType()) {
                case Name:
                default:
                    break;
                case Date:
                    index = 1;
                    break;
                case Size:
                    index = 2;
                    break;
                case Type:
                    index = 3;
            }
        }

        return index;
    }

    /**
     * Builds a new list from the adapter's current items and passes it, wrapped in a serializable
     * ChoiceDataListInfo, to the multi-choice screen with MultiChoiceMode set to true.
     */
    public synchronized void openMultiChoice() {
        if (this.context != null && this.adapter != null) {
            List videos = new ArrayList<>();
            videos.addAll(this.adapter.getItems());
            ChoiceListViewAdapter.ChoiceDataListInfo choiceInfo = new ChoiceListViewAdapter.ChoiceDataListInfo<>();
            choiceInfo.setChoiceDataList(videos);
            Bundle extras = new Bundle();
            extras.putBoolean("MultiChoiceMode", true);
            extras.putSerializable("ChoiceDataList", choiceInfo);
            Intent intent = new Intent(this.context, LocalVideoChoiceListActivity.class);
            intent.putExtras(extras);
            this.context.startActivity(intent);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row taps are ignored while a phone call is active. Otherwise the video is handed to
        // MediaActions and an analytics event is recorded.
        if (this.context != null && this.adapter != null && !CallStateUtils.isPhoneCallActive(this.context)) {
            MediaActions.addVideoTask(this.context, this.adapter.getItemAt(position));
            AnalyticsManager.getInstance().track("local_video_item", new Object[0]);
        }

    }

    /**
     * Refreshing goes through the adapter's clearItems, which in VideoListAdapter also sends the
     * tab-count broadcast.
     */
    final void refreshList() {
        if (this.adapter != null) {
            this.adapter.clearItems();
        }

    }

    @Override
    public void onPosition(int position) {
        if (this.adapter != null) {
            this.selectedVideo = this.adapter.getItemAt(position);
        }

    }

    final void showDeleteDialog() {
        if (this.context != null && this.deleteCallback != null && this.selectedVideo != null) {
            // M3U8 videos are refused with a toast and no dialog appears.
            if (MediaActions.isM3u8Video(this.selectedVideo)) {
                this.showShortToast(R.string.media_local_video_delete_cannot_be_deleted_tips);
            } else {
                try {
                    ConfirmDialog dialog = new ConfirmDialog(this.context);
                    // Sets the title, body, left and right button texts, and passes deleteCallback
                    // to receive the user's choice.
                    dialog.setContent(this.getResources().getString(R.string.media_local_video_delete_dialog_title), this.getResources().getString(R.string.media_local_video_delete_dialog_content), this.getResources().getString(R.string.media_local_video_delete_dialog_left_text), this.getResources().getString(R.string.media_local_video_delete_dialog_right_text), this.deleteCallback);
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private void importToPrivate() {
        if (this.privateVideoStore != null && this.selectedVideo != null) {
            try {
                // Both outcomes share the same opening text, and only the ending differs between
                // success and failure.
                if (this.privateVideoStore.importVideo(this.selectedVideo)) {
                    this.showToast(this.getResources().getString(R.string.media_local_private_video_import_success_tips_start) + " " + this.getResources().getString(R.string.media_local_private_video_import_success_tips_end));
                } else {
                    this.showToast(this.getResources().getString(R.string.media_local_private_video_import_success_tips_start) + " " + this.getResources().getString(R.string.media_local_private_video_import_fail_tips));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The selection is cleared after any attempt, including one that threw.
            this.selectedVideo = null;
        }

    }

    private void clearSelection() {
        this.selectedVideo = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 is handled: result 1 imports the selected video, result 2 drops the
        // selection, and any other result keeps it.
        if (requestCode == 0) {
            switch(resultCode) {
                case 1:
                    this.importToPrivate();
                    break;
                case 2:
                    this.clearSelection();
            }
        }

    }
}
