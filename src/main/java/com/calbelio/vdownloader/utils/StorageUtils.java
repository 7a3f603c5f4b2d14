/*
 * Measures free and total space with StatFs, finds a removable card and builds per-storage
 * download folders; the chosen folder lives in the gPathDonload setting of AppSettings. Card
 * discovery uses getExternalFilesDirs on API 19 and later and the vold.fstab mount table before
 * that. showSwitchDialog and showChangeStorageDialog show free space for both storages and hand
 * clicks to the listener classes, which write the setting and refresh the download tabs.
 * refreshDownloadPath toggles the setting between the internal and external folders.
 */
package com.calbelio.vdownloader.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.WapkaApplication;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;

public class StorageUtils {

    /**
     * Both constants begin and end with a separator, so a root such as /mnt/sdcard joins directly
     * and root + downloadDirPath ends with a separator.
     */
    private static final String appDirPath = File.separator+"VidMate"+File.separator;
    private static final String downloadDirPath = appDirPath+"download"+File.separator;

	/**
	 * True only for a non-null, non-empty card path.
	 */
	public static boolean hasExternalSdcard() {
    	String dir = findExternalSdcardPath();
    	return dir != null && !dir.equals("");
    }
    
    /**
     * Any exception leaves the not-found message. For example, 2147483648 free bytes shows as
     * Free:2.00G.
     */
    public static String getStorageInfo() {
       	String msg = "SDCard is not found";
        try {
           	String path = AppSettings.getSetting("gPathDonload");
         	long free = getFreeSpace(path);
         	long total = getTotalSpace(path);
         	
         	String free_str = formatGigabytes(free)+"G";
         	String total_str = formatGigabytes(total)+"G";
         	msg = "Free:"+free_str+"  Total:"+total_str;
        }
        catch (Exception e) {}
        
     	return msg;
    }
    
    public static long getExternalFreeSpace() {
    	String path = Environment.getExternalStorageDirectory().getPath();
    	return getFreeSpace(path);
    }

    public static long getInternalFreeSpace() {
    	String path = Environment.getDataDirectory().getPath();
    	return getFreeSpace(path);
    }

    /**
     * blocksize is a long, so the product is computed in long arithmetic. A path StatFs cannot
     * open gives 0.
     */
    public static long getFreeSpace(String path) {
    	long free = 0;
        try {	
        	StatFs sf = new StatFs(path);
        	long blocksize = sf.getBlockSize();
        	free = sf.getAvailableBlocks() * blocksize;
        }
        catch (Exception e) {        
        }
        
        return free;
    }

	/**
	 * Returns 0 when StatFs throws; AppSettings.initPaths relies on a result of 0 or less to drop
	 * a stored path that is no longer usable.
	 */
	public static long getTotalSpace(String path) {
		long total = 0;
		
		try {
			StatFs sf = new StatFs(path);
			long blocksize = sf.getBlockSize();
			total = sf.getBlockCount() * blocksize;
		} catch (Exception e) {
        }
		
		return total;
	}
    
    /**
     * Returns null when no card is found.
     */
    public static String findExternalSdcardPath() {
    	String result = null;
    	
    	if(Build.VERSION.SDK_INT >= 19) {
    		final int min_files_number = 2;
    		
    		try {
    			File[] dirs = WapkaApplication.getInstance().getExternalFilesDirs(null);
    	        // Only the two-entry case is handled: whichever entry differs from the primary
    	        // external files dir is taken. The result is this app's files dir on the card, not
    	        // the card root, and any other count leaves null.
    	        if(dirs.length == min_files_number) {
    	        	String prmPath = WapkaApplication.getInstance().getExternalFilesDir(null).getPath();
    	        	
    	        	if(dirs[0].getPath() != null && !dirs[0].getPath().equals(prmPath)) {
    	        		result = dirs[0].getPath();
    	        	} else {
    	        		result = dirs[1].getPath();
    	        	}
    	        }
    		} catch (Exception e) {
				e.printStackTrace();
			}
    		
    	} else {
    		try {
    			// mount points are listed in vold.fstab after "dev_mount <label>"
    			String vodTab = readFileAsString("/etc/vold.fstab");
    			// A token that contains dev_mount is followed by two tokens, the second being the
    			// mount point. An index past the end throws into the catch, which returns null.
    			String[] split = vodTab.split(" ");

    			ArrayList<String> sds = new ArrayList<String>();
    			for(int i = 0; i < split.length; i++) {
    				if(split[i].contains("dev_mount")) {
    					if(new File(split[i + 2]).exists()) {
    						sds.add(split[i + 2]);
    					}
    				}
    			}

    			// Each writable candidate overwrites result, so the last one in file order wins.
    			for (String sdcardPth : sds) {
    				File sdcardFile = new File(sdcardPth);
    				if(isWritableDir(sdcardFile)) {
    					result = sdcardFile.getCanonicalPath();
    				}
    			}
    		} catch (Exception e) {
				e.printStackTrace();
			}
    	}
		
    	return result;
    }
    
	/**
	 * The primary storage root never counts. Writability is proved by creating and deleting a
	 * timestamped test folder, and any exception returns false.
	 */
	public static boolean isWritableDir(File sdcardDir) {
		try {
			String primaryPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			String filePath = sdcardDir.getCanonicalPath();

			if (!primaryPath.equals(filePath)) {
				if (sdcardDir.isDirectory() && sdcardDir.canWrite()) {
					final String path = filePath + File.separator + "test_"+ System.currentTimeMillis();
					File testFile = new File(path);
					
					if (testFile.mkdirs()) {
						testFile.delete();
						return true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * available() is used as the file size for a single read. Any error returns an empty string.
	 */
	public static String readFileAsString(String filePath) {
		String res = "";

		try {
			File file = new File(filePath);
			FileInputStream fin = new FileInputStream(file);
			int length = fin.available();
			byte[] buffer = new byte[length];
			fin.read(buffer);
			res = EncodingUtils.getString(buffer, "UTF-8");
			fin.close();
		} catch (Exception e) {
			e.printStackTrace();
			res = "";
		}
		return res;
	}

	/**
	 * Divides by 1024 three times and keeps two decimals: 1610612736 bytes gives 1.50.
	 * DecimalFormat uses the default locale, so the separator can be a comma.
	 */
	public static String formatGigabytes(long free) {
		DecimalFormat decimalFormat=new DecimalFormat("##0.00");
		String p=decimalFormat.format(free/1024.0/1024.0/1024.0);
		return p;
	}
	
	public interface StorageSwitchListener {
    	public void onStorageSwitched();
    }

	/**
	 * from is only recorded in analytics. The icons show which storage currently holds the
	 * download folder, and the external path is fixed when the listeners are built.
	 */
	public void showSwitchDialog(String from, StorageSwitchListener listener) {
		AnalyticsManager.getInstance().track("sdcard_switch", "from", from);
 
		MainActivity activity = WapkaApplication.getInstance().getMainActivity();
 		Dialog dialog = new Dialog(activity, R.style.TransparentDialog);
		dialog.setContentView(R.layout.select_sdcard_dialog);
		
		String str1 = "(Free:"+formatGigabytes(StorageUtils.getExternalFreeSpace())+"G)";
		TextView tv1 = (TextView) dialog.findViewById(R.id.internalCardTv);
		tv1.setText(str1);
		
		String sdcardDir = StorageUtils.getExternalDownloadPath();
    	String str2 = "(Free:"+formatGigabytes(StorageUtils.getFreeSpace(sdcardDir))+"G)";
		TextView tv2 = (TextView) dialog.findViewById(R.id.externalCardTv);
		tv2.setText(str2);
    	
		final ImageView internalCard = (ImageView) dialog.findViewById(R.id.internalCard);
		final ImageView externalCard = (ImageView) dialog.findViewById(R.id.externalCard);
		
    	String gPathDonload = AppSettings.getSetting("gPathDonload");
    	// The external card counts as selected only when its download path equals the current
    	// setting exactly, trailing separator included.
    	if (sdcardDir.equals(gPathDonload)) {
    		internalCard.setImageResource(R.drawable.phone_disabled);
			externalCard.setImageResource(R.drawable.sdcard);
		} else {
			internalCard.setImageResource(R.drawable.phone);
			externalCard.setImageResource(R.drawable.sdcard_disabled);
	   
		}
    	
    	internalCard.setOnClickListener(new InternalCardClickListener(this, internalCard, externalCard, dialog, activity, listener));
    	externalCard.setOnClickListener(new ExternalCardClickListener(this, internalCard, externalCard, dialog, sdcardDir, activity, listener));
	
    	dialog.setCancelable(true);
    	dialog.setCanceledOnTouchOutside(true);
    	dialog.show();
    }
	
    /**
     * Uses the same root choice as AppSettings.initPaths, creates the app and download folders if
     * missing, and returns the path with a trailing separator.
     */
    static String getInternalDownloadPath() {
		String base;

		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			base = Environment.getExternalStorageDirectory().getAbsolutePath();
		} else {
			base = WapkaApplication.getInstance().getFilesDir().getAbsolutePath();
		}

		String appFolder = base + appDirPath;
		File appFolder2 = new File(appFolder);
		if (!appFolder2.exists())
			appFolder2.mkdirs();

		String downloadDir = base + downloadDirPath;
		File downloadFolder = new File(downloadDir);
		if (!downloadFolder.exists())
			downloadFolder.mkdirs();
		
		return downloadDir;
	}
    
    /**
     * The root comes from findExternalSdcardPath; the folders are created if missing and the path
     * is returned with a trailing separator.
     */
    public static String getExternalDownloadPath() {
		String base = findExternalSdcardPath();;

		String appFolder = base + appDirPath;
		File appFolder2 = new File(appFolder);
		if (!appFolder2.exists())
			appFolder2.mkdirs();

		String downloadDir = base + downloadDirPath;
		File downloadFolder = new File(downloadDir);
		if (!downloadFolder.exists())
			downloadFolder.mkdirs();
		
		return downloadDir;
	}
    
    /**
     * Toggle: a setting that is not the internal folder becomes internal, and an internal setting
     * becomes external when a card exists, else stays internal. Both folders are resolved up
     * front, so both get created.
     */
    public static String refreshDownloadPath() {
    	final String PREF_DOWNLOAD_DIR="gPathDonload";
    	String setting_dir = AppSettings.getSetting(PREF_DOWNLOAD_DIR);
    	
    	String internalDir = getInternalDownloadPath();
    	String externalDir = getExternalDownloadPath();
    	
    	// switch to the other storage
    	if (!setting_dir.equals(internalDir)) {
    		setting_dir = internalDir;
    	} else if (hasExternalSdcard()) {
    		setting_dir = externalDir;
    	}
    	
    	AppSettings.setSetting(PREF_DOWNLOAD_DIR, setting_dir);
    	
    	return setting_dir;
    }
    
    /**
     * Download passes cb to SdcardFullDownloadListener; Later only dismisses and records
     * analytics.
     */
    public static void showNoSpaceDialog(Context ctx, UiCallbacks.ProgressListener cb) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
    	builder.setMessage("No enough space. Do you want to download?");
    	builder.setCancelable(true);
    	builder.setNegativeButton("Later",new LaterClickListener2());
    	builder.setPositiveButton("Download",new SdcardFullDownloadListener(cb));
    	AlertDialog dialog = builder.create();
    	dialog.show();
    }
    
    /**
     * Cancel goes to SdcardFullContinueListener with cb, and OK goes to ChangeStorageOkListener,
     * which toggles storage through refreshDownloadPath.
     */
    public static void showChangeStorageDialog(Context ctx, UiCallbacks.ProgressListener cb) {
    	View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_change_sdcard, null);
    	
    	final Dialog dialog = new Dialog(ctx,R.style.TransparentDialog);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);

		dialog.setContentView(view);

		// dialog width is 90% of the stored "w" value
		int pading = Integer.parseInt(AppSettings.getSetting("w"));
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// For example, a stored w of 1080 gives a width of 972.
		params.width = (int) (pading * 0.9);

		// sdcard free space
		TextView tvStorage1 = (TextView) view.findViewById(R.id.tvStorage1);
		tvStorage1.setText(formatGigabytes(StorageUtils.getExternalFreeSpace())+"G");
		
		// sdcard2 free space
		TextView tvStorage2 = (TextView) view.findViewById(R.id.tvStorage2);
		String sdcardDir = StorageUtils.getExternalDownloadPath();
		tvStorage2.setText(formatGigabytes(StorageUtils.getFreeSpace(sdcardDir))+"G");
		
		ImageView imgStorage = (ImageView) view.findViewById(R.id.imgStorage);
		String gPathDonload = AppSettings.getSetting("gPathDonload");
		// The icon shows which storage the current download folder is on.
		if (sdcardDir.equals(gPathDonload)) {
			imgStorage.setImageResource(R.drawable.ic_storage2);
		}else {
			imgStorage.setImageResource(R.drawable.ic_storage1);
		}
		
		
		//cancel action
		view.findViewById(R.id.btnCancel).setOnClickListener(new SdcardFullContinueListener(dialog, cb));

		//ok action
		view.findViewById(R.id.btnOK).setOnClickListener(new ChangeStorageOkListener(dialog, cb));
		
		dialog.show();
    }
}
