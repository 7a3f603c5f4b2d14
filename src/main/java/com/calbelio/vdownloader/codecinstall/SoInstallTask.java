/*
 * Copies a supplied library file into an applibs folder under the app data directory on a
 * background thread, then reports the outcome on the main thread. doInBackground delegates to
 * copySoFile, which raises the shared VideoSoManager.installing flag. onPostExecute passes the
 * result to onInstallFinished, which lowers the flag and then either shows a success toast or
 * resets the stored status.
 */
package com.calbelio.vdownloader.codecinstall;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.CommonUtils;
import com.calbelio.vdownloader.utils.PathUtils;

import java.io.File;

final class SoInstallTask extends AsyncTask<String, Integer, Boolean> {
    final Context context;
    final File soFile;

    SoInstallTask(Context context, File soFile) {
        this.context = context;
        this.soFile = soFile;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return copySoFile(params);
    }

    @Override
    protected void onPostExecute(Boolean rnt) {
        onInstallFinished(rnt);
    }

    protected Boolean copySoFile(String... unused) {
        try{
            // Stays raised until onInstallFinished runs, whether copySoFile returns true, false or
            // after a caught exception.
            VideoSoManager.installing = true;
            String appLibs = PathUtils.getAppDataDir(context) + "applibs/";
            String tempPath = appLibs + "libvidmatecodec.sotemp";
            String soPath = appLibs + "libvidmatecodec.so";

            File dir = new File(appLibs);
            // A plain file sitting on the directory path is removed so mkdirs can create the
            // folder.
            if(dir.exists() && !dir.isDirectory())
                dir.delete();
            if(!dir.exists())
                dir.mkdirs();
            File tempFile = new File(tempPath);
            if(tempFile.exists() && !tempFile.isFile())
                tempFile.delete();
            // Copy to a temp file first, then rename into place
            if(CommonUtils.copyFile(soFile.getAbsolutePath(), tempFile.getAbsolutePath()) == 0
                    && !DownloadClient.getInstance().hasCombiningTask()) {
                // Reached only when copyFile returned 0 and no combining task is running;
                // otherwise the temp copy stays behind and false is returned.
                File soFile = new File(soPath);
                if(soFile.exists() && !soFile.isFile())
                    soFile.delete();
                // A failed rename falls through to false.
                if(tempFile.renameTo(soFile))
                    return true;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }

    protected void onInstallFinished(Boolean rnt) {
        VideoSoManager.installing = false;
        if(rnt) {
            Toast.makeText(context, "Media converter install success!", Toast.LENGTH_LONG).show();
            System.out.println("videoso init success");
        }else{
            // Back to downloaded but not installed, so the library is offered again once its
            // download is gone.
            AppSettings.setInt("videoso_status", 1);
            System.out.println("videoso init fail");
        }
    }
}
