/*
 * Loads, refreshes and stores the nav site list. loadNavData tries the database first, then the
 * serialized cache file, then an encrypted bundled JSON asset, and saves whichever fallback it
 * used to the database. checkForUpdates and fetchNavById send server requests whose callbacks
 * parse the reply, carry kept fields over from stored rows in mergeAndSave, and notify each
 * registered NavListener with an action tag. Database writes run asynchronously through
 * SaveNavTask.
 */
package com.calbelio.vdownloader.nav.editor;

import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.db.NavDatabase;
import com.calbelio.vdownloader.nav.NavSite;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.CryptoUtil;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NavManager
{

    /**
     * Static, keyed by site code, and read by both adapters.
     */
    public static Map<String, Integer> iconByName = new NavIconMap();

    public static NavData loadNavData()
    {
        NavData result = null;

        final NavDatabase db = NavDatabase.getInstance(WapkaApplication.getInstance());

        if (db != null)
        {
            final List<NavSite> navList = db.queryAllNav();
            // queryAllNav must return a list, possibly empty; an empty table falls back to the
            // cache or the bundled default.
            if (!navList.isEmpty())
            {
                // success, go for it
                result = new NavData();
                result.setItems(navList);
            }
            else
            {
                result = loadCachedOrFetch();
            }
        }
        else
        {
            // no database, read from cache or load the default list
            result = loadCachedOrFetch();
        }
        return result;
    }

    private static NavData loadCachedOrFetch()
    {
        // load cached nav info
        NavData result = readCache();

        // A cache that is unreadable, empty or has no items falls back to the bundled default. A
        // cache with items is copied to the database and its file is deleted, so later loads go
        // through the database.
        if (result == null || result.getItems() == null || result.getItems().isEmpty())
        {
            // no, load the default list
            result = loadDefaultNav();

            // and save to database
            if (result != null)
            {
                // If the default could not be read, null is returned and nothing is saved.
                saveToDb(result.getItems());
            }
        }
        else
        {
            // yes, use it
            // and write to database
            saveToDb(result.getItems());

            // delete the file cache
            AppSettings.deleteFile2("navex.db");
        }

        return result;
    }

    private static NavData loadDefaultNav()
    {
        NavData result = null;
        try
        {
            String demand = AppSettings.getSetting("demand");
            String fileName = CryptoUtil.cacheFileName("nav_ex.json");
            // A "demand" setting of "0" selects nav_ex_gp.json, and any other value or none
            // selects nav_ex.json; both names pass through CryptoUtil.cacheFileName.
            if (demand != null && demand.equals("0"))
            {
                fileName = CryptoUtil.cacheFileName("nav_ex_gp.json");
            }

            // read content
            final String text = AppSettings.readAsset(fileName);
            // decrypt the content
            final String json = CryptoUtil.decrypt(text);
            result = parseNavJson(json);
        }
        catch (Exception e)
        {
            // Any read, decrypt or parse error is printed and yields null.
            e.printStackTrace();
        }
        return result;
    }

    static NavData parseNavJson(String json) throws JSONException
    {
        NavData result = null;
        if (json != null && !json.equals(""))
        {
            JSONObject mainjson = new JSONObject(json);
            String status = mainjson.optString("status");
            // optString returns "" for a missing status, so only an explicit "0" is rejected, and
            // a rejected reply returns null.
            if (status != null && !status.equals("0"))
            {
                // save the update time for further use
                String lastUpdateTime = mainjson.optString("lastupdatetime");
                // Stored before the items are read, so checkForUpdates sends this value next time.
                AppSettings.setSetting("nav_last_update_time", lastUpdateTime);

                JSONArray datas = mainjson.optJSONArray("data");
                // A reply without a "data" array still returns a NavData, but its items stay null.
                result = new NavData();
                if (datas != null)
                {
                    List<NavSite> mNavSiteList = new ArrayList<NavSite>();
                    for (int i = 0; i < datas.length(); ++i)
                    {
                        JSONObject data = datas.optJSONObject(i);
                        String id = data.optString("code");

                        String name = data.optString("name");
                        String icon = data.optString("icon");
                        String url = data.optString("url2");
                        String visible = data.optString("status");
                        String category = data.optString("category");
                        String category_id = data.optString("cat_id");
                        String description = data.optString("desc");
                        String likeNum = data.optString("like_num");
                        String isHot = data.optString("is_new");
                        // Each site gets its 1-based array position, so the third entry gets 3.
                        // The entry's "status" fills the visible argument, and "is_new" fills the
                        // last one.
                        NavSite item = new NavSite(id, name, icon, url, visible, category, category_id,
                                description, i + 1, likeNum, isHot);

                        mNavSiteList.add(item);
                    }
                    result.setItems(mNavSiteList);
                }
            }
        }
        return result;
    }

    public static NavData readCache()
    {
        NavData result;
        try
        {
            final FileInputStream fis = AppSettings.openInput("navex.db");
            final ObjectInputStream ois = new ObjectInputStream(fis);
            result = (NavData) ois.readObject();
            ois.close();
        }
        catch (Exception e)
        {
            // A missing file, a different stored class or any stream error all give null, which
            // callers treat as no cache.
            result = null;
        }
        return result;
    }

    public void checkForUpdates()
    {
        ApiRequest r = new ApiRequest();
        String lastUpdate = AppSettings.getSetting("nav_last_update_time");
        if (lastUpdate == null || lastUpdate.equals(""))
        {
            // With no stored time, the server gets "0".
            lastUpdate = "0";
        }

        r.params.addParam("lastupdatetime", lastUpdate);
        // UpdateCheckCallback calls fetchNavById("navcheck") when the server reports an update.
        r.setup("url_check_nav", 0, new UpdateCheckCallback(this));
        r.execute2();
    }

    /**
     * action is only a tag passed to the callback and then to listeners. The id sent comes from
     * the "navid" setting and is left out when that setting is unset.
     */
    public void fetchNavById(String action)
    {
        ApiRequest r = new ApiRequest();
        String navId = AppSettings.getSetting("navid");
        if (navId != null && !navId.equals(""))
        {
            r.params.addParam("navid", navId);
        }

        r.setup("url_get_nav", 0, new NavFetchCallback(this, action));
        r.execute2();
    }

    final void mergeAndSave(String action, NavData navData)
    {
        final NavDatabase db = NavDatabase.getInstance(WapkaApplication.getInstance());

        if (navData != null && navData.getItems() != null)
        {
            for (NavSite newItem : navData.getItems())
            {
                // read old item
                NavSite oldItem = db.findNav(newItem.getCode());

                if (oldItem != null)
                {
                    String oldDemand = oldItem.getDemand();
                    // For a site already stored, a demand of "3" or "4" and any user rank other
                    // than -1 are copied onto the downloaded item, so these stored values survive
                    // a refresh; all other fields come from the server.
                    if (oldDemand != null && (oldDemand.equals("3") || oldDemand.equals("4")))
                    {
                        newItem.setDemand(oldDemand);
                    }
                    if (oldItem.getUserRank() != -1.0F)
                    {
                        newItem.setUserRank(oldItem.getUserRank());
                    }
                }
            }
        }

        // Listeners receive the merged data before the asynchronous database write, so they cannot
        // rely on the database already holding it.
        notifyListeners(action, navData);

        // save to database
        saveToDb(navData.getItems());
    }

    public static void saveToDb(final List<NavSite> navList)
    {
        // Returns at once; the insert is queued with execute() on AsyncTask's default executor.
        new SaveNavTask(navList).execute();
    }

    /**
     * ***************************** Callback Handling
     * ***************************
     */

    public interface NavListener
    {
        public void onNavUpdated(String action, NavData navData);
    }

    /**
     * No method removes listeners, and notifyListeners calls them in the order they were added.
     */
    private final List<NavListener> listeners = new LinkedList<NavListener>();

    public void addListener(NavListener l)
    {
        listeners.add(l);
    }

    final void notifyListeners(String action, NavData navData)
    {
        for (NavListener l : listeners)
        {
            l.onNavUpdated(action, navData);
        }
    }

}
