/*
 * Keeps files in the directory named by the "gPathCatch" setting, one file per key, with the key
 * used directly as the file name. The first getInstance call builds the singleton and starts a
 * thread that deletes files older than twelve days. ImageLoader2 uses getFile for bitmaps, while
 * readFile and writeFile store strings.
 */
package com.calbelio.vdownloader.network;

import android.util.Log;

import com.calbelio.vdownloader.utils.AppSettings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileCache {
    private File cacheDir;
    private static FileCache instance=null;
    
    public static FileCache getInstance() {
    	if (instance==null) {
    		instance=new FileCache();
    	}
    	return instance;
    }
    
    private FileCache() {
    	String path = AppSettings.getSetting("gPathCatch");
    	cacheDir = new File(path);
    	new Thread(new CacheCleanTask(this)).start();
    }
    
    public void deleteExpired() {
		long m = System.currentTimeMillis();
		File[] fs = cacheDir.listFiles();
		if (fs != null) {
			for (File f : fs) {
				// The absolute difference is used, so a timestamp far in the future also counts as
				// expired.
				long delta = f.lastModified() - m;
				if (delta < 0) {
					delta = -delta;
				}
				// 超过12天的缓存文件
				if (delta > 1036800000L) {
					Log.w("FileCache", "delete:" + f.getAbsolutePath());
					f.delete();
				}
			}
		}

    }
    
    public void clear(){
        File[] files=cacheDir.listFiles();
        if(files==null)
            return;
        // Deletes only the entries directly under the directory; File.delete fails on a non-empty
        // subdirectory.
        for(File f:files)
            f.delete();
    }
    
    public File getFile(String url){
        return new File(cacheDir, url);
    }
    
    public void deleteFile(String url){
        File f=new File(cacheDir, url);
        if (f!=null) {
        	f.delete();
		}
    }
    
    public String readFile(String url, long maxAge) {
    	File f = getFile(url);
    	if (f == null || !f.exists() || !f.isFile()) {
    		return null;
    	}
    	long age = System.currentTimeMillis()-f.lastModified();
        String text=null;
    	
    	// maxAge is in seconds and a negative value disables the check; for example, a file 90,500
    	// ms old gives 90, so maxAge 90 returns null while maxAge 91 reads it.
    	if (maxAge<0 || age/1000<maxAge) {
			try {
				byte[] buffer = new byte[1024];
				FileInputStream fis = new FileInputStream(f);
				StringBuffer sb = new StringBuffer();
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				int n;
				while ((n = fis.read(buffer)) != -1) {
					// Bytes are collected and decoded with the platform default charset at the end.
					bos.write(buffer, 0, n);
				}
				sb.append(new String(bos.toByteArray()));
				fis.close();
				text=sb.toString();
			} catch (Throwable e) {
				e.printStackTrace();
			}
    	}
    	return text;
    }
    
    public void writeFile(String url, String content) {
    	File f = getFile(url);
    	try {
        	FileOutputStream fos=new FileOutputStream(f, false);
        	// Overwrites the file with content in the platform default charset; a null content
        	// throws inside the try and is only logged.
        	fos.write(content.getBytes());
        	fos.flush();
        	fos.close();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
}
