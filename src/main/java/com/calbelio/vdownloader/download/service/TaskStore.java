/*
 * Keeps an in-memory list of MTVideoTask objects mirrored in one SQLite table, with one row per
 * task keyed by tid. The constructor must run openDatabase, createTable and loadTasks in that
 * order. The database handle is static and shared by every instance, so only the first instance
 * opens it and later ones reuse it with their own table name. Each mutating method changes the
 * list first, then writes the matching row inside a transaction while synchronized on that shared
 * handle. If the database could not be opened, the handle stays null and every method works on the
 * list alone.
 */
package com.calbelio.vdownloader.download.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;

import java.io.File;
import java.util.ArrayList;

@SuppressWarnings("serial")
class TaskStore extends ArrayList<MTVideoTask> {

	/**
	 * Database path: the gPathConfig setting with "task" appended, used by both open attempts in
	 * openDatabase.
	 */
	private String dbPath = AppSettings.getSetting("gPathConfig") + "task";
	private String tableName;
	private Context context;
	/**
	 * Shared by all TaskStore instances and used as the lock for every read and write; null when
	 * both open attempts failed.
	 */
	static SQLiteDatabase database;

	/**
	 * tid, st, fp, pe and vf are filled from taskId, state, filePath, progress and videoItem by
	 * toContentValues; pp holds the segment text written by updateTaskPart.
	 */
	private void createTable() {
		String sql = "CREATE TABLE IF NOT EXISTS " + tableName + " (";
		sql += "tid INTEGER PRIMARY KEY," + "st INTEGER," + "fp VARCHAR,"
				+ "pp VARCHAR," + "pe INTEGER," + "vf VARCHAR" + ");";

		try {
			database.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 增加新字段ct,default null
		sql = "alter table " + tableName + " add ct VARCHAR;";
		// The ALTER adds ct to tables created before that column existed; once the column is there
		// the statement throws and the catch swallows it, so running createTable on every start
		// does no harm.
		try {
			database.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a task from the cursor's current row; getColumnIndex returns -1 for an absent column,
	 * so the guarded columns are skipped on older tables instead of throwing.
	 */
	private static MTVideoTask readTask(Cursor cursor) {
		// 获取列编号
		int cIndex_tid = cursor.getColumnIndex("tid");

		// 返回对象
		MTVideoTask task = new MTVideoTask();

		// 获取各列的值
		int cIndex_st = cursor.getColumnIndex("st");
		int cIndex_fp = cursor.getColumnIndex("fp");

		task.taskId = cursor.getInt(cIndex_tid);
		task.filePath = cursor.getString(cIndex_fp);
		task.state = VideoTask.TaskState.fromValue(cursor.getInt(cIndex_st));

		int cIndex_ct = cursor.getColumnIndex("ct");
		if (cIndex_ct >= 0) {
			task.category = VideoTask.TaskCategory.fromValue(cursor.getInt(cIndex_ct));
		}

		int cIndex_pp = cursor.getColumnIndex("pp");
		if (cIndex_pp >= 0) {
			String pp = cursor.getString(cIndex_pp);
			// parseSegments is called only when segment text was stored; a null or empty pp leaves
			// the task's segments untouched.
			if (pp != null && pp.length() > 0) {
				task.parseSegments(pp);
			}
		}

		int cIndex_pe = cursor.getColumnIndex("pe");
		if (cIndex_pe >= 0) {
			task.progress = cursor.getInt(cIndex_pe);
		}

		int cIndex_vf = cursor.getColumnIndex("vf");
		if (cIndex_vf >= 0) {
			String vf = cursor.getString(cIndex_vf);
			task.videoItem = new VideoItem(vf);
		}
		return task;
	}

	/**
	 * ct and pp are not put here, so an insert leaves them null and an update leaves their stored
	 * values as they were; segments are written separately by updateTaskPart.
	 */
	private static ContentValues toContentValues(VideoTask task) {
		ContentValues values = new ContentValues();
		values.put("tid", task.taskId);
		values.put("st", VideoTask.TaskState.toValue(task.state));
		values.put("fp", task.filePath);
		values.put("pe", task.progress);
		values.put("vf", task.videoItem.toJson());

		return values;
	}

	/**
	 * Opens the shared handle only once. It tries the Context open first, and on failure opens
	 * dbPath directly, reporting each failure and a final null through AnalyticsManager.
	 */
	private void openDatabase() {
		if (this.database == null) {
			SQLiteDatabase depDataBase = null;
			try {
				depDataBase = context.openOrCreateDatabase(dbPath,
						Context.MODE_PRIVATE, null);
			} catch (Exception e) {
				AnalyticsManager.getInstance().trackDebug("getDb",
						e.toString());
				e.printStackTrace();
				try {
					depDataBase = SQLiteDatabase.openDatabase(dbPath, null,
							SQLiteDatabase.NO_LOCALIZED_COLLATORS);
				} catch (Exception e2) {
					AnalyticsManager.getInstance().trackDebug("getDb2",
							e2.toString());
					e2.printStackTrace();
				}
			}
			if (depDataBase == null) {
				AnalyticsManager.getInstance()
						.trackDebug("getDb", "db==null");
			}
			this.database = depDataBase;

		}

	}

	/**
	 * Appends every stored row to the list without clearing it first. Tasks saved as DOWNLOADING
	 * or PENDING come back as PAUSE, and unfinished tasks get prepareResume and verifyProgress. A
	 * DONE task is kept only while its file still exists; other tasks are kept whether or not the
	 * file exists.
	 */
	public void loadTasks() {
		if (database != null) {
			synchronized (database) {

				Cursor cursor = database.query(tableName, null, null, null,
						null, null, null);
				if (cursor != null) {
					for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
							.moveToNext()) {
						MTVideoTask task = readTask(cursor);
						if (task.state == VideoTask.TaskState.DOWNLOADING) {
							task.state = VideoTask.TaskState.PAUSE;
						}else if ((task.state == VideoTask.TaskState.PENDING)) {
							task.state = VideoTask.TaskState.PAUSE;
						}
						// handleOutdated runs before the DONE check below, so any state it sets
						// decides whether resume preparation follows.
						if (task.videoItem.isOutdated() == true) {
							task.handleOutdated();
						}

						if (task.state != VideoTask.TaskState.DONE) {
							task.prepareResume();
							task.verifyProgress();
						}

						try {
							File file = new File(task.filePath);
							if (task.state == VideoTask.TaskState.DONE) {
								if (file.exists()) {
									add(task);
								}
							} else {
								add(task);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					cursor.close();
				}
			}
		}
	}

	/**
	 * loadTasks reads rows only when the handle is non-null, so a failed open yields an empty
	 * list.
	 */
	public TaskStore(Context context, String tableName) {
		this.context = context;
		this.tableName = tableName;
		openDatabase();
		createTable();
		loadTasks();
	}

	public void addTask(MTVideoTask task) {
		try {
			// contains relies on MTVideoTask equality, so a task already listed is neither
			// re-added nor re-inserted. The list entry is added before the insert, so if the
			// insert fails the task exists only in memory until a later updateTask writes its row.
			if (contains((Object) task) == false) {
				add(task);
				if (database != null) {
					synchronized (database) {
						database.beginTransaction();
						try {
						ContentValues values = toContentValues(task);
						database.insert(tableName, null, values);
						database.setTransactionSuccessful();
						} finally {
						database.endTransaction();
						}

					}
				}
			}
		} catch (Exception e) {
			AnalyticsManager.getInstance().track("debug", "type", "addTask",
					"exception", e.getClass(), "message", e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Writes only tasks already in the list; any other task is ignored without error.
	 */
	public void updateTask(MTVideoTask task) {
		try {
			if (contains((Object) task) == true) {

				if (database != null) {
					synchronized (database) {
						database.beginTransaction();
						try {
						ContentValues values = toContentValues(task);
						String[] args = { task.taskId + "" };
						int rows = database.update(tableName, values,
								"tid=?", args);
						// No row matched this tid, so the row is inserted, which makes updateTask
						// an upsert for listed tasks.
						if (rows == 0) {
							database.insert(tableName, null, values);
						}
						database.setTransactionSuccessful();
						} finally {
						database.endTransaction();
						}

					}
				}
			}
		} catch (Exception e) {
			AnalyticsManager.getInstance().track("debug", "type", "updataTask",
					"exception", e.getClass(), "message", e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Stores only the segment text in pp. Unlike updateTask it never inserts, so a task with no
	 * row keeps its segments in memory only.
	 */
	public void updateTaskPart(MTVideoTask task) {
		try {
			if (contains((Object) task) == true) {
				if (database != null) {
					synchronized (database) {
						database.beginTransaction();
						try {
						// segments.toString() is the text readTask later passes to parseSegments;
						// null segments store an empty string, which readTask skips.
						String pp = "";
						if (task.segments != null) {
							pp = task.segments.toString();
						}
						ContentValues values = new ContentValues();
						values.put("pp", pp);
						String[] args = { task.taskId + "" };
						int rows = database.update(tableName, values,
								"tid=?", args);
						if (rows == 0) {
						}
						database.setTransactionSuccessful();
						} finally {
						database.endTransaction();
						}

					}
				}
			}
		} catch (Exception e) {
			AnalyticsManager.getInstance().track("debug", "type",
					"updataTaskPart", "exception", e.getClass(), "message",
					e.getMessage());
			e.printStackTrace();
		}
	}

	public void removeTask(MTVideoTask task) {
		try {
			// The row is deleted only when the task was in the list; the list removal stands even
			// if the delete then fails, since the catch only reports it.
			if (remove((Object) task) == true) {
				if (database != null) {
					synchronized (database) {
						database.beginTransaction();
						try {
						String[] args = { task.taskId + "" };
						int rows = database.delete(tableName, "tid=?", args);
						if (rows > 1) {
						}
						database.setTransactionSuccessful();
						} finally {
						database.endTransaction();
						}

					}
				}
			}
		} catch (Exception e) {
			AnalyticsManager.getInstance().track("debug", "type", "removeTask",
					"exception", e.getClass(), "message", e.getMessage());
			e.printStackTrace();
		}
	}
}
