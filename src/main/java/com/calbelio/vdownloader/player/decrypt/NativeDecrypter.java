/*
 * A Decrypter backed by a native library. The library is loaded once, when the class initializes,
 * and callers share one lazily created instance. Each Decrypter method forwards the bytes, the
 * inherited mode, the stream position and the total length to one of the nativeDecrypt overloads.
 * At load time, the code chooses between a library file at DecrypterSoUpdater's path and the
 * system 'decrypter' library by comparing two stored time settings. If the chosen load fails, it
 * falls back to the other library.
 */
package com.calbelio.vdownloader.player.decrypt;

import android.content.Context;
import android.util.Log;

import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.utils.AppSettings;

/**
 * jni class to decrypt videos.
 * 
 */
public class NativeDecrypter extends AbstractDecrypter {

	private static NativeDecrypter instance = null;

	private NativeDecrypter() {
	}

	/**
	 * The instance is created inside a lock on the class, after a second null check.
	 */
	public static NativeDecrypter getInstance() {
		if (instance == null) {
			synchronized (NativeDecrypter.class) {
				if (instance == null) {
					instance = new NativeDecrypter();
				}
			}
		}
		return instance;
	}

	private static void loadNativeLibrary() {
		String path = null;
		String clientTimeSet = AppSettings.getSetting("decrypt_so_time");
		String libTimeSet = AppSettings.getSetting("decrypt_so_lib_time");
		try {
			// The times are compared as strings. For example, a client time of "20" against a
			// library time of "19" loads the app file first.
			if (clientTimeSet != null && (libTimeSet == null || clientTimeSet.compareTo(libTimeSet) > 0)) {
				// 优先找libapp下面的so
				path = DecrypterSoUpdater.getLibPath();
				System.load(path);
				Log.i("NativeDecrypter", "load applib so with newest client time success.");
				return;
			}
		} catch (Throwable th) {
			Log.e("NativeDecrypter", "load so error, path=" + path + ", message:" + th.toString());
		}
		try {
			// Reached when the first branch was skipped or threw. The system library is preferred
			// only when its time compares greater.
			if (libTimeSet != null && (clientTimeSet == null || libTimeSet.compareTo(clientTimeSet) > 0)) {
				// 优先找系统的so
				System.loadLibrary("decrypter");
				Log.i("NativeDecrypter", "load system so with newest client time success.");
				return;
			}
		} catch (Throwable th) {
			Log.e("NativeDecrypter", "load so error, path=" + path + ", message:" + th.toString());
		}
		// Reached when neither preferred load returned, because the times were absent or equal or
		// the loads failed. It tries the app file first and then the system library.
		try {
			path = DecrypterSoUpdater.getLibPath();
			System.load(path);
			Log.i("NativeDecrypter", "load applib so success.");
		} catch (Throwable th) {
			Log.e("NativeDecrypter", "load applib so error, path=" + path + ", message:" + th.toString());
			try {
				// 使用系统so
				System.loadLibrary("decrypter");
				Log.i("NativeDecrypter", "load system so success.");
			} catch (Throwable th2) {
				Log.e("NativeDecrypter", "load system so error:" + th2.toString());
			}
		}
	}

	static {
		loadNativeLibrary();
	}

	/**
	 * A native method that is implemented by the 'decrypter' native library,
	 * which is packaged with this application.
	 */
	public static native byte[] nativeDecrypt(byte[] buf, int len, int mode,
			long startOffset, long totalLength);

	/**
	 * A native method that is implemented by the 'decrypter' native library,
	 * which is packaged with this application.
	 */
	public static native byte[] nativeDecrypt(byte[] buf, int len, int mode,
			int start, int llen, long startOffset, long totalLength);

	public static native int nativeDecrypt(int c, int mode, long index,
			long totalLength);

	public static Context getContext() {
		return WapkaApplication.getInstance();
	}

	/**
	 * decrypt single byte
	 */
	@Override
	public int readByteAt(int readByte, long offset, long totalLength) {
		return NativeDecrypter.nativeDecrypt(readByte, mode, offset,
				totalLength);
	}

	/**
	 * decrypt a buffer of bytes
	 */
	@Override
	public int decryptAt(byte[] bytes, long offset, long totalLength) {
		// The returned array is ignored, and the method always reports the whole array length as
		// processed.
		NativeDecrypter.nativeDecrypt(bytes,
				bytes.length, mode, offset, totalLength);
		return bytes.length;
	}

	/**
	 * decrypt a buffer of bytes
	 */
	@Override
	public int decryptBuffer(byte[] bytes, int start, int readBytes,
			long offset, long totalLength) {
		// Passes the full array length together with the start and count of the slice; readBytes
		// is returned as the processed count.
		NativeDecrypter.nativeDecrypt(bytes, bytes.length, mode, start,
				readBytes, offset, totalLength);

		return readBytes;
	}

}
