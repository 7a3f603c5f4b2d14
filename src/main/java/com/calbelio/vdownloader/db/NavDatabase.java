/*
 * Stores the list of nav sites in the nav table of NavDatabaseHelper's database. A single lazily
 * created instance wraps the helper. queryAllNav and findNav turn rows back into NavSite objects,
 * while insertNavList replaces the whole table and updateNav rewrites one row by code; both write
 * through toValues, so written and read columns match. Every method catches exceptions and prints
 * them, so callers get an empty or partial result instead of an error.
 */
package com.calbelio.vdownloader.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.astudio.autil.ALog;
import com.calbelio.vdownloader.nav.NavSite;

import java.util.ArrayList;
import java.util.List;

public class NavDatabase {

    private static NavDatabase instance = null;

    /**
     * Both init and getInstance create the instance only when none exists, so the first context
     * passed wins and later ones are ignored.
     */
    public static void init(Context context){
        if (instance == null) {
            instance = new NavDatabase(context);
        }
    }
    public static NavDatabase getInstance(Context context) {

        if (instance == null) {
            instance = new NavDatabase(context);
        }
        return instance;
    }

    private NavDatabaseHelper helper;

    private NavDatabase(Context context) {
        helper = new NavDatabaseHelper(context);
    }

    public List<NavSite> queryAllNav() {
        ALog.info("query nav");
        List<NavSite> navList = new ArrayList<>();
        try {

            long time = System.currentTimeMillis();
            SQLiteDatabase db = helper.getReadableDatabase();
            // No selection or ordering is given, so every row comes back in whatever order SQLite
            // returns.
            Cursor cr = db.query("nav", null, null , null , null ,null, null);
            while(cr.moveToNext()){
                // Column indexes are looked up again for each row; oorder becomes the site's rank
                // and dorder its user rank.
                int columnCode = cr.getColumnIndex("code");
                int columnName = cr.getColumnIndex("name");
                int columnIcon = cr.getColumnIndex("icon");
                int columnUrl = cr.getColumnIndex("url2");
                int columnStatus = cr.getColumnIndex("status");
                int columnCategory = cr.getColumnIndex("category");
                int columnCatId = cr.getColumnIndex("cat_id");
                int columnDes = cr.getColumnIndex("des");
                int columnOOrder = cr.getColumnIndex("oorder");
                int columnDOrder = cr.getColumnIndex("dorder");
                int columnLikeNum = cr.getColumnIndex("likeNum");
                int columnIsNew = cr.getColumnIndex("isNew");
                String code = cr.getString(columnCode);
                String name = cr.getString(columnName);
                String icon = cr.getString(columnIcon);
                String url = cr.getString(columnUrl);
                String status = cr.getString(columnStatus);
                String category = cr.getString(columnCategory);
                String catId = cr.getString(columnCatId);
                String des = cr.getString(columnDes);

                float oOrder = cr.getFloat(columnOOrder);
                float dOrder = cr.getFloat(columnDOrder);
                String likeNum = cr.getString(columnLikeNum);
                String isNew = cr.getString(columnIsNew);

                NavSite site = new NavSite(code, name, icon, url, status, category, catId, des, oOrder, likeNum, isNew);
                site.setUserRank(dOrder);
                navList.add(site);
            }
            cr.close();
            // Closing the helper closes the open database; the next getReadableDatabase or
            // getWritableDatabase call reopens it.
            helper.close();
            time =System.currentTimeMillis() - time;
            ALog.info("db findAll "+navList.size()+" interval "+time);
        } catch (Exception e) {
            // On an exception, the list holds the rows read so far and is still returned.
            e.printStackTrace();
        }
        return navList;
    }


    /**
     * Replaces the stored list with sites, in one transaction. The list is the full, merged nav
     * list (NavManager.mergeAndSave), so rows of sites no longer in it are dropped.
     */
    public void insertNavList(List<NavSite> sites) {
        try {
            long time = System.currentTimeMillis();
            ALog.info("db insertListNav");
            SQLiteDatabase db = helper.getWritableDatabase();
            db.beginTransaction();
            try {
                // The delete and the inserts share one transaction: if anything throws before
                // setTransactionSuccessful, endTransaction rolls back and the old rows remain. An
                // empty list leaves the table empty.
                db.delete("nav", null, null);
                for (NavSite site : sites) {
                    // SQLiteDatabase.insert returns -1 for a failed row instead of throwing, so
                    // such a row is skipped without undoing the rest.
                    db.insert("nav", null, toValues(site));
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            time = System.currentTimeMillis() - time;
            ALog.info("db insertListNav " + sites.size() + " interval " + time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stores the site's current state (demand, user rank) in the row with its code, adding the
     * row when there is none.
     */
    public void updateNav(NavSite site) {
        try {
            ALog.info("db updateNav");
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = toValues(site);
            // All rows with this code are updated; a new row with the same values is inserted only
            // when none matched.
            int rows = db.update("nav", values, "code = ?", new String[]{site.getCode()});
            if (rows == 0) {
                db.insert("nav", null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored site with that code, or null when there is none.
     */
    public NavSite findNav(String code) {
        NavSite site = null;
        if (code == null) {
            return null;
        }
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cr = db.query("nav", null, "code = ?", new String[]{code}, null, null, null);
            // If several rows share the code, only the first one is used.
            if (cr.moveToFirst()) {
                site = new NavSite(cr.getString(cr.getColumnIndex("code")),
                        cr.getString(cr.getColumnIndex("name")),
                        cr.getString(cr.getColumnIndex("icon")),
                        cr.getString(cr.getColumnIndex("url2")),
                        cr.getString(cr.getColumnIndex("status")),
                        cr.getString(cr.getColumnIndex("category")),
                        cr.getString(cr.getColumnIndex("cat_id")),
                        cr.getString(cr.getColumnIndex("des")),
                        cr.getFloat(cr.getColumnIndex("oorder")),
                        cr.getString(cr.getColumnIndex("likeNum")),
                        cr.getString(cr.getColumnIndex("isNew")));
                // dorder is not a constructor argument, so it is restored as the user rank
                // separately, as in queryAllNav.
                site.setUserRank(cr.getFloat(cr.getColumnIndex("dorder")));
            }
            cr.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return site;
    }

    /**
     * The columns queryAllNav reads back.
     */
    private static ContentValues toValues(NavSite site) {
        ContentValues values = new ContentValues();
        values.put("code", site.getCode());
        values.put("name", site.getName());
        values.put("icon", site.getIcon());
        values.put("url2", site.getUrl());
        // The status column holds the site's demand, cat_id its group, oorder its rank and dorder
        // its user rank; the schema's url and other1 to other3 columns are not set.
        values.put("status", site.getDemand());
        values.put("category", site.getCategory());
        values.put("cat_id", site.getGroup());
        values.put("des", site.getDescription());
        values.put("oorder", site.getRank());
        values.put("dorder", site.getUserRank());
        values.put("likeNum", site.getLikeNum());
        values.put("isNew", site.getIsNew());
        return values;
    }

}
