package com.calbelio.vdownloader.pushmsg;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.util.SparseArray;

import java.util.List;

public class PushMessageDbHelper extends SQLiteOpenHelper {
    private static int DATABASE_VERSION = 1;
    public static String TABLE_NAME = "push_message";

    private static PushMessageDbHelper instance = null;

    public static PushMessageDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (PushMessageDbHelper.class) {
                if (instance == null) {
                    instance = new PushMessageDbHelper(context);
                }
            }
        }
        return instance;
    }

    public PushMessageDbHelper(Context context) {
        super(context, "pushmessage", null, DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase arg0) {
        try {
            String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(msgid INTEGER," + "show_type TEXT,"
                    + "show_position TEXT," + "notice_type TEXT," + "title TEXT," + "message TEXT,"
                    + "image TEXT," + "begin_date INTEGER," + "end_date INTEGER," + "action TEXT,"
                    + "isshow INTEGER DEFAULT 0," + "isscreenshow INTEGER DEFAULT 0,"
                    + "other1 TEXT," + "other2 TEXT," + "other3 TEXT)";
            arg0.execSQL(sql);
            Log.d("PushMessageDBHelper", "onCreate");
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
    }

    public SparseArray<PushMessage> queryAllPushMessage() {
        Cursor cursor = null;
        try {

            String sql = "select * from " + TABLE_NAME + " where end_date>= ?";
            String systemTime = String.valueOf(System.currentTimeMillis() / 1000);
            cursor = getWritableDatabase().rawQuery(sql, new String[] { systemTime });
            SparseArray<PushMessage> sa = parseCursor(cursor);
            Log.d("PushMessageDBHelper", "queryAllPushMessage " + sa.size());
            return sa;
        } catch (Exception e) {

            e.printStackTrace();
        } finally {

            if (cursor != null) {

                cursor.close();
            }
        }
        return null;
    }

    /**
     * begin<=systemtime && end>=systemtime && isshow!=1
     */
    public SparseArray<PushMessage> queryAllValidPushMessage() {
        Cursor cursor = null;
        try {
            String sql = "select * from " + TABLE_NAME + " where begin_date<= ?"
                    + " and end_date>= ?" + " and isshow<> ?";
            String systemTime = String.valueOf(System.currentTimeMillis() / 1000);
            cursor = getWritableDatabase().rawQuery(sql, new String[] { systemTime, systemTime, "1" });
            SparseArray<PushMessage> sa = parseCursor(cursor);
            Log.d("PushMessageDBHelper", "queryAllValidPushMessage " + sa.size());
            return sa;
        } catch (Exception e) {

            e.printStackTrace();
        } finally {

            if (cursor != null) {

                cursor.close();
            }
        }
        return null;
    }

    public void deleteAllInvalidPushMessage() {
        try {

            String currentTime = String.valueOf(System.currentTimeMillis() / 1000);
            String sql = "delete from " + TABLE_NAME + " where end_date< ?";
            getWritableDatabase().execSQL(sql, new Object[] { currentTime });
            Log.d("PushMessageDBHelper", "deleteAllInvalidPushMessage");
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public int batchInsertPushMessage(List<PushMessage> list) {
        Log.d("PushMessageDBHelper", "batchInsertPushMessage " + list.size());
        SQLiteDatabase db = getWritableDatabase();
        try {

            db.beginTransaction();
            for (PushMessage message : list) {

                ContentValues values = toContentValues(message);
                long id = db.insert(TABLE_NAME, null, values);
                if (id == -1) {
                    return -1;
                }
            }
            db.setTransactionSuccessful();
            return 0;
        } catch (Exception e) {

            e.printStackTrace();
            return -2;
        } finally {

            try {
                db.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private int updateByMsgId(int msgid, ContentValues values) {
        try {
            int rowAffect = getWritableDatabase().update(TABLE_NAME, values, "msgid='" + msgid + "'", null);
            if (rowAffect > 0) {
                return 0;
            } else {
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -2;
        }
    }

    public int updatePushMessageShowed(int msgid, int isShow) {
        Log.d("PushMessageDBHelper", "updatePushMessageShowed " + msgid);
        ContentValues values = new ContentValues();
        values.put("isshow", isShow);
        return updateByMsgId(msgid, values);
    }


    public SparseArray<PushMessage> parseCursor(Cursor cursor) {
        SparseArray<PushMessage> array = new SparseArray<PushMessage>();
        while (cursor.moveToNext()) {
            PushMessage message = new PushMessage();
            message.setMsgId(cursor.getInt(0));
            message.setShowType(cursor.getString(1));
            message.setShowPosition(cursor.getString(2));
            message.setNoticeType(cursor.getString(3));
            message.setTitle(cursor.getString(4));
            message.setMessage(cursor.getString(5));
            message.setImage(cursor.getString(6));
            message.setBeginDate(cursor.getLong(7));
            message.setEndDate(cursor.getLong(8));
            message.setAction(cursor.getString(9));
            message.setIsShow(cursor.getInt(10));
            message.setIsScreenShow(cursor.getInt(11));
            message.setOther1(cursor.getString(12));
            message.setOther2(cursor.getString(13));
            message.setOther3(cursor.getString(14));
            array.put(message.getMsgId(), message);
        }
        return array;
    }

    public static ContentValues toContentValues(PushMessage message) {
        ContentValues values = new ContentValues();
        values.put("msgid", message.getMsgId());
        values.put("show_type", message.getShowType());
        values.put("show_position", message.getShowPosition());
        values.put("notice_type", message.getNoticeType());
        values.put("title", message.getTitle());
        values.put("message", message.getMessage());
        values.put("image", message.getImage());
        values.put("begin_date", message.getBeginDate());
        values.put("end_date", message.getEndDate());
        values.put("action", message.getAction());
        values.put("isshow", message.getIsShow());
        values.put("isscreenshow", message.getIsScreenShow());
        values.put("other1", message.getOther1());
        values.put("other2", message.getOther2());
        values.put("other3", message.getOther3());
        return values;
    }
}
