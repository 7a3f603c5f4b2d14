/*
 * Opens version 1 of the vidmate.db SQLite database, whose onCreate builds the nav table that
 * NavDatabase reads and writes.
 */
package com.calbelio.vdownloader.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NavDatabaseHelper extends SQLiteOpenHelper {

	
	public NavDatabaseHelper(Context context) {
        super(context, "vidmate.db", null, 1);
    }
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file is first created; "if not exists" guards against an
		// existing nav table, and a failure is printed rather than thrown.
		try {
			 
            //execSQL用于执行SQL语句   
            db.execSQL("create table if not exists `nav`("  
                    +"`id` integer primary key autoincrement," 
                    + "`code` text," 
                    + "`name` text," 
                    +"`icon` text," 
                    +"`url` text," 
                    +"`url2` text," 
                    +"`status` text," 
                    +"`category` text,"  
                    +"`cat_id` text,"  
                    +"`des` text,"
                    +"`oorder` float," 
                    +"`dorder` float," 
                    +"`likeNum` text, "
                    +"`isNew` text, "
                    +"`other1` text, "
                    +"`other2` text, "
                    +"`other3` text);");  
                  System.out.println("db create");  
            } catch (Exception e) {  
                 e.printStackTrace();  
            }  

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
         // Only logs, so raising the version passed in the constructor leaves the existing table
         // unchanged.
         System.out.println("db upgrade");  
	}
}
