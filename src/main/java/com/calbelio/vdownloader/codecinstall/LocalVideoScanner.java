/*
 * Finds files ending in "vid" that VMateFileReader accepts in fixed folders on external storage,
 * and registers each one as a finished download task. scanExternalStorage starts a ScanTask when
 * storage is mounted. The task's background step calls collectVideoFiles, which walks every folder
 * recursively, and its main-thread step passes the result to addScannedFiles. scannedFiles and
 * seenPaths live on the instance, so a second scan on the same object returns earlier finds again
 * but never adds one canonical path twice.
 */
package com.calbelio.vdownloader.codecinstall;

import android.os.Environment;
import android.text.TextUtils;

import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.player.decrypt.VMateFileReader;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AsyncTaskCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LocalVideoScanner {
    private List<File> scannedFiles = new ArrayList<File>();
    private Set<String> seenPaths = new HashSet<String>();
    /**
     * Paths relative to the external storage root; each one is scanned together with all of its
     * non-hidden subfolders.
     */
    private final String[] folders = {"/SHAREit/files", "/SHAREit/videos", "/Xender/folder", "/Xender/video"};

    public LocalVideoScanner() {
        this.scannedFiles = new ArrayList<File>();
        this.seenPaths = new HashSet<String>();
    }

    /**
     * Does nothing unless storage is mounted; the walk runs on a parallel AsyncTask so the UI
     * thread is not blocked.
     */
    public void scanExternalStorage(){
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            AsyncTaskCompat.executeParallel(new ScanTask(this), new String[0]);
    }

    // Registers each found file as a finished download task
    void addScannedFiles(List<File> fileList) {
        for(File file : fileList) {
            String title = file.getName();
            // The decimal hashCode of the file name is both the hash key and the fallback id, e.g.
            // a file named "a" gives "97".
            String name = String.valueOf(title.hashCode());
            VideoItem item = new VideoItem();
            item.put("#title", title);
            item.put("@format", "vid");
            item.put("@url", "");
            item.put("#picture_default", "");
            item.put("#duration", "");
            item.put("#check_type", "addFinishTask");
            item.put("share_type", "");
            item.put("share_value", "");
            String fid = "";
            // Reads movie_id from the file's tail parameters; any failure while reading is ignored
            // and leaves fid empty, which selects the hash fallback.
            try {
                Map<String, String> map = VMateFileReader.getInstance().getLocalFileTailer(file.getAbsolutePath()).params;
                if(null != map)
                    fid = map.get("movie_id");
            } catch (Exception e) {
            }
            if(TextUtils.isEmpty(fid))
                fid = name;
            item.put("@f_id", fid);
            item.put("#id", fid);
            item.assignHash(name);
            item.buildName();

            // Items that isDuplicate reports are skipped; every other file becomes a DONE task
            // whose filePath points at the file where it already lies.
            if(!DownloadClient.getInstance().isDuplicate(item)) {
                VideoTask task = new VideoTask();
                task.filePath = file.getAbsolutePath();
                task.videoItem = item;
                task.state = VideoTask.TaskState.DONE;
                DownloadClient.getInstance().addCompletedTask(task);
                AnalyticsManager.getInstance().track("add_vidtask", "name", file.getName());
            }
        }
    }

    /**
     * Runs on the ScanTask worker thread and returns the shared scannedFiles list itself, so the
     * result also holds files found by earlier calls on this instance.
     */
    final List<File> collectVideoFiles() {
        String root = Environment.getExternalStorageDirectory().toString();
        for (int i = 0; i < folders.length; i++) {
            scanDirectory(new File(root + folders[i]));
        }
        return scannedFiles;
    }

    /**
     * A file is kept only if it is readable, non-empty, has a name ending in "vid" in any letter
     * case, is accepted by isVMateFile and has a canonical path not seen before.
     */
    private void scanDirectory(File directory) {
        try {
            if (directory == null || !directory.exists()
                    || !directory.isDirectory() || directory.listFiles()==null) {
                return;
            }
            for (File file : directory.listFiles()) {
                if(file.isDirectory()) {
                    // Skip hidden directories
                    if(!file.getName().startsWith("."))
                        scanDirectory(file);
                } else {
                    if(file.exists() && file.canRead()
                            && file.getName().toLowerCase().endsWith("vid")
                            && file.length() > 0
                            && VMateFileReader.getInstance().isVMateFile(file.getAbsolutePath())
                            && !seenPaths.contains(file.getCanonicalPath())) {
                        scannedFiles.add(file);
                        // Canonical paths make a file that is reached through two different paths
                        // count once.
                        seenPaths.add(file.getCanonicalPath());
                    }
                }
            }
        } catch (Exception e) {
            // An exception ends the listing of this directory only; files already added stay in
            // the list.
            e.printStackTrace();
        }
    }
}
