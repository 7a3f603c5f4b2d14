/*
 * Base for fragments that list local videos in groups. initData builds a PlainMediaDataSorter from
 * the subclass's list name and sort type, installs the adapter from createAdapter and registers a
 * listener with the MediaChangeRegistry. A registry change goes through
 * LocalVideoFragmentListener, which posts message 1 to LocalVideoFragmentHandler, which then calls
 * refreshAdapter. onResume and applySort call refreshAdapter directly. Tapping a row opens
 * LocalVideoDetailActivity with a copy of that row's videos.
 */
package com.calbelio.vdownloader.media.local.localvideo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.listener.ProviderListener;
import com.calbelio.vdownloader.media.local.common.model.VideoInfo;
import com.calbelio.vdownloader.media.local.common.data.video.DataStoreProvider;
import com.calbelio.vdownloader.media.local.common.data.video.MediaChangeRegistry;
import com.calbelio.vdownloader.media.local.common.sorter.MediaDataSorter;
import com.calbelio.vdownloader.media.local.common.sorter.PlainMediaDataSorter;
import com.calbelio.vdownloader.media.local.common.ui.fragment.BaseFragment;
import com.calbelio.vdownloader.media.local.common.ui.layout.IndexListView;
import com.calbelio.vdownloader.utils.AnalyticsManager;

import java.util.ArrayList;
import java.util.List;

public abstract class LocalVideoBaseFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    protected IndexListView listView;

    /**
     * Created in initData before createAdapter runs, so a subclass can hand it to its adapter; it
     * is null until then, which applySort and getSortOption check for.
     */
    protected PlainMediaDataSorter sorter;

    private VideoListAdapter adapter;

    private MediaChangeRegistry mediaDataSource;

    /**
     * Registered in initData and removed in onDestroyView; each change it hears becomes message 1
     * on refreshHandler.
     */
    private ProviderListener dataListener = new LocalVideoFragmentListener(this);

    /**
     * Built as a field, so it is bound to the looper of the thread that constructs the fragment,
     * and queued refreshes run there.
     */
    Handler refreshHandler = new LocalVideoFragmentHandler(this);

    public LocalVideoBaseFragment() {
        super();
        useChildFragmentManager = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.media_local_video_base;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        sorter = new PlainMediaDataSorter(context, getListName(), getSortType());
        listView = (IndexListView) findView(R.id.lv_local_video);
        adapter = createAdapter();
        listView.setAdapter(adapter);
        listView.setFastScrollEnabled(true);
        listView.setIndexMode(0);
        listView.setOnItemClickListener(this);

        // The registry comes from the shared DataStoreProvider; the listener added here must be
        // removed in onDestroyView, or the registry keeps calling back into this fragment after
        // its view is gone.
        mediaDataSource = (MediaChangeRegistry) DataStoreProvider.getInstance(context).getRegistry();
        mediaDataSource.addListener(dataListener);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAdapter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mediaDataSource != null) {
            mediaDataSource.removeListener(dataListener);
        }
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        switch (resId) {

            default:
                break;
        }
    }

    /**
     * Returns 0 before initData has created the adapter.
     */
    public int getVideoCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    /**
     * A null sortType, or a call before initData, leaves the current order untouched.
     */
    public void applySort(MediaDataSorter.SortType sortType,
                          boolean asc) {
        if (sortType != null && sorter != null) {
            sorter.setSortType(sortType);
            sorter.setAscending(asc);
            refreshAdapter();
        }
    }

    /**
     * Maps the sorter's type to a menu option: 1 for Number, 0 for every other type and when no
     * sorter exists yet.
     */
    public int getSortOption() {
        int sortOption = 0;

        if (sorter != null) {
            switch (sorter.getSortType()) {
                case Number:
                    sortOption = 1;
                    break;
                case Name:
                case Type:
                case Date:
                case Size:
                default:
                    break;
            }
        }

        return sortOption;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (context != null && adapter != null) {
            List<VideoInfo> videoList = adapter.getItemsAt(position);
            if (videoList != null) {
                // A new list is filled so the activity receives its own copy rather than the
                // adapter's list.
                List<VideoInfo> videoTasks = new ArrayList<VideoInfo>();
                videoTasks.addAll(videoList);
                String title = adapter.getTitleAt(position);

                VideoListAdapter.VideoListWrapper wrapper = new VideoListAdapter.VideoListWrapper();
                wrapper.setVideoList(videoTasks);

                Bundle bundle = new Bundle();
                // These two keys must match the ones LocalVideoDetailActivity.parseIntentExtras
                // reads.
                bundle.putString("VideoListName", title);
                bundle.putSerializable("VideoList", wrapper);

                Intent intent = new Intent(context, LocalVideoDetailActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
                AnalyticsManager.getInstance().track("local_video_item");
            }
        }

    }

    protected abstract String getListName();

    protected abstract MediaDataSorter.SortType getSortType();

    protected abstract VideoListAdapter createAdapter();

    /**
     * Called by onResume, applySort and LocalVideoFragmentHandler; in VideoListAdapter, clearItems
     * also broadcasts a request to refresh the video tab count.
     */
    final void refreshAdapter() {
        if (adapter != null) {
            adapter.clearItems();
        }
    }

}
