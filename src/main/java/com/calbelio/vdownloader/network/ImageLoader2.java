/*
 * Loads images into ImageViews through a memory cache, a file cache and an HTTP download.
 * displayItem shows a cached bitmap at once, or rebinds the view to a pending task for the same
 * key, or shows a placeholder and submits an ImageLoadTask to a four-thread pool. The task decodes
 * from the file cache, downloads on a miss, stores the bitmap in memory and posts a DisplayTask to
 * the main handler. A view is bound to a task through its tag, and a task whose view has been
 * collected or retagged skips display.
 */
package com.calbelio.vdownloader.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.browser.DnsClient;
import com.calbelio.vdownloader.utils.FormatUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

public class ImageLoader2 {
	private static ImageLoader2 instance = null;
	/**
	 * Created at class initialization, so it posts to the looper of the thread that first uses
	 * ImageLoader2.
	 */
	static Handler mainHandler = new Handler();

	/**
	 * Holds the tasks that were submitted but haven't finished; every access is synchronized on
	 * the list itself.
	 */
	ArrayList<ImageLoadTask> pendingTasks = new ArrayList<ImageLoadTask>();

	FileCache fileCache;
	BitmapMemoryCache memoryCache;
	ExecutorService executor;

	public static ImageLoader2 getInstance() {
		if (instance == null) {
			instance = new ImageLoader2();
		}
		return instance;
	}

	private ImageLoader2() {
		fileCache = FileCache.getInstance();
		memoryCache = BitmapMemoryCache.getInstance();
		executor = Executors.newFixedThreadPool(4);
	}

	static String urlOf(VideoItem item) {
		return item.getHashKey();
	}

	public void displayItem(VideoItem item, ImageView imageView, int iDef) {
		String url = urlOf(item);

		// 尝试使用已经缓存的图片
		imageView.setTag(url);
		Bitmap bitmap = memoryCache.get2(url);
		if (bitmap != null) {
			// 图片已缓存在内存中，直接显示
			imageView.setImageBitmap(bitmap);
		} else {
			// 如果下载任务已经创建，则更新显示目标
			synchronized (pendingTasks) {
				for (ImageLoadTask t : pendingTasks) {
					// Tasks are matched by url. The view takes the task's url as its tag, because
					// isCancelled compares by reference.
					if (t.url.equals(url)) {
						imageView.setTag(t.url);
						t.viewRef = new WeakReference<ImageView>(imageView);
						return;
					}
				}
			}

			// 创建下载任务
			item.retryCount++;
			Log.w("ImageLoader", "displayImage=" + item.getHashKey() + " i=" + item.retryCount);

			if (iDef == -1) {
				imageView.setImageResource(R.drawable.image_default_download);
			} else {
				imageView.setImageResource(iDef);
			}
			ImageLoadTask task = new ImageLoadTask(item, url, imageView, iDef);
			synchronized (pendingTasks) {
				pendingTasks.add(task);
			}
			executor.submit(task);
		}
	}

	public void displayUrl(String url, ImageView imageView) {
		displayUrl(url, imageView, -1);
	}

	/**
	 * A null url does nothing; otherwise the url is wrapped in a throwaway VideoItem so that it
	 * goes through displayItem like any other item.
	 */
	public void displayUrl(String url, ImageView imageView, int iDef) {
		if (url != null) {
			VideoItem item = new VideoItem();
			item.put("#picture_default", url);
			item.put("h", String.valueOf(url.hashCode()));
			displayItem(item, imageView, iDef);
		}

	}

	class ImageLoadTask implements Runnable {
		VideoItem item;

		public String url;
		int placeholderRes;
		public WeakReference<ImageView> viewRef;
		Bitmap bitmap;
		public File file;

		public ImageLoadTask(VideoItem item, String url, ImageView imageView,
				int iDef) {
			this.item = item;
			this.url = url;
			this.placeholderRes = iDef;
			imageView.setTag(this.url);

			this.viewRef = new WeakReference<ImageView>(imageView);
		}

		/**
		 * Runs on the main thread, so it checks cancellation again: the view may have been rebound
		 * to another key since the load finished.
		 */
		void showResult() {
			if (isCancelled()) {
				return;
			}
			ImageView imageView = viewRef.get();
			if (imageView != null) {
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
				} else if (placeholderRes != -1) {
					imageView.setImageResource(placeholderRes);
				}
			}
		}

		@Override
		public void run() {
			if (isCancelled()) {
				synchronized (pendingTasks) {
					pendingTasks.remove(this);
				}
				return;
			}

			loadBitmap();

			if (bitmap != null) {
				// 图片已加载到内存
				memoryCache.put(url, bitmap);

			}
			synchronized (pendingTasks) {
				pendingTasks.remove(this);
			}

			ImageView imageView = viewRef.get();
			if (imageView != null) {
				mainHandler.post(new DisplayTask(this));
			}
		}

		/**
		 * Cancelled when the view was collected or when its tag is no longer this url instance.
		 */
		boolean isCancelled() {
			ImageView imageView = viewRef.get();
			if (imageView == null) {
				return true;
			}
			if (imageView.getTag() != url) {
				return true;
			}
			return false;
		}

		void download() {
			String u = item.getPictureMarked();
			try {
				HttpGet req;
				if (u.startsWith("@")) {
					// @开头的地址交给DnsClient构造请求
					u = u.substring(1);
					req = DnsClient.getInstance().makeHttpGet(u);
				} else {
					req = new HttpGet(u);
				}
				HttpResponse resp = HttpClientManager.getClient().execute(req);
				HttpEntity entity = resp.getEntity();
				try {
					// Only a 200 reply is written to the cache file, and other codes leave the
					// file unchanged. The entity is consumed either way so that the pooled
					// connection can be reused.
					if (resp.getStatusLine().getStatusCode() == 200) {
						InputStream in = entity.getContent();
						OutputStream os = new FileOutputStream(file);
						try {
							FormatUtils.copyStream(in, os);
						} finally {
							os.close();
						}
					}
				} finally {
					if (entity != null) {
						entity.consumeContent();
					}
				}
			} catch (IOException e) {
			}
		}

		private void loadBitmap() {
			file = fileCache.getFile(url);

			bitmap = decodeFile(file);

			if (bitmap == null) {
				// 图片无法解码（可能文件不存在）
				if (item.getPictureDefault() != null) {
					download();
				}
				bitmap = decodeFile(file);
			}
		}

		private Bitmap decodeFile(File f) {
			Bitmap b = null;
			try {
				FileInputStream fis = new FileInputStream(f);
				try {
					BitmapFactory.Options o2 = new BitmapFactory.Options();

					// Returns null for data that can't be decoded; a missing file also yields
					// null, through the FileNotFoundException catch.
					b = BitmapFactory.decodeStream(fis, null, o2);
				} finally {
					try {
						fis.close();
					} catch (IOException e) {
					}
				}
			} catch (FileNotFoundException e) {
			}
			return b;
		}
	}
}
