/*
 * Abstract base that runs a background media scan through ScanTask, keeps the resulting list and
 * its total byte size, and saves the item count and size in AppSettings. isAvailable cancels any
 * running scan through isValid and then starts a new one. While the task runs, ScanProgressHandler
 * broadcasts progress once a second. Subclasses supply the scan state, the three broadcast actions
 * and the two settings keys.
 */
package com.calbelio.vdownloader.media.local.common.scan;

import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Handler;

import com.calbelio.vdownloader.media.local.common.scanner.MediaScanProgress;
import com.calbelio.vdownloader.media.local.common.listener.MediaProvider;
import com.calbelio.vdownloader.media.local.common.listener.ProviderComponent;
import com.calbelio.vdownloader.media.local.common.model.MediaInfo;
import com.calbelio.vdownloader.media.local.common.util.MediaScanner;
import com.calbelio.vdownloader.media.local.common.util.TaskExecutor;
import com.calbelio.vdownloader.utils.AppSettings;

import java.io.File;
import java.util.List;

public abstract class MediaListLoader extends ProviderComponent implements MediaScanner.PathProvider<MediaInfo> {
	
	/**
	 * ScanTask clears this after its first run, whether that run succeeds or fails. Later scans
	 * then take the full-rescan path instead of the cache merge.
	 */
	protected boolean needsInitialLoad = true;

	protected List<MediaInfo> mediaList;
	protected AsyncTask scanTask;
	protected MediaScanProgress scanState;
	protected long totalSize;

	Handler handler;

	private final int scanMessageWhat = 1;
	private final int scanIntervalMs = 1000;

  protected MediaListLoader(MediaProvider provider) {
    super(provider);
		handler = new ScanProgressHandler(this);
    scanState = createScanState();
  }
  
  public boolean isNeedsInitialLoad() {
  	return needsInitialLoad;
  }
  
  public long getTotalSize() {
  	return totalSize;
  }

	@Override
	public boolean isBusy() {
		return scanTask != null && scanTask.getStatus() == AsyncTask.Status.RUNNING;
	}

	@Override
	public boolean isAvailable() {
		// A running scan is cancelled first, so only one ScanTask started here runs at a time. The
		// method returns what TaskExecutor.execute reports for starting the new task.
		isValid();

		scanTask = null;
		scanTask = new ScanTask(this);

		TaskExecutor executor = new TaskExecutor();
		return executor.execute(scanTask, true, new Void[0]);
	}

	@Override
	public boolean isValid() {
		boolean result = false;
		if (scanTask != null && isBusy()) {
			if (!scanTask.isCancelled()) {
				// Scanning is marked stopped before cancel, so the state reads as stopped even
				// before onCancelled runs.
				scanState.setScanning(false);
				result = scanTask.cancel(true);
			}
		}
		return result;
	}

	@Override
	public String toPath(MediaInfo info) {
		return info == null ? null : info.getMediaPath();
	}

	public IntentFilter createScanFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(getScanAction());
		filter.addAction(getResultAction());
		filter.addAction(getFinishAction());

		return filter;
	}
	
	public abstract MediaScanProgress createScanState();
	
	protected abstract String getScanAction();
	
	protected abstract String getResultAction();
	
	protected abstract String getFinishAction();
	
	/**
	 * A missing file adds 0, because File.length returns 0 for it. An exception, such as one from
	 * a null path, ends the loop and keeps the sum so far.
	 */
	protected void computeTotalSize(List<MediaInfo> items) {
		totalSize = 0;
		try {
			if (items != null) {
				for (MediaInfo info : items) {
					File file = new File(info.getMediaPath());
					totalSize += file.length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected abstract String getCountKey();
	
	protected abstract String getSizeKey();
	
	protected void saveScanStats(List<MediaInfo> items) {
		try {
			if (items == null) {
				AppSettings.setInt(getCountKey(), 0);
				AppSettings.setLong(getSizeKey(), 0);
			} else {
				AppSettings.setInt(getCountKey(), items.size());
				// Reads totalSize from the last computeTotalSize call, so that call must come
				// first, as it does in ScanTask.
				AppSettings.setLong(getSizeKey(), totalSize);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
