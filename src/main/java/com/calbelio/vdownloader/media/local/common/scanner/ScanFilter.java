/*
 * FileFilter used for its side effects during MediaScanProgress.scanDirectory. For each entry it
 * either recurses into a subfolder or updates the scanner's current file and progress, then
 * appends the item createInfo builds to the shared results list. It returns true only for added
 * files, but scanDirectory does not use that array.
 */
package com.calbelio.vdownloader.media.local.common.scanner;

import com.calbelio.vdownloader.media.local.common.model.MediaType;
import com.calbelio.vdownloader.media.local.common.util.FileNameUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

class ScanFilter implements FileFilter {
	final MediaScanProgress scanner;
	final boolean recursive;
	final boolean showHidden;
	final List results;
	final MediaScanProgress.ProgressCalculator progressCalculator;

	ScanFilter(MediaScanProgress scanner, boolean recursive, boolean showHidden, List results,
			MediaScanProgress.ProgressCalculator progressCalculator) {
		super();
		this.scanner = scanner;
		this.recursive = recursive;
		this.showHidden = showHidden;
		this.results = results;
		this.progressCalculator = progressCalculator;
	}

	@Override
	public boolean accept(File file) {
		boolean result = false;

		// Once scanning is switched off, each remaining entry only resets progress, so an ongoing
		// walk stops recursing and adding.
		if (!scanner.scanning) {
			scanner.reset();
		} else if (file.isDirectory()) {
			if (recursive && FileNameUtils.containsFileNamed(file, ".nomedia"))
				return result;
			if (!showHidden && file.getName().startsWith("."))
				return result;

			scanner.scanDirectory(results, file, recursive, showHidden, progressCalculator);
		} else {
			if (!showHidden && file.getName().startsWith("."))
				return result;

			scanner.currentFile = file;
			if (progressCalculator != null)
				scanner.progress = progressCalculator.calculateProgress(file.length());
			if (scanner.isValidFile(file)) {
				// Items are always requested as MediaType.Local; a null from createInfo drops the
				// file.
				Object audio = scanner.createInfo(file, MediaType.Local);
				if (audio == null) {
					return result;
				}
				results.add(audio);
				result = true;
			}
		}
		return result;
	}
}
