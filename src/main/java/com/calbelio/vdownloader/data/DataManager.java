/*
 * Serves encrypted data blobs by type name, preferring copies downloaded into the data directory
 * over encrypted assets bundled with the app. The singleton loads the persisted UpdateRecordList
 * and wipes the data directory when the app id or version changes. checkUpdate hands the manager
 * to an UpdateFetcher, whose response handlers call storeData and resetMissing back on it.
 * storeData tells registered DataListener objects which type was stored.
 */
package com.calbelio.vdownloader.data;

import android.util.Log;

import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.FormatUtils;
import com.calbelio.vdownloader.utils.CryptoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DataManager
{
    public interface DataListener
    {

        public abstract void onDataChanged(DataManager datamanager, String s);
    }


    /**
     * The record list must be loaded before clearOldVersion so that a version change can empty and
     * save it; any failure here is only printed.
     */
    private DataManager()
    {
        listeners = new ArrayList<DataListener>();
        try
        {
            dataDir = new File(AppSettings.getSetting("gPathData"));
            dataList = new UpdateRecordList();
            dataList.load();
            clearOldVersion();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public static DataManager getInstance()
    {
        if(instance == null)
            instance = new DataManager();
        return instance;
    }

    /**
     * The marker file is named by the hash of appid plus appver. When it is absent, every file in
     * the data directory, old markers included, is deleted, the record list is emptied and saved,
     * and the marker is created, so this runs once per app id and version.
     */
    void clearOldVersion()
    {
        String s = String.valueOf((AppSettings.getSetting("appid") + AppSettings.getSetting("appver")).hashCode());
        File file = new File(dataDir, s);
        if(!file.exists())
        {
            File afile[];
            if(dataDir.listFiles() != null)
            {
                afile = dataDir.listFiles();
                int i = afile.length;
                for(int j = 0; j < i; j++)
                {
                    File file1 = afile[j];
                    file1.delete();
                }

            }
            dataList.clear();
            dataList.save();
            try
            {
                file.createNewFile();
            }
            catch(Exception exception)
            {
                AnalyticsManager.getInstance().trackDebug("clearOldVerDate", exception.toString());
                exception.printStackTrace();
            }
        }
    }

    /**
     * Parses the downloaded copy first; if parsing that text throws, the bundled asset is parsed
     * instead, and null is returned only when both attempts fail.
     */
    public JSONObject getJson(String s)
    {
        String s1 = loadData(s, false);
        JSONObject jsonobject;
        try
        {
            jsonobject = new JSONObject(s1);
        }
        catch(Exception exception)
        {
            String s2 = loadData(s, true);
            try
            {
                jsonobject = new JSONObject(s2);
            }
            catch(JSONException jsonexception)
            {
                jsonexception.printStackTrace();
                exception.printStackTrace();
                jsonobject = null;
            }
        }
        return jsonobject;
    }

    /**
     * Scripts are looked up under the type name prefixed with "script_".
     */
    public String getScript(String s)
    {
        return loadData((new StringBuilder("script_")).append(s).toString(), false);
    }

    /**
     * Starts the update chain: fetch the record list, then each record that needs it, one request
     * at a time.
     */
    public void checkUpdate()
    {
        (new UpdateFetcher(this)).start();
    }

    static String toFileName(String s)
    {
        return CryptoUtil.cacheFileName(s);
    }

    /**
     * Falls back to the bundled asset whose file name is derived from the type, then decrypts it;
     * returns null when decryption throws.
     */
    private String loadData(String s, boolean flag)
    {
        String s1;
        // Prefer the downloaded copy unless a reload from assets is forced.
        if(!flag && dataList.findByType(s) != null)
        {
            s1 = loadFromFile(s);
            if(s1 != null && s1.length() > 0)
                return s1;
        }
        String s2 = AppSettings.readAsset(toFileName(s));
        try
        {
            s1 = CryptoUtil.decrypt(s2);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            s1 = null;
        }
        return s1;
    }

    /**
     * Returns the decrypted file text or null; an empty, missing or undecryptable file is deleted
     * and reported, so resetMissing later marks its record for download again.
     */
    String loadFromFile(String s)
    {
        String s1 = null;
        String s2 = toFileName(s);
        File file = new File(dataDir, s2);
        String s3 = FormatUtils.readFile(file);
        if(s3 != null && s3.length() != 0)
        {
            try
            {
                s1 = CryptoUtil.decrypt(s3);
            }
            catch(Exception exception)
            {
                AnalyticsManager.getInstance().trackDebug("VMDataManager.loadData", exception.toString());
                file.delete();
                exception.printStackTrace();
            }
        } else
        {
            AnalyticsManager.getInstance().trackDebug("VMDataManager.loadData", (new StringBuilder(String.valueOf(s))).append("[data]=").append(s3).toString());
            file.delete();
        }
        return s1;
    }

    boolean hasFile(String s)
    {
        return (new File(dataDir, toFileName(s))).exists();
    }

    /**
     * After writing, updateCurTime(false) sets the record's curTime to its lasttime so needsUpdate
     * turns false, and the list is saved before listeners are told. If encryption throws, nothing
     * is written or announced.
     */
    void storeData(UpdateRecord updaterecord, String s)
    {
        String s1;
        try
        {
            s1 = CryptoUtil.encrypt(s);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            return;
        }
        s = toFileName(updaterecord.getUserType());
        FormatUtils.writeFile(new File(dataDir, s), s1);
        updaterecord.updateCurTime(false);
        dataList.save();
        DataListener datalistener;
        for(Iterator<DataListener> iterator = listeners.iterator(); iterator.hasNext(); datalistener.onDataChanged(this, updaterecord.getUserType()))
            datalistener = iterator.next();

    }

    /**
     * A record whose file is gone gets curTime "0", so fetchNext will download it again; the
     * caller saves the list.
     */
    void resetMissing()
    {
        for(Iterator<UpdateRecord> iterator = dataList.iterator(); iterator.hasNext();)
        {
            UpdateRecord updaterecord = iterator.next();
            if(!hasFile(updaterecord.getUserType()))
            {
                Log.w("VMData", (new StringBuilder("date no Exit=")).append(updaterecord.toString()).toString());
                updaterecord.updateCurTime(true);
            }
        }

    }

    public static DataManager instance = null;
    File dataDir;
    UpdateRecordList dataList;
    ArrayList<DataListener> listeners;

}
