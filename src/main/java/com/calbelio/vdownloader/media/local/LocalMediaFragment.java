/*
 * Shows a grid of three local media modules (video, music, private video) and opens the chosen
 * module's activity. initData builds the grid and its LocalModuleAdapter, takes a list loader and
 * a repository from each of three providers, and registers one shared listener with each
 * provider's registry plus a skin listener with SkinManager. A provider change reaches
 * RefreshListener, which posts message 1 to RefreshHandler, which calls refreshCounts to push
 * counts, sizes and new-media values into the adapter. onResume also calls refreshCounts.
 * onDestroy removes each listener that initData added.
 */
package com.calbelio.vdownloader.media.local;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.scan.MediaListLoader;
import com.calbelio.vdownloader.media.local.common.scan.MediaRepository;
import com.calbelio.vdownloader.media.local.common.data.privacy.ImporterProvider;
import com.calbelio.vdownloader.media.local.common.data.repository.MusicDataProvider;
import com.calbelio.vdownloader.media.local.common.data.video.DataStoreProvider;
import com.calbelio.vdownloader.media.local.common.listener.ProviderListener;
import com.calbelio.vdownloader.media.local.common.ui.fragment.BaseFragment;
import com.calbelio.vdownloader.media.local.localmusic.LocalMusicActivity;
import com.calbelio.vdownloader.media.local.localvideo.LocalVideoActivity;
import com.calbelio.vdownloader.media.local.privatevideo.PrivateVideoVerifyActivity;
import com.calbelio.vdownloader.skin.SkinManager;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;

public class LocalMediaFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Package-private so SkinUpdateListener can reload skin values on it directly.
	 */
	LocalModuleAdapter moduleAdapter;
    private GridView moduleGrid;

    private MediaListLoader musicData;
    private MediaRepository musicInfo;
	private MediaListLoader videoData;
	private MediaRepository videoInfo;
    private MediaListLoader privateVideoData;
    private MediaRepository privateVideoInfo;

	/**
	 * One instance serves all three provider registries, and keeping it in a field lets onDestroy
	 * remove the same object that initData added.
	 */
	private ProviderListener dataListener = new RefreshListener(this);
	/**
	 * Package-private so RefreshListener can post to it. handleMessage runs on the thread whose
	 * Looper this Handler bound to when the fragment was constructed, so refreshCounts runs there
	 * and not on the thread that reported the change.
	 */
	Handler refreshHandler = new RefreshHandler(this);
	private SkinManager.SkinChangeListener skinListener = new SkinUpdateListener(this);

	private boolean fromHomeMenu;
	private String sourceTag;

	@Override
	protected int getLayoutId() {
		return R.layout.media_local_fragment;
	}

	@Override
	protected void initViews() {
		if(null == getArguments()){
			fromHomeMenu = false;
		} else {
			fromHomeMenu = getArguments().getBoolean("IsOpenFromHomeMenu", false);
		}
		// "HomeMenu" only when the IsOpenFromHomeMenu argument is true, and "Download" otherwise,
		// including when the fragment has no arguments bundle. openModule sends this as the "from"
		// value of every analytics event.
		sourceTag = fromHomeMenu ? "HomeMenu" : "Download";
	}

	@Override
	protected void initData() {
        moduleGrid = (GridView)findView(R.id.gv_module);
        moduleAdapter = new LocalModuleAdapter(context);
        moduleGrid.setAdapter(moduleAdapter);
        moduleGrid.setOnItemClickListener(this);

		SkinManager.getInstance().addListener(skinListener);

        // Each provider yields two objects: its component, used as a MediaListLoader for load
        // state and total size, and its worker, used as a MediaRepository for item and new-media
        // counts. Each cast throws ClassCastException if a provider returns another type.
        musicData = (MediaListLoader) MusicDataProvider.getInstance(context).getComponent();
        musicInfo = (MediaRepository) MusicDataProvider.getInstance(context).getWorker();

        videoData = (MediaListLoader) DataStoreProvider.getInstance(context).getComponent();
        videoInfo = (MediaRepository) DataStoreProvider.getInstance(context).getWorker();

        privateVideoData = (MediaListLoader) ImporterProvider.getInstance(context).getComponent();
        privateVideoInfo = (MediaRepository) ImporterProvider.getInstance(context).getWorker();
        
		// Listeners are registered only after all six fields above are set, so a change callback
		// that leads to refreshCounts passes its null guard.
		MusicDataProvider.getInstance(context).getRegistry().addListener(dataListener);
        DataStoreProvider.getInstance(context).getRegistry().addListener(dataListener);
        ImporterProvider.getInstance(context).getRegistry().addListener(dataListener);
	}

	@Override
	protected void initListeners() {
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshCounts();
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		// Mirrors initData: each listener added there is removed here, so later provider or skin
		// changes no longer reach this fragment or its adapter.
		SkinManager.getInstance().removeListener(skinListener);
		MusicDataProvider.getInstance(context).getRegistry().removeListener(dataListener);
        DataStoreProvider.getInstance(context).getRegistry().removeListener(dataListener);
        ImporterProvider.getInstance(context).getRegistry().removeListener(dataListener);
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	/**
	 * Package-private so RefreshHandler can call it. For each module, while the provider's loader
	 * still reports that it needs its initial load, count and size come from AppSettings keys;
	 * after that they come from the repository size and the loader's total size. For example, a
	 * loaded video provider with 5 items totalling 2048 bytes gives the video cell count 5 and
	 * size 2048.
	 */
	final void refreshCounts() {
        // Returns without touching the adapter when called before initData has assigned every
        // field, for example from an early onResume.
        if (   moduleAdapter == null
            || videoInfo == null || musicInfo == null || privateVideoInfo ==null
            || videoData == null || musicData == null || privateVideoData == null) {
            return;
        }
        // Any exception is printed and swallowed, so setters that had not yet run leave the
        // adapter's previous values in place.
        try {
            int vCount, mCount, pvCount;
            long vSize, mSize, pvSize;
            if (((MediaListLoader) DataStoreProvider.getInstance(context).getComponent()).isNeedsInitialLoad()) {
                vCount  = AppSettings.getInt("gLocalVideoDataCount");
                vSize   = AppSettings.getLong("gLocalVideoDataSize");
            } else {
                vCount  = videoInfo.size();
                vSize   = videoData.getTotalSize();
            }
            if (((MediaListLoader) MusicDataProvider.getInstance(context).getComponent()).isNeedsInitialLoad()) {
                mCount  = AppSettings.getInt("gLocalMusicDataCount");
                mSize   = AppSettings.getLong("gLocalMusicDataSize");
            } else {
                mCount  = musicInfo.size();
                mSize   = musicData.getTotalSize();
            }
            if (((MediaListLoader) ImporterProvider.getInstance(context).getComponent()).isNeedsInitialLoad()) {
                pvCount = AppSettings.getInt("gPrivateVideoDataCount");
                pvSize  = AppSettings.getLong("gPrivateVideoDataSize");
            } else {
                pvCount = privateVideoInfo.size();
                pvSize  = privateVideoData.getTotalSize();
            }
            // Argument order video, music, private video matches adapter indexes 0, 1 and 2.
            moduleAdapter.setCounts(vCount, mCount, pvCount);
            moduleAdapter.setSizes(vSize, mSize, pvSize);
            // Private video never gets a new-media flag or count; its cell shows the
            // private-space text instead.
            moduleAdapter.setFlags(
                    videoInfo.hasNewMedia(),
                    musicInfo.hasNewMedia(),
                    false
            );
            moduleAdapter.setStates(
                    videoInfo.countNewMedia(),
                    musicInfo.countNewMedia(),
                    0
            );
        } catch(Exception e) {
            e.printStackTrace();
        }
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only clicks from the module grid are handled; other AdapterViews fall through and are
        // ignored.
        switch (parent.getId()) {
            case R.id.gv_module:
                openModule(position);
                break;
        }
    }
    
	/**
	 * Maps the grid position to a title resource through moduleTitles and switches on that
	 * resource id, so the grid order can change without editing this method as long as the same
	 * three titles remain. A null context or a position past the array end does nothing. Each
	 * branch starts one activity and logs an event carrying sourceTag.
	 */
	private void openModule(int position) {
		if(null == context || position > LocalModuleAdapter.moduleTitles.length - 1){
			return;
		}
		switch(LocalModuleAdapter.moduleTitles[position]){
		case R.string.media_local_module_video:
			context.startActivity(new Intent(context, LocalVideoActivity.class));
			AnalyticsManager.getInstance().track("local_media_home", "module", "video", "from", sourceTag);
			break;
		case R.string.media_local_module_music:
			context.startActivity(new Intent(context, LocalMusicActivity.class));
			AnalyticsManager.getInstance().track("local_media_home", "module", "music", "from", sourceTag);
			break;
        case R.string.media_local_module_private_video:
            // The private video cell opens PrivateVideoVerifyActivity, not a list screen.
            context.startActivity(new Intent(context, PrivateVideoVerifyActivity.class));
            AnalyticsManager.getInstance().track("local_media_home", "module", "private_video", "from", sourceTag);
            break;
		default:
			break;
		}
		
	}
}
