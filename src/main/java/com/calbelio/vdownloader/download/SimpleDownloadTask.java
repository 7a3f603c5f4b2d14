/*
 * Downloads one URL into targetPath + ".tmp" on whatever thread runs it, resuming from the temp
 * file's length with a Range header, then renames the temp file onto the target. Progress, success
 * and failure go through notifyState, which stores the state code and hands a
 * DownloadEventDispatcher to DownloadManager.postOrRetry; that dispatcher calls the listener. Any
 * Throwable from the download becomes a failure report, and the finally block closes the file and
 * the HTTP client.
 */
package com.calbelio.vdownloader.download;

import android.net.http.AndroidHttpClient;

import com.calbelio.vdownloader.utils.StorageUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;

public class SimpleDownloadTask implements Runnable {
	private int progress = -1;
	private String url;
	private String targetPath;
	private String tempPath;
	private File targetFile;
	private File tempFile;
	private RandomAccessFile output;
	private boolean cancelled;
	// 1 initial, 2 downloading, 3 success, 4 failure
	private int state;
	/**
	 * Read by DownloadEventDispatcher when it runs, not when it is posted.
	 */
	long contentLength;
	long downloadedBytes;
	private AndroidHttpClient httpClient;
	DownloadListener2 listener;
	private Map<String, String> headers;
	private Map<String, String> httpParams;
	private boolean resumeEnabled;

	/**
	 * Minimum gap, in milliseconds, between progress reports while copying.
	 */
	private static int refreshIntervalMs = 300;

	public interface DownloadListener2 {
		void onProgress(long contentLength, long downloadedBytes);

		void onSuccess(String result);

		void onFailure(String exception);
	}

	public SimpleDownloadTask(String url, String targetPath,
			DownloadListener2 listener) {
		this.listener = listener;
		this.targetPath = targetPath;
		this.url = url;
		this.tempPath = targetPath + ".tmp";
		this.resumeEnabled = true;

		initFiles();
	}

	public void run() {
		try {
			executeDownload();
			renameTempFile();
			notifyState(3, "download success");
		} catch (Throwable e) {
			DownloadManager.log("download exception:" + e.toString());
			notifyState(4, e.toString());
		} finally {
			try {
				if (output != null)
					output.close();
			} catch (IOException e) {
			}
			if (httpClient != null)
				httpClient.close();
		}
	}

	/**
	 * Creates an empty temp file if none exists, so a first download sends "bytes=0-" and a later
	 * one resumes from the bytes already on disk.
	 */
	private void initFiles() {
		targetFile = new File(targetPath);
		tempFile = new File(tempPath);

		if (tempFile.exists() == false) {
			try {
				tempFile.createNewFile();
			} catch (IOException e) {
				DownloadManager.log("download create temp file faile:" + e.toString());
			}
		}
		this.downloadedBytes = 0;
		this.httpParams = new HashMap<String, String>();
		this.headers = new HashMap<String, String>();
		this.state = 1;
	}

	private void renameTempFile() {
		tempFile.renameTo(targetFile);
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public boolean isFailed() {
		return state == 4;
	}

	public boolean isDownloading() {
		return state == 2;
	}

	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	/**
	 * Records the code first, so isFailed and isDownloading reflect it before the listener is
	 * called.
	 */
	private void notifyState(int state, String message) {
		this.state = state;
		DownloadManager.getInstance().postOrRetry(
				new DownloadEventDispatcher(this, state, message), this);
	}

	private long executeDownload() {
		try {
			output = new RandomAccessFile(tempFile, "rw");

			httpClient = AndroidHttpClient.newInstance("SimpleDownloadTask");
			HttpGet request = new HttpGet(url);

			// Example: a temp file of 1000 bytes sends "Range: bytes=1000-".
			if (resumeEnabled && tempFile.exists()) {
				downloadedBytes = tempFile.length();
				request.addHeader("Range", "bytes=" + downloadedBytes + "-");
			}

			for (Map.Entry<String, String> entry : headers.entrySet()) {
				request.addHeader(entry.getKey(), entry.getValue());
			}

			for (Map.Entry<String, String> entry : httpParams.entrySet()) {
				request.getParams().setParameter(entry.getKey(), entry.getValue());
			}

			DownloadManager.log("download execute");
			HttpResponse response = httpClient.execute(request);

			int status = response.getStatusLine().getStatusCode();
			if (status != HttpStatus.SC_OK && status != HttpStatus.SC_PARTIAL_CONTENT) {
				throw new IOException("HTTP status " + status);
			}

			long entityLength = response.getEntity().getContentLength();
			// The entity length of a 206 reply covers only the rest, so it is added to the bytes
			// on disk: 1000 + 500 gives 1500. A 200 reply or an unknown length (-1) is used as it
			// is.
			contentLength = (status == HttpStatus.SC_PARTIAL_CONTENT && entityLength != -1)
					? downloadedBytes + entityLength : entityLength;

			// verify
			long size = StorageUtils.getInternalFreeSpace();
			// With an unknown length the difference is negative, so the check passes.
			if (contentLength - downloadedBytes > size) {
				throw new IOException("SD card no memory.");
			}

			InputStream input = response.getEntity().getContent();
			long r;
			try {
				r = copyStream(input, output);
			} finally {
				input.close();
				httpClient.close();
				httpClient = null;
				output.close();
			}
			// A short body fails the download unless the length is unknown or the task is
			// cancelled; the partial temp file stays on disk for a later resume.
			if (downloadedBytes < contentLength && contentLength != -1
					&& !cancelled)
				throw new IOException("Download incomplete: " + downloadedBytes
						+ " != " + contentLength);
			return r;

		} catch (Throwable t) {
			// rethrow lets checked exceptions leave without a throws clause, so run catches the
			// original Throwable.
			throw rethrow(t);
		}
	}

	private long copyStream(InputStream input, RandomAccessFile output)
			throws IOException {
		final int bufferSize = 8192;

		if (resumeEnabled) {
			// Appends after the bytes already in the file, matching the Range request.
			output.seek(output.length());
		}

		BufferedInputStream bufferedInput = new BufferedInputStream(input,
				bufferSize);

		byte[] data = new byte[bufferSize];
		long lastWriteTime = -1;
		long total = 0;
		long lastFetchTime = 0;
		for (int count; !cancelled
				&& (count = bufferedInput.read(data, 0, data.length)) != -1;) {
			// A zero-byte read starts a 30-second stall clock that any real data resets; a stall
			// longer than that throws ConnectTimeoutException.
			if (count == 0) {
				if (lastWriteTime > 0) {
					if (System.currentTimeMillis() - lastWriteTime > 30000) {
						throw new ConnectTimeoutException("connection time out.");
					}
				} else
					lastWriteTime = System.currentTimeMillis();
				continue;
			}

			lastWriteTime = -1;

			output.write(data, 0, count);

			total += count;
			downloadedBytes += count;

			// Progress is posted at most once per refreshIntervalMs, so a fast link does not flood
			// the dispatcher.
			if (System.currentTimeMillis() - lastFetchTime >= refreshIntervalMs) {
				lastFetchTime = System.currentTimeMillis();
				notifyState(2, "downloading");
			}
		}

		return total;
	}

	/**
	 * Casts to a type variable that erases to Throwable, so the cast is unchecked and the same
	 * object is thrown.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable e)
			throws T {
		throw (T) e;
	}
}
