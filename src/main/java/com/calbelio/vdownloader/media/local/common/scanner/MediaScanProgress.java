/*
 * Walks the primary storage tree, the external storage tree and the app's own folders to collect
 * media items, while publishing the file being examined and a 0 to 100 progress value. scanAll
 * calls scanDirectory on each root, which hands a ScanFilter to File.listFiles; the filter
 * recurses back into scanDirectory for subfolders and adds items built by createInfo for files
 * passing isValidFile. Partial lists are joined by MediaScanner.mergeResults, with this object as
 * the path provider. Subclasses supply item creation, validity, path reading, the database query
 * and the .nomedia and hidden-file flags. The scan only collects items while scanning is true, and
 * switching it off resets the progress.
 */
package com.calbelio.vdownloader.media.local.common.scanner;

import android.content.Context;

import com.calbelio.vdownloader.media.local.common.model.MediaType;
import com.calbelio.vdownloader.media.local.common.util.FileNameUtils;
import com.calbelio.vdownloader.media.local.common.util.MediaScanner;
import com.calbelio.vdownloader.media.local.common.util.StoragePathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class MediaScanProgress<V> implements MediaScanner.PathProvider<V> {
	protected Context context;
	/**
	 * Written by ScanFilter for each file it examines; cleared by reset.
	 */
	protected File currentFile;
	/**
	 * Set by scanAll at fixed steps and in between by ProgressCalculator; reset to 0 when scanning
	 * stops.
	 */
	protected double progress;
	/**
	 * ScanFilter does nothing but reset while this is false, so scanAll finds nothing unless
	 * setScanning(true) came first.
	 */
	protected boolean scanning;

	protected MediaScanProgress(Context context) {
		this.context = context;
	}

	public abstract V createInfo(File file, MediaType type);

	protected abstract boolean isValidFile(File file);

	protected abstract String getPath(V data);

	public abstract List<V> queryAll();

	protected abstract boolean isNoMediaRecognized();

	protected abstract boolean showHiddenFiles();

	public void setScanning(boolean scanning) {
		this.scanning = scanning;

		if (!this.scanning) {
			reset();
		}
	}

	public File getCurrentFile() {
		return currentFile;
	}

	public double getProgress() {
		return progress;
	}

	/**
	 * Package-private and final so ScanFilter can call it when it sees scanning switched off.
	 */
	final void reset() {
		currentFile = null;
		progress = 0;
	}

	// Maps the bytes scanned so far onto a slice of the overall progress
	class ProgressCalculator {
		private double startProgress;
		private double progressSpan;
		private double totalSize;
		private double scannedBytes;

		public ProgressCalculator(double start, double span, double total, double sum) {
			startProgress = start;
			progressSpan = span;
			totalSize = total;
			scannedBytes = sum;
		}

		/**
		 * Adds the length to a running total and maps the fraction onto start..start+span, e.g.
		 * start 10, span 40, total 1000 and 250 bytes so far give 10 + 40 * 0.25 = 20. A total of
		 * 0 gives Infinity or NaN under double division.
		 */
		public double calculateProgress(long scannedLength) {
			scannedBytes += scannedLength;
			return startProgress + progressSpan * (scannedBytes / totalSize);
		}
	}

	/**
	 * Matches paths with FileNameUtils.isSamePath. A null list or path gives false, and an
	 * exception while matching is logged and also gives false.
	 */
	protected boolean containsData(List<V> list, String filePath) {
		boolean found = false;
		if (list != null && filePath != null) {
			try {
				// Each call is a linear pass, so checking n items one by one against a growing
				// list costs about n squared comparisons.
				for (V data : list) {
					String path = getPath(data);
					if (FileNameUtils.isSamePath(path, filePath)) {
						found = true;
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return found;
	}

	/**
	 * Fills the given list in place and returns it; a null list or an exception returns null, and
	 * a missing file returns the list unchanged.
	 */
	final List<V> scanDirectory(List<V> result, File file, boolean shouldSearchSubDir, boolean shouldFindHidden, ProgressCalculator progressCalculator) {
		if (result == null) {
			result = null;
		} else if (file == null || (!file.exists())) {
			// File must exists
		} else {
			try {
				if (file.isDirectory()) {
					// The shouldSearchSubDir flag only gates the .nomedia check; ScanFilter enters
					// subfolders whether it is set or not.
					if (shouldSearchSubDir && FileNameUtils.containsFileNamed(file, ".nomedia"))
						return result;
					if (!shouldFindHidden && file.getName().startsWith("."))
						return result;
				}
				// The array listFiles returns is not used; the filter adds items and recurses as
				// side effects.
				file.listFiles(new ScanFilter(this, shouldSearchSubDir, shouldFindHidden, result, progressCalculator));
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}

	public List<V> scanAll() {
		List<V> root = null;
		try {
			boolean scanAllDirectory = isNoMediaRecognized();
			boolean scanHidden = showHiddenFiles();

			// Progress plan: 10 to 50 while walking primary storage, 50 to 90 for external
			// storage, 90 while merging and scanning the app folders, then 99.
			progress = 0.0;

			List<V> primary = new ArrayList<>();
			String primaryPath = StoragePathUtils.getPrimaryStoragePath();
			progress = 10.0;
			if (primaryPath != null) {
				File file = new File(primaryPath);
				double totalSize = FileNameUtils.getDirectorySize(primaryPath);
				// The calculator starts at the current 10 and spans 40 points over the directory
				// size, but only files the filter reaches are added, so folders skipped for
				// .nomedia or a leading dot leave progress below 50.
				ProgressCalculator progressCalculator = new ProgressCalculator(progress, 40.0, totalSize, 0.0);
				// The returned list is ignored because primary is filled in place.
				scanDirectory(primary, file, scanAllDirectory, scanHidden, progressCalculator);
			}

			List<V> ext = new ArrayList<>();
			String extPath = StoragePathUtils.getExternalStoragePath();
			progress = 50.0;
			if (extPath != null) {
				File file = new File(extPath);
				double totalSize = FileNameUtils.getDirectorySize(extPath);
				ProgressCalculator progressCalculator = new ProgressCalculator(progress, 40.0, totalSize, 0.0);
				scanDirectory(ext, file, scanAllDirectory, scanHidden, progressCalculator);
			}

			progress = 90.0;
			// Passing this lets mergeResults read each item's path through toPath.
			root = MediaScanner.getInstance().mergeResults(primary, ext, this, true, false);

			/*
			 * Add app data and VidMate folders
			 */
			List<V> vidmate = scanAppDirectories();

			progress = 99.0;
			root = MediaScanner.getInstance().mergeResults(root, vidmate, this, true, false);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception discards every list found so far and returns null.
			root = null;
		}
		return root;
	}

	/**
	 * Scans the app's Android/data folder and the VidMate folder on each storage root with the
	 * .nomedia check off, so media there are found even when a .nomedia file made the main pass
	 * skip them. Each calculator starts at the current progress, 90 when called from scanAll, and
	 * spans 2 points, so each folder moves progress from about 90 to 92 again.
	 */
	private List<V> scanAppDirectories() {
		List<V> mediaList = null;
		try {
			boolean scanHidden = showHiddenFiles();
			List<V> internal = new ArrayList<>();
			String primaryPath = StoragePathUtils.getPrimaryStoragePath();
			if (primaryPath != null) {
				File file0 = new File(primaryPath + "/Android/data/com.calbelio.vdownloader");
				double totalSize0 = FileNameUtils.getDirectorySize(primaryPath + "/Android/data/com.calbelio.vdownloader");
				ProgressCalculator progressCalculator0 = new ProgressCalculator(progress, 2.0, totalSize0, 0.0);
				scanDirectory(internal, file0, false, scanHidden, progressCalculator0);

				File file1 = new File(primaryPath + "/VidMate");
				double totalSize1 = FileNameUtils.getDirectorySize(primaryPath + "/VidMate");
				ProgressCalculator progressCalculator1 = new ProgressCalculator(progress, 2.0, totalSize1, 0.0);
				scanDirectory(internal, file1, false, scanHidden, progressCalculator1);
			}

			List<V> external = new ArrayList<>();
			String extPath = StoragePathUtils.getExternalStoragePath();
			if (extPath != null) {
				File file0 = new File(extPath + "/Android/data/com.calbelio.vdownloader");
				double totalSize0 = FileNameUtils.getDirectorySize(extPath + "/Android/data/com.calbelio.vdownloader");
				ProgressCalculator progressCalculator0 = new ProgressCalculator(progress, 2.0, totalSize0, 0.0);
				scanDirectory(external, file0, false, scanHidden, progressCalculator0);

				File file1 = new File(extPath + "/VidMate");
				double totalSize1 = FileNameUtils.getDirectorySize(extPath + "/VidMate");
				ProgressCalculator progressCalculator1 = new ProgressCalculator(progress, 2.0, totalSize1, 0.0);
				scanDirectory(external, file1, false, scanHidden, progressCalculator1);
			}
			mediaList = MediaScanner.getInstance().mergeResults(internal, external, this, true, false);
		} catch (Exception e) {
			e.printStackTrace();
			mediaList = null;
		}
		return mediaList;
	}

	@Override
	public String toPath(V data) {
		return getPath(data);
	}
}
