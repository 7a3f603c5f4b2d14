package com.calbelio.vdownloader.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.astudio.autil.ALog;
import com.calbelio.vdownloader.nav.NavSite;

import java.util.ArrayList;
import java.util.List;

public class NavDatabase {

    private static NavDatabase instance = null;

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
            Cursor cr = db.query("nav", null, null , null , null ,null, null);
            while(cr.moveToNext()){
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
            helper.close();
            time =System.currentTimeMillis() - time;
            ALog.info("db findAll "+navList.size()+" interval "+time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return navList;
    }


    public void insertNavList(List<NavSite> sites) {
        try {
            long time = System.currentTimeMillis();
            ALog.info("db insertListNav");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void updateNav(NavSite site) {
        try {
            ALog.info("db updateNav");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public NavSite findNav(String code) {
        return null;
    }

}
