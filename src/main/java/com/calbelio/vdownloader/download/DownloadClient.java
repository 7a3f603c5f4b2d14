/*
 * Keeps the app-side copy of the download service's task lists and passes user actions to that
 * service. bindServer starts and binds the service. onServiceConnected registers a callback and
 * pages both lists in; until it has run, most actions return without effect because service is
 * null. Service progress reaches updateTask through ServiceCallback and TaskHandler. updateTask
 * merges it into the stored task, moves finished tasks from activeTasks to completedTasks and runs
 * the follow-up for the file type. Listeners are told through ListenerHub, and setting changes and
 * analytics are passed on to the service.
 */
package com.calbelio.vdownloader.download;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.astudio.acta.Event;
import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.codecinstall.VideoSoManager;
import com.calbelio.vdownloader.download.VideoTask.TaskState;
import com.calbelio.vdownloader.download.VideoTask.TaskCategory;
import com.calbelio.vdownloader.download.service.DownloadCallback;
import com.calbelio.vdownloader.download.service.DownloadService;
import com.calbelio.vdownloader.download.service.IDownloadInf;
import com.calbelio.vdownloader.favhis.ShareHelper;
import com.calbelio.vdownloader.player.plugin.ApolloInstaller;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.FormatUtils;
import com.calbelio.vdownloader.utils.UrlUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadClient implements ServiceConnection,
		com.calbelio.vdownloader.utils.AnalyticsManager.AnalyticsSink,
		com.calbelio.vdownloader.utils.AppSettings.SettingChangeListener {

	/**
	 * Contract for UI code that registers with ListenerHub; it receives per-task events, list
	 * events and the general change signal.
	 */
	public interface TaskListener {
		public void onTaskUpdated(VideoTask task);

		public void onListUpdated(List<VideoTask> src, boolean completed);

		public void onChanged();
	}

	public interface TaskUpdateListener {
		public void onTaskUpdated(VideoTask task);
	}

	public interface ChangeListener {
		public void onChanged();
	}

	interface TaskListListener {
		void onTaskUpdated(VideoTask task);

		void onListUpdated(List<VideoTask> src, boolean completed);
	}

	/**
	 * Sends every event to all registered TaskListeners in registration order; its constructor
	 * makes it the client's listListener and changeListener.
	 */
	public class ListenerHub implements TaskListListener, ChangeListener {
		List<TaskListener> listeners = new ArrayList<TaskListener>();

		ListenerHub() {
			// Runs while the listeners field is being initialized; listListener and changeListener
			// have no initializers of their own, so these assignments stay in place afterwards.
			DownloadClient.this.listListener = this;
			changeListener = this;
		}

		@Override
		public void onTaskUpdated(VideoTask p) {
			for (TaskListener l : listeners)
				l.onTaskUpdated(p);
		}

		@Override
		public void onListUpdated(List<VideoTask> src, boolean completed) {
			for (TaskListener l : listeners)
				l.onListUpdated(src, completed);
		}

		@Override
		public void onChanged() {
			for (TaskListener l : listeners)
				l.onChanged();
		}

		public void addListener(TaskListener listener) {
			listeners.add(listener);
		}

		public void removeListener(TaskListener listener) {
			listeners.remove(listener);
		}

	}

	private IDownloadInf service;
	private TaskListListener listListener;
	public ChangeListener changeListener;
	/**
	 * A single extra receiver of updateTask results, separate from the hub; setting it replaces
	 * any previous one.
	 */
	public TaskUpdateListener taskUpdateListener;
	public ListenerHub listeners = new ListenerHub();
	private static DownloadClient instance;
	/**
	 * Chooses which list currentList returns; removeTaskByUrl reports that list together with this
	 * flag.
	 */
	public Boolean showDone = false;
	List<VideoTask> currentList() {
		return showDone ? completedTasks : activeTasks;
	}
	public List<VideoTask> getTasks(boolean done){
		return done ? completedTasks : activeTasks;
	}
	public List<VideoTask> completedTasks = new ArrayList<VideoTask>();
	public List<VideoTask> activeTasks = new ArrayList<VideoTask>();

	/**
	 * Binder stub the service calls; it posts each update to handler instead of touching the lists
	 * on the binder thread.
	 */
	private DownloadCallback.Stub callback = new ServiceCallback(this);

	// delivers service callbacks on the thread that created the client
	Handler handler = new TaskHandler(this);

	/**
	 * Lazily creates the single client, without locking.
	 */
	public static DownloadClient getInstance() {
		if (instance == null)
			instance = new DownloadClient();
		return instance;
	}

	private DownloadClient() {
		// Registers for setting changes so that onSettingChanged can push them to the service.
		AppSettings.setListener(this);
	}
	
	/**
	 * Registers an already finished task with the service and takes the id the service returns; if
	 * that call throws, the task keeps its old id but is still listed.
	 */
	public void addCompletedTask(VideoTask task) {
		if (service == null)
			return;
		try {
			task.taskId = (int) service.addDoneTask(task);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (listListener != null)
			listListener.onTaskUpdated(task);
		completedTasks.add(task);
		if (changeListener != null)
			changeListener.onChanged();
	}
	
	/**
	 * Merges a service report into the stored task with the same id, and drops reports for unknown
	 * ids. Progress fields are always copied, but the state follows the rules below; finished
	 * tasks then change lists and get their follow-up.
	 */
	public void updateTask(VideoTask task) {
		VideoTask saved = findTaskById(task.taskId);
		if (saved == null)
			return;
		saved.totalSize = task.totalSize;
		saved.finishedPosition = task.finishedPosition;
		saved.downloadedSize = task.downloadedSize;
		saved.speed = task.speed;
		saved.filePath = task.filePath;
		saved.statusMessage = task.statusMessage;
		saved.videoItem = task.videoItem;
		saved.segmentCount = task.segmentCount;
		saved.segmentProgress0 = task.segmentProgress0;
		saved.segmentProgress1 = task.segmentProgress1;
		saved.segmentProgress2 = task.segmentProgress2;
		saved.segmentProgress3 = task.segmentProgress3;
		saved.segmentProgress4 = task.segmentProgress4;
		saved.segmentProgress5 = task.segmentProgress5;
		saved.progress = task.progress;
		saved.category = task.category;
		// A DOWNLOADING report never overrides a local PAUSE, because pauseTask sets PAUSE before
		// the service stops; any other report replaces PAUSE. Otherwise DONE, FAILURE, DOWNLOADING
		// and PAUSE are taken, and any other state, such as PENDING, is only logged.
		if ((task.state == TaskState.DOWNLOADING)
				&& (saved.state == TaskState.PAUSE)) {
			Log.w("DownloadClient", "state2:" + task.state+"=>"+saved.state);
		} else if(saved.state==TaskState.PAUSE){
			Log.w("DownloadClient", "state0:" + saved.state+"=>"+task.state);
			saved.state = task.state;
		}
		else if(task.state == TaskState.DONE||task.state == TaskState.FAILURE||task.state == TaskState.DOWNLOADING)
			saved.state = task.state;
		else if(task.state == TaskState.PAUSE)
			saved.state = task.state;
		else
			Log.w("DownloadClient", "state:" + task.state+"=>"+saved.state);

		if (listListener != null)
			listListener.onTaskUpdated(saved);
		if (this.taskUpdateListener != null)
			taskUpdateListener.onTaskUpdated(saved);
		// A DONE report can arrive more than once: the task is added to completedTasks only the
		// first time, and repeats fire the download event instead; it is removed from activeTasks
		// every time.
		if (saved.state == TaskState.DONE) {
			if (completedTasks.contains(saved)) {
				Event.event("VM_downloadOK");
				Log.w("DownloadClient1", "State.DONE");
			} else
				completedTasks.add(saved);
			if (listListener != null)
				listListener.onListUpdated(completedTasks, true);
			activeTasks.remove(saved);
			if (listListener != null)
				listListener.onListUpdated(activeTasks, false);
			if (changeListener != null)
				changeListener.onChanged();
		}
		
		if (saved.state == TaskState.DONE&&saved.videoItem.isApk()) {
			Context mA=WapkaApplication.getInstance().getMainActivity();
			
			String fn = saved.filePath;
			try {
	            File file = new File(fn);
	            Intent intent = new Intent(Intent.ACTION_VIEW);
	            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
	            intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
	            mA.startActivity(intent);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
		}

		// Other finished files, which are neither apps nor libraries, are announced to the media
		// scanner so they appear in media apps.
		if (saved.state == TaskState.DONE&&!saved.videoItem.isApk()&&!saved.videoItem.isSo()) {
			try{
			Intent intent=new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			File f=new File(saved.filePath);
			intent.setData(Uri.fromFile(f));
			WapkaApplication.getInstance().sendBroadcast(intent);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		if (saved.state == TaskState.DONE&&saved.videoItem.isSo()){
			// Library downloads are told apart by the item's extension text; after setup, newFlag
			// is cleared and stored through saveTask.
			if (saved.videoItem.getExtension().equals("Video player plugin")) {
				ApolloInstaller.initApollo(saved);
				saved.newFlag=0;
				saveTask(saved);
			}
			if (saved.videoItem.getExtension().equals("Media Converter")){
				VideoSoManager.initSo(saved);
				saved.newFlag=0;
				saveTask(saved);
			}
		}
		// A finished video opens the share prompt on the main activity.
		if(saved.state == TaskState.DONE&&saved.videoItem.isVid())
		{
			ShareHelper.showShareTipDialog(WapkaApplication.getInstance().getMainActivity(), saved.videoItem.getExtension(),
					saved.videoItem.getPictureDefault(), saved);
		}
	}
	
	/**
	 * Starts the service before binding so that it keeps running after unbindServer; does nothing
	 * while a service is already connected.
	 */
	public void bindServer(Context context) {
		Log.d("DownloadService", "bindServer0");
		if (service == null) {
			Log.d("DownloadService", "bindServer1");
			Intent intent = new Intent(context, DownloadService.class);
			context.startService(intent);
			boolean ret = context.bindService(intent, this,
					Context.BIND_AUTO_CREATE);
			if (!ret)
				Log.d("DownloadService", "bindServer false");
		}
	}

	public void unbindServer(Context context) {
		Log.d("DownloadService", "unBindServer0");
		if (service != null) {
			try {
				// Unregisters before unbinding so the service keeps no callback into this client;
				// service is cleared even if either call throws.
				service.unregisterCallback(callback);
				context.unbindService(this);
			} catch (Exception e) {
				AnalyticsManager.getInstance().trackDebug("unBindServer",
						e.toString());
				Log.w("DownloadClient", e.toString());
			}
			service = null;
			Log.d("DownloadService", "unBindServer1");
		}
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		this.service = IDownloadInf.Stub.asInterface(service);
		try {
			// From here on, analytics go to the service through accept.
			AnalyticsManager.getInstance().setSink(this);
			try {
				this.service.registerCallback(callback);
			} catch (Exception e) {
				AnalyticsManager.getInstance().trackDebug(
						"onServiceConnected.registerCallback", e.toString());
			}

			// New lists replace the old ones, so a reference to a previous list held elsewhere no
			// longer changes; listeners get the new lists through onListUpdated.
			activeTasks = new ArrayList<VideoTask>();
			completedTasks = new ArrayList<VideoTask>();
			
			loadTasks(completedTasks, true);
			if (listListener != null)
				listListener.onListUpdated(completedTasks, true);

			loadTasks(activeTasks, false);
			if (listListener != null)
				listListener.onListUpdated(activeTasks, false);

			if (changeListener != null)
				changeListener.onChanged();
		} catch (Exception e) {
			AnalyticsManager.getInstance().trackDebug("onServiceConnected",
					e.toString());
		}
	}

	/**
	 * Pages tasks in one at a time, asking for the index equal to the list's current size until
	 * the service returns null. With three tasks it asks for 0, 1 and 2, and stops at 3. It
	 * appends to tr, so an empty list is needed to load everything.
	 */
	public void loadTasks(List<VideoTask> tr, boolean done) throws RemoteException {
		for (;;) {
			VideoTask task = service.getTask(tr.size(), done);
			if (task == null)
				break;
			tr.add(task);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		try {
			this.service.unregisterCallback(callback);
			Log.w("DownloadClient", "onServiceDisconnected");

		} catch (Exception e) {
			Log.w("DownloadClient", e.toString());
		}
		this.service = null;
	}

	/**
	 * Searches completed tasks before active ones and returns the first match.
	 */
	public VideoTask findTaskById(int id) {
		if (completedTasks == null)
			return null;
		for (VideoTask t : completedTasks)
			if (t.taskId == id)
				return t;
		for (VideoTask t : activeTasks)
			if (t.taskId == id)
				return t;
		return null;
	}

	public VideoTask findTaskByKey(String hashKey) {
		if (completedTasks == null)
			return null;
		for (VideoTask t : completedTasks)
			if (hashKey.equals(t.videoItem.getHashKey()))
				return t;
		for (VideoTask t : activeTasks)
			if (hashKey.equals(t.videoItem.getHashKey()))
				return t;
		return null;
	}

	/**
	 * Sets PAUSE locally before telling the service, so a late DOWNLOADING report cannot undo it
	 * in updateTask.
	 */
	public void pauseTask(VideoTask task) {
		if (service == null)
			return;
		try {
			task.state = TaskState.PAUSE;
			service.stopTask(task);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hands the task's changed file path and item (new URL, play counts, moved file) to the
	 * service, which stores them.
	 */
	public void saveTask(VideoTask task) {
		if (service == null)
			return;
		try {
			service.updateTask(task);
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		if (listListener != null)
			listListener.onTaskUpdated(task);
	}

	/**
	 * Queues the task again; reset makes it start over from nothing (a changed file).
	 */
	public void startTask(VideoTask task, boolean reset) {
		if (service == null)
			return;
		try {
			// A failed task that is restarted is first marked on its item.
			if(task.state==TaskState.FAILURE){
				task.videoItem.markManually();
			}
			// The local PENDING is replaced by a later DOWNLOADING report in updateTask.
			task.state = TaskState.PENDING;
			service.startTask(task, reset);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void removeTaskByUrl(String atitle) {
		if (service == null)
			return;
		for (VideoTask t : activeTasks) {
			if (!t.videoItem.get("@url").endsWith(atitle))
				continue;
			try {
				service.deleteTask(t, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			activeTasks.remove(t);
			// Leaving the loop right after the removal avoids the ConcurrentModificationException
			// the for-each iterator would throw on its next step.
			break;
		}
		for (VideoTask t : completedTasks) {
			if (!t.videoItem.get("@url").endsWith(atitle))
				continue;
			try {
				service.deleteTask(t, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			completedTasks.remove(t);
			break;
		}

		if (listListener != null)
			listListener.onListUpdated(currentList(), showDone);
		if (changeListener != null)
			changeListener.onChanged();
	}

	/**
	 * Deletes every checked task in one list, passing isDelete to the service with each task.
	 */
	public void deleteCheckedTasks(boolean isDelete, boolean isCompletedList) {
		if (service == null)
			return ;
		List<VideoTask> list = getTasks(isCompletedList);
		// Walks from the end so that removing an item does not shift the items still to be
		// visited.
		for (int i=list.size()-1;i>=0;i--) {
			VideoTask task = list.get(i);
			if (task.checked) {
				try {
					service.deleteTask(task, isDelete);
					// The task leaves the list only if the service call succeeded, but the
					// analytics event below is sent either way.
					list.remove(task);
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (task.state == TaskState.DONE)
					AnalyticsManager.getInstance().trackTask("video_delete",
							task);
				else
					AnalyticsManager.getInstance().trackTask("task_delete",
							task);
			}
		}
		if (listListener != null)
			listListener.onListUpdated(list, isCompletedList);
		if (changeListener != null)
			changeListener.onChanged();
	}

	/**
	 * A download that only has a link: the stores' apps, app updates, shared apps and files a
	 * page hands over. extraQuery (e.g. "iawsid=...") is appended to the URL. The file type comes
	 * from the title's or the URL's extension, else it is an app (apk). sizeText is only shown by
	 * the callers. Returns null when the same download is already listed.
	 */
	public VideoTask createTask(String url, String title, String picture, String checkType, String sizeText,
			String extraQuery) {
		if (extraQuery != null && extraQuery.length() > 0)
			url = url + (url.indexOf('?') >= 0 ? "&" : "?") + extraQuery;
		// A title with a dot after its first character is used as the file name; otherwise the
		// name comes from the URL. Example: title "game" with a URL name that has no dot gives the
		// extension "apk".
		String name = title != null && title.indexOf('.') > 0 ? title : UrlUtils.getFileName(url, "");
		int i = name.lastIndexOf('.');
		String extension = i > 0 ? name.substring(i + 1) : "apk";
		VideoItem item = new VideoItem();
		item.put("#title", title != null ? title : name);
		item.put("@format", extension);
		item.put("@url", url);
		if (picture != null)
			item.put("#picture_default", picture);
		item.put("#check_type", checkType);
		item.assignHash(checkType);
		item.buildName();

		// addTask also returns null while no service is bound.
		return isDuplicate(item) ? null : addTask(item);
	}
	
	/**
	 * Queues a plain URL download named after the URL; the content type serves as both the check
	 * type and the hash seed. The extension is the text after the last dot, for example "webm" for
	 * "clip.webm", and "mp4" otherwise. Returns null for a duplicate or when no service is bound.
	 */
	public VideoTask addUrlTask(String url, String contentType) {
		VideoItem item = new VideoItem();
		String name = UrlUtils.getFileName(url, url.hashCode() + ".mp4");
		int i = name.lastIndexOf(".");
		String extension;
		if (i > 0)
			extension = name.substring(i + 1);
		else
			extension = "mp4";
		item.put("#title", name);
		item.put("@format", extension);
		item.put("@url", url);
		item.put("#check_type", contentType);
		item.assignHash(contentType);
		item.buildName();

		return isDuplicate(item) ? null : addTask(item);
	}

	/**
	 * A path counts as taken if it or its ".vm" form exists on disk or matches any task's file
	 * path, ignoring case; the ".vm" form matters because addTask stores tasks under path + ".vm".
	 */
	boolean isPathTaken(String path) {
		String vp = path + ".vm";
		if (new File(path).exists() || new File(vp).exists())
			return true;
		for (VideoTask t : activeTasks)
			if (t.filePath.equalsIgnoreCase(path)
					|| t.filePath.equalsIgnoreCase(vp))
				return true;
		for (VideoTask t : completedTasks)
			if (t.filePath.equalsIgnoreCase(path)
					|| t.filePath.equalsIgnoreCase(vp))
				return true;
		return false;
	}

	/**
	 * 下载路径
	 */
	String buildDownloadPath(VideoItem item) {
		// Every name gets the ".vdpvf" extension. The directory setting is joined with no
		// separator, so it must end with one.
		String s = FormatUtils.sanitizeFileName(item.getName());
		String ext = ".vdpvf";
		String name = s + ext;
		String dir = AppSettings.getSetting("gPathDonload");
		String path = dir + name;
		if (!isPathTaken(path))
			return path;
		// Example: if "clip.vdpvf" is taken, "clip(1).vdpvf" through "clip(99).vdpvf" are tried in
		// order; when all of them are taken, the first path is returned.
		int i = name.lastIndexOf('.');
		String f1 = name.substring(0, i);
		String f2 = name.substring(i + 1);
		for (int j = 1; j < 100; j++) {
			path = dir + f1 + "(" + j + ")." + f2;
			if (!isPathTaken(path))
				return path;
		}
		return dir + name;
	}

	/**
	 * Needs a bound service and the main activity, whose download tabs switch to the first tab.
	 * Stamps createTime, picks a free path and lists the task as PENDING under path + ".vm". If
	 * the service's addTask throws, the task keeps its constructor id but is still listed.
	 */
	public VideoTask addTask(VideoItem item) {
		if (service == null)
			return null;
		VideoTask task;
		Event.event("VM_download_video");
		WapkaApplication.getInstance().getMainActivity().getDownloadTabs().setCurrentTab(0);
		item.putLong("createTime", System.currentTimeMillis());

		String path = buildDownloadPath(item);
		Log.w("addTask.path", path);
		task = new VideoTask(item, path + ".vm", 0);
		task.state = TaskState.PENDING;
		try {
			task.taskId = (int) service.addTask(task);
		} catch (Exception e) {
			e.printStackTrace();
		}
		activeTasks.add(task);
		if (listListener != null)
			listListener.onListUpdated(activeTasks, false);
		if (changeListener != null)
			changeListener.onChanged();

		AnalyticsManager.getInstance().trackTask("task_add", task);

		return task;
	}

	/**
	 * Set while a change goes to the service. The service runs in this process and stores the
	 * change through AppSettings.setSetting, whose listener is this client again: that echo is
	 * not sent back.
	 */
	private boolean forwardingSetting;

	@Override
	public void onSettingChanged(String name, String value) {
		// Changes made while no service is bound are not sent later.
		if (service != null && !forwardingSetting)
			try {
				forwardingSetting = true;
				service.putSetting(name, value);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				forwardingSetting = false;
			}
	}

	@Override
	public void accept(ArrayList<String> params) {
		if (service != null)
			try {
				service.enqueueAnalytics(params);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * True if any active task is DOWNLOADING or PENDING; paused and failed tasks do not count.
	 */
	public boolean hasActiveTasks() {
		if (activeTasks != null)
			for (VideoTask atask : activeTasks) {
				if ((atask.state == TaskState.DOWNLOADING)
						|| (atask.state == TaskState.PENDING))
					return true;
			}
		return false;
	}

	/**
	 * Pauses downloading and pending tasks; they stay in activeTasks with state PAUSE.
	 */
	public void pauseActiveTasks() {
		for (VideoTask atask : activeTasks) {
			if ((atask.state == TaskState.DOWNLOADING)
					|| (atask.state == TaskState.PENDING)) {
				pauseTask(atask);
			}
		}
	}

	/**
	 * Compares hash keys against both lists; any exception during the scan, such as a missing key,
	 * makes it report false.
	 */
	public boolean isDuplicate(VideoItem videoItem) {
		try{
		for (VideoTask atask : activeTasks) {
			if (atask.videoItem.getHashKey().equals(videoItem.getHashKey()))
				return true;
		}
		for (VideoTask atask : completedTasks) {
			if (atask.videoItem.getHashKey().equals(videoItem.getHashKey()))
				return true;
		}
		}catch(Exception e){
		}
		return false;
	}

	public boolean hasCombiningTask() {
		try{
		for (VideoTask atask : activeTasks)
			if (atask.category == TaskCategory.COMBINING)
				return true;
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}

	
	/**
	 * Completed tasks that are not audio, not app packages and not libraries.
	 */
	public List<VideoTask> getOrdinaryCompleted(){
		List<VideoTask> tasks=new ArrayList<VideoTask>();
		if(completedTasks==null||completedTasks.isEmpty()) return tasks;
		for(VideoTask task:completedTasks){
			if(!task.videoItem.isAudio()&&
					!task.videoItem.isApk()&&!task.videoItem.isSo()){
				tasks.add(task);
			}
		}
		return tasks;
	}
	
	/**
	 * Completed tasks whose items are audio.
	 */
	public List<VideoTask> getPlayableCompleted(){
		List<VideoTask> tasks=new ArrayList<VideoTask>();
		if(completedTasks==null||completedTasks.isEmpty()) return tasks;
		for(VideoTask task:completedTasks){
			if(task.videoItem.isAudio()){
				tasks.add(task);
			}
		}
		return tasks;
	}

	
	/**
	 * Shared by refreshDownloading and startPendingTasks, so a call to either within 300 ms of the
	 * other's last run is also skipped.
	 */
	long lastRefreshTime=0;
	public void refreshDownloading(){
		
		// Turns the stored time into the elapsed time. Example: a stored 1000 and a current 1500
		// give -500, then 500, which is at least 300, so the loop runs and the current time is
		// stored.
		lastRefreshTime-=System.currentTimeMillis();
		if(lastRefreshTime<0) lastRefreshTime=-lastRefreshTime;
		if (lastRefreshTime < 3*100)
			return;
		else{
			lastRefreshTime = System.currentTimeMillis();
			// Pauses pending, downloading and failed tasks, except tasks that are combining.
			for(int i=0;i<DownloadClient.getInstance().activeTasks.size();i++){
				TaskState state=DownloadClient.getInstance().activeTasks.get(i).state;
				if(state==TaskState.PENDING||
						state==TaskState.DOWNLOADING||
						state==TaskState.FAILURE){
					if(DownloadClient.getInstance().activeTasks.get(i).category!=TaskCategory.COMBINING)
					DownloadClient.getInstance().pauseTask(DownloadClient.getInstance().activeTasks.get(i));
				}
			}
		}
		
	}

	public void startPendingTasks(){
		
		lastRefreshTime-=System.currentTimeMillis();
		if(lastRefreshTime<0) lastRefreshTime=-lastRefreshTime;
		if (lastRefreshTime < 3*100)
			return;
		else{
			lastRefreshTime = System.currentTimeMillis();
			for(int i=0;i<DownloadClient.getInstance().activeTasks.size();i++){
				TaskState state=DownloadClient.getInstance().activeTasks.get(i).state;
				// Restarts, without reset, every active task that is not already PENDING or
				// DOWNLOADING, paused and failed tasks included.
				if(state!=TaskState.PENDING&&state!=TaskState.DOWNLOADING){
					DownloadClient.getInstance().startTask(DownloadClient.getInstance().activeTasks.get(i),false);
				}
			}
		}
	}

}
