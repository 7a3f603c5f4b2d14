/*
 * Lists download tasks from DownloadClient in one of two modes, chosen by the "type" argument:
 * tasks still downloading, or completed ones. onCreateView finds the views, sets completedMode and
 * registers the skin and download listeners. onActivityCreated then builds the adapter from
 * getTasks(completedMode), so it depends on downloadManager having been set in onCreateView first.
 * The fragment changes rows mainly through each VideoTask's checked, state and newFlag fields,
 * then redraws only the row whose view id equals task.taskId. importTask carries one task across
 * the private-video verification screen until onActivityResult imports it.
 */
package com.calbelio.vdownloader.download.downloadex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.browser.retry.RetryUrlBrowser;
import com.calbelio.vdownloader.codecinstall.VideoSoManager;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.download.service.CombinTask;
import com.calbelio.vdownloader.favhis.ShareHelper;
import com.calbelio.vdownloader.media.local.common.data.privacy.ImporterProvider;
import com.calbelio.vdownloader.media.local.common.data.privacy.PrivateVideoStore;
import com.calbelio.vdownloader.media.local.common.model.VideoInfo;
import com.calbelio.vdownloader.media.local.privatevideo.PrivateVideoVerifyActivity;
import com.calbelio.vdownloader.player.PlaybackController;
import com.calbelio.vdownloader.player.PlayerLauncher;
import com.calbelio.vdownloader.player.TorrentOpener;
import com.calbelio.vdownloader.player.plugin.ApolloInstaller;
import com.calbelio.vdownloader.skin.SkinManager;
import com.calbelio.vdownloader.skin.SkinResources;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.ImageOptions;
import com.calbelio.vdownloader.utils.StorageUtils;
import com.calbelio.vdownloader.view.ConfirmDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

/**
 * The fragment itself is the click listener for the storage row, the select and delete buttons and
 * the pause-all and resume-all header buttons, and onClick routes each of them.
 */
public class DownloadListFragment extends Fragment
		implements OnClickListener
{
	/**
	 * Rows are located with findViewById(task.taskId), so each row view's id is expected to equal
	 * its task's taskId.
	 */
	ListView taskList;
	private LinearLayout emptyLayout;
	private TextView emptyText;
	private LinearLayout sdcardChangeLayout;
	private TextView sdcardInfo;
	private View deleteLayout;
	private Button selectButton;
	private Button deleteButton;
	private Resources resources;

	/**
	 * These header views are only looked up in downloading mode and stay null in completed mode,
	 * which is why the empty-state and skin code check them for null.
	 */
	View allPauseButton;
	View allResumeButton;
	View downloadHeader;

	MainActivity activity;

	/**
	 * Null until onActivityCreated, so every listener that can fire earlier returns when it sees
	 * null.
	 */
	DownloadListAdapter adapter;

	DownloadClient downloadManager;

	/* 是否已全部选中 */
	private boolean allSelected = false;

	/**
	 * Set when a row's hide action starts verification and read again in importPendingVideo once
	 * the result comes back.
	 */
	VideoTask importTask;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// Registered here and removed in onDestroyView, so the skin listener lives exactly as long
		// as the view.
		SkinManager.getInstance().addListener(skinListener);
		View view = inflater.inflate(R.layout.download_fragment, container,
				false);

		Bundle bundle = getArguments();
		// getArguments() must hold a "type" int, and only the download_downloading string id
		// selects downloading mode. For example, type equal to R.string.download_downloading gives
		// completedMode false, and any other id gives true.
		int res = bundle.getInt("type");

		if (res == R.string.download_downloading)
		{
			completedMode = false;
		} else
		{
			completedMode = true;
		}
		taskList = (ListView) view.findViewById(R.id.lvTasklist);
		emptyLayout = (LinearLayout) view.findViewById(R.id.layEmptyDownload);
		emptyText = (TextView) view.findViewById(R.id.tvEmptyDownload);

		deleteLayout = (View) view.findViewById(R.id.layDelete);
		selectButton = (Button) view.findViewById(R.id.btnSelect);
		selectButton.setOnClickListener(this);
		deleteButton = (Button) view.findViewById(R.id.btnDelete);
		deleteButton.setOnClickListener(this);
		sdcardChangeLayout = (LinearLayout) view
				.findViewById(R.id.laySdcardChange);
		sdcardInfo = (TextView) view.findViewById(R.id.tvSdcardInfo);
		// The storage-switch row is shown and made clickable only when an external sdcard exists;
		// otherwise it stays hidden with no listener.
		if (StorageUtils.hasExternalSdcard())
		{
			sdcardChangeLayout.setVisibility(View.VISIBLE);
			sdcardChangeLayout.setOnClickListener(this);
		} else
		{
			sdcardChangeLayout.setVisibility(View.GONE);
		}

		if (!completedMode)
		{
			downloadHeader = view.findViewById(R.id.layDownloaHeader);
			allPauseButton = view.findViewById(R.id.btnAllPause);
			allPauseButton.setOnClickListener(this);

			allResumeButton = view.findViewById(R.id.btnAllResume);
			allResumeButton.setOnClickListener(this);

			int sel = SkinResources.getAllButtonSelector(activity);
			allPauseButton.setBackgroundResource(sel);
			allResumeButton.setBackgroundResource(sel);
		}

		downloadManager = DownloadClient.getInstance();
		// Paired with the removal in onDestroyView; without that removal, updates would keep
		// reaching a fragment whose views are gone.
		downloadManager.listeners.addListener(downloadListener);
		return view;
	}

	@Override
	public void onDestroyView()
	{
		SkinManager.getInstance().removeListener(skinListener);
		super.onDestroyView();
		downloadManager.listeners.removeListener(downloadListener);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		activity = (MainActivity) getActivity();
		resources = getResources();

		List<VideoTask> tasks = downloadManager.getTasks(completedMode);
		adapter = new DownloadListAdapter(activity, tasks, adapterCallback);
		// The observer calls updateEmptyState after every notifyDataSetChanged, so the empty
		// message and header follow the row count without separate calls.
		adapter.registerDataSetObserver(new AdapterChangeObserver());
		taskList.setAdapter(adapter);
		taskList.setOnItemClickListener(new TaskItemClickListener());
		taskList.setOnItemLongClickListener(new TaskLongClickListener(this));

		taskList
				.setOnCreateContextMenuListener(new TaskContextMenuListener(this));
		// Called directly once because no data-set change has fired yet for the first list.
		updateEmptyState();
		updateStoragePathText();
	}

	final void updateEmptyState()
	{
		// Can be called before onActivityCreated has built the adapter; it then does nothing.
		if (adapter == null)
		{
			return;
		}

		int count = adapter.getCount();
		if (count < 1)
		{
			emptyLayout.setVisibility(View.VISIBLE);
			if (completedMode)
			{
				emptyText.setText(R.string.download_empty_video);
			} else
			{
				emptyText.setText(R.string.download_empty_task);
			}
		} else
		{
			emptyLayout.setVisibility(View.GONE);
		}

		if (downloadHeader != null)
		{
			// With zero tasks the pause/resume header is hidden, because there is nothing for it
			// to act on.
			downloadHeader.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		}
	}

	public void onClick(View v)
	{
		// The storage, select and delete views are matched by reference. The two header buttons
		// are matched by id, since they exist only in downloading mode.
		if (v == sdcardChangeLayout)
		{
			new StorageUtils().showSwitchDialog("downloadlist", null);
		} else if (v == selectButton)
		{
			// Toggles: when not everything is selected this checks every task, and otherwise it
			// clears every task.
			selectAll(!allSelected);
		} else if (v == deleteButton)
		{
			showDeleteDialog();
		} else if (v.getId() == R.id.btnAllPause)
		{
			DownloadClient.getInstance().refreshDownloading();
			if (adapter != null)
			{
				// The adapter is notified so rows redraw with whatever states DownloadClient now
				// holds.
				adapter.notifyDataSetChanged();
			}
		} else if (v.getId() == R.id.btnAllResume)
		{
			DownloadClient.getInstance().startPendingTasks();
			if (adapter != null)
			{
				adapter.notifyDataSetChanged();
			}
		}
	}

	final void showDeleteDialog()
	{
		List<VideoTask> tasks = downloadManager.getTasks(completedMode);
		boolean tasksChecked = false;
		if (tasks != null && !tasks.isEmpty())
		{
			// Stops at the first checked task; only the presence of a selection matters here, not
			// the count.
			for (VideoTask task : tasks)
			{
				if (task.checked)
				{
					tasksChecked = true;
					break;
				}
			}
		}

		if (!tasksChecked)
		{
			// With nothing checked, only a toast appears and no dialog is built.
			Toast.makeText(activity, resources.getString(R.string.select_task),
					Toast.LENGTH_SHORT).show();
		} else
		{
			LayoutInflater inflater = LayoutInflater.from(activity);
			View contentView = inflater.inflate(R.layout.delete_dialog, null);
			final CheckBox cbBackground = (CheckBox) contentView
					.findViewById(R.id.chkBackground);

			final Dialog dialog = new Dialog(activity, R.style.TransparentDialog);
			dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setContentView(contentView);

			contentView.findViewById(R.id.btnCancel).setOnClickListener(
					new OnClickListener()
					{
						public void onClick(View v)
						{
							dialog.dismiss();
						}
					});

			contentView.findViewById(R.id.btnOK).setOnClickListener(
					new OnClickListener()
					{
						public void onClick(View v)
						{
							dialog.dismiss();
							// The checkbox is read at click time, so the value the user last set
							// is what deleteTasksInBackground receives.
							boolean background = cbBackground.isChecked();
							deleteTasksInBackground(background);
						}
					});

			DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// The dialog takes 90% of the screen width; for example, 1080 px wide gives 972 px.
			int width = (int) (metrics.widthPixels * 0.9);
			Window dialogWindow = dialog.getWindow();
			LayoutParams params = dialogWindow.getAttributes();
			params.width = width;
			dialog.show();
		}
	}

	void deleteTasksInBackground(boolean backgound)
	{
		// The spinner cannot be cancelled, which blocks input while the delete runs. It is handed
		// to RefreshHandler together with the background flag.
		ProgressDialog pd = new ProgressDialog(activity);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setMessage("Deleting the chosen videos. Please wait. ");
		pd.setIndeterminate(false);
		pd.setCancelable(false);
		pd.show();

		RefreshHandler handler = new RefreshHandler(this, backgound, pd);
		// The worker thread only waits and then posts a message; the work on that message is done
		// by RefreshHandler.
		Thread th = new Thread(new DelayedMessageTask(handler));
		th.start();
	}

	/**
	 * Fixed in onCreateView from the arguments. Every getTasks call here passes it, so all list,
	 * selection and delete operations act on the same mode's tasks.
	 */
	boolean completedMode = false;

	/**
	 * 
	 * @param selectMode
	 *            是否进入选择模式
	 */
	public void setSelectionMode(boolean selectMode)
	{
		// Errors are printed and swallowed, so a failure leaves the delete bar and adapter mode
		// unchanged.
		try
		{
			List<VideoTask> tasks = downloadManager.getTasks(completedMode);
			if (tasks != null && adapter != null)
			{

				if (selectMode)
				{
					deleteLayout.setVisibility(View.VISIBLE);
				} else
				{
					deleteLayout.setVisibility(View.GONE);
					// Leaving selection mode also clears every checked flag, so a later delete
					// starts with no stale selection.
					selectAll(false);
				}
				adapter.selectMode = selectMode;
				adapter.notifyDataSetChanged();
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}

	}

	private void selectAll(boolean select)
	{
		try
		{
			List<VideoTask> tasks = downloadManager.getTasks(completedMode);
			if (tasks != null && adapter != null)
			{
				// The checked flags on the task objects are the selection state; the adapter only
				// draws them.
				allSelected = select;
				for (VideoTask task : tasks)
				{
					task.checked = select;
				}
				adapter.notifyDataSetChanged();
				if (allSelected)
				{
					selectButton.setText(resources
							.getString(R.string.unselect_all));
					// When everything is selected the delete label carries the total count; for
					// example, 7 tasks show the delete string followed by "(7)".
					deleteButton.setText(resources
							.getString(R.string.delete)
							+ "(" + tasks.size() + ")");
				} else
				{
					selectButton.setText(resources
							.getString(R.string.select_all));
					deleteButton.setText(resources
							.getString(R.string.delete));
				}
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}

	}

	final void updateSelectionState()
	{
		List<VideoTask> tasks = downloadManager.getTasks(completedMode);
		if (tasks == null)
		{
			return;
		}
		int selectedCount = 0;
		// checkall stays true only while every task seen so far is checked, and once false it is
		// never reset. An empty list leaves it true, so allSelected becomes true with no count on
		// the delete button.
		boolean checkall = true;
		for (VideoTask task : tasks)
		{
			if (checkall)
			{
				checkall = task.checked;
			}
			if (task.checked)
			{
				selectedCount++;
			}
		}
		// Trace: checked flags true, false, true give checkall false and selectedCount 2, so the
		// select button offers "select all" and the delete label ends in "(2)".
		if (checkall)
		{
			allSelected = true;
			selectButton.setText(resources.getString(R.string.unselect_all));
		} else
		{
			allSelected = false;
			selectButton.setText(resources.getString(R.string.select_all));
		}

		if (selectedCount > 0)
		{
			deleteButton.setText(resources.getString(R.string.delete) + "("
					+ selectedCount + ")");
		} else
		{
			deleteButton.setText(resources.getString(R.string.delete));
		}

	}

	public void updateStoragePathText()
	{
		try
		{
			// sdcardInfo is null before onCreateView has run, so calls made that early do nothing.
			if (sdcardInfo != null)
			{
				if (completedMode)
				{
					// Completed mode shows the configured download path stored under the
					// "gPathDonload" setting key. Downloading mode shows StorageUtils' storage
					// summary.
					String path = AppSettings.getSetting("gPathDonload");
					sdcardInfo.setText("Storage path:" + path);
				} else
				{
					sdcardInfo.setText(StorageUtils.getStorageInfo());
				}
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private DownloadListAdapter.OnItemActionListener adapterCallback = new TaskActionListener();

	/**
	 * Receives per-row button clicks from the adapter and dispatches on the clicked view's id.
	 */
	class TaskActionListener implements DownloadListAdapter.OnItemActionListener
	{
		public void onDownloadClick(View v, VideoTask task)
		{
			if (v.getId() == R.id.btnVideoDownload)
			{
				// Downloading or pending tasks are paused, except tasks in the COMBINING category,
				// which get a toast and are left running.
				if (task.state == VideoTask.TaskState.DOWNLOADING
						|| task.state == VideoTask.TaskState.PENDING)
				{
					if (task.category == VideoTask.TaskCategory.COMBINING)
					{
						Toast.makeText(activity, "can not pause",
								Toast.LENGTH_LONG).show();
						return;
					}
					downloadManager.pauseTask(task);
				} else
				{
					// A failed task with a non-empty page URL either goes back through the page
					// (canRetry) or asks to redownload (needsRedownload). Both return before the
					// row rebind, and every other failure simply restarts.
					if (task.state == VideoTask.TaskState.FAILURE){
						if (task.videoItem.getPageUrl() != null && !(task.videoItem.getPageUrl().equals(""))){
							if (task.videoItem.canRetry()){ 
								retryTask(task);
								return;
							} else if (task.videoItem.needsRedownload()){
								showRedownloadDialog(task);
								return;
							}
						}
						downloadManager.startTask(task,false);
					} else {
						downloadManager.startTask(task,false);

						// After a start, tasks with a separate audio URL or an m4a-to-mp3
						// conversion check the native library and prompt its install if it is
						// missing.
						if (task.videoItem.hasAudioUrl() || task.videoItem.isMp3FromM4a()){
							if (VideoSoManager.isSoMissing((Context) activity)){
								VideoSoManager.showInstallDialog((Activity) activity, (View.OnClickListener) null);
							}
						}
					}
				}

				// The row view is null when it is scrolled off screen; only visible rows are
				// rebound, and the others pick up the state when they are next drawn.
				View tVideo = taskList.findViewById(task.taskId);
				if (tVideo != null)
				{
					adapter.bindTaskView(task, tVideo);
				}
			} else if (v.getId() == R.id.rlyt_dm_delete)
			{
				if (task != null)
				{
					// The row's task is marked checked and the normal delete dialog is reused.
					// Tasks checked earlier stay checked.
					task.checked = true;
					showDeleteDialog();
				}
			} else if (v.getId() == R.id.rlyt_dm_play)
			{
				// Precedence makes this isHd() || (isVid() && progress > 5). For example, a vid
				// task at 4.9% does nothing, while an HD task plays at any progress.
				if (task != null && task.videoItem != null
						&& (task.videoItem.isHd() || task.videoItem.isVid() && task.getProgressPercent() > 5.0F)){
					PlaybackController.getInstance().playInPlayer(activity, task);
					AnalyticsManager.getInstance().track("play_download", "action", "play");
				}
			} else if (v.getId() == R.id.rlyt_dm_hide){
				if (task != null){
					importTask = task;
					// The task is kept in importTask so onActivityResult can import it once
					// verification reports back.
					PrivateVideoVerifyActivity.startVerifyFromFragment(DownloadListFragment.this);
				}
			}
		}

	}

	private DownloadClient.TaskListener downloadListener = new TaskChangeListener();

	class TaskChangeListener implements DownloadClient.TaskListener
	{

		public void onTaskUpdated(VideoTask task)
		{
			if (taskList == null || adapter == null)
			{
				return;
			}

			try
			{
				View view;
				if (task.state == VideoTask.TaskState.DONE)
				{
					// A task reaching DONE triggers a full list redraw rather than a single-row
					// rebind.
					adapter.notifyDataSetChanged();
				}

				// Single rows are rebound only while the download tabs are on top, which skips
				// view work when they are not visible.
				if (activity.getDownloadTabs().isTop())
				{
					view = taskList.findViewById(task.taskId);
					if (view != null)
					{
						adapter.bindTaskView(task, view);
					}
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		public void onListUpdated(List<VideoTask> tasks, boolean changed)
		{
			if (taskList == null || adapter == null)
			{
				return;
			}
			try
			{
				// The passed list is ignored; the fragment re-queries by completedMode, so each
				// instance keeps only its own mode's tasks.
				adapter.setItems(downloadManager.getTasks(completedMode));
				adapter.notifyDataSetChanged();
			} catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}

		public void onChanged()
		{
		}
	}

	SkinManager.SkinChangeListener skinListener = new SkinChangeRefresher();

	class SkinChangeRefresher implements SkinManager.SkinChangeListener
	{

		@Override
		public void onSkinChanged()
		{
			// Rows redraw with the new skin, and the header buttons get the new selector only in
			// downloading mode, where they exist.
			if (adapter != null)
			{
				adapter.notifyDataSetChanged();
			}
			if (downloadHeader != null && allPauseButton != null
					&& allResumeButton != null)
			{
				int sel = SkinResources.getAllButtonSelector(activity);
				allPauseButton.setBackgroundResource(sel);
				allResumeButton.setBackgroundResource(sel);
			}
		}
	}

	class TaskItemClickListener implements OnItemClickListener
	{
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id)
		{
			VideoTask task = (VideoTask) adapter.getItem(position);
			// In selection mode a tap toggles the check and refreshes the button labels. Otherwise
			// a finished vid task offers play or offline share, and any other task goes to
			// openTask.
			if (adapter.selectMode)
			{
				task.checked = !task.checked;
				adapter.notifyDataSetChanged();
				updateSelectionState();
			} else if (task.videoItem.isVid() && task.state == VideoTask.TaskState.DONE)
			{
				showOfflineShareDialog(task);
			} else
			{
				openTask(task);
			}

		}
	}

	MenuItem.OnMenuItemClickListener menuItemClickListener = new TaskMenuItemListener(this);

	private void showOfflineShareDialog(final VideoTask task){
		LayoutInflater inflater = LayoutInflater.from(activity);
		View contentView = inflater.inflate(R.layout.download_offlineshare_dialog, null);
		Dialog dialog = new Dialog(activity, R.style.TransparentDialog);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(contentView);
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The width is based on the shorter screen side so the dialog fits either orientation; for
		// example, 1920x1080 gives 1080 × 0.9 = 972 px.
		int w = metrics.widthPixels > metrics.heightPixels ? metrics.heightPixels : metrics.widthPixels;
		int width = (int) (w * 0.9);
		Window dialogWindow = dialog.getWindow();
		LayoutParams params = dialogWindow.getAttributes();
		params.width = width;
		String title = task.videoItem.getExtension();
		TextView tv = (TextView) dialog.findViewById(R.id.dtitle);
		tv.setText(title);
		tv = (TextView) dialog.findViewById(R.id.dmsg);
		tv.setText("You can offline share this movie with your friends without data traffic!");
		ImageView iv = (ImageView) dialog.findViewById(R.id.iv_image);
		ImageLoader.getInstance().displayImage(task.videoItem.getPictureDefault(), iv,
					ImageOptions.buildDisplayOptions(R.drawable.image_default_movie));
		
		Button btn = (Button) contentView.findViewById(R.id.btnLeft);
		btn.setText("Play");
		btn.setOnClickListener(new PlayTaskClickListener(dialog, task));
		btn = (Button) contentView.findViewById(R.id.btnRight);
		btn.setText("Offline Share");
		btn.setOnClickListener(new ShareTaskClickListener(dialog, task));
		dialog.show();
	}
	
	class PlayTaskClickListener implements OnClickListener{
		VideoTask task;
		Dialog dialog;
		
		public PlayTaskClickListener(Dialog dialog, VideoTask task){
			this.dialog = dialog;
			this.task = task;
		}

		@Override
		public void onClick(View v) {
			// Dismissed only if still showing, before the task opens.
			if (dialog != null && dialog.isShowing()){
				dialog.dismiss();	
			}
			openTask(task);
		}
		
	}
	
	class ShareTaskClickListener implements OnClickListener{
		VideoTask task;
		Dialog dialog;
		
		public ShareTaskClickListener(Dialog dialog, VideoTask task){
			this.dialog = dialog;
			this.task = task;
		}

		@Override
		public void onClick(View v) {
			if (dialog != null && dialog.isShowing()){
				dialog.dismiss();	
			}
			if (task != null) {
				File file = new File(task.filePath);
				// Sharing happens only when the downloaded file is still present, and it shares by
				// absolute path with the folder share type.
				if (file != null && file.exists()) {
					ShareHelper helper = new ShareHelper(activity,
							 ShareHelper.ShareType.folder.toString(), file.getAbsolutePath());
					helper.shareTask(task, "downloadplay", null);
				}
			}
		}
		
	}

	/**
	 * Only DONE tasks open. Plugins are matched by exact title. Every other path redraws the row
	 * and then saves the task through saveTask.
	 */
	private void openTask(VideoTask task)
	{
		if (task.state != VideoTask.TaskState.DONE)
		{
			return;
		}
		// Plugin tasks always return inside this branch, so they are never played or saved.
		if (task.videoItem.isSo())
		{
			if (task.videoItem.getExtension().equals("Video player plugin"))
			{
				String path = task.videoItem.getDownloadUrl();
				// An empty download URL, or one containing "libarm.so", leads to the plugin-update
				// prompt instead of the install check.
				if (!TextUtils.isEmpty(path) && !path.contains("libarm.so"))
				{
					if (!ApolloInstaller.isInstalled((Context) activity))
					{
						ApolloInstaller.initApollo(task);
					} else
					{
						Toast.makeText(activity, "Video player plugin installed!",
								Toast.LENGTH_LONG).show();
					}
				} else
				{
					ConfirmDialog d = new ConfirmDialog(activity, "Better Video Player Plugin(2.2MB) is released. Please download it.");
					d.setCancelButton("Cancel", new CancelDialogClickListener(d));
					d.setOkButton("Download", new UpdatePluginClickListener(d));
					d.show();
				}
			} else if (task.videoItem.getExtension().equals("Media Converter"))
			{
				// The converter counts as installed when CombinTask reports support; otherwise
				// VideoSoManager installs from this task.
				if (CombinTask.isSupported())
				{
					Toast.makeText(activity, "Media Converter installed!",
							Toast.LENGTH_LONG).show();
				} else
				{
					VideoSoManager.initSo(task);
				}

			}
			return;
		}
		if (task.videoItem.isM3u8())
		{
			PlayerLauncher.play(activity, task);
			// The direct-play branch returns early, so it redraws the row and saves the task
			// itself.
			View taskView = taskList.findViewById(task.taskId);
			if (taskView != null)
			{
				adapter.bindTaskView(task, taskView);
			}
			downloadManager.saveTask(task);
			return;
		}
	
		// The "@format" value is compared without regard to case; for example, "Torrent" matches.
		// newFlag is cleared and saved before the torrent opens.
		String docFormat = task.videoItem.get("@format");
		if (docFormat != null
				&& docFormat.toLowerCase().equals("torrent"))
		{
			task.newFlag = 0;
			DownloadClient.getInstance().saveTask(task);
			TorrentOpener.openTorrent(activity, task.filePath);
		} else if (task.videoItem.isApk())
		{
			task.newFlag = 0;
			try
			{
				File file = new File(task.filePath);
				// A missing APK returns before the shared row redraw and save below, so the
				// cleared newFlag is not saved on this path.
				if (!file.exists())
				{
					Toast.makeText(activity, "The file has been deleted",
							Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse("file://" + file.toString()),
						"application/vnd.android.package-archive");
				activity.startActivity(intent);
			} catch (Exception ex)
			{
				ex.printStackTrace();
			}
		} else
		{
			PlayerLauncher.getInstance().playTask(activity, task);
		}
		View taskView = taskList.findViewById(task.taskId);
		if (taskView != null)
		{
			adapter.bindTaskView(task, taskView);
		}
		downloadManager.saveTask(task);
	}
	
	class CancelDialogClickListener implements OnClickListener{
		ConfirmDialog d;
		
		public CancelDialogClickListener(ConfirmDialog d){
			this.d = d;
		}

		@Override
		public void onClick(View v) {
			d.dismiss();
		}
		
	}
	
	class UpdatePluginClickListener implements OnClickListener{
		ConfirmDialog d;
		
		public UpdatePluginClickListener(ConfirmDialog d){
			this.d = d;
		}

		@Override
		public void onClick(View v) {
			ApolloInstaller.downloadApolloSo(activity);
			AnalyticsManager.getInstance().track("apollo_click", "type", "update");
			d.dismiss();
		}
		
	}

	/**
	 * Hands the task to the retry browser, then marks it downloading with a "retrying" message.
	 * Passing it through downloadListener redraws the row as if DownloadClient had reported it.
	 */
	private void retryTask(VideoTask task){
		new RetryUrlBrowser(activity).startRetry(task);
		task.state = VideoTask.TaskState.DOWNLOADING;
		task.statusMessage = "retrying";
		downloadListener.onTaskUpdated(task);
	}
	
	final void showRedownloadDialog(VideoTask task)
	{
		final VideoTask videoTask = task;
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("Prompt");
		builder.setMessage("The download File has change\uff0c we will Re-download it.");
		builder.setCancelable(false);
		// The negative button is labelled "Yes" and starts the redownload, while the positive one
		// is labelled "Cancel". With cancel disabled, one of the two must be pressed.
		builder.setNegativeButton("Yes", new RedownloadClickListener(videoTask));
		builder.setPositiveButton("Cancel", new DialogDismissListener());
		Dialog dialog = builder.create();
		dialog.show();
	}
	
	class RedownloadClickListener implements DialogInterface.OnClickListener
	{
		VideoTask task;
		
		public RedownloadClickListener(VideoTask videoTask){
			task = videoTask;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Passes true to startTask, where the normal start and resume path passes false.
			downloadManager.startTask(task,true);
			View view = taskList.findViewById(task.taskId);
			if (view != null)
			{
				adapter.bindTaskView(task, view);
			}
			dialog.dismiss();	
		}
	}
	
	class DialogDismissListener implements DialogInterface.OnClickListener
	{
		public DialogDismissListener(){}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0 with result code 1 imports the pending task; any other result leaves
		// importTask set.
		switch (requestCode){
		case 0:
			switch (resultCode){
			case 1:
				importPendingVideo();
				break;
			}
			break;
		}
	}
	
	private void importPendingVideo(){
		try{
			if (importTask != null){
				// Only a non-empty file path is attempted, and importTask is cleared only after
				// such an attempt.
				if (importTask.filePath != null && !importTask.filePath.equals("")){
					VideoInfo video = new VideoInfo();
					video.setData(importTask.filePath);
					PrivateVideoStore pvStore = (PrivateVideoStore) ImporterProvider.getInstance(activity).getWorker();
					// On success the task is marked checked and removed through deleteCheckedTasks
					// for this mode with false.
					if (pvStore.importVideo(video)){
						importTask.checked = true;
						downloadManager.deleteCheckedTasks(false, completedMode);
						Toast.makeText(activity, "Import video file success", Toast.LENGTH_LONG).show();
					}else{
						// When importVideo returns false, an existing file named as the path plus
						// ".vdmpvf" is still treated as a successful import.
						File file = new File(importTask.filePath + ".vdmpvf");
						if (file != null && file.exists()){
							importTask.checked = true;
							downloadManager.deleteCheckedTasks(false, completedMode);
							Toast.makeText(activity, "Import video file success", Toast.LENGTH_LONG).show();
						}else{
							Toast.makeText(activity, "Import video file fail", Toast.LENGTH_LONG).show();
						}
						
					}
					importTask = null;
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	class AdapterChangeObserver extends DataSetObserver
	{
		@Override
		public void onChanged()
		{
			// Keeps the empty view and header in step with every adapter change.
			updateEmptyState();
		}
	}

	class DelayedMessageTask implements Runnable{
		Handler hand;

		public DelayedMessageTask(Handler hand){
			this.hand = hand;
		}

		@Override
		public void run(){
			try{
				// An interrupted sleep is ignored, so the message is still sent even then.
				Thread.sleep(100);
			}catch(Exception e){}
			// Message 0 is what the handler receives once the 100 ms wait ends.
			hand.sendEmptyMessage(0);
		}
	}
}
